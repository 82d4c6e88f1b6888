package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Used to delete an {@link Agent} from the model. This specialised delete scans through
 * the other entities in the model and removes references back to the agent. This centralisation
 * allows other objects such as scenarios etc. to use one clean delete call.
 * 
 *
 */
public class DeleteAgent { 
	
	/**
	 * Delete the agent from the model. This will strip references back in any other model objects.
	 * 
	 * @param agent the agent to delete
	 */
	public static void deleteAgent(Agent agent) {
		// Next, remove all references back to this concept, if any
		removeReferencesFromData(agent);
		// Data, messages and protocols drop the agent while it is still in the model; the system
		// and overview follow, then the model itself.
		removeReferencesFromMessages(agent);
		removeReferencesFromProtocols(agent);
		
		// Now remove from system
		RemoveFromSystem.removeFromSystem(agent);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(agent);

		// Finally, remove from the model
		PrometheusModel.getModel().deleteEntity(agent);
		// Runs last; it empties and then nulls every collection of the agent, so a second call
		// would throw NullPointerException.
		clearAgent(agent);
	}
	
	/**
	 * Determine whether this agent can be deleted from the model. If there are currently protocols
	 * that reference the agent, the agent cannot be deleted.
	 * 
	 * @param agent the agent to check for deletion
	 * @return true, if the agent is able to be deleted
	 */
	public static boolean isDeletionAllowed(Agent agent) {
		// First check protocols
		if (agent.protocols.size > 0)
				return false;
		
		// That's it
		return true;
	}
	
	/**
	 * Used to determine the constraints preventing model entity deletion. In this case,
	 * if there are existing protocols that reference the agent, the agent cannot be deleted.
	 * 
	 * @param agent the agent to check
	 * @return a human-readable string of the factors preventing deletion
	 */
	public static String factorsPreventingDeletion(Agent agent) {
		// Lists only protocols, matching isDeletionAllowed, which checks nothing else.
		final String PREFIX = "the following protocols:";
		StringBuffer result = new StringBuffer();
				
		// Scan protocols
		List protocols = JacobUtil.convertToList(agent.protocols);
		for (int i = 0; i < protocols.size(); i++) {
			Protocol protocol = (Protocol) protocols.get(i);
			// The prefix goes before the first name and a comma before each later one, so
			// protocols A and B give: the following protocols: "A", "B". No protocols gives the
			// empty string.
			result.append(result.length() > 0 ? "," : PREFIX);
			result.append(" \"").append(protocol.name).append("\"");
		}
		
		// Done
		return result.toString();	
	}
	
	private static void clearAgent(Agent agent) {
		agent.name = null;
		agent.description = null;
		agent.initialisation = null;
		agent.lifetime = null;
		agent.actions.empty();
		agent.actions = null;
		agent.data.empty();
		agent.data = null;
		agent.roles.empty();
		agent.roles = null;
		agent.goals.empty();
		agent.goals = null;
		agent.includedCapabilities.empty();
		agent.includedCapabilities = null;
		agent.includedPlans.empty();
		agent.includedPlans = null;
		agent.messages.empty();
		agent.messages = null;
		agent.percepts.empty();
		agent.percepts = null;
		agent.protocols.empty();
		agent.protocols = null;		
	}

