package au.edu.mellaza.cs.prometheus.gui.diagram.scenarios;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the toolbar that is associated with the scenarios diagram.
 */
public class ScenariosDiagramToolBar extends DiagramToolBar
{
	// Entities supported within the Scenarios diagram
	public static final ToolBarEntity ENTITY_ADD_SCENARIO = new ToolBarEntity( "Scenario", new ScenarioIcon( 32, 16, Color.black),
																							  new ScenarioIcon( 32, 16, Color.red));
	/**
	 * The help icon is drawn at 40 by 20, larger than the 32 by 16 scenario and notes icons.
	 */
	public static final ToolBarEntity DISPLAY_HELPTEXT    = new ToolBarEntity( "Help Text", new HelpIcon( 40, 20, Color.black),
																							  new HelpIcon( 40, 20, Color.red));
	public static final ToolBarEntity ADD_NOTES    = new ToolBarEntity( "Notes", new NotesIcon( 32, 16, Color.black),
																						  new NotesIcon( 32, 16, Color.red));
	
	public ScenariosDiagramToolBar()
	{
		// Enforce checks for scope level at this toolbar
		super( true);
		// The button starts from the model's current scope level. The model resyncs it on every
		// rebuild.
		setScopeButton( PrometheusModel.getModel().getScopeLevel());
		helpText = "The scenarios diagram provides a way to introduce scenarios, which can then "
		+ "be edited. Where scenarios are included into other scenarios (using the scenario editor) these "
		+ "will appear linked on the diagram.";
		
		// Runs after helpText has been assigned.
		addNotesText();
		titleText = "Scenarios Diagram Help";		
	}
	
	/**
	 * Retrieves the caption of this toolbar.
	 * 
	 * @return The caption of this toolbar
	 */
	protected String getCaption()
	{
		return( "Scenarios");
	}	
	 
	/**
	 * Retrieves a list of all tool bar entities for the scenarios diagram.
	 * 
	 * @return A list of toolbar entities for the scenarios diagram toolbar
	 */
	protected List getToolBarEntities()
	{
		// ENTITY_REMOVE and ENTITY_ADD_ARROW are inherited from DiagramToolBar. The click handler
		// in ScenariosDiagram acts only on ADD_NOTES, ENTITY_REMOVE and ENTITY_ADD_SCENARIO.
		ArrayList entityList = new ArrayList();
		entityList.add( DISPLAY_HELPTEXT);  
		entityList.add( ADD_NOTES);  
		entityList.add( ENTITY_REMOVE);
		entityList.add( ENTITY_ADD_SCENARIO);  
		entityList.add( ENTITY_ADD_ARROW);
		
		return( entityList);
	}	
	
}
