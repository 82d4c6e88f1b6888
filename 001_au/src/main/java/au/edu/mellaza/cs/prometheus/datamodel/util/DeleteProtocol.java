package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Removes a protocol from the model together with its message and protocol distribution pairs.
 * The removeFromProtocol overloads remove other entities from a single protocol.
 */
public class DeleteProtocol {

	/**
	 * The agents let go of the protocol and of their pairs below its messages first; the
	 * protocol's own message pairs, its distribution pairs and the protocol itself then leave the
	 * model, and its fields are cleared last.
	 */
	public static void deleteProtocol(Protocol protocol) {
		removeReferencesFromAgents(protocol);
		removeReferencesFromOthers(protocol);
		RemoveFromSystem.removeFromSystem(protocol);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(protocol);

		List messagePairs = JacobUtil.convertToList(protocol.includedMessages);
		for (int i = 0; i < messagePairs.size(); i++) {
			MessageUtil.recursivelyDeleteMessagePairs((MessageDistributionPair) messagePairs.get(i), true, true);
		}

		List protocolPairs = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(ProtocolDistributionPair.class));
		for (int i = 0; i < protocolPairs.size(); i++) {
			ProtocolDistributionPair protocolPair = (ProtocolDistributionPair) protocolPairs.get(i);
			if (protocolPair.type == protocol)
				PrometheusModel.getModel().deleteEntity(protocolPair);
		}

		PrometheusModel.getModel().deleteEntity(protocol);
		clearProtocol(protocol);
	}

	private static void clearProtocol(Protocol protocol) {
		protocol.name = null;
		protocol.description = null;
		protocol.notes = null;
		protocol.aumlText = null;
		protocol.includedMessages.empty();
		protocol.includedMessages = null;
		protocol.protocolDistributionPairs.empty();
		protocol.protocolDistributionPairs = null;
		protocol.agents.empty();
		protocol.agents = null;
		protocol.actors.empty();
		protocol.actors = null;
		protocol.percepts.empty();
		protocol.percepts = null;
		protocol.actions.empty();
		protocol.actions = null;
		protocol.scenarios.empty();
		protocol.scenarios = null;
		protocol.aumlInteractions.empty();
		protocol.aumlInteractions = null;
	}

	private static void removeReferencesFromAgents(Protocol protocol) {
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++) {
			DeleteAgent.removeFromAgent((Agent) agents.get(i), protocol);
		}
	}

	/**
	 * Actors, actions, percepts and capabilities each keep a plain list of their protocols.
	 */
	private static void removeReferencesFromOthers(Protocol protocol) {
		List actors = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class));
		for (int i = 0; i < actors.size(); i++) {
			DeletePlan.removeAll(((Actor) actors.get(i)).protocols, protocol);
		}
		List actions = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class));
		for (int i = 0; i < actions.size(); i++) {
			DeletePlan.removeAll(((Action) actions.get(i)).protocols, protocol);
		}
		List percepts = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class));
		for (int i = 0; i < percepts.size(); i++) {
			DeletePlan.removeAll(((Percept) percepts.get(i)).protocols, protocol);
		}
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		for (int i = 0; i < capabilities.size(); i++) {
			DeletePlan.removeAll(((Capability) capabilities.get(i)).protocols, protocol);
		}
	}

	/**
	 * Removes the agent from the protocol and from the senders and receivers of the protocol's
	 * message pairs.
	 * 
	 * @param protocol the protocol to remove the agent from
	 * @param agent the agent to remove
	 */
	public static void removeFromProtocol(Protocol protocol, Agent agent) {
		DeletePlan.removeAll(protocol.agents, agent);
		List messagePairs = JacobUtil.convertToList(protocol.includedMessages);
		for (int i = 0; i < messagePairs.size(); i++) {
			MessageDistributionPair pair = (MessageDistributionPair) messagePairs.get(i);
			DeletePlan.removeAll(pair.toEntities, agent);
			DeletePlan.removeAll(pair.fromEntities, agent);
		}
	}

	/**
	 * Removes the pairs of the message from the protocol's included messages, matched through each
	 * pair's type.
	 * 
	 * @param protocol the protocol to remove the message from
	 * @param message the message to remove
	 */
	public static void removeFromProtocol(Protocol protocol, Message message) {
		List messagePairs = JacobUtil.convertToList(protocol.includedMessages);
		for (int i = 0; i < messagePairs.size(); i++) {
			MessageDistributionPair pair = (MessageDistributionPair) messagePairs.get(i);
			if (pair.type == message)
				protocol.includedMessages.rm(pair);
		}
	}
}
