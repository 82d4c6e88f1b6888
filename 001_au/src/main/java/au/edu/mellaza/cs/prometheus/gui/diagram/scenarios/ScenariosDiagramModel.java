package au.edu.mellaza.cs.prometheus.gui.diagram.scenarios;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ScenariosDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

/**
 * This class represents the model for the Scenarios Diagram.
 */
public class ScenariosDiagramModel extends DiagramModel
{
	/**
	 * Fixed id, because there is only one scenarios diagram. Scenario interaction diagrams use ids
	 * built per scenario.
	 */
	public static final Object DIAGRAM_ID = "Scenarios";
	
	// The priority types possible with a scenario object
	public static final int NO_PRIORITY = 0;
	
	/**
	 * Smaller numbers mean higher priority, from 1 (highest) to 5 (lowest). 0 means no priority.
	 */
	public static final int PRIORITY_HIGHEST = 1;
	public static final int PRIORITY_HIGH = 2;
	public static final int PRIORITY_MEDIUM = 3;
	public static final int PRIORITY_LOW = 4;
	public static final int PRIORITY_LOWEST = 5;

	private ScenariosDiagramToolBar toolbar = null;

	
	public ScenariosDiagramModel()
	{
		initialize();
	}
	
	public void addToolBar( DiagramToolBar toolbar)
	{
		// Throws ClassCastException for any toolbar that is not a ScenariosDiagramToolBar. It is
		// kept so that rebuilds can update its scope button.
		this.toolbar = ( ScenariosDiagramToolBar) toolbar;
	}
	
	/**
	 * Returns the unique Id of this Scenario model
	 * 
	 * @return The unique id associated with this Scenario model.
	 */
	public Object getModelId()
	{
		return( DIAGRAM_ID);
	}	
	

	/**
	 * Returns whether the given entity is allowed in this diagram.
	 * 
	 * @param entity The entity to be checked
	 * 
	 * @return True if this diagram can store the given entity; false otherwise.
	 */
	protected boolean isEntityAllowedInDiagram( Entity entity)
	{
		// Accepts only Scenario and Notes. A null entity is rejected because instanceof is false
		// for null.
		boolean allowed = false;
		
		if( !allowed)
		{
			allowed = entity instanceof Scenario;
		}
		
		if( !allowed)
		{
			allowed = entity instanceof Notes;
		}
		
		return( allowed);
	}		

	
	/**
	 * Accepts/Rejects a connection between two graph cells. This methods is invoked
	 * if the user requests a new edge/connection to be created in the diagram.
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return Returns true if the connection is permitted; false otherwise
	 */
	protected boolean newConnectionAllowed( Entity fromEntity, Entity toEntity)
	{
		boolean allowed = false;
		
		// Only Notes may start a connection, and the target type is not checked. Every rejected
		// attempt shows an error dialog.
		if( fromEntity instanceof Notes) 
		{
			allowed = true;
		}
		else
		{
			// Show an informative dialog box notifying the user of what to expect
			JOptionPane.showMessageDialog(	null, 
											"Connection from \"" + fromEntity.toString() + "\" to \"" + 
											toEntity.toString() + "\" cannot be made." + "\n" +
											"Click on \"Help\" icon on the toolbar to refer to a list of" +
											" possible connections.",
											"Connection Status" , 
											JOptionPane.ERROR_MESSAGE);
		}
		
		return( allowed);
		
	}	
		
	/**
	 * Connects the two entities. For the Scenarios Diagram Model (this) 
	 * only allows connections from a Notes to another entity. Any other connection 
	 * created is not permitted.
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return True if the connection was successfully added into the data model;
	 * 			false otherwise
	 */
	protected boolean connectEntities( Entity fromEntity, Entity toEntity)
	{
		boolean connectionSuccess = false;
		
		if( fromEntity instanceof Notes) 
		{
			Notes note = ( Notes)fromEntity;
			// The target is appended to the note's belongs list. A rebuild draws one edge for each
			// entry that has a cell.
			note.belongs.addLast( toEntity);
			
			connectionSuccess = true;
		}		
		
		return( connectionSuccess);
	}
	
	/**
	 * Disconnects an entity from the diagram. For the Scenarios Diagram Model (this) 
	 * only edges from a Notes update the data model.
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return True if the connection was successfully removed from the data model;
	 * 			false otherwise
	 */	
	protected boolean disconnectEntities( Entity fromEntity, Entity toEntity)
	{
		// Only edges from Notes change the data model. Other disconnects report success without
		// changing anything.
		if( fromEntity instanceof Notes) 
		{
			Notes note = ( Notes)fromEntity;
			if( toEntity != null)
			{
				// A null target leaves belongs unchanged.
				note.belongs.rm( toEntity);
			}
		}
		
		// Disconnections are allowed for all kinds of edges. Always return success
		return( true);
	}	
	
