package au.edu.mellaza.cs.prometheus.gui.diagram.scenarios;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramMarqueeHandler;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesCreationDialog;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioCreationDialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.GraphCell;

/**
 * Presents the diagram for the scenarios.
 */
public class ScenariosDiagram extends DiagramPanel
{
	/**
	 * Shared with the model, so the panel and its model report the same id.
	 */
	public static final Object DIAGRAM_ID = ScenariosDiagramModel.DIAGRAM_ID;

	private Frame ownerFrame;
	
	public ScenariosDiagram( JFrame ownerFrame)
	{
		super( new ScenariosDiagramModel());
		
		this.ownerFrame = ownerFrame;
		
		addScenarioModelToolBar();
		
		// The notes window and its text area are created only when no window exists yet.
		if( jw == null)
		{
			jw = new JWindow( ownerFrame);
			jw.setBackground( Color.LIGHT_GRAY);
			// The text area is 6 rows by 30 columns and wraps at word boundaries.
			notes = new JTextArea( 6, 30);
			notes.setBackground( Color.LIGHT_GRAY);
			notes.setText( notesText);
			notes.setLineWrap( true); 
			notes.setWrapStyleWord( true);
			notesTextScrollPane = new JScrollPane( notes);
			jw.getContentPane().add( notesTextScrollPane);	
		}
		
	}
		
	protected String getDiagramTitle()
	{
		return( "Scenarios Diagram");
	}
	
	public Object getDiagramId()
	{
		return( DIAGRAM_ID);
	}	
		
	protected DiagramToolBar createDiagramToolbar()
	{
		return( new ScenariosDiagramToolBar());
	}		

	protected BasicMarqueeHandler getMarqueeHandler( Diagram diagram)
	{
		return( new DiagramMarqueeHandler( diagram));
	}
	
	/**
	 * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel#diagramMouseClicked(java.awt.event.MouseEvent, java.awt.Point)
	 */
	protected void diagramMouseClicked( MouseEvent event, Point screenCoordinate)
	{
		List toolBarSelections = getToolbar().getSelectedToolBarEntities();
		
		boolean anyToolbarSelection = !toolBarSelections.isEmpty();
		
		boolean leftMouseButtonClicked = event.getButton() == MouseEvent.BUTTON1;
		boolean singleClick = event.getClickCount() == 1;
		// In AWT a right-button press sets the meta modifier, so this detects right clicks.
		boolean rightMouseButtonClicked  = event.isMetaDown();
		
		// If the diagram was clicked and a toolbar entity is selected, add a new entity at the
		// appropriate position
		if( anyToolbarSelection && leftMouseButtonClicked && singleClick)
		{
			// Go through the selected toolbar entities and add the appropriate items
			for( int i = 0; i < toolBarSelections.size(); i++)
			{
				// Every selected tool is applied to this one click, in selection order.
				ToolBarEntity toolBarSelection = ( ToolBarEntity) toolBarSelections.get( i);
				if( toolBarSelection == ScenariosDiagramToolBar.ADD_NOTES)
				{
					// Add a notes entity.
					NotesCreationDialog notesCreationDialog = new NotesCreationDialog( ownerFrame, null); 
					notesCreationDialog.setLocation( screenCoordinate);
					// The entity is read after setVisible returns. Null means nothing was created.
					notesCreationDialog.setVisible( true);
					Entity entity = notesCreationDialog.getEntity();
					
					if( entity != null)
					{
						// Dialogs are placed at the screen point, but the entity is placed at the
						// event point, which is relative to the diagram.
						ScenariosDiagramUtil.addDiagramEntity( entity, event.getPoint(), getDiagram(), true);
					}
				}		
				else if( toolBarSelection == ScenariosDiagramToolBar.ENTITY_REMOVE)
				{
					// Get the graph cell at the point of the screen that user has clicked
					Point clickedPoint = new Point( event.getX(), event.getY());			
					// A click on empty space finds no cell and removes nothing.
					GraphCell clickedGraphCell = getGraphCellAtLocation( clickedPoint);
					
					if( clickedGraphCell != null)
					{
						// Attempt removing the selected graph cell from the diagram.
						// The removal will depend on the kind of cell selected
						removeEntity( clickedGraphCell);
					}
				}
				else if( toolBarSelection == ScenariosDiagramToolBar.ENTITY_ADD_SCENARIO)
				{
					// Create a scenario. If successful, add the scenario at this point
					ScenarioCreationDialog scenarioCreationDialog = new ScenarioCreationDialog( ownerFrame);
					scenarioCreationDialog.setLocation( screenCoordinate);
					scenarioCreationDialog.setVisible( true);
					Entity entity = scenarioCreationDialog.getEntity();
					
					if( entity != null)
					{
						ScenariosDiagramUtil.addDiagramEntity( entity, event.getPoint(), getDiagram(), true);
					}
				}				
			}			
		}
		// A single left click without any toolbar selection hides the notes window
		// and stores its text in the model
		else if(  !anyToolbarSelection && leftMouseButtonClicked && singleClick && jw.isVisible() )
		{
			// The notes text is written to the model only when a visible window is dismissed by
			// this kind of click.
			jw.setVisible( false);
			notesText = notes.getText();
			PrometheusModel.getModel().getModelData().scenariosDiagramNotes = notesText;
		}
		
		// This check is outside the if/else chain above, so it runs whatever those branches did.
		if( rightMouseButtonClicked)
		{		
			// Show the notes window at the clicked point
			if( jw.isVisible())
			{
				PrometheusModel.getModel().getModelData().scenariosDiagramNotes = notes.getText();
			}
			notesText = PrometheusModel.getModel().getModelData().scenariosDiagramNotes;
			notes.setText( notesText);
			// Moves the caret to the end, so typing continues after the existing text.
			notes.setCaretPosition( notesText.length());			
			// The window is packed before it is placed, so it has its size when shown.
			jw.pack();
			jw.setLocation(screenCoordinate);
			jw.setVisible(true);
			
		}
		
		// Clear any toolbar selections
		getToolbar().clearAllSelections();
		// Selections were just cleared, so a tool applies to a single click only.
		getDiagram().saveIconPositions();
	}	
}
