package au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AnalysisOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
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
 * Diagram model for the analysis overview. Any entity kind may be placed here. Any two distinct
 * entities may be linked, except that nothing may link into a Notes. Membership is kept in
 * AnalysisOverviewDiagramData.entities, and links are kept in each entity's connectTo list.
 */
public class AnalysisOverviewDiagramModel extends DiagramModel {
    public static final Object DIAGRAM_ID = "Analysis Overview";

    //Reference to a toolbar - used to set the scope button
    private AnalysisOverviewDiagramToolBar toolbar = null;

    public AnalysisOverviewDiagramModel() {
        initialize();
    }

    /**
     * The cast means only an AnalysisOverviewDiagramToolBar may be passed; any other
     * DiagramToolBar throws ClassCastException. Until this is called, toolbar stays null and
     * rebuildGraphModel leaves the scope button alone.
     */
    public void addToolBar(DiagramToolBar toolbar) {
        this.toolbar = (AnalysisOverviewDiagramToolBar) toolbar;
    }

    public Object getModelId() {
        return DIAGRAM_ID;
    }

    /**
     * Checks if the entity is allowed in the analysis overview diagram. Since all
     * entities are allowed, always reutnrs true.
     */
    protected boolean isEntityAllowedInDiagram(Entity entity) {
        return true;
    }

    /**
     * Notes dont get connected to anything, so we dont allow anything to be
     * connected to Notes. Allow all other entities to be connected to each
     * other, but not an entity to itself. Its only an analysis tool.
     */
    protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
        // The Notes test runs first, so a link into a Notes is refused even when fromEntity is
        // null. If either end is null, no self-link test is possible and the link is allowed.
        if (toEntity instanceof Notes) {
            return false;
        } else if ((fromEntity != null) && (toEntity != null)) {
            return !fromEntity.equals(toEntity);
        }

