/*
 * A diagram model for the system overview: it decides which kinds of entities may appear, checks
 * and applies links between agents, messages, data, percepts, actions, protocols and notes, and
 * rebuilds the jgraph cells and edges from the shared PrometheusModel. newConnectionAllowed and
 * connectEntities handle the same source and target pairs; the second one writes both ends of each
 * link into the model lists, and disconnectEntities undoes the same links. removeEntity takes
 * entities off the SystemOverviewDiagramData lists, asking the user first or refusing with a
 * dialog for several kinds. rebuildGraphModel first makes one cell per diagram entity and then
 * asks the private edge builders to find cells by user object and join their first child ports.
 * Every edge goes into the passed ConnectionSet and attribute map, which are returned together
 * with the roots.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.ProtocolEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.action.ActionGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept.PerceptGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolGraphCell;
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
 * Model for System Overview Diagram.
 */
public class SystemOverviewDiagramModel extends DiagramModel {

    /**
     * Key returned by getModelId to identify this diagram model.
     */
    public static final Object DIAGRAM_ID = "System Overview";

    /**
     * super() runs first, so the base class is fully built before the inherited initialize() is
     * called.
     */
    public SystemOverviewDiagramModel() {
        super();
        initialize();
    }

    /**
     * Always returns the same DIAGRAM_ID constant, so every instance reports the same id.
     */
    public Object getModelId() {
        return DIAGRAM_ID;
    }

    /**
     * Returns true only for Agent, MessageDistributionPair, DataConnection, Action, Percept,
     * ProtocolDistributionPair and Notes; anything else, such as a Plan, Capability or bare
     * Protocol, is refused.
     */
    protected boolean isEntityAllowedInDiagram(Entity entity) {
        // Each later test runs only while nothing has matched yet, so the first matching
        // instanceof settles the result.
        boolean allowed = false;
        if (!allowed) {
            allowed = entity instanceof Agent;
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
            allowed = entity instanceof ProtocolDistributionPair;
        }
        if (!allowed) {
            allowed = entity instanceof Notes;
        }
        return allowed;
    }

