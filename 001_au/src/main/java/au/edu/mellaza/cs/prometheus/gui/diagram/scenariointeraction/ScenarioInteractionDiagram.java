package au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.jgraph.graph.BasicMarqueeHandler;

/**
 * Diagram panel for a single scenario; its id and title come from that scenario.
 */
public class ScenarioInteractionDiagram extends DiagramPanel
{
	// The scenario associated with this diagram.
	private Scenario scenario;
	
	public ScenarioInteractionDiagram( Scenario scenario)
	{
		super( new ScenarioInteractionDiagramModel( scenario));
		
		this.scenario = scenario;

		// The title reads the scenario field, so this must follow the assignment above.
		setTitleText( getDiagramTitle());
	}
	
	protected String getDiagramTitle()
	{
		// A scenario named "Login" gives "Login - Scenario Interaction Diagram"; a null scenario
		// gives the plain title.
		return( scenario != null ? scenario.name + " - Scenario Interaction Diagram" : "Scenario Interaction Diagram");
	}

	public Object getDiagramId()
	{
		// Delegates to the model, so each scenario's diagram has its own id.
		return( getDiagram().getDiagramModel().getModelId());			
	}	
	
	/**
	 * Creates the toolbar for this diagram. Subclasses must implement this method.
	 * A valid {@link DiagramToolBar} object is expected to be returned.
	 * If no toolbar is desired for this diagram (e.g. simple display of information),
	 * this method should return null.
	 * 
	 * @return The toolbar to be associated with this diagram or null if no toolbar is being provided
	 */
	protected DiagramToolBar createDiagramToolbar()
	{
		// This diagram has no toolbar.
		return( null);
	}	

	protected BasicMarqueeHandler getMarqueeHandler( Diagram diagram)
	{
		return( new DiagramMarqueeHandler( diagram));
	}

	/**
	 * Handles the response to when the user clicks on the diagram. Clicking on the diagram may 
	 * have different responses depending on the diagram. Subclasses need to override
	 * this method to provide appropriate actions when necessary.
	 * 
	 * @param event The mouse event information for the click
	 * @param screenCoordinate The location on the screen representing the point that the user clicked on
	 */
	protected void diagramMouseClicked( MouseEvent event, Point screenCoordinate)
	{
		// Clear any toolbar selections; this diagram has none
		if( getToolbar() != null)
			getToolbar().clearAllSelections();
		// Icon positions are saved after every click on the diagram.
		getDiagram().saveIconPositions();
	}	
}