        return true;
    }

    /**
     * Makes the connection in the data model
     */
    protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
        // rebuildGraphModel draws edges only from connectTo, so a link not recorded here
        // disappears on the next rebuild.
        fromEntity.connectTo.addLast(toEntity);

        //if source is a notes
        if (fromEntity instanceof Notes) {
            Notes note = (Notes) fromEntity;
            // For a Notes source, the target is also kept in belongs, which decides whether the
            // note is drawn on rebuild.
            note.belongs.addLast(toEntity);
        }

        return true;
    }

    /**
     * Disconnects the relationship in the data model
     */
    protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
        // Undoes both lists written by connectEntities; only the belongs removal is guarded
        // against a null target.
        fromEntity.connectTo.rm(toEntity);

        //if source is a Notes
        if (fromEntity instanceof Notes) {
            Notes note = (Notes) fromEntity;

            if (toEntity != null) {
                note.belongs.rm(toEntity);
            }
        }

        return true;
    }

    /**
     * Removes an entity. Confirms the removal for all entities. Removes it from
     * this diagram only, ie it can still be referenced in the project. To
     * delete it from the project the user has to click the delete button.
     */
    protected boolean removeEntity(Entity entity) {
        // Asks the user first and returns false on No or when the dialog is closed without a
        // choice. On Yes, only this diagram's entity list loses the entity.
        boolean removeSuccess = true;
        JOptionPane optionPane;
        AnalysisOverviewDiagramData analysisOverviewDiagramData =
            PrometheusModel.getModel().getAnalysisOverviewDiagramData();

        String deletionInfo = "This action will remove the ";
        String tail1 = " from the diagram.\n To delete it from the project you need to delete it from the model by clicking\n on the 'Delete' button located at the bottom-right corner of the descriptor form.\n";
        String removeFromDiagramQuestion = "\n\nDo you want to remove the ";
        String tail2 = " from the diagram?";

        // Notes get the short tail1 without the Delete button hint. An entity matching none of
        // these types gets no type word in the message.
        if (entity instanceof Notes) { // Notes
            deletionInfo += "Note";
            tail1 = " from the diagram.\n";
            removeFromDiagramQuestion += "Note";
        } else if (entity instanceof au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent) { //Agent
            deletionInfo += "Agent";
            removeFromDiagramQuestion += "Agent";
        } else if (entity instanceof Action) { // Action
            deletionInfo += "Action";
            removeFromDiagramQuestion += "Action";
        } else if (entity instanceof Protocol) { // Protocol
            deletionInfo += "Protocol";
            removeFromDiagramQuestion += "Protocol";
        } else if (entity instanceof Percept) { // Percept
            deletionInfo += "Percept";
            removeFromDiagramQuestion += "Percept";
        } else if (entity instanceof Message) { // Message
            deletionInfo += "Message";
            removeFromDiagramQuestion += "Message";
        } else if (entity instanceof Actor) { // Actor
            deletionInfo += "Actor";
            removeFromDiagramQuestion += "Actor";
        } else if (entity instanceof Data) { // Data
            deletionInfo += "Data";
            removeFromDiagramQuestion += "Data";
        } else if (entity instanceof Role) { // Role
            deletionInfo += "Role";
            removeFromDiagramQuestion += "Role";
        } else if (entity instanceof Scenario) { // Scenario
            deletionInfo += "Scenario";
            removeFromDiagramQuestion += "Scenario";
        } else if (entity instanceof Goal) { // Goal
            deletionInfo += "Goal";
            removeFromDiagramQuestion += "Goal";
        }

        String message = deletionInfo + tail1 + removeFromDiagramQuestion +
            tail2;
        optionPane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE,
                JOptionPane.YES_NO_OPTION);

        // The dialog from createDialog is modal, so setVisible returns only after the user answers
        // or closes it.
        JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
        exitDialog.setVisible(true);

        // the value is not an Integer when the dialog was closed without a choice
        Object dialogValue = optionPane.getValue();

        // With YES_NO_OPTION, any Integer other than NO_OPTION is YES_OPTION, so that is the only
        // path that removes.
        if (!(dialogValue instanceof Integer)
            || ((Integer) dialogValue).intValue() == JOptionPane.NO_OPTION) {
            removeSuccess = false;
        }

        if (removeSuccess == true) {
            analysisOverviewDiagramData.entities.rm(entity);
        }

        return removeSuccess;
    }

    /**
     * Unlike removeEntity, this removes from the diagram list without asking and always reports
     * success.
     */
    protected boolean deleteEntity(Entity entity) {
        AnalysisOverviewDiagramData analysisOverviewDiagramData =
            PrometheusModel.getModel().getAnalysisOverviewDiagramData();

        //remove the entity
        analysisOverviewDiagramData.entities.rm(entity);

        return true;
    }

    /**
     * Rebuilds the JGraph model from the diagram data . The model is rebuild
     * everytime the diagram gets loaded into the PrometheusFrame The
     * connections are rebuilt from the connectTo lists of the entities.
     */
    protected DiagramModelData rebuildGraphModel(Map graphAttributes,
        ConnectionSet connections) {
        Entity entity; // A entity

        List entities; // List of entities that belong to this diagram

        List roots = new ArrayList(); // List of diagram entities (cells and

                                      // edges)

        List entityCells = new ArrayList();

        List entityEdges;

        PrometheusModel model = PrometheusModel.getModel();
        AnalysisOverviewDiagramData analysisOverviewDiagramData =
            model.getAnalysisOverviewDiagramData();

        if (toolbar != null) {
            toolbar.setScopeButton(model.getScopeLevel());
        }

        // Get the diagram data
        entities = JacobUtil.convertToList(analysisOverviewDiagramData.entities);

        // Create entity cells
        for (int i = 0; i < entities.size(); i++) {
            entity = (Entity) entities.get(i);

            // A note with an empty belongs list is always drawn. Otherwise it is drawn only if
            // some owner has hideNotes == 1. For ProtocolDistributionPair and DataConnection
            // owners the flag is read from their type, and a null type skips that owner. The break
            // stops at the first match, so a note never gets two cells.
            if (entity instanceof Notes) {
                Notes note = (Notes) entity;

                if (note.belongs.size > 0) { //if the note belongs to something

                    for (int j = 0; j < note.belongs.size; j++) {
                        if (note.belongs.elementAt(j) instanceof ProtocolDistributionPair) {
                            ProtocolDistributionPair pdp = (ProtocolDistributionPair) note.belongs.elementAt(j);

                            if (pdp.type != null && pdp.type.hideNotes == visible_values.visible) {
                                entityCells.add(createNewEntityGraphCell(entity,
                                        graphAttributes));

                                break;
                            }
                        } else if (note.belongs.elementAt(j) instanceof DataConnection) {
                            DataConnection dc = (DataConnection) note.belongs.elementAt(j);

                            if (dc.type != null && dc.type.hideNotes == visible_values.visible) {
                                entityCells.add(createNewEntityGraphCell(entity,
                                        graphAttributes));

                                break;
                            }
                        } else if (((Entity) note.belongs.elementAt(j)).hideNotes ==
                            1) {

                            entityCells.add(createNewEntityGraphCell(entity,
                                    graphAttributes));

                            break; //add the note cell to the diagram and finish QUIT FOR LOOP
                        }
                    }
                } else { //if it doesnt belong to anything
                    entityCells.add(createNewEntityGraphCell(entity,
                            graphAttributes));
                }
            } else {
                entityCells.add(createNewEntityGraphCell(entity, graphAttributes));
            }
        }

        // Create connections between entities
        entityEdges = new ArrayList();
        // Edges are built only after every cell exists, because each edge looks up both end cells
        // in entityCells. A link to a note left undrawn or to an entity outside this diagram finds
        // no cell and is skipped.
        entityEdges.addAll(getEntityEdges(entityCells, entities, connections,
                graphAttributes));

        // create list of all jgraph entites that belong to the diagram
        roots.addAll(entityCells);
        // Cells go into roots before edges.
        roots.addAll(entityEdges);

        // return model
        return new DiagramModelData(roots, graphAttributes, connections);
    }

    /**
     * Builds connections between the entity cells
     */
    private List getEntityEdges(List entityCells, List entities,
        ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        Entity entity = null;
        Entity connectToEntity;
        DefaultGraphCell entityCell;
        DefaultGraphCell connectToEntityCell;
        DefaultPort entityPort;
        DefaultPort connectToPort;
        EntityEdge entityEdge;
        List connectTo;

        for (int i = 0; i < entities.size(); i++) {
            entity = (Entity) entities.get(i);

            if (entity != null) {

                //get entity cell
                // The user object is the entity
                entityCell = (DefaultGraphCell) getCellForUserObject(entityCells,
                        entity);

                if (entityCell != null) {
                    // Get port
                    entityPort = (DefaultPort) entityCell.getChildAt(0);
                    connectTo = JacobUtil.convertToList(entity.connectTo);

                    for (int j = 0; j < connectTo.size(); j++) {
                        connectToEntity = (Entity) connectTo.get(j);

                        //get connected entity cell
                        // The user object is the entity
                        connectToEntityCell = (DefaultGraphCell) getCellForUserObject(entityCells,
                                connectToEntity);

                        if (connectToEntityCell != null) {
                            connectToPort = (DefaultPort) connectToEntityCell.getChildAt(0);
                            // Create a new entity connection
                            entityEdge = new EntityEdge();
                            edges.add(entityEdge);
                            // Add the default properties
                            graphAttributes.put(entityEdge,
                                getDefaultEdgeAttributes(entityEdge));
                            // Connect
                            connections.connect(entityEdge, entityPort,
                                connectToPort);
                        }
                    }
                }
            }
        }

        return edges;
    }
}
