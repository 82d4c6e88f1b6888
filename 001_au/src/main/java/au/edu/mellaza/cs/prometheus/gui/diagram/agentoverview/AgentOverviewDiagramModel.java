/*
 * Maintains the agent overview diagram for one Agent, turning diagram edits into changes on that
 * agent's data-model lists and rebuilding the drawable graph from those lists. Edits pass through
 * isEntityAllowedInDiagram, newConnectionAllowed, connectEntities, disconnectEntities and
 * removeEntity. These accept or refuse pairings of capabilities, plans, message distribution
 * pairs, data connections, percepts, actions and notes, and show Swing dialogs for several
 * refusals. rebuildGraphModel first creates one cell per entity. Edge helpers then find cells by
 * user object and wire their first-child ports into the shared ConnectionSet and attribute map.
 * refresh strips pairs whose messages were reported deleted.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AgentOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.TriggerEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability.CapabilityUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

/**
 * Everything drawn comes from the agent field except notes. Notes are read from the model-wide
 * AgentOverviewDiagramData and kept only when their parantDiagramID matches this model's id.
 */
public class AgentOverviewDiagramModel extends DiagramModel {

    /** Parent */
    private Agent agent = null;

    /**
     * Computed once in the constructor by createUniqueId. rebuildGraphModel compares each note's
     * parantDiagramID with it, so it has to keep the exact form the notes were tagged with.
     */
    private String modelId = null;

    /**
     * Constructor
     *
     * @param parent
     */
    public AgentOverviewDiagramModel(Agent parent) {
        // Both fields are set before initialize() runs, so any overridden method it reaches, such
        // as getModelId or rebuildGraphModel, already sees this agent. While agent is still null,
        // rebuildGraphModel returns empty roots.
        this.agent = parent;
        this.modelId = AgentOverviewDiagramModel.createUniqueId(agent);
        initialize();
    }

