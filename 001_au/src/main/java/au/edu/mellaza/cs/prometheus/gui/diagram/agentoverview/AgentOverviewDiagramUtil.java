package au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import aos.apib.BaseList;

import java.awt.Point;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Adds entities to an Agent or Capability Overview diagram and links them into the lists of the
 * agent or capability that diagram shows. It also keeps the messages unlinked from an agent in
 * the System Overview diagram, which the agent's overview purges on its next refresh.
 */
public class AgentOverviewDiagramUtil {

	/** Messages per agent (by identity) still to be purged from that agent's overview. */
	private static final Map deletedMsgAgentPairs = new IdentityHashMap();

	public static void addDiagramEntity(Agent agent, Entity entity, Point point, Diagram diagram, boolean userApproved) {
		addDiagramEntity(agent, agent.includedCapabilities, agent.includedPlans, agent.actions, agent.percepts,
				agent.data, agent.messages, "agentMessagePair",
				PrometheusModel.getModel().getAgentOverviewDiagramData().notes,
				AgentOverviewDiagramModel.createUniqueId(agent), entity, point, diagram, userApproved);
	}

	public static void addDiagramEntity(Capability capability, Entity entity, Point point, Diagram diagram,
			boolean userApproved) {
		addDiagramEntity(capability, capability.includedCapabilities, capability.includedPlans, capability.actions,
				capability.percepts, capability.data, capability.messages, "capabilityMessagePair",
				PrometheusModel.getModel().getCapabilityOverviewDiagramData().notes,
				CapabilityOverviewDiagramModel.createUniqueId(capability), entity, point, diagram, userApproved);
	}

	/**
	 * Places entity on the diagram and appends it, if absent, to the parent's list for its type.
	 * Data is linked through a new DataConnection and a Message through a new distribution pair.
	 * Actions and percepts are also recorded in the system overview data; notes go into the given
	 * notes list, marked with the diagram id.
	 */
	private static void addDiagramEntity(Entity parent, BaseList capabilities, BaseList plans, BaseList actions,
			BaseList percepts, BaseList dataConnections, BaseList messages, String pairName, BaseList notes,
			String diagramId, Entity entity, Point point, Diagram diagram, boolean userApproved) {
		SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();

		if (entity instanceof Capability) {
			addUnique(capabilities, entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} else if (entity instanceof Plan) {
			addUnique(plans, entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} else if (entity instanceof Action) {
			addUnique(actions, entity);
			addUnique(systemOverviewDiagramData.actions, entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} else if (entity instanceof Percept) {
			addUnique(percepts, entity);
			addUnique(systemOverviewDiagramData.percepts, entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} else if (entity instanceof Data) {
			Data data = (Data) entity;
			diagram.getDiagramModel().addEntity(data, point, userApproved);
			// The diagram shows the data through a new, unlinked connection of the parent.
			DataConnection dataConnection = new DataConnection();
			dataConnection.type = data;
			dataConnection.writingEntities.empty();
			dataConnection.readingEntities.empty();
			dataConnection.parentConnection = null;
			dataConnection.childConnections.empty();
			data.connections.addLast(dataConnection);
			dataConnections.addLast(dataConnection);
			diagram.getDiagramModel().addEntity(dataConnection, point, userApproved);
		} else if (entity instanceof Message) {
			Message message = (Message) entity;
			diagram.getDiagramModel().addEntity(message, point, userApproved);
			MessageDistributionPair pair = MessageUtil.createMDP(message, parent, messages, pairName);
			diagram.getDiagramModel().addEntity(pair, point, userApproved);
		} else if (entity instanceof Notes) {
			((Notes) entity).parantDiagramID = diagramId;
			notes.addLast(entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		}
		PrometheusModel.getModel().firePrometheusModelUpdated();
	}

	private static void addUnique(BaseList list, Entity entity) {
		if (!JacobUtil.contains(list, entity))
			list.addLast(entity);
	}

	public static void addDeletedMsgAgentPair(Message message, Agent agent) {
		ArrayList messages = (ArrayList) deletedMsgAgentPairs.get(agent);
		if (messages == null) {
			messages = new ArrayList();
			deletedMsgAgentPairs.put(agent, messages);
		}
		if (!messages.contains(message))
			messages.add(message);
	}

	public static void removeDeletedMsgAgentPair(Message message, Agent agent) {
		ArrayList messages = (ArrayList) deletedMsgAgentPairs.get(agent);
		if (messages != null)
			messages.remove(message);
	}

	/**
	 * Returns the live list for the agent, or null if none was recorded; the caller empties it.
	 */
	public static ArrayList getDeletedMsgfor(Agent agent) {
		return (ArrayList) deletedMsgAgentPairs.get(agent);
	}
}
