package au.edu.mellaza.cs.prometheus.datamodel.util;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Removes a plan from the model after stripping it from agents, capabilities, message
 * distributions, data, percepts and messages. The removeFromPlan overloads remove other entities
 * from a single plan.
 */
public class DeletePlan {

	/**
	 * References are stripped while the plan is still in the model; its fields are cleared last,
	 * after which its collection fields are null.
	 */
	public static void deletePlan(Plan plan) {
		removeReferencesFromAgents(plan);
		removeReferencesFromCapabilities(plan);
		removeReferencesFromMessages(plan);
		removeReferencesFromData(plan);
		removeReferencesFromPercepts(plan);

		PrometheusModel.getModel().deleteEntity(plan);

		clearPlan(plan);
	}

	private static void clearPlan(Plan plan) {
		plan.name = null;
		plan.description = null;
		plan.context = null;
		plan.failure = null;
		plan.failureRecovery = null;
		plan.procedure = null;
		plan.triggers.empty();
		plan.triggers = null;
		plan.goals.empty();
		plan.goals = null;
		plan.actions.empty();
		plan.actions = null;
		plan.percepts.empty();
		plan.percepts = null;
		plan.incomingMessages.empty();
		plan.incomingMessages = null;
		plan.outgoingMessages.empty();
		plan.outgoingMessages = null;
		plan.data.empty();
		plan.data = null;
	}

	private static void removeReferencesFromAgents(Plan plan) {
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++) {
			DeleteAgent.removeFromAgent((Agent) agents.get(i), plan);
		}
	}

	private static void removeReferencesFromCapabilities(Plan plan) {
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		for (int i = 0; i < capabilities.size(); i++) {
			DeleteCapability.removeFromCapability((Capability) capabilities.get(i), plan);
		}
	}

	/**
	 * The plan leaves the senders and receivers of each message's distribution pairs and the
	 * message's own list of plans.
	 */
	private static void removeReferencesFromMessages(Plan plan) {
		List messages = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class));
		for (int i = 0; i < messages.size(); i++) {
			Message message = (Message) messages.get(i);
			DeleteMessage.removeFromMessage(message, plan);
			removeAll(message.plans, plan);
		}
	}

	private static void removeReferencesFromData(Plan plan) {
		List modelData = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class));
		for (int i = 0; i < modelData.size(); i++) {
			DeleteData.removeFromData((Data) modelData.get(i), plan);
		}
	}

	private static void removeReferencesFromPercepts(Plan plan) {
		List percepts = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class));
		for (int i = 0; i < percepts.size(); i++) {
			removeAll(((Percept) percepts.get(i)).plans, plan);
		}
	}

	/**
	 * Removes every occurrence of the entity, matched by reference (==).
	 */
	static void removeAll(BaseList list, Entity entity) {
		List entries = JacobUtil.convertToList(list);
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i) == entity)
				list.rm(entity);
		}
	}

	public static void removeFromPlan(Plan plan, Action action) {
		removeAll(plan.actions, action);
	}

	public static void removeFromPlan(Plan plan, Goal goal) {
		removeAll(plan.goals, goal);
	}

	/**
	 * A percept is removed both as a percept of the plan and as a trigger.
	 */
	public static void removeFromPlan(Plan plan, Percept percept) {
		removeAll(plan.percepts, percept);
		removeAll(plan.triggers, percept);
	}

	/**
	 * Removes the plan's connections to the data, matched through each connection's type.
	 */
	public static void removeFromPlan(Plan plan, Data data) {
		List connections = JacobUtil.convertToList(plan.data);
		for (int i = 0; i < connections.size(); i++) {
			DataConnection connection = (DataConnection) connections.get(i);
			if (connection.type == data)
				plan.data.rm(connection);
		}
	}

	/**
	 * Removes the distribution pairs of the message from the plan's incoming and outgoing
	 * messages and its triggers, matched through each pair's type.
	 */
	public static void removeFromPlan(Plan plan, Message message) {
		removeMessagePairs(plan.incomingMessages, message);
		removeMessagePairs(plan.outgoingMessages, message);
		removeMessagePairs(plan.triggers, message);
	}

	private static void removeMessagePairs(BaseList pairs, Message message) {
		List entries = JacobUtil.convertToList(pairs);
		for (int i = 0; i < entries.size(); i++) {
			Object entry = entries.get(i);
			// Triggers may also hold percepts, which are left alone.
			if (entry instanceof MessageDistributionPair && ((MessageDistributionPair) entry).type == message)
				pairs.rm((MessageDistributionPair) entry);
		}
	}
}