    /**
     * Builds a model ID that is unique to the given agent.
     */
    public static String createUniqueId(Agent agent) {
        // Example: an agent with uniqueId 7 gives
        // "au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramModel(id#7)".
        // Notes compare their parantDiagramID with this string.
        return new StringBuilder(String.valueOf(AgentOverviewDiagramModel.class.getName())).append("(id#").append(agent.uniqueId).append(")").toString();
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#getModelId()
     */
    @Override
    public Object getModelId() {
        // Returns the String built by createUniqueId. rebuildGraphModel calls equals on a note's
        // parantDiagramID with this value, so it must stay a String of that form.
        return this.modelId;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#isEntityAllowedInDiagram(au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity)
     */
    @Override
    protected boolean isEntityAllowedInDiagram(Entity entity) {

        // Each check runs only while allowed is still false, so the first matching kind settles
        // the result: true for the eight listed kinds and false for anything else. Example: a Plan
        // fails the Capability test and passes the Plan test, and the six later tests are skipped.
        boolean allowed = false;

        if (!allowed) {
            allowed = entity instanceof Capability;
        }
        if (!allowed) {
            allowed = entity instanceof Plan;
        }
        if (!allowed) {
            allowed = entity instanceof Message;
        }
        if (!allowed) {
            allowed = entity instanceof MessageDistributionPair;
        }
        if (!allowed) {
            allowed = entity instanceof DataConnection;
        }
        if (!allowed) {
            allowed = entity instanceof Action;
        }
        if (!allowed) {
            allowed = entity instanceof Percept;
        }
        if (!allowed) {
            allowed = entity instanceof Notes;
        }

        return allowed;
    };

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#newConnectionAllowed(au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity,
     *      au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity)
     */
    @Override
    protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
        // The result becomes true only where a branch sets it. A pairing that already exists is
        // refused silently, while a pairing in a disallowed direction or of a disallowed kind
        // shows a dialog before false is returned.
        boolean allowed = false;

        // Capability/Plan -> MDP.
        if (((fromEntity instanceof Capability) || (fromEntity instanceof Plan)) && (toEntity instanceof MessageDistributionPair)) {
            // Sending into a pair requires the pair to be outgoing or internal for the agent. If
            // both MessageUtil checks fail, the dialog explains why and the result stays false. If
            // the source is already in fromEntities, the result is also false, with no dialog.
            MessageDistributionPair agentMDP = (MessageDistributionPair) toEntity;
            if (!MessageUtil.isOutgoing(agentMDP) && !MessageUtil.isInternal(agentMDP)) {
                JOptionPane.showMessageDialog(null, "Cannot connect from Capability/Plan to Message because of one of the following reasons:\n 1. The Message is an incoming Message and cannot be sent out.\n 2. The Message is internal to the Capability.\n\n To connect, add a link from the Agent Overview/System Overview Diagrams", "Connection Status", JOptionPane.INFORMATION_MESSAGE);
            } else {
                List<Entity> fromEntities = JacobUtil.convertToList(agentMDP.fromEntities);
                if (!fromEntities.contains(fromEntity)) {
                    allowed = true;
                }
            }
        }
        // MDP -> Capability/Plan.
        else if ((fromEntity instanceof MessageDistributionPair) && ((toEntity instanceof Capability) || (toEntity instanceof Plan))) {
            // Mirror of the previous branch for receiving: the pair must be incoming or internal,
            // and a target already in toEntities is refused without a dialog.
            MessageDistributionPair agentMDP = (MessageDistributionPair) fromEntity;
            if (!MessageUtil.isIncoming(agentMDP) && !MessageUtil.isInternal(agentMDP)) {
                JOptionPane.showMessageDialog(null, "Cannot connect from Message to Capability/Plan because of one of the following reasons:\n 1. The Message is an outgoing Message and cannot be received.\n 2. The Message is internal to the Capability.\n\n To connect, add a link from the Agent Overview/System Overview Diagrams", "Connection Status", JOptionPane.INFORMATION_MESSAGE);
            }

            else {
                List<Entity> toEntities = JacobUtil.convertToList(agentMDP.toEntities);
                if (!toEntities.contains(toEntity)) {
                    allowed = true;
                }
            }
        }
        // Anything other than Capability/Plan -> Data.
        else if (!((fromEntity instanceof Capability) || (fromEntity instanceof Plan)) || !(toEntity instanceof DataConnection)) {
            // Data -> Capability/Plan.
            if ((fromEntity instanceof DataConnection) && ((toEntity instanceof Capability) || (toEntity instanceof Plan))) {
                // Reading from data needs the connection to be incoming or internal, and an entity
                // already among readingEntities cannot be added a second time.
                DataConnection agentConnection = (DataConnection) fromEntity;
                if (!DataUtil.isIncoming(agentConnection) && !DataUtil.isInternal(agentConnection)) {
                    JOptionPane.showMessageDialog(null, "Cannot connect from Data to Capability/Plan because of one of the following reasons:\n 1. The Data cannot be read by the capability/plan.\n 2. The Data is internal to the Capability.\n\n To connect, add a link from the Agent Overview/System Overview Diagrams", "Connection Status", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    List<Entity> toEntities = JacobUtil.convertToList(agentConnection.readingEntities);
                    if (!toEntities.contains(toEntity)) {
                        allowed = true;
                    }
                }
            }
            // Percept -> Capability/Plan.
            else if ((fromEntity instanceof Percept) && ((toEntity instanceof Capability) || (toEntity instanceof Plan))) {
                // The target's own percept list is copied into a fresh list and checked. The
                // percept is allowed only if the capability or plan does not already list it, and
                // no dialog is shown for a repeat.
                Percept percept = (Percept) fromEntity;
                List percepts = new ArrayList();
                if (toEntity instanceof Capability) {
                    percepts.addAll(JacobUtil.convertToList(((Capability) toEntity).percepts));
                } else if (toEntity instanceof Plan) {
                    percepts.addAll(JacobUtil.convertToList(((Plan) toEntity).percepts));
                }
                if (!percepts.contains(percept)) {
                    allowed = true;
                }
            }
            // Capability/Plan -> Action.
            else if (((fromEntity instanceof Capability) || (fromEntity instanceof Plan)) && (toEntity instanceof Action)) {
                // Same rule for actions. Here the source's action list is checked, since the
                // action is the target.
                Action action = (Action) toEntity;
                List actions = new ArrayList();
                if (fromEntity instanceof Capability) {
                    actions.addAll(JacobUtil.convertToList(((Capability) fromEntity).actions));
                } else if (fromEntity instanceof Plan) {
                    actions.addAll(JacobUtil.convertToList(((Plan) fromEntity).actions));
                }
                if (!actions.contains(action)) {
                    allowed = true;
                }
            }

            // Notes -> Any Entity.
            else if (fromEntity instanceof Notes) {
                // Notes may point at any entity. Unlike the other branches, belongs is not
                // consulted, so no duplicate test is made.
                allowed = true;
            }

            // Data -> MDP.
            else if ((fromEntity instanceof DataConnection) && (toEntity instanceof MessageDistributionPair)) {
                // Data may post a pair only when DataUtil.containEvent does not already report
                // that pair for the connection. The same test decides which posted-event edges
                // getPostEventEdges draws.
                DataConnection connection = (DataConnection) fromEntity;
                MessageDistributionPair pair = (MessageDistributionPair) toEntity;
                if (!DataUtil.containEvent(connection, pair)) {
                    allowed = true;
                }
            }

            // Default message.
            else {
                // Every pairing not matched above ends here. Example: an Action dragged onto a
                // Plan enters this cascade because its source is not a Capability or Plan. It
                // matches none of the inner tests, so it gets this error dialog and the result is
                // false.
                JOptionPane.showMessageDialog(null, "Connection from \"" + fromEntity.toString() + "\" to \"" + toEntity.toString() + "\" cannot be made.\n" + "Click on \"Help\" icon on the toolbar to refer to a list of" + " possible connections.", "Connection Status", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Capability/Plan -> Data.
        else {
            // The else-if above tests the negation of Capability or Plan into DataConnection, so
            // only that pairing reaches here and the cast cannot fail. Writing requires the
            // connection to be outgoing or internal, and an existing writer is refused silently.
            DataConnection agentConnection = (DataConnection) toEntity;
            if (!DataUtil.isOutgoing(agentConnection) && !DataUtil.isInternal(agentConnection)) {
                JOptionPane.showMessageDialog(null, "Cannot connect from Capability/Plan to Data because of one of the following reasons:\n 1. The Data cannot be written by the capability/plan.\n 2. The Data is internal to the Capability.\n\n To connect, add a link from the Agent Overview/System Overview Diagrams", "Connection Status", JOptionPane.INFORMATION_MESSAGE);
            } else {
                List<Entity> fromEntities = JacobUtil.convertToList(agentConnection.writingEntities);
                if (!fromEntities.contains(fromEntity)) {
                    allowed = true;
                }
            }
        }

        return allowed;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#connectEntities(au
     *      .edu.rmit.cs.prometheus.datamodel.jacob.Entity,
     *      au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity)
     */
    @Override
    protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
        // Applies a pairing to the data model. The branches follow the same pairings as
        // newConnectionAllowed but do not repeat its checks. The result is false only for pairings
        // that no branch handles, for example any pairing whose source is an Action.
        boolean connectionSuccess = false;

        // Capability -> MDP.
        if ((fromEntity instanceof Capability) && (toEntity instanceof MessageDistributionPair)) {
            MessageDistributionPair agentMDP = (MessageDistributionPair) toEntity;
            Capability fromCapability = (Capability) fromEntity;
            // Delegated entirely to CapabilityUtil; this method touches no lists itself for this
            // pairing.
            CapabilityUtil.connectCapabilityToParentMDP(fromCapability, agentMDP);
            connectionSuccess = true;
        }

        // Plan -> MDP.
        else if ((fromEntity instanceof Plan) && (toEntity instanceof MessageDistributionPair)) {
            MessageDistributionPair agentMDP = (MessageDistributionPair) toEntity;
            Plan plan = (Plan) fromEntity;
            // Plans use the PlanUtil counterpart, again with no extra work here.
            PlanUtil.connectPlanToParentMDP(plan, agentMDP);
            connectionSuccess = true;
        }

        // MDP -> Capability.
        else if ((fromEntity instanceof MessageDistributionPair) && (toEntity instanceof Capability)) {
            MessageDistributionPair agentMDP = (MessageDistributionPair) fromEntity;
            Capability toCapability = (Capability) toEntity;
            CapabilityUtil.connectParentMDPtoCapability(agentMDP, toCapability);
            connectionSuccess = true;
        }

        // MDP -> Plan.
        else if ((fromEntity instanceof MessageDistributionPair) && (toEntity instanceof Plan)) {
            MessageDistributionPair agentMDP = (MessageDistributionPair) fromEntity;
            Plan plan = (Plan) toEntity;
            PlanUtil.connectParentMDPtoPlan(agentMDP, plan);
            connectionSuccess = true;
        }

        // Capability -> DataConnection.
        else if ((fromEntity instanceof Capability) && (toEntity instanceof DataConnection)) {
            // A capability does not hold the agent's connection directly. It holds a child
            // DataConnection whose parentConnection points at the agent's connection. The loop
            // looks for an existing child by identity, and a new child is built only when none is
            // found.
            DataConnection agentConnection = (DataConnection) toEntity;
            Capability capability = (Capability) fromEntity;
            List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
            boolean alreadyExistsInAgent = false;
            // Once a match is flagged, the next pass breaks before reading another element, so no
            // later entry is examined.
            for (int i = 0; i < capabilityConnections.size(); i++) {
                if (alreadyExistsInAgent) {
                    break;
                }
                // capability.data is expected to hold only DataConnection entries; the cast throws
                // ClassCastException otherwise.
                DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
                if (dataConnection.parentConnection == agentConnection) {
                    alreadyExistsInAgent = true;
                }
            }
            if (!alreadyExistsInAgent) {
                // The new child shares the parent's type and is linked in four places: the
                // parent's childConnections, the capability's data, the type's connections and the
                // model's entity registry. disconnectEntities later hands such children to
                // DataUtil.recursivelyDeleteDataConnections.
                DataConnection capabilityConnection = new DataConnection();
                capabilityConnection.type = agentConnection.type;
                capabilityConnection.readingEntities.empty();
                capabilityConnection.writingEntities.empty();
                capabilityConnection.parentConnection = agentConnection;
                capabilityConnection.childConnections.empty();
                agentConnection.childConnections.addLast(capabilityConnection);
                capability.data.addLast(capabilityConnection);
                capabilityConnection.type.connections.addLast(capabilityConnection);
                PrometheusModel.getModel().addEntity(capabilityConnection);
            }
            // These two appends run whether or not a child was just created, and neither tests for
            // duplicates. A repeat writer is kept out only by newConnectionAllowed checking
            // writingEntities first.
            agentConnection.type.writtenBy.addLast(capability);
            agentConnection.writingEntities.addLast(capability);
            connectionSuccess = true;
        }

        // Plan -> DataConnection.
        else if ((fromEntity instanceof Plan) && (toEntity instanceof DataConnection)) {
            // Plans get no child connection: plan.data holds the agent's connection itself. The
            // contains test keeps a single entry even when the plan both writes and reads the same
            // connection.
            DataConnection connection = (DataConnection) toEntity;
            Plan plan = (Plan) fromEntity;
            connection.writingEntities.addLast(plan);
            if (!JacobUtil.contains(plan.data, connection)) {
                plan.data.addLast(connection);
            }
            connectionSuccess = true;
        }

        // DataConnection -> Capability.
        else if ((fromEntity instanceof DataConnection) && (toEntity instanceof Capability)) {
            // Reading counterpart of the Capability into DataConnection branch. It does the same
            // child lookup and creation, then records the capability in readBy and readingEntities
            // instead of the writing lists.
            DataConnection agentConnection = (DataConnection) fromEntity;
            Capability capability = (Capability) toEntity;
            List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
            boolean alreadyExistsInAgent = false;
            for (int i = 0; i < capabilityConnections.size(); i++) {
                if (alreadyExistsInAgent) {
                    break;
                }
                DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
                if (dataConnection.parentConnection == agentConnection) {
                    alreadyExistsInAgent = true;
                }
            }
            if (!alreadyExistsInAgent) {
                DataConnection capabilityConnection = new DataConnection();
                capabilityConnection.type = agentConnection.type;
                capabilityConnection.readingEntities.empty();
                capabilityConnection.writingEntities.empty();
                capabilityConnection.parentConnection = agentConnection;
                capabilityConnection.childConnections.empty();
                agentConnection.childConnections.addLast(capabilityConnection);
                capability.data.addLast(capabilityConnection);
                capabilityConnection.type.connections.addLast(capabilityConnection);
                PrometheusModel.getModel().addEntity(capabilityConnection);
            }
            agentConnection.type.readBy.addLast(capability);
            agentConnection.readingEntities.addLast(capability);
            connectionSuccess = true;
        }

        // DataConnection -> Plan.
        else if ((fromEntity instanceof DataConnection) && (toEntity instanceof Plan)) {
            // Reading counterpart of the Plan branch; plan.data again gets the connection at most
            // once.
            DataConnection connection = (DataConnection) fromEntity;
            Plan plan = (Plan) toEntity;
            connection.readingEntities.addLast(plan);
            if (!JacobUtil.contains(plan.data, connection)) {
                plan.data.addLast(connection);
            }
            connectionSuccess = true;
        }

        // Percept -> Capability/Plan.
        else if ((fromEntity instanceof Percept) && ((toEntity instanceof Capability) || (toEntity instanceof Plan))) {
            // The percept is appended only to the target's list and percept.plans is not touched.
            // By contrast, the Plan disconnect branch removes the plan from percept.plans, and
            // getPerceptPlanEdges calls PerceptUtil.addPlan for trigger percepts.
            Percept percept = (Percept) fromEntity;
            if (toEntity instanceof Capability) {
                ((Capability) toEntity).percepts.addLast(percept);
            }
            if (toEntity instanceof Plan) {
                ((Plan) toEntity).percepts.addLast(percept);
            }
            connectionSuccess = true;
        }
        // Anything other than Capability/Plan -> Action.
        else if (!((fromEntity instanceof Capability) || (fromEntity instanceof Plan)) || !(toEntity instanceof Action)) {
            // DataConnection -> MDP.
            if ((fromEntity instanceof DataConnection) && (toEntity instanceof MessageDistributionPair)) {
                // Reached for every pairing except Capability or Plan into Action, which falls to
                // the final else. Inside, only Data into a pair and a note source set success; any
                // other pairing returns false.
                DataConnection connection = (DataConnection) fromEntity;
                MessageDistributionPair pair = (MessageDistributionPair) toEntity;
                // DataUtil stores the posted-event link. Later rebuilds draw it when
                // DataUtil.containEvent reports the pair for this connection.
                DataUtil.connectDatatoPostedEvent(connection, pair);
                connectionSuccess = true;
            }
            // Notes -> Any Entity.
            else if ((fromEntity instanceof Notes)) {
                Notes note = (Notes) fromEntity;
                // The target is appended as is. getNotesEntityEdges draws one edge per belongs
                // entry that has a cell.
                note.belongs.addLast(toEntity);
                connectionSuccess = true;
            }
        }
        // Capability/Plan -> Action.
        else {
            // The action is appended to the source's own list with no duplicate test.
            // newConnectionAllowed is what refuses an action that is already listed.
            Action action = (Action) toEntity;
            if (fromEntity instanceof Capability) {
                ((Capability) fromEntity).actions.addLast(action);
            }
            if (fromEntity instanceof Plan) {
                ((Plan) fromEntity).actions.addLast(action);
            }
            connectionSuccess = true;
        }

        return connectionSuccess;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#disconnectEntities(au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity,
     *      au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity)
     */
    @Override
    protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {

        // Undoes a pairing on the data model. Like connectEntities, it checks nothing and returns
        // false only for pairings that no branch handles.
        boolean disconnectionSuccess = false;

        // Capability -> MDP
        if ((fromEntity instanceof Capability) && (toEntity instanceof MessageDistributionPair)) {

            MessageDistributionPair parentPair = (MessageDistributionPair) toEntity;
            Capability capability = (Capability) fromEntity;
            // Delegated to CapabilityUtil, matching the connect call used for this pairing.
            CapabilityUtil.disconnectCapabilityFromParentMDP(capability, parentPair);
            disconnectionSuccess = true;
        }

        // Plan -> MDP
        else if ((fromEntity instanceof Plan) && (toEntity instanceof MessageDistributionPair)) {
            MessageDistributionPair parentPair = (MessageDistributionPair) toEntity;
            Plan plan = (Plan) fromEntity;
            PlanUtil.disconnectPlanFromParentMDP(plan, parentPair);

            disconnectionSuccess = true;
        }

        // MDP - > Capability.
        else if ((fromEntity instanceof MessageDistributionPair) && (toEntity instanceof Capability)) {
            MessageDistributionPair parentPair = (MessageDistributionPair) fromEntity;
            Capability capability = (Capability) toEntity;
            CapabilityUtil.disconnectParentMDPfromCapability(parentPair, capability);
            disconnectionSuccess = true;
        }

        // MDP - > Plan.
        else if ((fromEntity instanceof MessageDistributionPair) && (toEntity instanceof Plan)) {
            MessageDistributionPair parentPair = (MessageDistributionPair) fromEntity;
            Plan plan = (Plan) toEntity;
            PlanUtil.disconnectParentMDPfromPlan(parentPair, plan);

            disconnectionSuccess = true;
        }

        // Capability - > DataConnection.
        else if ((fromEntity instanceof Capability) && (toEntity instanceof DataConnection)) {
            // Each child connection of the capability whose parentConnection is this connection
            // goes to DataUtil.recursivelyDeleteDataConnections with the flags (false, true); the
            // reading branch below passes (true, false). The capability is then dropped from its
            // data list and from both writing lists.
            DataConnection parentConnection = (DataConnection) toEntity;
            Capability capability = (Capability) fromEntity;
            List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
            for (int i = 0; i < capabilityConnections.size(); i++) {
                DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
                if (dataConnection.parentConnection == parentConnection) {
                    DataUtil.recursivelyDeleteDataConnections(dataConnection, false, true);
                }
            }
            capability.data.rm(parentConnection);
            parentConnection.writingEntities.rm(capability);
            parentConnection.type.writtenBy.rm(capability);
            disconnectionSuccess = true;
        }

        // Plan - > DataConnection.
        else if ((fromEntity instanceof Plan) && (toEntity instanceof DataConnection)) {
            // A plan keeps one entry in plan.data for both directions, so the entry is removed
            // only when the plan no longer reads the connection. Example: a plan that reads and
            // writes C loses the write here but keeps C. Removing the read later finds no writer
            // entry and drops C.
            DataConnection connection = (DataConnection) toEntity;
            Plan plan = (Plan) fromEntity;
            connection.writingEntities.rm(plan);
            if (!JacobUtil.convertToList(connection.readingEntities).contains(plan)) {
                plan.data.rm(connection);
            }
            disconnectionSuccess = true;
        }

        // DataConnection - > Capability.
        else if ((fromEntity instanceof DataConnection) && (toEntity instanceof Capability)) {
            // Reading counterpart of the capability branch. Children are deleted with flags (true,
            // false), then the capability leaves readingEntities and the type's readBy.
            DataConnection parentConnection = (DataConnection) fromEntity;
            Capability capability = (Capability) toEntity;
            List<Entity> capabilityConnections = JacobUtil.convertToList(capability.data);
            for (int i = 0; i < capabilityConnections.size(); i++) {
                DataConnection dataConnection = (DataConnection) capabilityConnections.get(i);
                if (dataConnection.parentConnection == parentConnection) {
                    DataUtil.recursivelyDeleteDataConnections(dataConnection, true, false);
                }
            }
            capability.data.rm(parentConnection);
            parentConnection.readingEntities.rm(capability);
            parentConnection.type.readBy.rm(capability);
            disconnectionSuccess = true;
        }

        // DataConnection - > Plan.
        else if ((fromEntity instanceof DataConnection) && (toEntity instanceof Plan)) {
            // Drops the read, and keeps the plan.data entry while the plan still writes the
            // connection.
            DataConnection connection = (DataConnection) fromEntity;
            Plan plan = (Plan) toEntity;
            connection.readingEntities.rm(plan);
            if (!JacobUtil.convertToList(connection.writingEntities).contains(plan)) {
                plan.data.rm(connection);
            }
            disconnectionSuccess = true;
        }

        // Percept - > Capability/Plan.
        else if ((fromEntity instanceof Percept) && ((toEntity instanceof Capability) || (toEntity instanceof Plan))) {
            // For a capability, the percept is cleared depth first from nested capabilities and
            // their plans, then from the capability's own included plans, then from the capability
            // itself. For a plan, it is cleared from percepts and triggers, and the plan is taken
            // off the percept's plans.
            Percept percept = (Percept) fromEntity;

            if (toEntity instanceof Capability) {
                Capability capability = (Capability) toEntity;

                // Nested levels are cleared first. The helper never touches this capability's own
                // plans or its own list, which the lines below handle.
                removePerceptsFromSubCapabilitiesAndPlans(capability, percept);

                List capabilityPlans = JacobUtil.convertToList(capability.includedPlans);

                for (int j = 0; j < capabilityPlans.size(); j++) {
                    Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                    List planPercepts = JacobUtil.convertToList(capabilityPlan.percepts);
                    if (planPercepts.contains(percept)) {
                        capabilityPlan.percepts.rm(percept);
                    }
                }

                capability.percepts.rm(percept);
            }

            if (toEntity instanceof Plan) {
                Plan plan = (Plan) toEntity;
                plan.percepts.rm(percept);
                // A percept can reach a plan both as a listed percept and as a trigger, and
                // getPerceptPlanEdges draws either. Both lists are therefore cleared for the edge
                // to disappear.
                plan.triggers.rm(percept);
                percept.plans.rm(plan);
            }
            disconnectionSuccess = true;
        }

        // Anything other than Capability/Plan - > Action.
        else if (!((fromEntity instanceof Capability) || (fromEntity instanceof Plan)) || !(toEntity instanceof Action)) {
            // DataConnection - > MDP.
            if ((fromEntity instanceof DataConnection) && (toEntity instanceof MessageDistributionPair)) {
                // Besides DataUtil's unlink, the connection is removed from the pair's
                // fromEntities. getPostEventEdges adds it there with addUniqueEntity on every
                // rebuild while containEvent still reports the pair.
                DataConnection connection = (DataConnection) fromEntity;
                MessageDistributionPair pair = (MessageDistributionPair) toEntity;
                DataUtil.disconnectMDPFromData(connection, pair);
                pair.fromEntities.rm(connection);
                disconnectionSuccess = true;
            }
            // Notes - > Any Entity.
            else if ((fromEntity instanceof Notes)) {
                Notes note = (Notes) fromEntity;
                // A null target is tolerated, and the call still reports success.
                if (toEntity != null) {
                    note.belongs.rm(toEntity);
                }
                disconnectionSuccess = true;
            }
        }
        // Capability/Plan - > Action.
        else {
            // Same cascade as for percepts: nested capabilities and their plans first, then this
            // capability's plans, then the capability. A plan source only loses the action from
            // its own list.
            Action action = (Action) toEntity;
            if (fromEntity instanceof Capability) {
                Capability capability = (Capability) fromEntity;

                removeActionsFromSubCapabilitiesAndPlans(capability, action);

                List capabilityPlans = JacobUtil.convertToList(capability.includedPlans);

                for (int j = 0; j < capabilityPlans.size(); j++) {
                    Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                    List planActions = JacobUtil.convertToList(capabilityPlan.actions);

                    if (planActions.contains(action)) {
                        capabilityPlan.actions.rm(action);
                    }
                }

                capability.actions.rm(action);
            }

            if (fromEntity instanceof Plan) {
                ((Plan) fromEntity).actions.rm(action);
            }
            disconnectionSuccess = true;
        }

        return disconnectionSuccess;
    }

    /**
     * Both arguments are looked up again in the model by name, and the looked-up instances are
     * used from then on. The method recurses into includedCapabilities before clearing each nested
     * capability's plans and the nested capability itself. Example: A includes B, and B includes
     * C. Called with A, it recurses into B, then into C, which has nothing nested. It clears C's
     * plans and C, returns, then clears B's plans and B. A is left to the caller.
     */
    private void removePerceptsFromSubCapabilitiesAndPlans(Capability aCapability, Percept perceptToRemove) {
        Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(aCapability.name);
        Percept aPercept = (Percept) PrometheusModel.getModel().getEntityByName(perceptToRemove.name);

        List subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);

        for (int i = 0; i < subCapabilities.size(); i++) {
            Capability subCapability = (Capability) subCapabilities.get(i);

            // Recursion comes first, so the deepest capabilities are emptied before their parents.
            removePerceptsFromSubCapabilitiesAndPlans(subCapability, aPercept);

            List capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);

            for (int j = 0; j < capabilityPlans.size(); j++) {
                Plan capabilityPlan = (Plan) capabilityPlans.get(j);

                List planPercepts = JacobUtil.convertToList(capabilityPlan.percepts);
                if (planPercepts.contains(aPercept)) {
                    capabilityPlan.percepts.rm(aPercept);
                }
            }

            List capabilityPercepts = JacobUtil.convertToList(subCapability.percepts);

            if (capabilityPercepts.contains(aPercept)) {
                subCapability.percepts.rm(aPercept);
            }
        }
    }

    /**
     * Action version of the percept helper. It uses the same lookup by name and the same
     * depth-first order, and it also leaves the capability passed in to the caller.
     */
    private void removeActionsFromSubCapabilitiesAndPlans(Capability aCapability, Action actionToRemove) {
        Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(aCapability.name);
        Action aAction = (Action) PrometheusModel.getModel().getEntityByName(actionToRemove.name);

        List subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);

        for (int i = 0; i < subCapabilities.size(); i++) {
            Capability subCapability = (Capability) subCapabilities.get(i);

            removeActionsFromSubCapabilitiesAndPlans(subCapability, aAction);

            List capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);

            for (int j = 0; j < capabilityPlans.size(); j++) {
                Plan capabilityPlan = (Plan) capabilityPlans.get(j);

                List planActions = JacobUtil.convertToList(capabilityPlan.actions);
                if (planActions.contains(aAction)) {
                    capabilityPlan.actions.rm(aAction);
                }
            }

            List capabilityActions = JacobUtil.convertToList(subCapability.actions);

            if (capabilityActions.contains(aAction)) {
                subCapability.actions.rm(aAction);
            }
        }
    }

    /**
     * Removes an entity from this agent's diagram. Capabilities and plans are only unlinked from
     * the agent. Internal data and internal pairs are deleted from the model, and external pairs
     * are removed only in the sibling-and-leaf case. Percepts and actions are refused with a
     * dialog, and notes ask for confirmation first. Kinds not listed return false.
     */
    @Override
    protected boolean removeEntity(Entity entity) {
        boolean removeSuccess = false;
        if (entity instanceof Capability) {
            Capability capability = (Capability) entity;
            // Only the agent's list changes; no model deletion is requested for the capability.
            agent.includedCapabilities.rm(capability);
            removeSuccess = true;
        } else if (entity instanceof DataConnection) {
            DataConnection dataConnection = (DataConnection) entity;

            // If the connection is internal to the diagram, then only it can be removed else show warning
            // indicating that the action can not be performed.
            if (DataUtil.isInternal(dataConnection)) {
                // Model deletion comes last, after the connection has been taken out of the agent,
                // its type's connections, its child connections and the agent's pairs.
                agent.data.rm(dataConnection);
                dataConnection.type.connections.rm(dataConnection);
                DataUtil.recursivelyDeleteDataConnections(dataConnection, true, true);
                // detach the connection from the agent's MDPs.
                DataUtil.disconnectConnectionFromMDP(dataConnection, agent.messages);
                // Delete the entity from the model!
                PrometheusModel.getModel().deleteEntity(dataConnection);

                removeSuccess = true;
            } else {
                JOptionPane.showMessageDialog(null, "Cannot remove Data which is external to the Agent.\n" + " Please remove the link from the System Overview Diagram or\n" + " to delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form", "Removal Status", JOptionPane.INFORMATION_MESSAGE);
                removeSuccess = false;
            }
        } else if (entity instanceof MessageDistributionPair) {
            MessageDistributionPair messagePair = (MessageDistributionPair) entity;

            // If the distribution pair is internal to the diagram, then only
            // it can be removed else show warning
            // indicating that the operation can not be performed.
            if (MessageUtil.isInternal(messagePair)) {
                // An internal pair is removed from the agent and from its message type's
                // distribution, and its child pairs are deleted with both flags set. Only then is
                // it deleted from the model.
                agent.messages.rm(messagePair);
                messagePair.type.distribution.rm(messagePair);

                MessageUtil.recursivelyDeleteMessagePairs(messagePair, true, true);
                // Delete the entity from the model!
                PrometheusModel.getModel().deleteEntity(messagePair);
                removeSuccess = true;
            }
            // An external message can only be removed when the agent has sibling
            // pairs for it and this pair is a leaf.
            else if (!AgentUtil.messageHasSiblings(agent, messagePair) || !MessageUtil.isLeaf(messagePair)) {
                // An external pair is refused unless the agent holds sibling pairs for it and
                // MessageUtil.isLeaf is true. Example: with siblings present but isLeaf false,
                // this dialog shows. With both true, the pair is unlinked from its parents,
                // removed from the agent and deleted as a disconnected pair.
                JOptionPane.showMessageDialog(null, "Cannot remove Message which is external to the Agent.\n" + " Please remove the link from the System Overview Diagram or Protocol.\n To delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form", "Removal Status", JOptionPane.INFORMATION_MESSAGE);
                removeSuccess = false;
            } else {
                MessageUtil.unlinkMessageDistributionPairFromItsParents(messagePair);
                agent.messages.rm(messagePair);
                MessageUtil.deleteDisconnectedDistributionPair(messagePair);
                removeSuccess = true;
            }
        } else if (entity instanceof Plan) {
            // As with capabilities, only the agent's list changes.
            Plan plan = (Plan) entity;
            agent.includedPlans.rm(plan);
            removeSuccess = true;
        } else if (entity instanceof Percept) {
            // As the dialogs say, percepts and actions are external to the agent, so removal is
            // refused and removeSuccess stays false.
            JOptionPane.showMessageDialog(null, "Cannot remove Percept which is external to the Agent.\n" + " Please remove the link from the System Overview Diagram.\n" + " To delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form", "Removal Status", JOptionPane.INFORMATION_MESSAGE);
        } else if (entity instanceof Action) {
            JOptionPane.showMessageDialog(null, "Cannot remove Action which is external to the Agent.\n" + " Please remove the link from the System Overview Diagram.\n" + " To delete it from the model click on the 'Delete' button located at the bottom-right corner of the descriptor form", "Removal Status", JOptionPane.INFORMATION_MESSAGE);
        } else if (entity instanceof Notes) {
            Notes note = (Notes) entity;
            String deletionInfo = "This action will remove the Notes from the diagram.\n ";
            String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";

            String dialogInput = deletionInfo + removeFromDiagramQuestion;

            // The pane is wrapped in a dialog from createDialog, which is modal, so setVisible
            // returns only after the user closes it and the choice can then be read from the pane.
            JOptionPane optionPane = new JOptionPane(dialogInput, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
            exitDialog.setVisible(true);

            // The value is null when the dialog is closed without a choice.
            Object selectedValue = optionPane.getValue();
            // Anything other than an Integer counts as closed, so only an explicit Yes removes the
            // note.
            int dialogSelection = selectedValue instanceof Integer ? ((Integer) selectedValue).intValue() : JOptionPane.CLOSED_OPTION;

            if (dialogSelection == JOptionPane.YES_OPTION) {
                // The note leaves the model-wide notes list that every agent overview diagram of
                // this class reads, not just this diagram's view.
                PrometheusModel.getModel().getAgentOverviewDiagramData().notes.rm(note);
                removeSuccess = true;
            }
        }

        // Fired on every call, including refusals and a declined note removal.
        PrometheusModel.getModel().firePrometheusModelEntityUpdated(agent);
        return removeSuccess;
    }

    @Override
    protected boolean deleteEntity(Entity entity) {
        // This diagram never deletes from the model; every request reports failure.
        return false;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel#rebuildGraphModel(java.util.Map,
     *      org.jgraph.graph.ConnectionSet)
     */
    @Override
    protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connections) {
        // With no agent, the diagram gets empty roots, but the caller's attribute map and
        // connection set are still passed back.
        if (agent != null) {
            AgentOverviewDiagramData agentOverviewDiagramData = PrometheusModel.getModel().getAgentOverviewDiagramData();

            // Retrieve local entities & relations
            List capabilities = JacobUtil.convertToList(agent.includedCapabilities);
            List plans = JacobUtil.convertToList(agent.includedPlans);
            List distributions = JacobUtil.convertToList(agent.messages);
            List actions = JacobUtil.convertToList(agent.actions);
            List percepts = JacobUtil.convertToList(agent.percepts);
            List dataConnections = JacobUtil.convertToList(agent.data);
            List notes = JacobUtil.convertToList(agentOverviewDiagramData.notes);

            // Plan triggers are split by kind. Percept triggers join the percept cells below,
            // while message triggers are only collected.
            List triggerMessages = new ArrayList();
            List triggerPercepts = new ArrayList();

            for (int i = 0; i < plans.size(); i++) {
                Plan plan = (Plan) plans.get(i);
                List triggers = JacobUtil.convertToList(plan.triggers);
                for (int j = 0; j < triggers.size(); j++) {
                    Entity trigger = (Entity) triggers.get(j);
                    if (trigger instanceof Percept) {
                        triggerPercepts.add(trigger);
                    } else if (trigger instanceof MessageDistributionPair) {
                        triggerMessages.add(trigger);
                    }
                }
            }

            // Percepts from plan triggers are added to the set of percepts
            // for this agent model. Trigger messages are collected but not used.
            List agentPercepts = new ArrayList();
            // Percepts that only trigger a plan, without being listed on the agent, still get a
            // cell. The combined list then goes through Util.removeDuplicates.
            agentPercepts.addAll(percepts);
            agentPercepts.addAll(triggerPercepts);
            agentPercepts = Util.removeDuplicates(agentPercepts);

            List agentMessages = new ArrayList();
            agentMessages.addAll(distributions);
            agentMessages = Util.removeDuplicates(agentMessages);

            List capabilityCells = new ArrayList();
            List planCells = new ArrayList();
            List distributionCells = new ArrayList();
            List actionCells = new ArrayList();
            List perceptCells = new ArrayList();
            List dataConnectionCells = new ArrayList();
            List notesCells = new ArrayList();
            List allCells = new ArrayList();

            // Create cells
            for (int i = 0; i < capabilities.size(); i++) {
                // One cell per entity, in list order; createNewEntityGraphCell also receives
                // graphAttributes.
                capabilityCells.add(createNewEntityGraphCell((Capability) capabilities.get(i), graphAttributes));
            }
            for (int i = 0; i < plans.size(); i++) {
                planCells.add(createNewEntityGraphCell((Plan) plans.get(i), graphAttributes));
            }
            for (int i = 0; i < agentMessages.size(); i++) {
                MessageDistributionPair messageDistributionPair = (MessageDistributionPair) agentMessages.get(i);
                EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(messageDistributionPair, graphAttributes);
                // Pairs and data connections are marked external unless MessageUtil or DataUtil
                // reports them internal. Actions and percepts are always marked external.
                newEntityGraphCell.setExternal(!MessageUtil.isInternal(messageDistributionPair));
                distributionCells.add(newEntityGraphCell);
            }
            for (int i = 0; i < actions.size(); i++) {
                EntityGraphCell newEntityGraphCell = createNewEntityGraphCell((Action) actions.get(i), graphAttributes);
                newEntityGraphCell.setExternal(true); // Actions are always external...

                actionCells.add(newEntityGraphCell);
            }
            for (int i = 0; i < agentPercepts.size(); i++) {

                EntityGraphCell newEntityGraphCell = createNewEntityGraphCell((Percept) agentPercepts.get(i), graphAttributes);
                newEntityGraphCell.setExternal(true); // Percepts are always external...

                perceptCells.add(newEntityGraphCell);

            }
            for (int i = 0; i < dataConnections.size(); i++) {
                DataConnection dataConnection = (DataConnection) dataConnections.get(i);
                EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(dataConnection, graphAttributes);
                newEntityGraphCell.setExternal(!DataUtil.isInternal(dataConnection));

                dataConnectionCells.add(newEntityGraphCell);

            }
            // A note is drawn only when its parantDiagramID matches this model. A note with no
            // targets always gets a cell. Otherwise the scan stops at the first target whose
            // hideNotes is visible (for pairs and data, their type's hideNotes) and adds one cell.
            // If no target is visible, the note is not drawn.
            for (int i = 0; i < notes.size(); i++) {

                Notes note = (Notes) notes.get(i);
                if (note.parantDiagramID.equals(getModelId())) {
                    if (note.belongs.size > 0) {
                        for (int j = 0; j < note.belongs.size; j++) {
                            if (note.belongs.elementAt(j) instanceof MessageDistributionPair) {
                                MessageDistributionPair mdp = (MessageDistributionPair) note.belongs.elementAt(j);
                                if (mdp.type == null) {
                                    // A target whose type is null is dropped from belongs in
                                    // place, and j is stepped back so the same slot is read again.
                                    // Example: for belongs [X with a null type, Y], X is removed
                                    // at j 0. j goes to -1 and the loop raises it back to 0, so
                                    // slot 0 is read again.
                                    note.belongs.rmAt(j--);
                                } else {
                                    if (mdp.type.hideNotes == visible_values.visible) {
                                        notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                                        break; // the note is added at most once.
                                    }
                                }
                            } else if (note.belongs.elementAt(j) instanceof DataConnection) {
                                DataConnection dc = (DataConnection) note.belongs.elementAt(j);
                                if (dc.type == null) {
                                    note.belongs.rmAt(j--);
                                } else {
                                    if (dc.type.hideNotes == visible_values.visible) {
                                        notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                                        break; // the note is added at most once.
                                    }
                                }
                            } else if (((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible) {
                                // notes.get(i) is the same note as above, cast to Entity.
                                notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
                                break; // the note is added at most once.
                            }
                        }
                    } else {
                        notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
                    }
                }
            }

            // Get a list of all the cells created above
            allCells.addAll(capabilityCells);
            // allCells is the lookup pool for note targets. Note cells are not in it, so a note
            // linked to another note gets no edge.
            allCells.addAll(dataConnectionCells);
            allCells.addAll(perceptCells);
            allCells.addAll(actionCells);
            allCells.addAll(planCells);
            allCells.addAll(distributionCells);

            // Edges represent the following relationships: Capability/Plan <--> MDP,
            // Capability/Plan <--> Action, Capability/Plan <--> Percept, Data <--> Capability/Plan,
            // Notes <--> any entity, Data <--> MDP.

            List distributionEdges = new ArrayList();
            // Each edge helper returns its edges and, as a side effect, stores their attributes in
            // graphAttributes and their ends in connections. The helpers must therefore share the
            // same map and set that are returned with the roots.
            distributionEdges.addAll(getDistributionEdges(planCells, capabilityCells, distributionCells, connections, graphAttributes));

            List actionEdges = new ArrayList();
            actionEdges.addAll(getCapabilityActionEdges(capabilityCells, actionCells, connections, graphAttributes));
            actionEdges.addAll(getPlanActionEdges(planCells, actionCells, connections, graphAttributes));

            List perceptEdges = new ArrayList();
            perceptEdges.addAll(getPerceptCapabilityEdges(capabilityCells, perceptCells, connections, graphAttributes));
            perceptEdges.addAll(getPerceptPlanEdges(planCells, perceptCells, connections, graphAttributes));

            List dataEdges = new ArrayList();
            dataEdges.addAll(getDataEdges(planCells, capabilityCells, dataConnectionCells, connections, graphAttributes));

            List notesEdges = new ArrayList();
            notesEdges.addAll(getNotesEntityEdges(notesCells, allCells, connections, graphAttributes));

            List postedEventEdges = new ArrayList();
            // Unlike the others, this helper also changes the model: it adds each matching data
            // connection to the pair's fromEntities.
            postedEventEdges.addAll(getPostEventEdges(dataConnectionCells, distributionCells, connections, graphAttributes));

            // Now add the roots
            List roots = new ArrayList();
            roots.addAll(capabilityCells);
            roots.addAll(planCells);

            roots.addAll(actionCells);
            roots.addAll(distributionCells);
            roots.addAll(perceptCells);
            roots.addAll(dataConnectionCells);
            roots.addAll(notesCells);
            // Edges follow all vertex cells in roots.
            roots.addAll(distributionEdges);
            roots.addAll(actionEdges);
            roots.addAll(perceptEdges);
            roots.addAll(dataEdges);
            roots.addAll(notesEdges);
            roots.addAll(postedEventEdges);
            return new DiagramModelData(roots, graphAttributes, connections);

        }

        return new DiagramModelData(new ArrayList() /* roots */, graphAttributes, connections);
    }

    /**
     * Capability edges come first, then plan edges; each pass walks every data cell.
     */
    private List getDataEdges(List planCells, List capabilityCells, List dataCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();

        List capabilityDataCapabilityEdges = getCapabilityDataCapabilityEdges(capabilityCells, dataCells, connections, graphAttributes);
        edges.addAll(capabilityDataCapabilityEdges);

        List planDataPlanEdges = getPlanDataPlanEdges(planCells, dataCells, connections, graphAttributes);
        edges.addAll(planDataPlanEdges);

        return edges;
    }

    /**
     * For each data connection, a writing capability gets an edge from its port to the data port,
     * and a reading capability gets one from the data port to it. Writers and readers without a
     * cell here are skipped. Each cell's port is taken to be its first child.
     */
    private List getCapabilityDataCapabilityEdges(List capabilityCells, List dataConnectionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int j = 0; j < dataConnectionCells.size(); j++) {
            DefaultGraphCell dataConnectionCell = (DefaultGraphCell) dataConnectionCells.get(j);
            DefaultPort dataConnectionPort = (DefaultPort) dataConnectionCell.getChildAt(0);
            DataConnection dataConnection = (DataConnection) dataConnectionCell.getUserObject();

            List writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
            for (int i = 0; i < writingEntities.size(); i++) {
                if (writingEntities.get(i) instanceof Capability) {
                    Capability capability = (Capability) writingEntities.get(i);
                    // getCellForUserObject yields null when the entity has no cell in the given
                    // list, and that case adds no edge.
                    DefaultGraphCell capabilityCell = (DefaultGraphCell) getCellForUserObject(capabilityCells, capability);
                    if (capabilityCell != null) {
                        DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
                        EntityEdge dataConnectionEdge = new EntityEdge();
                        edges.add(dataConnectionEdge);
                        graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                        connections.connect(dataConnectionEdge, capabilityPort, dataConnectionPort);
                    }
                }
            }
            List readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
            for (int i = 0; i < readingEntities.size(); i++) {
                if (readingEntities.get(i) instanceof Capability) {
                    Capability capability = (Capability) readingEntities.get(i);
                    DefaultGraphCell capabilityCell = (DefaultGraphCell) getCellForUserObject(capabilityCells, capability);
                    if (capabilityCell != null) {
                        DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
                        EntityEdge dataConnectionEdge = new EntityEdge();
                        edges.add(dataConnectionEdge);
                        graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                        connections.connect(dataConnectionEdge, dataConnectionPort, capabilityPort);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Plan version of the capability data edges, with the same directions and the same skipping of
     * entities that have no cell.
     */
    private List getPlanDataPlanEdges(List planCells, List dataConnectionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int j = 0; j < dataConnectionCells.size(); j++) {
            DefaultGraphCell dataConnectionCell = (DefaultGraphCell) dataConnectionCells.get(j);
            DefaultPort dataConnectionPort = (DefaultPort) dataConnectionCell.getChildAt(0);
            DataConnection dataConnection = (DataConnection) dataConnectionCell.getUserObject();

            List writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
            for (int i = 0; i < writingEntities.size(); i++) {
                if (writingEntities.get(i) instanceof Plan) {
                    Plan plan = (Plan) writingEntities.get(i);
                    DefaultGraphCell planCell = (DefaultGraphCell) getCellForUserObject(planCells, plan);
                    if (planCell != null) {
                        DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
                        EntityEdge dataConnectionEdge = new EntityEdge();
                        edges.add(dataConnectionEdge);
                        graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                        connections.connect(dataConnectionEdge, planPort, dataConnectionPort);
                    }
                }
            }
            List readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
            for (int i = 0; i < readingEntities.size(); i++) {
                if (readingEntities.get(i) instanceof Plan) {
                    Plan plan = (Plan) readingEntities.get(i);
                    DefaultGraphCell planCell = (DefaultGraphCell) getCellForUserObject(planCells, plan);
                    if (planCell != null) {
                        DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
                        EntityEdge dataConnectionEdge = new EntityEdge();
                        edges.add(dataConnectionEdge);
                        graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                        connections.connect(dataConnectionEdge, dataConnectionPort, planPort);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Edges run from the percept to the capability, for every percept the capability lists that
     * has a cell.
     */
    private List getPerceptCapabilityEdges(List capabilityCells, List perceptCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < capabilityCells.size(); i++) {
            DefaultGraphCell capabilityCell = (DefaultGraphCell) capabilityCells.get(i);
            Capability capability = (Capability) capabilityCell.getUserObject();
            List capabilityPercepts = JacobUtil.convertToList(capability.percepts);
            DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
            for (int j = 0; j < capabilityPercepts.size(); j++) {
                Percept percept = (Percept) capabilityPercepts.get(j);
                PerceptGraphCell perceptCell = (PerceptGraphCell) getCellForUserObject(perceptCells, percept);
                if (perceptCell != null) {
                    DefaultPort perceptPort = (DefaultPort) perceptCell.getChildAt(0);
                    EntityEdge perceptEdge = new EntityEdge();
                    edges.add(perceptEdge);
                    graphAttributes.put(perceptEdge, getDefaultEdgeAttributes(perceptEdge));
                    connections.connect(perceptEdge, perceptPort, capabilityPort);
                }
            }
        }
        return edges;
    }

    /**
     * A plan's listed percepts and its percept triggers are merged, and each trigger percept is
     * registered through PerceptUtil.addPlan, which changes the model while drawing. A percept in
     * plan.triggers gets a TriggerEdge and any other a plain EntityEdge. Example: percepts [P1]
     * and triggers [P2] give a plain edge from P1 and a trigger edge from P2.
     */
    private List getPerceptPlanEdges(List planCells, List perceptCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < planCells.size(); i++) {
            DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
            Plan plan = (Plan) planCell.getUserObject();
            List planPercepts = JacobUtil.convertToList(plan.percepts);
            List planTrigger = JacobUtil.convertToList(plan.triggers);
            for (int j = 0; j < planTrigger.size(); j++) {
                Entity trigger = (Entity) planTrigger.get(j);
                if (trigger instanceof Percept) {
                    planPercepts.add(trigger);
                    PerceptUtil.addPlan((Percept) trigger, plan);
                }
            }
            planPercepts = Util.removeDuplicates(planPercepts);
            DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
            for (int j = 0; j < planPercepts.size(); j++) {
                Percept percept = (Percept) planPercepts.get(j);
                PerceptGraphCell perceptCell = (PerceptGraphCell) getCellForUserObject(perceptCells, percept);
                if (perceptCell != null) {
                    DefaultPort perceptPort = (DefaultPort) perceptCell.getChildAt(0);
                    EntityEdge perceptEdge;
                    // Trigger status is read from plan.triggers, so a percept that is both listed
                    // and triggering is drawn as a trigger.
                    if (JacobUtil.contains(plan.triggers, percept)) {
                        perceptEdge = new TriggerEdge();
                    } else {
                        perceptEdge = new EntityEdge();
                    }
                    edges.add(perceptEdge);
                    graphAttributes.put(perceptEdge, getDefaultEdgeAttributes(perceptEdge));
                    connections.connect(perceptEdge, perceptPort, planPort);

                }
            }
        }
        return edges;
    }

    /**
     * Edges run from each capability to every action it lists that has a cell.
     */
    private List getCapabilityActionEdges(List capabilityCells, List actionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < capabilityCells.size(); i++) {
            DefaultGraphCell capabilityCell = (DefaultGraphCell) capabilityCells.get(i);
            Capability capability = (Capability) capabilityCell.getUserObject();
            List capabilityActions = JacobUtil.convertToList(capability.actions);
            DefaultPort capabilityPort = (DefaultPort) capabilityCell.getChildAt(0);
            for (int j = 0; j < capabilityActions.size(); j++) {
                Action action = (Action) capabilityActions.get(j);
                ActionGraphCell actionCell = (ActionGraphCell) getCellForUserObject(actionCells, action);
                if (actionCell != null) {
                    DefaultPort actionPort = (DefaultPort) actionCell.getChildAt(0);
                    EntityEdge actionEdge = new EntityEdge();
                    edges.add(actionEdge);
                    graphAttributes.put(actionEdge, getDefaultEdgeAttributes(actionEdge));
                    connections.connect(actionEdge, capabilityPort, actionPort);
                }
            }
        }
        return edges;
    }

    /**
     * Plan version: edges run from each plan to every listed action that has a cell.
     */
    private List getPlanActionEdges(List planCells, List actionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < planCells.size(); i++) {
            DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
            Plan plan = (Plan) planCell.getUserObject();
            List planActions = JacobUtil.convertToList(plan.actions);
            DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
            for (int j = 0; j < planActions.size(); j++) {
                Action action = (Action) planActions.get(j);
                ActionGraphCell actionCell = (ActionGraphCell) getCellForUserObject(actionCells, action);
                if (actionCell != null) {
                    DefaultPort actionPort = (DefaultPort) actionCell.getChildAt(0);
                    EntityEdge actionEdge = new EntityEdge();
                    edges.add(actionEdge);
                    graphAttributes.put(actionEdge, getDefaultEdgeAttributes(actionEdge));
                    connections.connect(actionEdge, planPort, actionPort);
                }
            }
        }
        return edges;
    }

    /**
     * For every capability and pair, an edge comes from the pair when the capability is in
     * toEntities, and one goes toward the pair when it is in fromEntities. A capability in both
     * lists gets two edges.
     */
    private List getCapabilityEdges(List subCapabilityCells, List distributionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < subCapabilityCells.size(); i++) {
            DefaultGraphCell subCapabilityCell = (DefaultGraphCell) subCapabilityCells.get(i);
            Capability subCapability = (Capability) subCapabilityCell.getUserObject();
            for (int j = 0; j < distributionCells.size(); j++) {
                DefaultGraphCell distributionCell = (DefaultGraphCell) distributionCells.get(j);
                MessageDistributionPair distribution = (MessageDistributionPair) distributionCell.getUserObject();
                if ((JacobUtil.contains(distribution.toEntities, subCapability)) || (JacobUtil.contains(distribution.fromEntities, subCapability))) {
                    DefaultPort distributionPort = (DefaultPort) distributionCell.getChildAt(0);
                    DefaultPort capabilityPort = (DefaultPort) subCapabilityCell.getChildAt(0);
                    if (JacobUtil.contains(distribution.toEntities, subCapability)) {
                        EntityEdge distributionEdge = new EntityEdge();
                        edges.add(distributionEdge);
                        graphAttributes.put(distributionEdge, getDefaultEdgeAttributes(distributionEdge));
                        connections.connect(distributionEdge, distributionPort, capabilityPort);
                    }
                    if (JacobUtil.contains(distribution.fromEntities, subCapability)) {
                        EntityEdge distributionEdge = new EntityEdge();
                        edges.add(distributionEdge);
                        graphAttributes.put(distributionEdge, getDefaultEdgeAttributes(distributionEdge));
                        connections.connect(distributionEdge, capabilityPort, distributionPort);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Plans are matched to pairs by message type, not by pair identity. The types of the plan's
     * trigger, incoming and outgoing pairs are collected, then every pair cell whose type is among
     * them gets an edge. Example: a plan triggered by a pair of type M, with two pair cells of
     * type M on the diagram, gets two TriggerEdges.
     */
    private List getPlanEdges(List planCells, List distributionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < planCells.size(); i++) {
            DefaultGraphCell planCell = (DefaultGraphCell) planCells.get(i);
            Plan plan = (Plan) planCell.getUserObject();
            List incomingMsg = new ArrayList();
            List outgoingMsg = new ArrayList();
            List triggers = new ArrayList();

            for (int j = 0; j < plan.triggers.size; j++) {
                if (plan.triggers.elementAt(j) instanceof MessageDistributionPair) {
                    // triggers holds Message types. MessageUtil.addPlan also registers the plan on
                    // each trigger type, which changes the model while drawing.
                    triggers.add(((MessageDistributionPair) plan.triggers.elementAt(j)).type);
                    MessageUtil.addPlan(((MessageDistributionPair) plan.triggers.elementAt(j)).type, plan);
                }
            }
            for (int j = 0; j < plan.incomingMessages.size; j++) {
                incomingMsg.add(((MessageDistributionPair) plan.incomingMessages.elementAt(j)).type);
            }
            for (int j = 0; j < plan.outgoingMessages.size; j++) {
                outgoingMsg.add(((MessageDistributionPair) plan.outgoingMessages.elementAt(j)).type);
            }

            for (int j = 0; j < distributionCells.size(); j++) {
                DefaultGraphCell distributionCell = (DefaultGraphCell) distributionCells.get(j);
                MessageDistributionPair distribution = (MessageDistributionPair) distributionCell.getUserObject();
                Message msg = distribution.type;
                DefaultPort distributionPort = (DefaultPort) distributionCell.getChildAt(0);
                DefaultPort planPort = (DefaultPort) planCell.getChildAt(0);
                EntityEdge distributionEdge = null;
                // Trigger is tested first, so a type that is also incoming or outgoing is still
                // drawn as a trigger.
                if (triggers.contains(msg)) {
                    distributionEdge = new TriggerEdge();
                } else if (incomingMsg.contains(msg) || outgoingMsg.contains(msg)) {
                    distributionEdge = new EntityEdge();
                }
                if (distributionEdge != null) {
                    edges.add(distributionEdge);
                    graphAttributes.put(distributionEdge, getDefaultEdgeAttributes(distributionEdge));

                    // Connect the edge to either one.
                    if (outgoingMsg.contains(msg)) {
                        // Direction depends on outgoing alone. An outgoing type points from plan
                        // to pair even when it is also a trigger or incoming.
                        connections.connect(distributionEdge, planPort, distributionPort);
                    } else {
                        connections.connect(distributionEdge, distributionPort, planPort);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Capability edges come first, then plan edges, over the same pair cells.
     */
    private List getDistributionEdges(List planCells, List capabilityCells, List distributionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();

        List capabilityEdges = getCapabilityEdges(capabilityCells, distributionCells, connections, graphAttributes);
        edges.addAll(capabilityEdges);

        List planEdges = getPlanEdges(planCells, distributionCells, connections, graphAttributes);
        edges.addAll(planEdges);

        return edges;
    }

    /**
     * One edge runs from the note to each belongs entry that has a cell in allCells; other entries
     * are skipped.
     */
    private List getNotesEntityEdges(List notesCells, List allCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();

        for (int i = 0; i < notesCells.size(); i++) {
            DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
            Notes note = (Notes) noteCell.getUserObject();
            List belongsTo = JacobUtil.convertToList(note.belongs);
            DefaultPort notePort = (DefaultPort) noteCell.getChildAt(0);
            for (int j = 0; j < belongsTo.size(); j++) {
                Entity belong = (Entity) belongsTo.get(j);
                DefaultGraphCell belongCell = (DefaultGraphCell) getCellForUserObject(allCells, belong);
                if (belongCell != null) {
                    DefaultPort belongPort = (DefaultPort) belongCell.getChildAt(0);
                    EntityEdge noteEdge = new EntityEdge();
                    edges.add(noteEdge);
                    graphAttributes.put(noteEdge, getDefaultEdgeAttributes(noteEdge));
                    connections.connect(noteEdge, notePort, belongPort);
                }
            }
        }
        return edges;
    }

    /**
     * Every combination of data cell and pair cell is tested with DataUtil.containEvent. Each
     * match records the connection as a sender of the pair through addUniqueEntity, then adds an
     * edge from data to pair.
     */
    private List getPostEventEdges(List dataCells, List msgCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < dataCells.size(); i++) {
            DefaultGraphCell dataCell = (DefaultGraphCell) dataCells.get(i);
            DataConnection connection = (DataConnection) dataCell.getUserObject();
            for (int j = 0; j < msgCells.size(); j++) {
                DefaultGraphCell msgCell = (DefaultGraphCell) msgCells.get(j);
                MessageDistributionPair pair = (MessageDistributionPair) msgCell.getUserObject();
                if (DataUtil.containEvent(connection, pair)) {
                    // Record the data connection as a sender of the pair
                    MessageUtil.addUniqueEntity(pair.fromEntities, connection);

                    // Connect the above entities
                    DefaultPort dataPort = (DefaultPort) dataCell.getChildAt(0);
                    DefaultPort msgPort = (DefaultPort) msgCell.getChildAt(0);

                    EntityEdge newEdge = new EntityEdge();
                    edges.add(newEdge);
                    graphAttributes.put(newEdge, getDefaultEdgeAttributes(newEdge));

                    connections.connect(newEdge, dataPort, msgPort);
                }
            }
        }
        return edges;

    }

    /**
     * After the superclass refresh, the messages reported deleted for this agent are stripped from
     * its pairs. A model update fires only when there were any.
     */
    @Override
    public void refresh() {
        super.refresh();
        // A null or empty list means there is nothing to propagate.
        ArrayList list = AgentOverviewDiagramUtil.getDeletedMsgfor(agent);
        if (list != null && list.size() > 0) {
            propagationDelete(list);
            PrometheusModel.getModel().firePrometheusModelUpdated();
        }

    }

    /**
     * i never advances: each pass takes the first message and removes it, so the loop consumes the
     * list, which empties the caller's list too. For each message, agent.messages is scanned with
     * j advancing only on a mismatch, so the same index is read again after a matching pair is
     * removed.
     */
    private void propagationDelete(ArrayList list) {
        int i = 0;
        while (list != null && i < list.size()) {
            Message msg = (Message) list.get(i);
            list.remove(msg);
            int j = 0;
            while (j < agent.messages.size) {
                MessageDistributionPair pair = (MessageDistributionPair) agent.messages.elementAt(j);
                if (pair.type.equals(msg)) {
                    // Senders are passed as the source and receivers as the target, which is the
                    // argument order disconnectEntities expects for pair links.
                    disconnectMDP(JacobUtil.convertToList(pair.fromEntities), true, pair);
                    disconnectMDP(JacobUtil.convertToList(pair.toEntities), false, pair);
                    agent.messages.rm(pair);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * Entities that another agent also uses are skipped, and the rest are disconnected through
     * disconnectEntities in the given direction. A DataConnection sender reaches the Data into
     * pair branch, while a capability or plan reaches the MDP branches.
     */
    private void disconnectMDP(List entities, boolean isFrom, MessageDistributionPair pair) {
        for (int i = 0; i < entities.size(); i++) {
            Entity entity = (Entity) entities.get(i);
            if (notInternalEntity(entity)) {
                continue;
            }
            if (isFrom) {
                disconnectEntities(entity, pair);
            } else {
                disconnectEntities(pair, entity);
            }
        }
    }

    /**
     * Returns true when any agent other than this one has a data connection of the same type, a
     * matching plan, or a capability tree that CapabilityUtil.recursiveCheckCapabilities matches
     * for the entity. The capability check runs for every entity kind. Example: a plan that
     * PlanUtil.hasMatchingPlan finds among another agent's plans returns true, so disconnectMDP
     * leaves its link in place.
     */
    private boolean notInternalEntity(Entity entity) {
        List list = JacobUtil.convertToList(PrometheusModel.getModel().getModelData().agents);
        for (int i = 0; i < list.size(); i++) {
            Agent ag = (Agent) list.get(i);
            if (ag.equals(agent)) {
                continue;
            }
            if (entity instanceof DataConnection) {
                if (DataUtil.hasMatchingDataConnection(ag.data, ((DataConnection) entity).type)) {
                    return true;
                }

            } else if (entity instanceof Plan) {

                if (PlanUtil.hasMatchingPlan(ag.includedPlans, (Plan) entity)) {
                    return true;
                }
            }

            if (CapabilityUtil.recursiveCheckCapabilities(JacobUtil.convertToList(ag.includedCapabilities), entity)) {
                return true;
            }

        }
        return false;
    }
}