	/**
	 * Each data entity drops the agent through DeleteData.
	 */
	private static void removeReferencesFromData(Agent agentToDelete) {
		List modelData = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class));
		for (int i = 0; i < modelData.size(); i++) {
			Data data = (Data) modelData.get(i);
			DeleteData.removeFromData(data, agentToDelete);
		}			
	}

	private static void removeReferencesFromProtocols(Agent agent) {
		List protocols = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));
		for (int i = 0; i < protocols.size(); i++) {
			Protocol protocol = (Protocol) protocols.get(i);
			DeleteProtocol.removeFromProtocol(protocol, agent);
		}			
	}

	private static void removeReferencesFromMessages(Agent agent) {
		List messages = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class));
		for (int i = 0; i < messages.size(); i++) {
			Message message = (Message) messages.get(i);
			DeleteMessage.removeFromMessage(message, agent);
		}				
	}

	/**
	 * Remove an action from the agent. This is typically called when the
	 * action is deleted.
	 * 
	 * @param agent the agent to remove the action from
	 * @param action the action to remove
	 */
	public static void removeFromAgent(Agent agent, Action action) {
		// Scan actions
		List actions = JacobUtil.convertToList(agent.actions);
		// Matched by identity, not equals; every matching entry is passed to rm.
		for (int j = 0; j < actions.size(); j++) {
			Action agentActions = (Action) actions.get(j);
			if (agentActions == action) 
				agent.actions.rm(agentActions);
		}
	}

	/**
	 * Remove a capability from the agent. This is typically called when the
	 * capability is deleted.
	 * 
	 * @param agent the agent to remove the capability from
	 * @param capability the capability to remove
	 */
	public static void removeFromAgent(Agent agent, Capability capability) {
		// Scan capabilities
		List capabilities = JacobUtil.convertToList(agent.includedCapabilities);
		// Same identity match as for actions, here over includedCapabilities.
		for (int j = 0; j < capabilities.size(); j++) {
			Capability includedCapability = (Capability) capabilities.get(j);
			if (includedCapability == capability) 
				agent.includedCapabilities.rm(includedCapability);
		}
	}

	/**
	 * Remove a role from the agent. This is typically called when the
	 * role is deleted.
	 * 
	 * @param agent the agent to remove the role from
	 * @param role the role to remove
	 */
	public static void removeFromAgent(Agent agent, Role role) {
		// Scan roles
		List roles = JacobUtil.convertToList(agent.roles);
		for (int j = 0; j < roles.size(); j++) {
			Role agentRole = (Role) roles.get(j);
			if (agentRole == role) 
				agent.roles.rm(agentRole);
		}	
	}

	/**
	 * Remove a goal from the agent. This is typically called when the
	 * goal is deleted.
	 * 
	 * @param agent the agent to remove the goal from
	 * @param goal the goal to remove
	 */
	public static void removeFromAgent(Agent agent, Goal goal) {
		// Scan goals
		List goals = JacobUtil.convertToList(agent.goals);
		for (int j = 0; j < goals.size(); j++) {
			Goal agentGoal = (Goal) goals.get(j);
			if (agentGoal == goal) 
				agent.goals.rm(agentGoal);
		}	
	}

	/**
	 * Remove a message from the agent. This is typically called when the
	 * message is deleted.
	 * 
	 * @param agent the agent to remove the message from
	 * @param message the message to remove
	 */
	public static void removeFromAgent(Agent agent, Message message) {
		// Scan the agent's message distribution pairs
		List distributionPairs = JacobUtil.convertToList(agent.messages);
		// Pairs are matched by their type field, not by the pair itself, so every distribution
		// pair of the agent whose type is the message is removed.
		for (int j = 0; j < distributionPairs.size(); j++) {
			MessageDistributionPair distribution = (MessageDistributionPair) distributionPairs.get(j);
			if (distribution.type == message) 
				agent.messages.rm(distribution);
		}
	}

	/**
	 * Remove a percept from the agent. This is typically called when the
	 * percept is deleted.
	 * 
	 * @param agent the agent to remove the percept from
	 * @param percept the percept to remove
	 */
	public static void removeFromAgent(Agent agent, Percept percept) {
		// Scan percepts
		List percepts = JacobUtil.convertToList(agent.percepts);
		for (int j = 0; j < percepts.size(); j++) {
			Percept agentPercept = (Percept) percepts.get(j);
			if (agentPercept == percept) 
				agent.percepts.rm(agentPercept);
		}
	}

	/**
	 * Remove a plan from the agent. This is typically called when the
	 * plan is deleted.
	 * 
	 * @param agent the agent to remove the plan from
	 * @param plan the plan to remove
	 */
	public static void removeFromAgent(Agent agent, Plan plan) {
		// Scan plans
		List plans = JacobUtil.convertToList(agent.includedPlans);
		for (int j = 0; j < plans.size(); j++) {
			Plan includedPlan = (Plan) plans.get(j);
			if (includedPlan == plan) 
				agent.includedPlans.rm(includedPlan);
		}		
	}

	/**
	 * Remove a protocol from the agent and disconnect the agent from the
	 * protocol's message distribution pairs.
	 * 
	 * @param agent the agent to remove the protocol from
	 * @param protocol the protocol to remove
	 */
	public static void removeFromAgent(Agent agent, Protocol protocol) {
		// Scan protocols. This is a little trickier
		List agentProtocols = JacobUtil.convertToList(agent.protocols);
		// The protocol itself is removed only if the agent holds it, but the message pairs below
		// are processed either way.
		boolean contained = false;
		
		// Check if we need to delete the protocol
		if (agentProtocols.contains(protocol))
			agent.protocols.rm(protocol);
		
		// Now check all remaining protocol messages for this agent
		List protocolMessages = JacobUtil.convertToList(protocol.includedMessages);
		List agentMessages = JacobUtil.convertToList(agent.messages);

		// Every top-level pair of the protocol is visited.
		for (int i = 0; i < protocolMessages.size(); i++) {
			MessageDistributionPair protocolMessagePair = (MessageDistributionPair) protocolMessages.get(i);
			// Reset per top-level pair. The inner loop stops at the first child pair the agent
			// holds, so at most one child per top-level pair is removed.
			contained = false;
			// Scan over all child pairs to see if this agent is one at the next level
			for (int j = 0; j < protocolMessagePair.childDistributionPairs.size && !contained; j++) {
				MessageDistributionPair childMessagePair = (MessageDistributionPair) protocolMessagePair.childDistributionPairs.elementAt(j);
				if (agentMessages.contains(childMessagePair)) {
					// The agent is attached to this pair, now remove it
					agent.messages.rm(childMessagePair);
					// The child pair leaves the agent's messages before its subtree is deleted.
					MessageUtil.recursivelyDeleteMessagePairs(childMessagePair, true, true);
					contained = true;
				}
			}
			// Disconnect the agent from the link to the next level down of messages i.e. the one
			// preceding the agent
			protocolMessagePair.toEntities.rm(agent);
			protocolMessagePair.fromEntities.rm(agent);
		}
	}

	/**
	 * Remove a data entity from the agent. This is typically called when the
	 * data is deleted.
	 * 
	 * @param agent the agent to remove the data from
	 * @param data the data to remove
	 */
	public static void removeFromAgent(Agent agent, Data data) {
		// Scan data
		List dataConnections = JacobUtil.convertToList(agent.data);
		for (int j = 0; j < dataConnections.size(); j++) {
			DataConnection connection = (DataConnection) dataConnections.get(j);
			// Connections are matched by their type field, so each connection of the agent to this
			// data is removed.
			if (connection.type == data) {
				// Remove and disconnect from the agent's message distribution pairs
				agent.data.rm(connection);	
				// After removal, the connection is also detached from the agent's message
				// distribution pairs.
				DataUtil.disconnectConnectionFromMDP(connection, agent.messages);
			}
		}		
	}	
}
