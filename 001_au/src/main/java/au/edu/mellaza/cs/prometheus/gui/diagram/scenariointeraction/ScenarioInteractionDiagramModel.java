package au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleInteractionGraphCell;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * Represents the Scenario Interaction model.
 */
public class ScenarioInteractionDiagramModel extends DiagramModel
{
	
	// The scenario that participates in the interaction diagram
	private Scenario scenario = null;
	
	// A unique Id associated with the scenario interaction diagram
	// in case of multiple diagrams for different scenarios
	private String modelId = null;
	
	/**
	 * Model for one scenario. Its cells are the roles named by the scenario's steps, and it has no
	 * edges.
	 */
	public ScenarioInteractionDiagramModel( Scenario scenario)
	{
		// The scenario must be assigned before initialize(), because rebuilding the graph reads
		// its steps.
		this.scenario = scenario;
		
		// The id depends only on the scenario's uniqueId, so two models for the same scenario
		// share an id.
		modelId = createUniqueId( scenario);
		initialize();
	}
	
	/**
	 * Given a scenario, creates a Unique ID unique in the system for a scenario
	 * interaction diagram
	 * 
	 * @param scenario The scenario under consideration
	 * 
	 * @return The unique id associated with the scenario
	 */
	public static String createUniqueId( Scenario scenario)
	{
		// A uniqueId of 7 gives the class name followed by "(id#7)". The scenario must not be
		// null, since its field is read directly.
		return( ScenarioInteractionDiagramModel.class.getName() + "(id#" + scenario.uniqueId +  ")");
	}
	
	/**
	 * Returns the unique Id of this Scenario Interaction Diagram model
	 * 
	 * @return The unique id associated with THIS particular scenario which
	 * 			is being represented by THIS scenario interaction model
	 */
	public Object getModelId()
	{	
		return( modelId);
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
		// Only roles are allowed in a scenario interaction diagram
		return( entity instanceof Role);
	}	
	
	/**
	 * Accepts/Rejects a connection between two graph cells. This methods is invoked
	 * if the user requests a new edge/connection to be created in the diagram.
	 * 
	 * NOTE: A Scenario interaction diagram is only concerned with ROLES but since
	 * Roles don't participate in this diagram through connected edges, this 
	 * method always rejects any edge to be created.
	 * 
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return Returns true if the connection is permitted; false otherwise
	 */
	protected boolean newConnectionAllowed( Entity fromEntity, Entity toEntity)
	{
		return( false);
	}

	/**
	 * Connects the two entities.
	 * 
	 * NOTE: A Scenario interaction diagram is only concerned with ROLES but since
	 * Roles don't participate in this diagram through connected edges, this 
	 * method does nothing.
	 * 
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return True if the connection was successfully added into the data model;
	 * 			false otherwise
	 */
	protected boolean connectEntities( Entity fromEntity, Entity toEntity)
	{
		return( false);
	}

	/**
	 * Disconnects an entity from the diagram.
	 * 
	 * NOTE: A Scenario interaction diagram is only concerned with ROLES but since
	 * Roles don't participate in this diagram through connected edges, this 
	 * method does nothing.
	 * 
	 * 
	 * @param fromEntity The entity being connected from
	 * @param toEntity The entity being connected to
	 * 
	 * @return True if the connection was successfully removed from the data model;
	 * 			false otherwise
	 */	
	protected boolean disconnectEntities( Entity fromEntity, Entity toEntity)
	{
		return( false);
	}	
	
	
	/**
	 * Removes the given entity from this Scenario Interaction diagram's graph 
	 * visualization. Since Role objects are not allowed to be removed from a  
	 * diagram directly, this method does nothing.
	 */	
	protected boolean removeEntity( Entity entity)
	{
		return( false);
	}		
	