    /**
     * Checks one directed pair of entities and refuses a link that already exists in the list the
     * matching branch reads. A duplicate in a supported pair returns false with no message. Only
     * pairs with no branch at all, such as Action to Agent or Agent to ProtocolDistributionPair,
     * show the error dialog. For example, if agent A is already in pair.fromEntities, A to pair
     * gives false and no dialog.
     */
    protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
        // Starts false, so every branch has to set true on purpose.
        boolean allowed = false;
        // to check whether the agent has already connected to the message.
        if (fromEntity instanceof Agent && toEntity instanceof MessageDistributionPair) {
            MessageDistributionPair pair = (MessageDistributionPair) toEntity;
            // Uses the same JacobUtil.contains test on fromEntities and toEntities that
            // getMessageAgentAgentEdges later uses to draw message edges.
            if (!JacobUtil.contains(pair.fromEntities, fromEntity)) {
                allowed = true;
            }
        }
        // to check whether the message has already connected to the agent.
        else if (fromEntity instanceof MessageDistributionPair && toEntity instanceof Agent) {
            MessageDistributionPair pair = (MessageDistributionPair) fromEntity;
            if (!JacobUtil.contains(pair.toEntities, toEntity)) {
                allowed = true;
            }
        }
        // to check whether this agent already writes to this data.
        else if (fromEntity instanceof Agent && toEntity instanceof DataConnection) {
            DataConnection dataConnection = (DataConnection) toEntity;
            // Looks only at this diagram-level connection's writingEntities, which is the same
            // list connectEntities appends to and getDataAgentDataEdges draws from.
            if (!JacobUtil.convertToList(dataConnection.writingEntities).contains(fromEntity)) {
                allowed = true;
            }
        }
        // to check whether this agent already reads from this data.
        else if (fromEntity instanceof DataConnection && toEntity instanceof Agent) {
            DataConnection dataConnection = (DataConnection) fromEntity;
            if (!JacobUtil.convertToList(dataConnection.readingEntities).contains(toEntity)) {
                allowed = true;
            }
        }
        // to check whether this agent already responds to this percept.
        else if (fromEntity instanceof Percept && toEntity instanceof Agent) {
            Percept percept = (Percept) fromEntity;
            // The duplicate test reads the agent's percepts list, not percept.agentsResponding,
            // because that is the list getPerceptAgentEdges walks.
            if (!JacobUtil.convertToList(((Agent) toEntity).percepts).contains(percept)) {
                allowed = true;
            }
        }
        // to check whether this agent already performs this action.
        else if (fromEntity instanceof Agent && toEntity instanceof Action) {
            Agent agent = (Agent) fromEntity;
            Action action = (Action) toEntity;
            // Only agent.actions is checked, matching the list that connectEntities appends to and
            // getAgentActionEdges reads.
            if (!JacobUtil.convertToList(agent.actions).contains(action)) {
                allowed = true;
            }
        }
        // to connect data connection to message distribution pair (posted
        // events)
        else if (fromEntity instanceof DataConnection && toEntity instanceof MessageDistributionPair) {
            DataConnection connection = (DataConnection) fromEntity;
            MessageDistributionPair pair = (MessageDistributionPair) toEntity;
            // DataUtil.containEvent is also the test getPostEventEdges uses to draw the
            // data-to-message edge, so a link that is already drawn is refused.
            if (!DataUtil.containEvent(connection, pair)) {
                allowed = true;
            }
        }
        // to allow notes to connect to anything.
        else if (fromEntity instanceof Notes) {
            // A note as the source is accepted whatever the target is, including another note and
            // a target already in note.belongs.
            allowed = true;
        } else {
            // The dialog has a null parent. It appears for every combination not covered above,
            // and the method then returns false.
            JOptionPane.showMessageDialog(null, "Connection from \"" + fromEntity.toString() + "\" to \""
                    + toEntity.toString() + "\" cannot be made." + "\n"
                    + "Click on \"Help\" icon on the toolbar to refer to a list of" + " possible connections.",
                    "Connection Status", JOptionPane.ERROR_MESSAGE);
        }
        return allowed;
    }

    /**
     * Applies a link in the direction given, using the same branch order as newConnectionAllowed.
     * Each branch writes the lists that the edge builders in rebuildGraphModel later read, so the
     * next rebuild shows the link. An unmatched pair returns false with no dialog and no change.
     */
    protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
        boolean connectionSuccess = false;
        // connecting an agent to a Parent of Message.
        if (fromEntity instanceof Agent && toEntity instanceof MessageDistributionPair) {
            // makes general updates within entities.
            MessageDistributionPair messagePair = (MessageDistributionPair) toEntity;
            Agent fromAgent = (Agent) fromEntity;

            // makes the connection.
            AgentUtil.connectAgentToParentMDP(fromAgent, messagePair);
            AgentOverviewDiagramUtil.removeDeletedMsgAgentPair(messagePair.type, fromAgent);
            connectionSuccess = true;
        }
        // connecting a Parent of Message to an agent.
        else if (fromEntity instanceof MessageDistributionPair && toEntity instanceof Agent) {
            MessageDistributionPair messagePair = (MessageDistributionPair) fromEntity;
            Agent toAgent = (Agent) toEntity;
            AgentUtil.connectParentMDPtoAgent(messagePair, toAgent);
            AgentOverviewDiagramUtil.removeDeletedMsgAgentPair(messagePair.type, toAgent);
            connectionSuccess = true;
        }
        // connecting an agent to a Data connection (as writing).
        else if (fromEntity instanceof Agent && toEntity instanceof DataConnection) {
            // Writing link. The agent needs its own child DataConnection of the same data type,
            // hanging under the diagram-level connection, before it is added as a writer.
            DataConnection connection = (DataConnection) toEntity;
            Agent agent = (Agent) fromEntity;
            // agent.data holds the agent's own child connections. A match is found by comparing
            // the data type by reference, not by comparing the connection.
            List agentConnections = JacobUtil.convertToList(agent.data);
            boolean alreadyExistsInAgent = false;
            // need to check whether this agent is already a part of this data
            // element.
            for (int i = 0; i < agentConnections.size() && !alreadyExistsInAgent; i++) {
                DataConnection dataConnection = (DataConnection) agentConnections.get(i);
                if (dataConnection.type == connection.type) {
                    alreadyExistsInAgent = true;
                }
            }
            // A child is made only once per agent and data type. If agent A already reads type T,
            // writing to T reuses that child and only the writer lists grow.
            if (!alreadyExistsInAgent) {
                DataConnection agentConnection = new DataConnection();
                agentConnection.type = connection.type;
                // empty() is called on the new child's reader, writer and child lists before it is
                // linked to its parent.
                agentConnection.readingEntities.empty();
                agentConnection.writingEntities.empty();
                agentConnection.parentConnection = connection;
                agentConnection.childConnections.empty();
                // The child is recorded in four places: the parent's childConnections, the agent's
                // data, the type's connections and the model's entity set.
                connection.childConnections.addLast(agentConnection);
                agent.data.addLast(agentConnection);
                agentConnection.type.connections.addLast(agentConnection);
                PrometheusModel.getModel().addEntity(agentConnection);
            }
            // These writer lists are appended to without a duplicate check here;
            // newConnectionAllowed is where a second write link is refused.
            connection.type.writtenBy.addLast(agent);
            connection.writingEntities.addLast(fromEntity);
            // Only the writing branch fires a model update inside this method; the reading branch
            // does not.
            PrometheusModel.getModel().firePrometheusModelUpdated();
            connectionSuccess = true;
        }
        // connecting a data connection to an agent (as reading).
        else if (fromEntity instanceof DataConnection && toEntity instanceof Agent) {
            // Reading link. It mirrors the writing branch, including making the per-agent child,
            // but records the agent in readBy and readingEntities instead.
            DataConnection connection = (DataConnection) fromEntity;
            Agent agent = (Agent) toEntity;
            List agentConnections = JacobUtil.convertToList(agent.data);
            boolean alreadyExistsInAgent = false;
            // need to check whether this agent is already a part of this data
            // element.
            for (int i = 0; i < agentConnections.size() && !alreadyExistsInAgent; i++) {
                DataConnection dataConnection = (DataConnection) agentConnections.get(i);
                if (dataConnection.type == connection.type) {
                    alreadyExistsInAgent = true;
                }
            }
            if (!alreadyExistsInAgent) {
                DataConnection agentConnection = new DataConnection();
                agentConnection.type = connection.type;
                agentConnection.readingEntities.empty();
                agentConnection.writingEntities.empty();
                agentConnection.parentConnection = connection;
                agentConnection.childConnections.empty();
                connection.childConnections.addLast(agentConnection);
                agent.data.addLast(agentConnection);
                agentConnection.type.connections.addLast(agentConnection);
                PrometheusModel.getModel().addEntity(agentConnection);
            }
            // getDataAgentDataEdges turns each agent in readingEntities into a data-to-agent edge.
            connection.type.readBy.addLast(agent);
            connection.readingEntities.addLast(agent);
            connectionSuccess = true;
        }
        // connecting a percept to an agent.
        else if (fromEntity instanceof Percept && toEntity instanceof Agent) {
            // Both sides are recorded: the agent's percepts drives edge drawing, and
            // agentsResponding is the list that disconnectEntities also removes the agent from.
            Percept percept = (Percept) fromEntity;
            Agent agent = (Agent) toEntity;
            agent.percepts.addLast(percept);
            percept.agentsResponding.addLast(agent);
            connectionSuccess = true;
        }
        // connecting an agent to an action.
        else if (fromEntity instanceof Agent && toEntity instanceof Action) {
            // Only the agent's action list is appended to, and getAgentActionEdges reads only that
            // list.
            Action action = (Action) toEntity;
            ((Agent) fromEntity).actions.addLast(action);
            connectionSuccess = true;
        }
        // connect data connection to message distribution pair
        // (posted events).
        else if (fromEntity instanceof DataConnection && toEntity instanceof MessageDistributionPair) {
            DataConnection connection = (DataConnection) fromEntity;
            MessageDistributionPair pair = (MessageDistributionPair) toEntity;
            // The posted-event link is stored by DataUtil, and getPostEventEdges finds it again
            // through containEvent.
            DataUtil.connectDatatoPostedEvent(connection, pair);
            connectionSuccess = true;
        }
        // connecting a note to anything.
        else if (fromEntity instanceof Notes) {
            Notes note = (Notes) fromEntity;
            // Each target in note.belongs becomes one note edge on rebuild, provided the target
            // has a cell.
            note.belongs.addLast(toEntity);
            connectionSuccess = true;
        }
        return connectionSuccess;
    }

    /**
     * Reverses a link. Percept and action unlinks also remove the percept or action from the
     * agent's plans and from every capability inside it. Agent-protocol links are never removed
     * here: the user is shown how to do it and the result stays false. Unmatched pairs return
     * false with no dialog.
     */
    protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
        boolean disconnectionSuccess = false;

        // disconnecting an agent from message.
        if (fromEntity instanceof Agent && toEntity instanceof MessageDistributionPair) {
            MessageDistributionPair messagePair = (MessageDistributionPair) toEntity;
            Agent agent = (Agent) fromEntity;
            
            AgentUtil.disconnectAgentFromParentMDP(agent, messagePair);
            // Records the message type and agent with AgentOverviewDiagramUtil. The message
            // branches of connectEntities remove that record again.
            AgentOverviewDiagramUtil.addDeletedMsgAgentPair(messagePair.type, agent);
            disconnectionSuccess = true;
        }
        // disconnecting a message from an agent.
        else if (fromEntity instanceof MessageDistributionPair && toEntity instanceof Agent) {
            MessageDistributionPair messagePair = (MessageDistributionPair) fromEntity;
            Agent agent = (Agent) toEntity;
            // Same record as the agent-to-message direction, so the message branches of
            // connectEntities clear it no matter which direction is later linked again.
            AgentUtil.disconnectParentMDPfromAgent(messagePair, agent);
            AgentOverviewDiagramUtil.addDeletedMsgAgentPair(messagePair.type, agent);
            disconnectionSuccess = true;
        }
        // disconnecting an agent from a data.
        else if (fromEntity instanceof Agent && toEntity instanceof DataConnection) {
            DataConnection connection = (DataConnection) toEntity;
            Agent agent = (Agent) fromEntity;
            List agentConnections = JacobUtil.convertToList(agent.data);

            // if any of the data containers belong to this agent, then delete
            // them all.
            for (int i = 0; i < agentConnections.size(); i++) {
             // recursively delete data containers (going backwards).
                DataConnection dataConnection = (DataConnection) agentConnections.get(i);
                // Only children whose parentConnection is this diagram-level connection are
                // deleted. The write branch passes (false, true) to
                // recursivelyDeleteDataConnections, and the read branch passes (true, false).
                if (dataConnection.parentConnection == connection) {
                 DataUtil.recursivelyDeleteDataConnections(dataConnection, false, true);
                }
            }
            // Removes the diagram-level connection from the agent's data list as well, once its
            // children have been handled.
            agent.data.rm(connection);
            // Takes the agent off this connection's writers and the type's writtenBy, which stops
            // getDataAgentDataEdges drawing the write edge.
            connection.writingEntities.rm(agent);
            connection.type.writtenBy.rm(agent);

                disconnectionSuccess = true;
        } else if (fromEntity instanceof DataConnection && toEntity instanceof Agent) {
            DataConnection connection = (DataConnection) fromEntity;
            Agent agent = (Agent) toEntity;
            List agentConnections = JacobUtil.convertToList(agent.data);
            
         // if any of the data containers belong to this agent, then delete
            // them all.
            for (int i = 0; i < agentConnections.size(); i++) {
                // recursively delete data containers (going backwards).
                DataConnection dataConnection = (DataConnection) agentConnections.get(i);
                if (dataConnection.parentConnection == connection) {
                 DataUtil.recursivelyDeleteDataConnections(dataConnection, true, false);
                }
            }
            agent.data.rm(connection);

            connection.readingEntities.rm(agent);
            connection.type.readBy.rm(agent);
            disconnectionSuccess = true;
        }
        // disconnect a percept from an agent.
        else if (fromEntity instanceof Percept && toEntity instanceof Agent) {
            // The percept is removed from the agent's own plans first, then from each included
            // capability's nested sub-capabilities, plans and percept list, and last from the
            // agent and from percept.agentsResponding.
            Agent agent = (Agent) toEntity;
            Percept percept = (Percept) fromEntity;

            // agent plans.
            List agentPlans = JacobUtil.convertToList(agent.includedPlans);
            // Plans listed directly in agent.includedPlans are handled here; plans inside
            // capabilities are handled in the loop further down.
            for (int i = 0; i < agentPlans.size(); i++) {
                Plan agentPlan = (Plan) agentPlans.get(i);
                // Calls rm again until it returns null, so a percept that appears several times in
                // one plan is removed every time.
                while (agentPlan.percepts.rm(percept) != null) {
                }
            }

            // agent capabilities.
            List agentCapabilities = JacobUtil.convertToList(agent.includedCapabilities);
            // Each top-level capability is cleaned in three steps: its sub-capabilities through
            // the recursive helper, then its own plans with the same repeated rm, then its own
            // percepts.
            for (int i = 0; i < agentCapabilities.size(); i++) {
                Capability agentCapability = (Capability) agentCapabilities.get(i);
                // The helper covers only the capabilities nested below this one; this capability's
                // own plans and percepts are done in the next lines.
                removePerceptsFromSubCapabilitiesAndPlans(agentCapability, percept);
                // capabilities plans
                List capabilityPlans = JacobUtil.convertToList(agentCapability.includedPlans);
                for (int j = 0; j < capabilityPlans.size(); j++) {
                    Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                    while (capabilityPlan.percepts.rm(percept) != null) {
                    }
                }
                // capabilities percepts.
                List capabilityPercepts = JacobUtil.convertToList(agentCapability.percepts);
                // Capability percepts are removed once, after a contains check, instead of with
                // the repeated rm used for plans.
                if (capabilityPercepts.contains(percept)) {
                    agentCapability.percepts.rm(percept);
                }
            }
            // Removing the link from both sides makes getPerceptAgentEdges stop drawing it and
            // lets newConnectionAllowed accept it again.
            agent.percepts.rm(percept);
            percept.agentsResponding.rm(agent);
            disconnectionSuccess = true;
        }
        // disconnect an action from an agent.
        else if (fromEntity instanceof Agent && toEntity instanceof Action) {
            // Mirrors the percept branch for actions: agent plans, then nested capabilities, then
            // each capability's own plans and actions, then the agent and action.agentsPerforming.
            Action action = (Action) toEntity;
            Agent agent = (Agent) fromEntity;

            // agent plans.
            List agentPlans = JacobUtil.convertToList(agent.includedPlans);
            for (int i = 0; i < agentPlans.size(); i++) {
                Plan agentPlan = (Plan) agentPlans.get(i);
                // Calls rm again until it returns null, so every copy of the action in the plan is
                // removed.
                while (agentPlan.actions.rm(action) != null) {
                }
            }

            // agent capabilities.
            List agentCapabilities = JacobUtil.convertToList(agent.includedCapabilities);
            for (int i = 0; i < agentCapabilities.size(); i++) {
                Capability agentCapability = (Capability) agentCapabilities.get(i);
                // Cleans the capabilities nested below this one before this capability's own plans
                // and actions are processed.
                removeActionsFromSubCapabilitiesAndPlans(agentCapability, action);
                // capabilities plans
                List capabilityPlans = JacobUtil.convertToList(agentCapability.includedPlans);
                for (int j = 0; j < capabilityPlans.size(); j++) {
                    Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                    while (capabilityPlan.actions.rm(action) != null) {
                    }
                }
                // capabilities actions.
                List capabilityActions = JacobUtil.convertToList(agentCapability.actions);
                if (capabilityActions.contains(action)) {
                    agentCapability.actions.rm(action);
                }
            }

            // getAgentActionEdges reads agent.actions, so removing the action here drops the edge
            // on the next rebuild.
            agent.actions.rm(action);
            action.agentsPerforming.rm(agent);
            disconnectionSuccess = true;
        }
        // removing a link between an agent and a protocol is not done here -
        // the user is told how to do it instead.
        else if (fromEntity instanceof Agent && toEntity instanceof ProtocolDistributionPair) {
            // Only a dialog appears and disconnectionSuccess stays false, because the
            // agent-protocol edges come from the protocol's messages and are changed by editing
            // them.
            String deleteInfo = "To remove a link between Agents and Protocols:\n"
                + " 1. Double-Click on the Protocol.\n"
                + " 2. Remove Messages between Agents from the Protocol.";
            JOptionPane.showMessageDialog(null, deleteInfo, "Removal Status", JOptionPane.INFORMATION_MESSAGE);
        } else if (fromEntity instanceof ProtocolDistributionPair && toEntity instanceof Agent) {
            String deleteInfo = "To remove a link between Agents and Protocols:\n"
                + " 1. Double-Click on the Protocol.\n"
                + " 2. Remove Messages between Agents from the Protocol.";
            JOptionPane.showMessageDialog(null, deleteInfo, "Removal Status", JOptionPane.INFORMATION_MESSAGE);
        }
        // disconnect a message from a data.
        else if (fromEntity instanceof DataConnection && toEntity instanceof MessageDistributionPair) {
            DataConnection connection = (DataConnection) fromEntity;
            MessageDistributionPair pair = (MessageDistributionPair) toEntity;
            // DataUtil undoes the posted-event link, so containEvent no longer matches and
            // getPostEventEdges draws no edge.
            DataUtil.disconnectMDPFromData(connection, pair);
            disconnectionSuccess = true;
        }
        // disconnect a note from anything.
        else if (fromEntity instanceof Notes) {
            Notes note = (Notes) fromEntity;
            // A null target is skipped, but the result is still true, so unlinking a note never
            // fails.
            if (toEntity != null) {
                note.belongs.rm(toEntity);
            }
            disconnectionSuccess = true;
        }
        return disconnectionSuccess;
    }

    /**
     * Walks the capability tree depth first, innermost capabilities first. For example, with
     * capability C holding C1, which holds C2: helper(C) calls helper(C1), which calls helper(C2)
     * (no children), cleans C2's plans and percepts, and returns; then helper(C) cleans C1. C
     * itself is left to the caller.
     */
    private void removePerceptsFromSubCapabilitiesAndPlans(Capability aCapability, Percept perceptToRemove) {
        // Both the capability and the percept are looked up again by name in the model, so the
        // removal works on the instances registered there rather than on the arguments passed in.
        Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(aCapability.name);
        Percept aPercept = (Percept) PrometheusModel.getModel().getEntityByName(perceptToRemove.name);
        List subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);
        for (int i = 0; i < subCapabilities.size(); i++) {
            Capability subCapability = (Capability) subCapabilities.get(i);
            // The percept already resolved is passed down, so deeper calls look up the same name
            // again and get the same model instance.
            removePerceptsFromSubCapabilitiesAndPlans(subCapability, aPercept);
            // capabilities plans
            List capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);
            for (int j = 0; j < capabilityPlans.size(); j++) {
                Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                List planPercepts = JacobUtil.convertToList(capabilityPlan.percepts);
                // Within nested capabilities, plan percepts are removed once after a contains
                // check, unlike the repeated rm the caller uses for the agent's and top-level
                // capability's plans.
                if (planPercepts.contains(aPercept)) {
                    capabilityPlan.percepts.rm(aPercept);
                }
            }
            // capabilities percepts.
            List capabilityPercepts = JacobUtil.convertToList(subCapability.percepts);
            if (capabilityPercepts.contains(aPercept)) {
                subCapability.percepts.rm(aPercept);
            }
        }
    }

    /**
     * Action twin of removePerceptsFromSubCapabilitiesAndPlans: it resolves both by name, recurses
     * into sub-capabilities first, then removes the action from each sub-capability's plans and
     * from its own action list.
     */
    private void removeActionsFromSubCapabilitiesAndPlans(Capability aCapability, Action actionToRemove) {
        // As in the percept helper, both arguments are looked up again by name, and the recursive
        // calls receive the action from the model.
        Capability aCapabiltiy = (Capability) PrometheusModel.getModel().getEntityByName(aCapability.name);
        Action aAction = (Action) PrometheusModel.getModel().getEntityByName(actionToRemove.name);
        List subCapabilities = JacobUtil.convertToList(aCapabiltiy.includedCapabilities);

        for (int i = 0; i < subCapabilities.size(); i++) {
            Capability subCapability = (Capability) subCapabilities.get(i);
            removeActionsFromSubCapabilitiesAndPlans(subCapability, aAction);
            // capabilities plans
            List capabilityPlans = JacobUtil.convertToList(subCapability.includedPlans);
            for (int j = 0; j < capabilityPlans.size(); j++) {
                Plan capabilityPlan = (Plan) capabilityPlans.get(j);
                List planActions = JacobUtil.convertToList(capabilityPlan.actions);
                if (planActions.contains(aAction)) {
                    capabilityPlan.actions.rm(aAction);
                }
            }
            // capabilities actions.
            List capabilityActions = JacobUtil.convertToList(subCapability.actions);
            if (capabilityActions.contains(aAction)) {
                subCapability.actions.rm(aAction);
            }
        }
    }

    /**
     * Removes an entity from the system overview diagram data. Percepts, actions and notes leave
     * only after an explicit Yes, and stay in the model. Protocol pairs leave only when they have
     * no agents. Internal data and message pairs are also deleted from the model along with their
     * dependents. Agents are always refused. Kinds not listed return false.
     */
    protected boolean removeEntity(Entity entity) {
        boolean removeSuccess = false;

        // Every branch changes these diagram-data lists, which are the lists rebuildGraphModel
        // reads to decide which cells to create.
        SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
        if (entity instanceof Percept) {
            Percept percept = (Percept) entity;
            String deletionInfo = "This action will remove the Percept from the diagram.\n"
                + " To remove the Link, delete the link between the Percept and associated entity.\n"
                + " To delete the Percept from the project you need to delete it from the model by clicking\n"
                + " on the 'Delete' button located at the bottom-right corner of the descriptor form";
            String removeFromDiagramQuestion = "\n\nDo you want to remove the Percept from the diagram?";
            JOptionPane optionPane = new JOptionPane(deletionInfo + removeFromDiagramQuestion,
                    JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
            exitDialog.setVisible(true);

            // the value is null when the dialog is closed without a choice.
            Object selectedValue = optionPane.getValue();
            // Anything that is not an Integer, such as the null from closing the window, is
            // treated as CLOSED_OPTION, so only pressing Yes removes the percept.
            int dialogSelection = selectedValue instanceof Integer ? ((Integer) selectedValue).intValue()
                    : JOptionPane.CLOSED_OPTION;
            // Only the diagram's percept list is changed; agents that respond to it keep the link,
            // and the percept stays in the model.
            if (dialogSelection == JOptionPane.YES_OPTION) {
                systemOverviewDiagramData.percepts.rm(percept);
                removeSuccess = true;
            }

        } else if (entity instanceof Action) {
            Action action = (Action) entity;
            String deletionInfo = "This action will remove the Action from the diagram.\n"
                + " To remove the Link, delete the link between the Action and associated entity.\n"
                + " To delete the Action from the project you need to delete it from the model by clicking\n"
                + " on the 'Delete' button located at the bottom-right corner of the descriptor form";
            String removeFromDiagramQuestion = "\n\nDo you want to remove the Action from the diagram?";
            JOptionPane optionPane = new JOptionPane(deletionInfo + removeFromDiagramQuestion,
                    JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
            exitDialog.setVisible(true);

            // the value is null when the dialog is closed without a choice.
            Object selectedValue = optionPane.getValue();
            // Same handling of the dialog value as the percept branch: only an Integer equal to
            // YES_OPTION goes on to remove the action.
            int dialogSelection = selectedValue instanceof Integer ? ((Integer) selectedValue).intValue()
                    : JOptionPane.CLOSED_OPTION;
            if (dialogSelection == JOptionPane.YES_OPTION) {
                systemOverviewDiagramData.actions.rm(action);
                removeSuccess = true;
            }

        } else if (entity instanceof ProtocolDistributionPair) {
            ProtocolDistributionPair protocolPair = (ProtocolDistributionPair) entity;

            // A pair linked to either agent is refused with an information dialog. Only a pair
            // whose agent1 and agent2 are both null is taken off the diagram.
            if (protocolPair.agent1 != null || protocolPair.agent2 != null) {
                String deletionInfo = "To remove Protocol from the diagram you need to delete it from the model\n"
                    + " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form";
                JOptionPane.showMessageDialog(null, deletionInfo, "Removal Status", JOptionPane.INFORMATION_MESSAGE);
                removeSuccess = false;
            } else {
                systemOverviewDiagramData.protocolsDistributionPairs.rm(protocolPair);
                removeSuccess = true;
            }

        } else if (entity instanceof DataConnection) {
            DataConnection dataConnection = (DataConnection) entity;

            // Internal data is removed from the diagram, from its type's connections and from the
            // model; external data is refused with a dialog.
            if (dataConnection.type.externalToSystem == false) {
                systemOverviewDiagramData.dataConnections.rm(dataConnection);
                dataConnection.type.connections.rm(dataConnection);
                // The type's readBy and writtenBy are emptied completely, not only for this
                // connection, so every reader and writer of the data type is dropped.
                dataConnection.type.readBy.empty();
                dataConnection.type.writtenBy.empty();
                // Both flags are true, unlike the single-direction flags used by the disconnect
                // branches, and the cascade runs before the connection is deleted from the model.
                DataUtil.recursivelyDeleteDataConnections(dataConnection, true, true);
                PrometheusModel.getModel().deleteEntity(dataConnection);

                removeSuccess = true;
            } else if (dataConnection.type.externalToSystem) {
                JOptionPane.showMessageDialog(null, "Cannot remove Data which is external to the system.",
                        "Removal Status", JOptionPane.INFORMATION_MESSAGE);
                removeSuccess = false;
            } else {
                removeSuccess = false;
            }

        } else if (entity instanceof MessageDistributionPair) {
            String deletionInfo = "To remove Message from the diagram you need to delete it from the model\n"
                + " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form";
            MessageDistributionPair messagePair = (MessageDistributionPair) entity;
            // No confirmation is asked: the pair is taken off the diagram and its type's
            // distribution, its dependent pairs are removed through MessageUtil, and it is deleted
            // from the model, with the result true.
            systemOverviewDiagramData.messageDistributionPairs.rm(messagePair);
            messagePair.type.distribution.rm(messagePair);
            MessageUtil.recursivelyDeleteMessagePairs(messagePair, true, true);
            PrometheusModel.getModel().deleteEntity(messagePair);
            removeSuccess = true;

        } else if (entity instanceof Agent) {
            // Agents are never removed here; the dialog points the user to the descriptor form and
            // the result stays false.
            String deletionInfo = "To remove Agent from the diagram you need to delete it from the model\n"
                + " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form";
            JOptionPane.showMessageDialog(null, deletionInfo, "Removal Status", JOptionPane.INFORMATION_MESSAGE);
            removeSuccess = false;
        } else if (entity instanceof Notes) {
            Notes note = (Notes) entity;
            String deletionInfo = "This action will remove the Notes from the diagram.";
            String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";
            JOptionPane optionPane = new JOptionPane(deletionInfo + removeFromDiagramQuestion,
                    JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
            exitDialog.setVisible(true);

            // the value is null when the dialog is closed without a choice.
            Object selectedValue = optionPane.getValue();
            // Same dialog-value handling as above: a note is removed only after an explicit Yes,
            // and only from the diagram's notes list, so the note's belongs list is kept.
            int dialogSelection = selectedValue instanceof Integer ? ((Integer) selectedValue).intValue()
                    : JOptionPane.CLOSED_OPTION;
            if (dialogSelection == JOptionPane.YES_OPTION) {
                systemOverviewDiagramData.notes.rm(note);
                removeSuccess = true;
            }
        }
        return removeSuccess;
    }

    /**
     * Always returns false and changes nothing, so no entity is deleted through this method.
     */
    protected boolean deleteEntity(Entity entity) {
        return false;
    }

    // creates the new graph model depending on the entities present in the
    // project.
    protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connections) {
        // Reads the seven SystemOverviewDiagramData lists, makes one cell per entry, then builds
        // edges into the graphAttributes and connections passed in. Those maps are changed in
        // place and returned together with the roots.
        PrometheusModel model = PrometheusModel.getModel();
        SystemOverviewDiagramData systemOverviewDiagramData = model.getSystemOverviewDiagramData();
        List agents = JacobUtil.convertToList(systemOverviewDiagramData.agents);
        List messageDistributionPairs = JacobUtil.convertToList(systemOverviewDiagramData.messageDistributionPairs);
        List actions = JacobUtil.convertToList(systemOverviewDiagramData.actions);
        List percepts = JacobUtil.convertToList(systemOverviewDiagramData.percepts);
        List dataConnections = JacobUtil.convertToList(systemOverviewDiagramData.dataConnections);
        List protocolDistributionPairs = JacobUtil.convertToList(systemOverviewDiagramData.protocolsDistributionPairs);
        List notes = JacobUtil.convertToList(systemOverviewDiagramData.notes);

        // Cells are kept in a separate list per kind, so each edge builder searches only the kinds
        // it connects.
        List agentCells = new ArrayList();
        List messageDistributionCells = new ArrayList();
        List actionCells = new ArrayList();
        List perceptCells = new ArrayList();
        List dataConnectionCells = new ArrayList();
        List protocolDistributionCells = new ArrayList();
        List notesCells = new ArrayList();
        List allCells = new ArrayList();

        // Agents, messages, actions, percepts, data and protocol pairs always get a cell; only
        // notes are filtered below.
        for (int i = 0; i < agents.size(); i++) {
            agentCells.add(createNewEntityGraphCell((Entity) agents.get(i), graphAttributes));
        }
        for (int i = 0; i < messageDistributionPairs.size(); i++) {
            messageDistributionCells.add(createNewEntityGraphCell((Entity) messageDistributionPairs.get(i),
                    graphAttributes));
        }
        for (int i = 0; i < actions.size(); i++) {
            actionCells.add(createNewEntityGraphCell((Entity) actions.get(i), graphAttributes));
        }
        for (int i = 0; i < percepts.size(); i++) {
            perceptCells.add(createNewEntityGraphCell((Entity) percepts.get(i), graphAttributes));
        }
        for (int i = 0; i < dataConnections.size(); i++) {
            DataConnection dataConnection = (DataConnection) dataConnections.get(i);
            EntityGraphCell newEntityGraphCell = createNewEntityGraphCell(dataConnection, graphAttributes);
            dataConnectionCells.add(newEntityGraphCell);
        }
        for (int i = 0; i < protocolDistributionPairs.size(); i++) {
            protocolDistributionCells.add(createNewEntityGraphCell((Entity) protocolDistributionPairs.get(i),
                    graphAttributes));
        }
        // need to determine which notes to display when the diagram is opened.
        for (int i = 0; i < notes.size(); i++) {
            // A note with no targets is always shown. Otherwise it is shown once, on the first
            // target whose own hideNotes (or its type's hideNotes for protocol, message and data
            // pairs) equals visible. If no target passes, the note gets no cell and so no edges.
            Notes note = (Notes) notes.get(i);
            // The bound uses the live belongs.size, so removing an entry inside the loop shortens
            // the scan. Example: targets [message pair with null type, visible agent]. At j=0 the
            // entry is removed and j drops to -1, then the loop moves it to 0, where the agent is
            // checked and the note is shown.
            if (note.belongs.size > 0) {
                for (int j = 0; j < note.belongs.size; j++) {
                    // Targets of these three kinds take their visibility from their type, and a
                    // null type means the target is removed from note.belongs in the model itself.
                    if (note.belongs.elementAt(j) instanceof ProtocolDistributionPair) {
                        ProtocolDistributionPair pdp = (ProtocolDistributionPair) note.belongs.elementAt(j);
                        if (pdp.type == null) {
                        	// step back so the next element is not skipped after removal
                        	note.belongs.rmAt(j--);
                        
                        } else if (pdp.type.hideNotes == visible_values.visible) {
                            notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                            break;
                        }
                    } else if (note.belongs.elementAt(j) instanceof MessageDistributionPair) {
                        MessageDistributionPair mdp = (MessageDistributionPair) note.belongs.elementAt(j);
                        if (mdp.type == null) {
                        	// step back so the next element is not skipped after removal
                        	note.belongs.rmAt(j--);
                        } else if (mdp.type.hideNotes == visible_values.visible) {
                            notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                            break;
                        }
                    } else if (note.belongs.elementAt(j) instanceof DataConnection) {
                        DataConnection dc = (DataConnection) note.belongs.elementAt(j);
                        if (dc.type == null) {
                        	// step back so the next element is not skipped after removal
                        	note.belongs.rmAt(j--);
                        } else if (dc.type.hideNotes == visible_values.visible) {
                            notesCells.add(createNewEntityGraphCell(note, graphAttributes));
                            break;
                        }
                    } else if (((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible) {
                        notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
                        break;
                    }
                }
            } else {
                // A note with no targets is always added, since there is nothing whose visibility
                // could hide it.
                notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
            }
        }

        // adding cells to the arraylist.
        allCells.addAll(protocolDistributionCells);
        // allCells leaves out the notes cells, so a link from one note to another note finds no
        // cell in getNotesEntityEdges and is not drawn.
        allCells.addAll(dataConnectionCells);
        allCells.addAll(perceptCells);
        allCells.addAll(actionCells);
        allCells.addAll(messageDistributionCells);
        allCells.addAll(agentCells);

        // creating a list of Edges to get their connections.
        List messageEdges = new ArrayList();
        // Edges are built only after every cell exists, because each builder finds cells by user
        // object and joins their child ports at index 0.
        messageEdges.addAll(getMessageAgentAgentEdges(agentCells, messageDistributionCells, connections,
                graphAttributes));
        List actionEdges = new ArrayList();
        actionEdges.addAll(getAgentActionEdges(agentCells, actionCells, connections, graphAttributes));
        List protocolEdges = new ArrayList();
        protocolEdges.addAll(getProtocolAgentAgentEdges(agentCells, protocolDistributionCells, connections,
                graphAttributes));
        List perceptEdges = new ArrayList();
        perceptEdges.addAll(getPerceptAgentEdges(agentCells, perceptCells, connections, graphAttributes));
        List dataEdges = new ArrayList();
        dataEdges.addAll(getDataAgentDataEdges(agentCells, dataConnectionCells, connections, graphAttributes));
        List notesEdges = new ArrayList();
        notesEdges.addAll(getNotesEntityEdges(notesCells, allCells, connections, graphAttributes));
        List postedEventEdges = new ArrayList();
        postedEventEdges.addAll(getPostEventEdges(dataConnectionCells, messageDistributionCells, connections, graphAttributes));

        // adding all cells and edges to roots to be presented on the diagram.
        List roots = new ArrayList();
        // Cells come before edges in the roots list; within each group the order follows the kinds
        // listed below.
        roots.addAll(agentCells);
        roots.addAll(actionCells);
        roots.addAll(messageDistributionCells);
        roots.addAll(perceptCells);
        roots.addAll(dataConnectionCells);
        roots.addAll(protocolDistributionCells);
        roots.addAll(notesCells);
        roots.addAll(messageEdges);
        roots.addAll(actionEdges);
        roots.addAll(perceptEdges);
        roots.addAll(dataEdges);
        roots.addAll(protocolEdges);
        roots.addAll(notesEdges);
        roots.addAll(postedEventEdges);

        return new DiagramModelData(roots, graphAttributes, connections);
    }

    /**
     * Draws write edges from the agent port to the data port and read edges from the data port to
     * the agent port. Only Agent entries in writingEntities and readingEntities are drawn; an
     * agent in both lists gets two edges in opposite directions.
     */
    private List getDataAgentDataEdges(List agentCells, List dataConnectionCells, ConnectionSet connections,
            Map graphAttributes) {
        List edges = new ArrayList();
        for (int j = 0; j < dataConnectionCells.size(); j++) {
            DefaultGraphCell dataConnectionCell = (DefaultGraphCell) dataConnectionCells.get(j);
            // Each cell's first child is used as its single port, here and in every other edge
            // builder.
            DefaultPort dataConnectionPort = (DefaultPort) dataConnectionCell.getChildAt(0);
            DataConnection dataConnection = (DataConnection) dataConnectionCell.getUserObject();
            // adding write edges
            List writingEntities = JacobUtil.convertToList(dataConnection.writingEntities);
            for (int i = 0; i < writingEntities.size(); i++) {
                if (writingEntities.get(i) instanceof Agent) {
                    Agent agent = (Agent) writingEntities.get(i);
                    AgentGraphCell agentCell = (AgentGraphCell) getCellForUserObject(agentCells, agent);
                    DefaultPort agentPort = (DefaultPort) agentCell.getChildAt(0);
                    EntityEdge dataConnectionEdge = new EntityEdge();
                    edges.add(dataConnectionEdge);
                    graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                    // Endpoint order sets the direction: for writing, the agent is the source and
                    // the data cell is the target.
                    connections.connect(dataConnectionEdge, agentPort, dataConnectionPort);
                }
            }
            // adding read edges.
            List readingEntities = JacobUtil.convertToList(dataConnection.readingEntities);
            for (int i = 0; i < readingEntities.size(); i++) {
                if (readingEntities.get(i) instanceof Agent) {
                    Agent agent = (Agent) readingEntities.get(i);
                    AgentGraphCell agentCell = (AgentGraphCell) getCellForUserObject(agentCells, agent);
                    DefaultPort agentPort = (DefaultPort) agentCell.getChildAt(0);
                    EntityEdge dataConnectionEdge = new EntityEdge();
                    edges.add(dataConnectionEdge);
                    graphAttributes.put(dataConnectionEdge, getDefaultEdgeAttributes(dataConnectionEdge));
                    // For reading the endpoints are swapped, so the edge runs from the data cell
                    // to the agent.
                    connections.connect(dataConnectionEdge, dataConnectionPort, agentPort);
                }
            }
        }
        return edges;
    }

    /**
     * Goes through each agent's percepts and draws a percept-to-agent edge only when that percept
     * has a cell, meaning it is in the diagram's percept list.
     */
    private List getPerceptAgentEdges(List agentCells, List perceptCells, ConnectionSet connections,
            Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < agentCells.size(); i++) {
            DefaultGraphCell agentCell = (DefaultGraphCell) agentCells.get(i);
            Agent agent = (Agent) agentCell.getUserObject();
            List agentPercepts = JacobUtil.convertToList(agent.percepts);
            DefaultPort agentPort = (DefaultPort) agentCell.getChildAt(0);
            for (int j = 0; j < agentPercepts.size(); j++) {
                Percept percept = (Percept) agentPercepts.get(j);
                PerceptGraphCell perceptCell = (PerceptGraphCell) getCellForUserObject(perceptCells, percept);

                // A percept linked to the agent but taken off the diagram by removeEntity has no
                // cell and is skipped.
                if (perceptCell != null) {
                    DefaultPort perceptPort = (DefaultPort) perceptCell.getChildAt(0);
                    EntityEdge perceptEdge = new EntityEdge();
                    edges.add(perceptEdge);
                    graphAttributes.put(perceptEdge, getDefaultEdgeAttributes(perceptEdge));
                    connections.connect(perceptEdge, perceptPort, agentPort);
                }
            }
        }
        return edges;
    }

    /**
     * Goes through each agent's actions and draws an agent-to-action edge for those actions that
     * have a cell on the diagram.
     */
    private List getAgentActionEdges(List agentCells, List actionCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < agentCells.size(); i++) {
            DefaultGraphCell agentCell = (DefaultGraphCell) agentCells.get(i);
            Agent agent = (Agent) agentCell.getUserObject();
            List agentActions = JacobUtil.convertToList(agent.actions);
            DefaultPort agentPort = (DefaultPort) agentCell.getChildAt(0);
            for (int j = 0; j < agentActions.size(); j++) {
                Action action = (Action) agentActions.get(j);
                ActionGraphCell actionCell = (ActionGraphCell) getCellForUserObject(actionCells, action);
                if (actionCell != null) {
                    DefaultPort actionPort = (DefaultPort) actionCell.getChildAt(0);
                    EntityEdge actionEdge = new EntityEdge();
                    edges.add(actionEdge);
                    graphAttributes.put(actionEdge, getDefaultEdgeAttributes(actionEdge));
                    // The agent port is the source and the action port is the target.
                    connections.connect(actionEdge, agentPort, actionPort);
                }
            }
        }
        return edges;
    }

    /**
     * Tests every agent cell against every message cell. Being in toEntities gives a
     * message-to-agent edge and being in fromEntities gives an agent-to-message edge. An agent in
     * both lists gets two edges in opposite directions.
     */
    private List getMessageAgentAgentEdges(List agentCells, List distributionCells, ConnectionSet connections,
            Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < agentCells.size(); i++) {
            DefaultGraphCell agentCell = (DefaultGraphCell) agentCells.get(i);
            Agent agent = (Agent) agentCell.getUserObject();
            for (int j = 0; j < distributionCells.size(); j++) {
                DefaultGraphCell distributionCell = (DefaultGraphCell) distributionCells.get(j);
                MessageDistributionPair distribution = (MessageDistributionPair) distributionCell.getUserObject();
                // The outer test skips the port lookups for pairs that have no link in either
                // direction.
                if (JacobUtil.contains(distribution.toEntities, agent)
                        || JacobUtil.contains(distribution.fromEntities, agent)) {
                    DefaultPort distributionPort = (DefaultPort) distributionCell.getChildAt(0);
                    DefaultPort agentPort = (DefaultPort) agentCell.getChildAt(0);
                    if (JacobUtil.contains(distribution.toEntities, agent)) {
                        EntityEdge distributionEdge = new EntityEdge();
                        edges.add(distributionEdge);
                        graphAttributes.put(distributionEdge, getDefaultEdgeAttributes(distributionEdge));
                        connections.connect(distributionEdge, distributionPort, agentPort);
                    }
                    if (JacobUtil.contains(distribution.fromEntities, agent)) {
                        EntityEdge distributionEdge = new EntityEdge();
                        edges.add(distributionEdge);
                        graphAttributes.put(distributionEdge, getDefaultEdgeAttributes(distributionEdge));
                        connections.connect(distributionEdge, agentPort, distributionPort);
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Goes through every Protocol in the model, not only those in the diagram data, and draws
     * edges only for distribution pairs that have at least one agent and a cell. The arrow flags
     * of each agent's edge come from the protocol's messages. Example: with a single message from
     * agent2 to agent1, agent1's edge gets (from=false, to=true) and agent2's edge gets
     * (from=true, to=false).
     */
    private List getProtocolAgentAgentEdges(List agentCells, List protocolCells, ConnectionSet connections,
            Map graphAttributes) {
        List edges = new ArrayList();
        // Protocols are taken from the whole model, so a pair that is not on the diagram is
        // filtered out by the null cell check below.
        List protocols = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));
        for (int i = 0; i < protocols.size(); i++) {
            Protocol protocol = (Protocol) protocols.get(i);
            List protocolDistributionPairs = JacobUtil.convertToList(protocol.protocolDistributionPairs);
            for (int j = 0; j < protocolDistributionPairs.size(); j++) {
            	ProtocolDistributionPair protocolDistributionPair = (ProtocolDistributionPair) protocolDistributionPairs.get(j);
            	Agent agent1 = protocolDistributionPair.agent1;
            	Agent agent2 = protocolDistributionPair.agent2;
            	
                // Both variables are declared as Agent, so instanceof here just tests that at
                // least one of them is not null.
                if (agent1 instanceof Agent || agent2 instanceof Agent) {
                    ProtocolGraphCell protocolCell = (ProtocolGraphCell) getCellForUserObject(protocolCells, protocolDistributionPair);
                    if (protocolCell != null) {
                        DefaultPort protocolPort = (DefaultPort) protocolCell.getChildAt(0);
                        List messagePairs = JacobUtil.convertToList(protocol.includedMessages);
                        // The four flags start false, so an agent with no message to or from the
                        // other agent gets an edge with no direction set.
                        boolean goingToAgent1 = false;
                        boolean goingToAgent2 = false;
                        boolean goingFromAgent1 = false;
                        boolean goingFromAgent2 = false;
                        // Each message is tested in both directions; a message listing both agents
                        // on both sides sets all four flags.
                        for (int k = 0; k < messagePairs.size(); k++) {
                            MessageDistributionPair messagePair = (MessageDistributionPair) messagePairs.get(k);
                            if (JacobUtil.contains(messagePair.toEntities, agent1) && JacobUtil.contains(messagePair.fromEntities, agent2)) {
                                goingToAgent1 = true;
                                goingFromAgent2 = true;
                            }
                            if (JacobUtil.contains(messagePair.toEntities, agent2) && JacobUtil.contains(messagePair.fromEntities, agent1)) {
                                goingToAgent2 = true;
                                goingFromAgent1 = true;
                            }
                        }
                        // The edge goes from the protocol port to the agent port, and ProtocolEdge
                        // gets the arrow flags as (from, to).
                        if (agent1 != null) {
                            AgentGraphCell agent1Cell = (AgentGraphCell) getCellForUserObject(agentCells, agent1);
                            DefaultPort agent1Port = (DefaultPort) agent1Cell.getChildAt(0);
                            ProtocolEdge protocolAgent1Edge = new ProtocolEdge(goingFromAgent1, goingToAgent1);
                            connections.connect(protocolAgent1Edge, protocolPort, agent1Port);
                            edges.add(protocolAgent1Edge);
                            graphAttributes.put(protocolAgent1Edge, getDefaultEdgeAttributes(protocolAgent1Edge));
                        }
                        // When agent2 is the same object as agent1, no second edge is drawn, so a
                        // protocol an agent runs with itself shows a single edge.
                        if (agent2 != null && agent2 != agent1) {
                            AgentGraphCell agent2Cell = (AgentGraphCell) getCellForUserObject(agentCells, agent2);
                            DefaultPort agent2Port = (DefaultPort) agent2Cell.getChildAt(0);
                            ProtocolEdge protocolAgent2Edge = new ProtocolEdge(goingFromAgent2, goingToAgent2);
                            connections.connect(protocolAgent2Edge, protocolPort, agent2Port);
                            edges.add(protocolAgent2Edge);
                            graphAttributes.put(protocolAgent2Edge, getDefaultEdgeAttributes(protocolAgent2Edge));
                        }
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Draws one note-to-target edge for each target in a shown note's belongs list. Targets with
     * no cell in allCells, such as other notes or entities not on the diagram, are skipped.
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
                // Looks up the target among the non-note cells only, since notesCells was not
                // added to allCells.
                DefaultGraphCell belongCell = (DefaultGraphCell) getCellForUserObject(allCells, belong);
                if (belongCell != null) {
                    DefaultPort belongPort = (DefaultPort) belongCell.getChildAt(0);
                    EntityEdge noteEdge = new EntityEdge();
                    edges.add(noteEdge);
                    graphAttributes.put(noteEdge, getDefaultEdgeAttributes(noteEdge));
                    // The note port is always the source and the target entity's port is the edge
                    // target.
                    connections.connect(noteEdge, notePort, belongPort);
                }
            }
        }
        return edges;
    }

    /**
     * Tests every data cell against every message cell with DataUtil.containEvent, the same test
     * newConnectionAllowed uses, and draws a data-to-message edge for each match.
     */
    private List getPostEventEdges(List dataCells, List msgCells, ConnectionSet connections, Map graphAttributes) {
        List edges = new ArrayList();
        for (int i = 0; i < dataCells.size(); i++) {
            DefaultGraphCell dataCell = (DefaultGraphCell) dataCells.get(i);
            DataConnection connection = (DataConnection) dataCell.getUserObject();
            
            for (int j = 0; j < msgCells.size(); j++) {
                DefaultGraphCell msgCell = (DefaultGraphCell) msgCells.get(j);
                MessageDistributionPair pair = (MessageDistributionPair) msgCell.getUserObject();
                
                // The ports are looked up only for matching pairs.
                if (DataUtil.containEvent(connection, pair)) {
                    DefaultPort dataPort = (DefaultPort) dataCell.getChildAt(0);
                    DefaultPort msgPort = (DefaultPort) msgCell.getChildAt(0);
                    EntityEdge newEdge = new EntityEdge();
                    edges.add(newEdge);
                    graphAttributes.put(newEdge, getDefaultEdgeAttributes(newEdge));
                    // The data port is the source and the message port is the target, matching the
                    // direction connectEntities accepts for posted events.
                    connections.connect(newEdge, dataPort, msgPort);
                }
            }
        }
        return edges;
    }
}
