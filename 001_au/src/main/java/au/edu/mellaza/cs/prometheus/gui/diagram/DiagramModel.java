/*
 * Keeps a JGraph graph model in step with the Prometheus design model. Once activated it listens
 * to the shared model, and each change event wipes the whole graph and rebuilds it through the
 * subclass's rebuildGraphModel. Each cell is placed from its per-diagram stored location, or
 * failing that the next slot of a seven-column grid, multiplied by the current zoom factor; saving
 * icon positions reverses this by dividing cell bounds by that factor. User edits on cells
 * (connect, disconnect, remove, delete, add) unwrap the cell's entity, call abstract subclass
 * hooks, and then either fire a model update or rebuild directly.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.ProtocolEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.RoleEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.TriggerEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor.ActorGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.notes.NotesGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.role.RoleGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario.ScenarioGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.step.StepGraphCell;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * Subclasses decide which entities belong in the diagram, how the graph is assembled, and what
 * connecting, disconnecting, removing and deleting mean for the model; this base class handles
 * layout, edge styling and event plumbing.
 */
public abstract class DiagramModel extends DefaultGraphModel
    implements PrometheusModelListener
{
  /**
   * Counts the grid slots getNextFreePosition has handed out during the current build; clearGraph
   * resets it to 0, so each rebuild lays out unpositioned cells from the top-left slot again.
   */
  private int nextFreeGraphPosition = 0;

  /**
   * Zoom factor between stored model coordinates and graph coordinates: stored positions are
   * multiplied by it when cells are built, and cell bounds are divided by it when saved. The
   * default 1.0 means no scaling.
   */
  private double scale = 1.0;

  protected DiagramPanel panel;

  /**
   * The graph is built before listening starts. rebuildDiagram calls the abstract
   * rebuildGraphModel and getModelId, so any subclass state they read must exist before this runs.
   */
  protected void initialize()
  {
    rebuildDiagram();

    setActive(true);
  }

  /**
   * Collects cells whose user object is the very same entity instance, compared by identity rather
   * than equals. With singleInstance set, the loop stops after the first match, so at most one
   * cell comes back; otherwise every match is returned in list order. An empty cell list gives an
   * empty result.
   */
  private static List getCellsForUserObject(
      List cells, Entity entity, boolean singleInstance)
  {
    DefaultGraphCell graphCell;
    List foundCells;
    int i;

    foundCells = new ArrayList();
    i = 0;
    while(i < cells.size() && (!singleInstance || foundCells.isEmpty()))
    {
      graphCell = (DefaultGraphCell) cells.get(i);

      if(graphCell.getUserObject() == entity)
        foundCells.add(graphCell);

      i++;
    }

    return foundCells;
  }

  /**
   * Returns the first cell in list order bound to the entity by identity, or null when there is
   * none.
   */
  protected static GraphCell getCellForUserObject(List cells, Entity entity)
  {
    List foundCells = getCellsForUserObject(cells, entity, true);

    return foundCells.isEmpty() ?
        null : (GraphCell) foundCells.get(0);
  }

  /**
   * Stores where the entity's icon sits in this diagram, keyed by getModelId, in the shared
   * DiagramCellSettings store; entities the subclass excludes are ignored. An existing record is
   * changed in place and written back, otherwise a new record tagged with this diagram's id is
   * created. The point must be in unscaled model coordinates, as saveIconPositions produces.
   */
  public void updateStoredEntityPosition(
      Entity entity, Point point, boolean userApproved)
  {
    DiagramGraphEntityAttributes dgea;
    DiagramGraphEntityAttributes newDgea;

    if(isEntityAllowedInDiagram(entity))
    {
      dgea =
          DiagramCellSettings.getDiagramCellSettings().
          getEntitySettings(getModelId(), entity);

      if(dgea != null)
      {
        dgea.setLocation(point);
        dgea.setApprovedByUser(userApproved);
        DiagramCellSettings.getDiagramCellSettings().
        setEntitySettings(getModelId(), dgea);
      }
      else
      {
        newDgea = new DiagramGraphEntityAttributes(entity);
        newDgea.setDiagramId(getModelId());
        newDgea.setLocation(point);
        newDgea.setApprovedByUser(userApproved);
        DiagramCellSettings.getDiagramCellSettings().
        setEntitySettings(getModelId(), newDgea);
      }
    }
  }

  protected abstract boolean isEntityAllowedInDiagram(Entity entity);

  public abstract Object getModelId();

  /**
   * Persists the on-screen position of each view's entity and skips cells with no user object.
   * Every view must wrap a DefaultGraphCell whose user object is an Entity, or the casts throw
   * ClassCastException.
   */
  public void saveIconPositions(List entityCellViewList)
  {
    CellView cellView;
    DefaultGraphCell defaultGraphCell;
    Entity entity;
    Rectangle bounds;
    Point cellLocation;
    boolean userApproved;
    EntityGraphCell entityGraphCell;
    int i;

    i = 0;
    while(i < entityCellViewList.size())
    {
      cellView = (CellView) entityCellViewList.get(i);
      defaultGraphCell = (DefaultGraphCell) cellView.getCell();
      entity = (Entity) defaultGraphCell.getUserObject();

      if(entity != null)
      {
        // Dividing by the zoom stores unscaled coordinates: at scale 2.0 a cell drawn at x=75 is
        // stored as 37.5, which Math.round turns into 38.
        bounds = cellView.getBounds().getBounds();
        cellLocation =
            new Point((int) Math.round(bounds.x / scale),
                      (int) Math.round(bounds.y / scale));
        // Plain cells carry no approval flag, so their positions are stored as not approved by the
        // user.
        userApproved = false;

        if(defaultGraphCell instanceof EntityGraphCell)
        {
          entityGraphCell = (EntityGraphCell) defaultGraphCell;
          userApproved = entityGraphCell.isUserApproved();
        }

        updateStoredEntityPosition(entity, cellLocation, userApproved);
      }

      i++;
    }
  }

  /**
   * Every recognised type except TYPE_BEFORE_DELETE triggers a full rebuild. An unknown type throws before any
   * chained events run. Chained events are then handled depth-first, so a chain of n rebuilding
   * events rebuilds the graph n times.
   */
  public void prometheusModelChanged(PrometheusModelEvent event)
  {
    List consecutiveEvents;
    int i;

    if(event.getType() == PrometheusModelEvent.TYPE_UPDATED)
      rebuildDiagram();
    else if(event.getType() == PrometheusModelEvent.TYPE_ADDED)
      rebuildDiagram();
    else if(event.getType() == PrometheusModelEvent.TYPE_BEFORE_DELETE)
    {
      // A deletion still to come needs no rebuild
    }
    else if(event.getType() == PrometheusModelEvent.TYPE_DELETED)
      rebuildDiagram();
    else if(event.getType() == PrometheusModelEvent.TYPE_SET)
      rebuildDiagram();
    else if(event.getType() == PrometheusModelEvent.TYPE_CLEARED)
      rebuildDiagram();
    else
      throw new RuntimeException("Unrecognized PrometheusModelEvent type " +
                                 event.getType() + " for entity " +
                                 event.getEntity() + ".");

    consecutiveEvents = event.getEvents();
    i = 0;
    // A null event list means there are no chained events.
    while(consecutiveEvents != null && i < consecutiveEvents.size())
    {
      prometheusModelChanged((PrometheusModelEvent) consecutiveEvents.get(i));

      i++;
    }
  }

  /**
   * Discards every cell, asks the subclass for a freshly built set of cells, attributes and
   * connections, and inserts them with one insert call. Positions not yet stored through
   * saveIconPositions or updateStoredEntityPosition are lost, because new cells read locations
   * only from the stored settings or the grid.
   */
  public void rebuildDiagram()
  {
    DiagramModelData diagramModelData;

    clearGraph();

    // A new empty map and connection set are passed on every rebuild, since rebuildGraphModel
    // expects empty inputs to fill.
    diagramModelData = rebuildGraphModel(new HashMap(), new ConnectionSet());

    insert(diagramModelData.getRoots().toArray(),
           diagramModelData.getGraphAttributes(),
           diagramModelData.getConnections(), null, null);
  }

  /**
   * Removes the roots together with all their descendants, such as the ports added to entity
   * cells, then restarts grid slot allocation.
   */
  protected void clearGraph()
  {
    Object[] roots;

    roots = getRoots(this);
    remove(getDescendants(this, roots).toArray());
    nextFreeGraphPosition = 0;
  }

  /**
   * <p>This method builds a list of data beans that will be inserted
   * into the model using insert().  This method assumes that the model has
   * been cleared.</p>
   *
   * @param graphAttributes an empty map of graph nodes and their
   * attributes, to be filled
   * @param connections an empty connection set to be used by insert()
   * @return the roots, graph attributes and connections to insert
   */
  protected abstract DiagramModelData rebuildGraphModel(
      Map graphAttributes, ConnectionSet connections);

  /**
   * Wraps the entity in the graph cell class for its type, gives the cell attributes from
   * getCellAttributes, records them in graphAttributes for the later insert, and adds one default
   * port for edges to attach to. The instanceof tests run in order and the first match wins, so an
   * entity that fits several types gets the earliest cell class. An unrecognised type throws
   * RuntimeException, and a null entity fails all the tests and throws NullPointerException at
   * getClass.
   */
  protected EntityGraphCell createNewEntityGraphCell(
      Entity entity, Map graphAttributes)
  {
    EntityGraphCell newEntityGraphCell;
    DefaultPort port;
    Map defaultCellAttributes;

    newEntityGraphCell = null;

    if(entity instanceof Agent)
      newEntityGraphCell = new AgentGraphCell((Agent) entity);
    else if(entity instanceof Action)
      newEntityGraphCell = new ActionGraphCell((Action) entity);
    else if(entity instanceof MessageDistributionPair)
      newEntityGraphCell = new MessageGraphCell
                           ((MessageDistributionPair) entity);
    else if(entity instanceof Message)
      newEntityGraphCell = new MessageGraphCell((Message) entity);
    else if(entity instanceof Percept)
      newEntityGraphCell = new PerceptGraphCell((Percept) entity);
    else if(entity instanceof Protocol)
      newEntityGraphCell = new ProtocolGraphCell((Protocol) entity);
    else if(entity instanceof ProtocolDistributionPair)
      newEntityGraphCell = new ProtocolGraphCell
                           ((ProtocolDistributionPair) entity);
    else if(entity instanceof Capability)
      newEntityGraphCell = new CapabilityGraphCell((Capability) entity);
    else if(entity instanceof Plan)
      newEntityGraphCell = new PlanGraphCell((Plan) entity);
    else if(entity instanceof Goal)
      newEntityGraphCell = new GoalGraphCell((Goal) entity);
    else if(entity instanceof Role)
      newEntityGraphCell = new RoleGraphCell((Role) entity);
    else if(entity instanceof DataConnection)
      newEntityGraphCell = new DataGraphCell((DataConnection) entity);
    else if(entity instanceof Data)
      newEntityGraphCell = new DataGraphCell((Data) entity);
    else if(entity instanceof Scenario)
      newEntityGraphCell = new ScenarioGraphCell((Scenario) entity);
    else if(entity instanceof Actor)
      newEntityGraphCell = new ActorGraphCell((Actor) entity);
    else if(entity instanceof Step)
      newEntityGraphCell = new StepGraphCell((Step) entity);
    else if(entity instanceof Notes)
      newEntityGraphCell = new NotesGraphCell((Notes) entity);
    else
      throw new RuntimeException("Could not recognize entity type " +
                                 entity.getClass().getName());

    if(newEntityGraphCell != null)
    {
      defaultCellAttributes = getCellAttributes(newEntityGraphCell);

      // The same map object is set on the cell and put into graphAttributes. The cast requires
      // getCellAttributes, including any override, to return an AttributeMap.
      newEntityGraphCell.setAttributes((AttributeMap) defaultCellAttributes);

      graphAttributes.put(newEntityGraphCell, defaultCellAttributes);
      port = new DefaultPort();
      newEntityGraphCell.add(port);
    }

    return newEntityGraphCell;
  }

  /**
   * Starts from a 50x25 box at the origin that sizes itself and cannot be resized, then moves it
   * to the entity's stored location for this diagram, or to the next free grid slot if none is
   * stored. The stored approval flag is copied onto the cell. Only the origin is scaled; width and
   * height are left to auto-sizing.
   */
  protected Map getCellAttributes(EntityGraphCell cell)
  {
    Map cellAttributes;
    Entity entity;
    DiagramGraphEntityAttributes diagramGraphEntityAttributes;
    Point location;
    Rectangle bounds;

    // Creates map with default attributes

    entity = (Entity) cell.getUserObject();
    cellAttributes = new AttributeMap();

    GraphConstants.setBounds(cellAttributes, new Rectangle(0, 0, 50, 25));
    GraphConstants.setAutoSize(cellAttributes, true);
    GraphConstants.setSizeable(cellAttributes, false);

    if(cell instanceof AgentGraphCell ||
       cell instanceof ActionGraphCell ||
       cell instanceof MessageGraphCell ||
       cell instanceof PerceptGraphCell)
    {
    }
    else if(cell instanceof DataGraphCell)
    {
    }

    // Checks if the object already has position information
    diagramGraphEntityAttributes =
        DiagramCellSettings.getDiagramCellSettings().
        getEntitySettings(getModelId(), entity);

    // A stored record without a location still sets the approval flag but falls back to a grid
    // slot.
    location = null;
    
    if(diagramGraphEntityAttributes != null)
    {
      location = diagramGraphEntityAttributes.getLocation();
      cell.setUserApproved(diagramGraphEntityAttributes.isApprovedByUser());
    }

    if(location == null)
      location = getNextFreePosition();

    // If the location is available, then use it
    if(location != null)
    {
      bounds = GraphConstants.getBounds(cellAttributes).getBounds();
      // Stored coordinates are unscaled, so they are multiplied by the zoom: a location of (37,
      // 25) at scale 1.5 gives 55.5 and 37.5, which round to (56, 38).
      bounds.x = (int) Math.round(location.x * scale);
      bounds.y = (int) Math.round(location.y * scale);
      GraphConstants.setBounds(cellAttributes, bounds);
    }

    // Returns the computed map of cell attributes
    return cellAttributes;
  }

  /**
   * Hands out slots row by row in a seven-column grid, each slot 80 wide (75 plus a 5 margin) and
   * 55 tall (50 plus 5). Every call uses up one slot. Slot 9 is row 1, column 2, which gives (37 +
   * 80*2, 25 + 55*1) = (197, 80).
   */
  private Point getNextFreePosition()
  {
    int cellWidth = 75;
    int cellHeight = 50;
    int cellMarginX = 5;
    int cellMarginY = 5;
    int offsetX = 37;
    int offsetY = 25;
    int amountColumns = 7;
    int index;
    int rowIndex;
    int columnIndex;

    index = nextFreeGraphPosition++;
    rowIndex = index / amountColumns;
    columnIndex = index % amountColumns;

    return new Point(offsetX + (cellWidth + cellMarginX) * columnIndex,
                     offsetY + (cellHeight + cellMarginY) * rowIndex);
  }

  /**
   * The first matching branch wins, so ProtocolEdge, TriggerEdge and RoleEdge are tested before
   * the EntityEdge case. Any other edge gets an empty map and the library defaults. Each styled
   * edge is black and not bendable, with filled decorations of size 5 where an end has one.
   */
  protected Map getDefaultEdgeAttributes(Edge edge)
  {
    Map edgeAttributes;
    ProtocolEdge protocolEdge;
    TriggerEdge triggerEdge;

    edgeAttributes = new AttributeMap();

    if(edge instanceof ProtocolEdge)
    {
      protocolEdge = (ProtocolEdge) edge;

      GraphConstants.setEndSize(edgeAttributes, 5);
      GraphConstants.setBeginSize(edgeAttributes, 5);
      GraphConstants.setEndFill(edgeAttributes, true);
      GraphConstants.setBeginFill(edgeAttributes, true);
      GraphConstants.setLineColor(edgeAttributes, Color.BLACK);

      // Both ends start with no decoration and get a classic arrow only where the edge asks for
      // one, so a protocol edge can show zero, one or two arrowheads.
      GraphConstants.setLineBegin(edgeAttributes, GraphConstants.ARROW_NONE);
      GraphConstants.setLineEnd(edgeAttributes, GraphConstants.ARROW_NONE);

      if(protocolEdge.isLineBeginDecoration())
        GraphConstants.setLineBegin(edgeAttributes, GraphConstants.ARROW_CLASSIC);

      if(protocolEdge.isLineEndDecoration())
        GraphConstants.setLineEnd(edgeAttributes, GraphConstants.ARROW_CLASSIC);

      GraphConstants.setBendable(edgeAttributes, false);
    }
    else if(edge instanceof TriggerEdge)
    {
      triggerEdge = (TriggerEdge) edge;

      if(!triggerEdge.isLineFilled())
      {
        // Sparse dotted line for an unfilled trigger edge
        GraphConstants.setDashPattern(
            edgeAttributes, new float[]{0.01f, 50f});
      }
      else
      {
        // Dense dashed line for a filled trigger edge
        GraphConstants.setDashPattern(
            edgeAttributes, new float[]{5f, 2f});
      }

      GraphConstants.setLineColor(edgeAttributes, Color.BLACK);
      GraphConstants.setEndFill(edgeAttributes, true);
      GraphConstants.setEndSize(edgeAttributes, 5);
      
      // Setting the arrow
      GraphConstants.setLineEnd(edgeAttributes, GraphConstants.ARROW_CLASSIC);
      
      // Setting the beginning without a decoration
      GraphConstants.setLineBegin(edgeAttributes, GraphConstants.ARROW_NONE);
      
      GraphConstants.setBendable(edgeAttributes, false);
    }
    else if(edge instanceof RoleEdge)
    {
        // Role edges get end fill and size, but both ends stay undecorated, so they draw as plain
        // lines.
        GraphConstants.setLineColor(edgeAttributes, Color.BLACK);
        GraphConstants.setEndFill(edgeAttributes, true);
        GraphConstants.setEndSize(edgeAttributes, 5);
        
        // Setting the end without a decoration
        GraphConstants.setLineEnd(edgeAttributes, GraphConstants.ARROW_NONE);
        
        // Setting the beginning without a decoration
        GraphConstants.setLineBegin(edgeAttributes, GraphConstants.ARROW_NONE);
        
        GraphConstants.setBendable(edgeAttributes, false);
    }
    else if(edge instanceof EntityEdge)
    {
      // Generic entity edges point from source to target with a single arrowhead at the end.
      GraphConstants.setLineColor(edgeAttributes, Color.BLACK);
      GraphConstants.setEndFill(edgeAttributes, true);
      GraphConstants.setEndSize(edgeAttributes, 5);
      
      // Setting the arrow       
      GraphConstants.setLineEnd(edgeAttributes, GraphConstants.ARROW_CLASSIC);
      
      // Setting the beginning without a decoration
      GraphConstants.setLineBegin(edgeAttributes, GraphConstants.ARROW_NONE);
      
      GraphConstants.setBendable(edgeAttributes, false);
    }

    return edgeAttributes;
  }

  /**
   * Registers or unregisters with the single shared PrometheusModel. While inactive, model events
   * no longer rebuild this diagram; only methods that call rebuildDiagram directly still refresh
   * it.
   */
  public void setActive(boolean active)
  {
    if(active)
    {
      PrometheusModel.getModel().addPrometheusModelListener(this);
    }
    else
    {
      PrometheusModel.getModel().removePrometheusModelListener(this);
    }
  }

  public void refresh()
  {
    rebuildDiagram();
  }

  /**
   * Unwraps both cells' entities and, if the subclass allows the pair, calls the abstract
   * connectEntities and then fires a model update; while this model listens, that update rebuilds
   * the graph. The update fires whether or not the subclass reports success. A refused connection
   * shows an error dialog only for a self-link or a direct link between a protocol pair and an
   * agent in either direction; other refusals fail without a message. Null or non-entity cells
   * return false with no dialog.
   */
  public boolean connectEntities(GraphCell fromCell, GraphCell toCell)
  {
    boolean connectionSuccess;
    Entity fromEntity;
    Entity toEntity;
    Object fromUserObject;
    Object toUserObject;
    String errMsg;

    connectionSuccess = false;

    if(fromCell != null && toCell != null &&
       fromCell instanceof DefaultGraphCell &&
       toCell instanceof DefaultGraphCell)
    {
      fromUserObject = ((DefaultGraphCell) fromCell).getUserObject();
      toUserObject = ((DefaultGraphCell) toCell).getUserObject();

      if(fromUserObject != null && toUserObject != null &&
         fromUserObject instanceof Entity &&
         toUserObject instanceof Entity)
      {
        fromEntity = (Entity) fromUserObject;
        toEntity = (Entity) toUserObject;

        if(newConnectionAllowed(fromEntity, toEntity))
        {
          connectionSuccess = connectEntities(fromEntity, toEntity);
          PrometheusModel.getModel().firePrometheusModelUpdated();
        }
        else
        {
            // Identity check: the same entity instance sits on both ends.
            if(fromEntity == toEntity)
            {
                JOptionPane.showMessageDialog(null, "Self-referencing is not allowed",
                        "Connection Status", JOptionPane.ERROR_MESSAGE);
            }
            else if(fromEntity instanceof ProtocolDistributionPair &&
                    toEntity instanceof Agent)
            {
                errMsg = "Cannot add a link directly from a protocol to an agent.\n" +
                "Do the following steps and the link will be added automatically:\n" + 
                " 1.Double click on the protocol to edit its properties.\n" +
                " 2.Click on Insert button to add a message from one agent to another.\n" +
                " 3.Click on close and you can see the link between the two agents via the protocol.";                
                JOptionPane.showMessageDialog(null, errMsg,
                        "Connection Status", JOptionPane.ERROR_MESSAGE);
            }
            else if(fromEntity instanceof Agent &&
                    toEntity instanceof ProtocolDistributionPair)
            {
                errMsg = "Cannot add a link directly from an agent to a protocol.\n" +
                "Do the following steps and the link will be added automatically:\n" + 
                " 1.Double click on the protocol to edit its properties.\n" +
                " 2.Click on Insert button to add a message from one agent to another.\n" +
                " 3.Click on close and you can see the link between the two agents via the protocol.";                
                JOptionPane.showMessageDialog(null, errMsg,
                        "Connection Status", JOptionPane.ERROR_MESSAGE);            
            }
        }
      }
    }

    return connectionSuccess;
  }

  protected abstract boolean newConnectionAllowed(
      Entity fromEntity, Entity toEntity);

  protected abstract boolean connectEntities(Entity fromEntity, Entity toEntity);

  /**
   * Unwraps the entities the same way as connectEntities but makes no permission check; the
   * subclass hook decides. A model update fires whenever both user objects are entities, even if
   * disconnection fails.
   */
  public boolean disconnectEntities(GraphCell fromCell, GraphCell toCell)
  {
    boolean disconnectionSuccess;
    Entity fromEntity;
    Entity toEntity;
    Object fromUserObject;
    Object toUserObject;

    disconnectionSuccess = false;

    if(fromCell != null && toCell != null &&
       fromCell instanceof DefaultGraphCell &&
       toCell instanceof DefaultGraphCell)
    {
      fromUserObject = ((DefaultGraphCell) fromCell).getUserObject();
      toUserObject = ((DefaultGraphCell) toCell).getUserObject();

      if(fromUserObject != null && toUserObject != null &&
         fromUserObject instanceof Entity &&
         toUserObject instanceof Entity)
      {
        fromEntity = (Entity) fromUserObject;
        toEntity = (Entity) toUserObject;

        disconnectionSuccess = disconnectEntities(fromEntity, toEntity);
        PrometheusModel.getModel().firePrometheusModelUpdated();
      }
    }

    return disconnectionSuccess;
  }

  protected abstract boolean disconnectEntities(
      Entity fromEntity, Entity toEntity);

  /**
   * Fires a model update afterwards, so the graph is rebuilt through the listener path rather than
   * directly.
   */
  public boolean removeEntity(GraphCell cell)
  {
    boolean removeSuccess;
    Entity entity;
    Object userObject;

    removeSuccess = false;

    if(cell != null && cell instanceof DefaultGraphCell)
    {
      userObject = ((DefaultGraphCell) cell).getUserObject();

      if(userObject != null && userObject instanceof Entity)
      {
        entity = (Entity) userObject;

        removeSuccess = removeEntity(entity);
        PrometheusModel.getModel().firePrometheusModelUpdated();
      }
    }

    return removeSuccess;
  }

  protected abstract boolean removeEntity(Entity entity);

  /**
   * The position is stored before the rebuild so that getCellAttributes finds it and places the
   * new cell at point instead of a grid slot. The point is treated as unscaled model coordinates.
   */
  public void addEntity(Entity entity, Point point, boolean userApproved)
  {
    PrometheusModel.getModel().addEntity(entity);
    updateStoredEntityPosition(entity, point, userApproved);
    rebuildDiagram();
  }

  /**
   * Rebuilds directly after the subclass hook instead of firing a model update, so the graph
   * refreshes even while this model is not listening.
   */
  public boolean deleteEntity(GraphCell cell)
  {
    boolean deleteSuccess;
    Entity entity;
    Object userObject;

    deleteSuccess = false;

    if(cell != null && cell instanceof DefaultGraphCell)
    {
      userObject = ((DefaultGraphCell) cell).getUserObject();

      if(userObject != null && userObject instanceof Entity)
      {
        entity = (Entity) userObject;

        deleteSuccess = deleteEntity(entity);
        rebuildDiagram();
      }
    }

    return deleteSuccess;
  }

  protected abstract boolean deleteEntity(Entity entity);

  /**
   * Affects only cells built and positions saved after the call; the current graph keeps its
   * bounds until the next rebuild.
   */
  public void setScale(double scale)
  {
    this.scale = scale;
  }

  public static final int HIDE = 0;
  public static final int UNHIDE = 1;
}