	/**
	 * Removes the given entity from this diagram.
	 * 
	 * @param entity The entity to be removed from this diagram
	 * 
	 * @return True if the removal was successful; false otherwise
	 */	
	protected boolean removeEntity( Entity entity)
	{
		PrometheusModel prometheusModel = PrometheusModel.getModel();
		ScenariosDiagramData scenariosDiagramData = prometheusModel.getScenariosDiagramData();
		
		boolean removeSuccess = false;
		
		// Scenarios are never removed here. The user is pointed to deleting them from the model,
		// and false is returned.
		if( entity instanceof Scenario)
		{
			JOptionPane.showMessageDialog(null,"To remove a Scenario from the diagram you need to delete it from the model" +
					"\n"+" by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form", "Removal Status", JOptionPane.INFORMATION_MESSAGE);
		}
		else if( entity instanceof Notes)
		{
			Notes note = ( Notes) entity;
			
			String deletionInfo = "This action will remove the Notes from the diagram.\n ";
			String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";
			
			// Get confirmation of action
			JOptionPane optionPane = new JOptionPane( deletionInfo + removeFromDiagramQuestion, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog exitDialog = optionPane.createDialog( null, "Remove Warning");
			
			exitDialog.setVisible( true);
			// Closing the dialog without choosing leaves no Integer value
			Object selectedValue = optionPane.getValue();
			int dialogSelection = selectedValue instanceof Integer ? ( ( Integer) selectedValue).intValue() : JOptionPane.CLOSED_OPTION;
			
			// Choosing No or closing the dialog keeps the note.
			if( dialogSelection == JOptionPane.YES_OPTION)                           
			{
				// Only the diagram's notes list changes. The note's own belongs entries stay as
				// they are.
				scenariosDiagramData.notes.rm( note);
				
				removeSuccess = true;
			}
		}
		
		// Any other entity type returns false without a prompt.
		return( removeSuccess);
	}	
	
	/**
	 * Deletes the given entity from this diagram. Deletion is not supported here.
	 * 
	 * @param entity The entity to be deleted from this diagram
	 * 
	 * @return Always false
	 */	
	protected boolean deleteEntity( Entity entity)
	{
		return( false);
	}		
	
	/**
	 * Re-builds the {@link Diagram} Model. This method is invoked whenever this 
	 * {@link DiagramModel} is initialized; e.g. when a new entity is added to the 
	 * {@link PrometheusModel} or simply if a request to refresh the diagram is made. 
	 * 
	 * @param graphAttributes The data structure for recording attributes for graph cells in this {@link DiagramModel}.
	 * 						  New attributes for the graph should be recorded over these.
	 * @param connections The data structure for recording edge connections in this {@link DiagramModel}.
	 * 					  New connections between ports for the graph should be recorded over these
	 *    	
	 * @return The root cells, attributes and connections that make up the rebuilt {@link Diagram} model
	 */	
	protected DiagramModelData rebuildGraphModel( Map graphAttributes, ConnectionSet connections)
	{
		// Get a reference to the data of the scenarios diagram
		ScenariosDiagramData scenariosDiagramData = PrometheusModel.getModel().getScenariosDiagramData();
		
		// Set the appropriate state for the scope button
		if( toolbar != null)
		{
			// The scope button is synced on every rebuild, before any cells are made.
			toolbar.setScopeButton( PrometheusModel.getModel().getScopeLevel());
		}			
		
		// Enumerate the entities in this model
		List scenarios = JacobUtil.convertToList( PrometheusModel.getModel().getEntities( Scenario.class));
		// Scenarios come from all model entities, but notes come only from this diagram's notes
		// list. A note must be in that list to appear.
		List notes = JacobUtil.convertToList( scenariosDiagramData.notes);
		
		List scenarioCells = new ArrayList();
		List notesCells = new ArrayList(); 
		for( int i = 0; i < scenarios.size(); i++)
		{
			scenarioCells.add( createNewEntityGraphCell( ( Entity) scenarios.get( i), graphAttributes));
		}
		
		// Notes attached to entities are only shown if one of those entities has hideNotes set to 1
		for( int i = 0; i < notes.size(); i++)
		{
			Notes note = ( Notes) notes.get( i);
			
			// A note with no owners is always shown. With owners of hideNotes 0 and 1 it is shown
			// once, because the break stops at the first match.
			if( note.belongs.size > 0)
			{
				for( int j = 0; j < note.belongs.size; j++)
				{
					if(((Entity)note.belongs.elementAt( j)).hideNotes == visible_values.visible)
					{
						notesCells.add( createNewEntityGraphCell( ( Entity) notes.get( i), graphAttributes));
						break;
					}
				}
			}
			else
			{
				notesCells.add( createNewEntityGraphCell( ( Entity) notes.get( i), graphAttributes));
			}
		}
		
		// Add the edges to the graph. They can be in one of the following flavors:
		//
		// 1. Scenario -> Scenario		defined with ->	embeds or uses
		List scenarioScenarioEdges = new ArrayList();
		// One edge for each step whose step is a Scenario.
		scenarioScenarioEdges.addAll( getScenarioScenarioEdges( scenarioCells, connections, graphAttributes));
				
		// Now generate edges for Notes -> Belongs relation
		List notesEdges = new ArrayList();
		// Built from the filtered notes cells, so hidden notes get no edges. Only scenario cells
		// are searched for targets.
		notesEdges.addAll( getNotesEntityEdges( notesCells, scenarioCells, connections, graphAttributes));
		
		// Add all the scenario and notes cells and their edges into the current diagram
		List roots = new ArrayList();
		// Root order is scenario cells, scenario edges, notes cells, then notes edges.
		roots.addAll( scenarioCells);
		roots.addAll( scenarioScenarioEdges);
		roots.addAll( notesCells);
		roots.addAll( notesEdges);
		
		return( new DiagramModelData( roots, graphAttributes, connections));		
	}
	
	/**
	 * Retrieve edges that connect Scenario-Scenarios and add them to the internal
	 * data store for connections in this model. This is mainly for Scenario -> Scenario connections.
	 * 
	 * @param scenarioCells The list of scenario cells in this Scenarios Diagram
	 * 
	 * @param connections The data structure storing connections in this Scenarios Diagram
	 * 
	 * @param graphAttributes The data structure holding the attributes associated with each graph cell
	 * 
	 * @return The List of newly generated edges that connect scenario ports
	 */
	private List getScenarioScenarioEdges( List scenarioCells, ConnectionSet connections, Map graphAttributes)
	{
		List edges = new ArrayList();
		
		// Retrieve the scenarios that are either contained or used (embeds, uses) 
		for( int i = 0; i < scenarioCells.size(); i++)
		{
			DefaultGraphCell scenarioCell = ( DefaultGraphCell) scenarioCells.get( i);
			// Relies on each cell's first child being its port, since child 0 is cast to
			// DefaultPort.
			DefaultPort scenarioPort = ( DefaultPort) scenarioCell.getChildAt( 0);
			
			Scenario scenario = ( Scenario) scenarioCell.getUserObject();
			
			// Look at the sub-steps in each scenario and create a connecting edge
			List steps = JacobUtil.convertToList( scenario.steps);
			for( int j = 0; j < steps.size(); j++)
			{
				Step step = ( Step) steps.get( j);
				
				// If this is a sub-scenario, create a edge
				if( step.step instanceof Scenario)
				{
					// Retrieve the graph cell corresponding to the scenario which is referred to by
					// this step.
					DefaultGraphCell scenarioStepCell = ( DefaultGraphCell) getCellForUserObject( scenarioCells, ( Scenario) step.step);
					// A step naming its own scenario gives an edge from a port to itself. Two
					// steps naming the same scenario give two edges.
					DefaultPort scenarioStepPort = ( DefaultPort) scenarioStepCell.getChildAt( 0); 
						
					// Now create the edge between the ports
					EntityEdge scenarioEdge = new EntityEdge();
					edges.add( scenarioEdge);
			
					// Set the EDGE graph settings
					graphAttributes.put( scenarioEdge, getDefaultEdgeAttributes( scenarioEdge));
					
					// The source is the containing scenario and the target is the embedded one.
					connections.connect( scenarioEdge, scenarioPort, scenarioStepPort);
				}
			}
		}		
		
		return( edges);
	}
	
	/**
	 * Builds one edge from each note's port to each owner that has a cell in allCells.
	 */
	private List getNotesEntityEdges( List notesCells, List allCells, ConnectionSet connections, Map graphAttributes)
	{
		List edges = new ArrayList();
		
		for( int i = 0; i < notesCells.size(); i++)
		{
			DefaultGraphCell noteCell = ( DefaultGraphCell) notesCells.get( i);
			Notes note = ( Notes) noteCell.getUserObject();
			List belongsTo = JacobUtil.convertToList( note.belongs);
			
			DefaultPort notePort = ( DefaultPort) noteCell.getChildAt( 0);

			// Now discover all the entities associated with Notes and add connections
			for( int j = 0; j < belongsTo.size(); j++)
			{
				Entity belong = ( Entity) belongsTo.get( j);
				DefaultGraphCell belongCell = ( DefaultGraphCell) getCellForUserObject( allCells, belong);
				// Owners whose lookup returns null, such as entities without a cell here, get no
				// edge.
				if( belongCell != null)
				{
					DefaultPort belongPort = ( DefaultPort) belongCell.getChildAt( 0);
				
					// Now create the edge between the ports
					EntityEdge noteEdge = new EntityEdge();
					edges.add( noteEdge);
			
					// Set the EDGE graph settings
					graphAttributes.put( noteEdge, getDefaultEdgeAttributes( noteEdge));
					// The source is the note and the target is the owner.
					connections.connect( noteEdge, notePort, belongPort);
				}
			}
		}
		
		return( edges);
	}
	
}