	/**
	 * Deletes the given entity from this diagram. In the case of the this scenario 
	 * interaction diagram remove() and delete() has the same effect. So, this
	 * method does nothing.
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
		// Get the steps inside the scenario
		List steps = JacobUtil.convertToList( scenario.steps);
		// Roles are collected in step order, and a role named in several steps is added only
		// once.
		List roles = new ArrayList();
		
		// Go through the steps and extract the roles that take part in each step
		for( int i = 0; i < steps.size(); i++)
		{
			Step step = ( Step) steps.get( i);
			
			for( int j = 0; j < step.roles.size; j++)
			{
				Object stepRole = step.roles.elementAt( j);
				if( !roles.contains( stepRole))
				{
					roles.add( stepRole);
				}
			}
		}
		
		// Enumerate the roles in this model. Add one {@link RoleInteractionGraphCell}
		// for each role.
		List roleCells = new ArrayList();
		
		// One cell per collected entry, so each distinct role gets a single cell. A
		// scenario with no steps gives an empty diagram.
		for( int i = 0; i < roles.size(); i++)
		{
			Role role = ( Role) roles.get( i);
			RoleInteractionGraphCell cell = new RoleInteractionGraphCell( role);

			// Role cells take the usual bounds (stored location or next grid slot), drawn
			// transparent with a black border.
			Map cellSettings = getCellAttributes( cell);
			GraphConstants.setOpaque( cellSettings, false);
			GraphConstants.setBorderColor( cellSettings, Color.black);
			
			graphAttributes.put( cell, cellSettings);
			
			roleCells.add( cell);
		}

		// Add the edges to the graph. This model does not have any edges.
		List interactionEdges = new ArrayList();
		
		// Add all the interactionEdges into the current diagram
		interactionEdges.addAll( getInteractionEdges( roleCells, connections, graphAttributes));
		
		// Add all the role cells (roles) cells into the current diagram
		List roots = new ArrayList();
		
		// getInteractionEdges returns an empty list, so the roots hold only the role cells.
		roots.addAll( roleCells);
		roots.addAll( interactionEdges);			
		
		return( new DiagramModelData( roots, graphAttributes, connections));			
	}
	
	/**
	 * Retrieves the edges that connect interactive role ports. No such edges
	 * are generated at present.
	 * 
	 * @param roleCells The list of role objects for this scenario
	 * 
	 * @param connections The data structure storing connections in this Scenario Interaction diagram
	 * 
	 * @param graphAttributes The data structure holding the attributes associated with each graph cell
	 * 
	 * @return The Collection of generated edges that connect role ports
	 */
	private Collection getInteractionEdges( List roleCells, ConnectionSet connections, Map graphAttributes)
	{
		// Returns a new empty list each time and leaves connections and graphAttributes unchanged.
		return( new ArrayList());
	}

	/**
	 * Adds interactive ports to a given role cell so as it permits interaction with other
	 * role ports along links.
	 * 
	 * @param roleCell The Role object for which interactive ports need to be added
	 * 
	 * @param amountPorts Number of ports to add for the role to enable interaction
	 * 
	 * @param graphAttributes The data structure holding attributes associated with each graph cell
	 * 						  The attributes associated with each port are determined
	 */
	public void addInteractiveRolePorts( RoleInteractionGraphCell roleCell, int amountPorts, Map graphAttributes)
	{
		// An amountPorts of zero or less adds no ports.
		for( int i = 0; i < amountPorts; i++)
		{
			// Ports are named "port #0" up to "port #" followed by amountPorts - 1.
			DefaultPort port = new DefaultPort( "port #" + i);

			roleCell.add( port);

			// The position of the port relative to the Role's location
			Map portSettings = new AttributeMap();            
			// Ports sit at x 50 and step down 30 per index. Three ports get offsets (50,50),
			// (50,80) and (50,110).
			GraphConstants.setOffset( portSettings, new Point( 50, 50 + 30 * i));
			
			// Add the port's settings to the graph attributes
			graphAttributes.put( port, portSettings);
		}
	}	
}
