package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import aos.apib.BaseList;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Checks shared by the agent, capability and message crosschecks. An "outer" entity is an agent
 * or a capability; its "inner" entities are the plans and capabilities it includes. Every check
 * returns a list of {@link CrosscheckResult}s.
 */
public class Util implements CrosscheckResultLevel {

	/**
	 * Every included capability or plan must be part of the model.
	 */
	public static List checkIncludedCapabilitiesOrPlans(List included, Entity owner) {
		List results = new ArrayList();
		int level = (owner instanceof Agent) ? AGENT_REFERENCES_INVALID_ENTITY_CROSS_CHECK_RESULT
				: CAPABILITY_REFERENCES_INVALID_ENTITY_CROSS_CHECK_RESULT;
		for (int i = 0; i < included.size(); i++) {
			Entity entity = (Entity) included.get(i);
			if (entity == null || !PrometheusModel.getModel().isPartOfModel(entity)) {
				String name = (entity == null) ? "null" : entity.name;
				results.add(new CrosscheckResult(level, "The " + typeName(entity) + " \"" + name + "\" included in "
						+ typeName(owner) + " \"" + owner.name + "\" is invalid."));
			}
		}
		return results;
	}

	/**
	 * The outer entity sends the message (a pair it owns), writes the data (a connection it owns)
	 * or performs the action, so one of its inner plans or capabilities must do so too.
	 */
	public static List outerEntitySendingResultInInnerEntitySending(Entity outer, Entity sent) {
		boolean agent = outer instanceof Agent;
		List inner;
		String what;
		int ok, error;
		if (sent instanceof MessageDistributionPair) {
			MessageDistributionPair pair = (MessageDistributionPair) sent;
			inner = innerEntities(JacobUtil.convertToList(pair.fromEntities));
			what = "sends the message \"" + typeName(pair) + "\"";
			ok = agent ? CrosscheckResult.RESULT_TYPE_OK : CAPABILITY_SENDING_MESSAGE_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_SENDING_MESSAGE_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_SENDING_MESSAGE_CROSS_CHECK_RESULT;
		} else if (sent instanceof DataConnection) {
			DataConnection connection = (DataConnection) sent;
			inner = innerEntities(JacobUtil.convertToList(connection.writingEntities));
			what = "writes the data \"" + typeName(connection) + "\"";
			ok = agent ? CrosscheckResult.RESULT_TYPE_OK : CAPABILITY_WRITING_DATA_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_WRITING_DATA_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_WRITING_DATA_CROSS_CHECK_RESULT;
		} else {
			inner = new ArrayList();
			List candidates = includedPlansAndCapabilities(outer);
			for (int i = 0; i < candidates.size(); i++) {
				Entity candidate = (Entity) candidates.get(i);
				BaseList actions = (candidate instanceof Plan) ? ((Plan) candidate).actions : ((Capability) candidate).actions;
				if (JacobUtil.contains(actions, sent))
					inner.add(candidate);
			}
			what = "performs the action \"" + sent.name + "\"";
			ok = agent ? AGENT_PERFORMING_ACTION_CROSS_CHECK_RESULT : CAPABILITY_PERFORMING_ACTION_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_PERFORMING_ACTION_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_PERFORMING_ACTION_CROSS_CHECK_RESULT;
		}
		return innerResult(outer, what, inner, ok, error);
	}

	/**
	 * The outer entity receives the message (a pair it owns), reads the data (a connection it
	 * owns) or receives the percept, so one of its inner plans or capabilities must do so too.
	 */
	public static List outerEntityReceivingResultInInnerEntityReceiving(Entity outer, Entity received) {
		boolean agent = outer instanceof Agent;
		List inner;
		String what;
		int ok, error;
		if (received instanceof MessageDistributionPair) {
			MessageDistributionPair pair = (MessageDistributionPair) received;
			inner = innerEntities(JacobUtil.convertToList(pair.toEntities));
			what = "receives the message \"" + typeName(pair) + "\"";
			ok = agent ? CrosscheckResult.RESULT_TYPE_OK : CAPABILITY_RECEIVING_MESSAGE_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_RECEIVING_MESSAGE_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_RECEIVING_MESSAGE_CROSS_CHECK_RESULT;
		} else if (received instanceof DataConnection) {
			DataConnection connection = (DataConnection) received;
			inner = innerEntities(JacobUtil.convertToList(connection.readingEntities));
			what = "reads the data \"" + typeName(connection) + "\"";
			ok = agent ? CrosscheckResult.RESULT_TYPE_OK : CAPABILITY_READING_DATA_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_READING_DATA_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_READING_DATA_CROSS_CHECK_RESULT;
		} else {
			inner = new ArrayList();
			List candidates = includedPlansAndCapabilities(outer);
			for (int i = 0; i < candidates.size(); i++) {
				Entity candidate = (Entity) candidates.get(i);
				boolean receives = (candidate instanceof Plan)
						? JacobUtil.contains(((Plan) candidate).percepts, received) || JacobUtil.contains(((Plan) candidate).triggers, received)
						: JacobUtil.contains(((Capability) candidate).percepts, received);
				if (receives)
					inner.add(candidate);
			}
			what = "receives the percept \"" + received.name + "\"";
			ok = agent ? AGENT_RECEIVING_PERCEPT_CROSS_CHECK_RESULT : CAPABILITY_RECEIVING_PERCEPT_CROSS_CHECK_RESULT;
			error = agent ? NO_PLAN_OR_CAPABILITY_WITHIN_AGENT_RECEIVING_PERCEPT_CROSS_CHECK_RESULT
					: NO_PLAN_OR_CAPABILITY_WITHIN_CAPABILITY_RECEIVING_PERCEPT_CROSS_CHECK_RESULT;
		}
		return innerResult(outer, what, inner, ok, error);
	}

	/**
	 * For each message of the protocol that the agent sends (receives), a pair of the agent below
	 * the protocol's pair must be sent (received) by a plan or capability within the agent.
	 */
	public static List checkOuterEntityUsesProtocolInnerEntitySendingOrReceivingMessage(Protocol protocol, Agent agent,
			String agentName) {
		List results = new ArrayList();
		List protocolPairs = JacobUtil.convertToList(protocol.includedMessages);
		for (int i = 0; i < protocolPairs.size(); i++) {
			MessageDistributionPair protocolPair = (MessageDistributionPair) protocolPairs.get(i);
			String message = "The message \"" + typeName(protocolPair) + "\" of protocol \"" + protocol.name + "\" ";
			boolean sends = JacobUtil.contains(protocolPair.fromEntities, agent);
			boolean receives = JacobUtil.contains(protocolPair.toEntities, agent);
			boolean innerSends = false;
			boolean innerReceives = false;
			List children = JacobUtil.convertToList(protocolPair.childDistributionPairs);
			for (int j = 0; j < children.size(); j++) {
				MessageDistributionPair child = (MessageDistributionPair) children.get(j);
				if (JacobUtil.contains(agent.messages, child)) {
					innerSends |= !innerEntities(JacobUtil.convertToList(child.fromEntities)).isEmpty();
					innerReceives |= !innerEntities(JacobUtil.convertToList(child.toEntities)).isEmpty();
				}
			}
			if (sends && innerSends)
				results.add(new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, message
						+ "is sent by a capability or plan within agent \"" + agentName + "\"."));
			else if (sends)
				results.add(new CrosscheckResult(MESSAGES_WITHIN_PROTOCOL_NOT_SENT_BY_CAPABILITY_OR_PLAN_WITHIN_AGENT, message
						+ "is not sent by any capability or plan within agent \"" + agentName + "\"."));
			if (receives && innerReceives)
				results.add(new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, message
						+ "is received by a capability or plan within agent \"" + agentName + "\"."));
			else if (receives)
				results.add(new CrosscheckResult(MESSAGES_WITHIN_PROTOCOL_NOT_RECEIVED_BY_CAPABILITY_OR_PLAN_WITHIN_AGENT, message
						+ "is not received by any capability or plan within agent \"" + agentName + "\"."));
		}
		return results;
	}

	/**
	 * An agent, capability or plan that receives the pair holds a pair of the same message that
	 * has this pair as parent. Other kinds of entities are not checked.
	 */
	public static List checkToEntityMessageHasParent(Entity toEntity, MessageDistributionPair mdp) {
		List pairs = new ArrayList();
		if (toEntity instanceof Agent)
			pairs.addAll(JacobUtil.convertToList(((Agent) toEntity).messages));
		else if (toEntity instanceof Capability)
			pairs.addAll(JacobUtil.convertToList(((Capability) toEntity).messages));
		else if (toEntity instanceof Plan) {
			pairs.addAll(JacobUtil.convertToList(((Plan) toEntity).incomingMessages));
			pairs.addAll(JacobUtil.convertToList(((Plan) toEntity).triggers));
		} else
			return new ArrayList();
		return entityParentResult("toEntity", toEntity, mdp, pairs);
	}

	/**
	 * An agent, capability or plan that sends the pair holds a pair of the same message that has
	 * this pair as parent. Other kinds of entities are not checked.
	 */
	public static List checkFromEntityMessageHasParent(Entity fromEntity, MessageDistributionPair mdp) {
		List pairs = new ArrayList();
		if (fromEntity instanceof Agent)
			pairs.addAll(JacobUtil.convertToList(((Agent) fromEntity).messages));
		else if (fromEntity instanceof Capability)
			pairs.addAll(JacobUtil.convertToList(((Capability) fromEntity).messages));
		else if (fromEntity instanceof Plan)
			pairs.addAll(JacobUtil.convertToList(((Plan) fromEntity).outgoingMessages));
		else
			return new ArrayList();
		return entityParentResult("fromEntity", fromEntity, mdp, pairs);
	}

	/**
	 * @return the capability followed by every capability that includes it, directly or through
	 *         other capabilities, each once.
	 */
	public static List getCapabilityTreePathsNodes(Capability capability) {
		List nodes = new ArrayList();
		nodes.add(capability);
		IdentityHashMap seen = new IdentityHashMap();
		seen.put(capability, capability);
		List capabilities = PrometheusModel.getModel().getEntitiesList(Capability.class);
		for (int i = 0; i < nodes.size(); i++) {
			Capability node = (Capability) nodes.get(i);
			for (int j = 0; j < capabilities.size(); j++) {
				Capability parent = (Capability) capabilities.get(j);
				// Each capability is listed once, so a cycle of inclusions ends.
				if (JacobUtil.contains(parent.includedCapabilities, node) && seen.put(parent, parent) == null)
					nodes.add(parent);
			}
		}
		return nodes;
	}

	/**
	 * @return the goal followed by every goal that has it as a sub goal, directly or through other
	 *         goals, each once.
	 */
	public static List getGoalTreePathsNodes(Goal goal) {
		List nodes = new ArrayList();
		nodes.add(goal);
		IdentityHashMap seen = new IdentityHashMap();
		seen.put(goal, goal);
		List goals = PrometheusModel.getModel().getEntitiesList(Goal.class);
		for (int i = 0; i < nodes.size(); i++) {
			Goal node = (Goal) nodes.get(i);
			for (int j = 0; j < goals.size(); j++) {
				Goal parent = (Goal) goals.get(j);
				if (JacobUtil.contains(parent.subGoals, node) && seen.put(parent, parent) == null)
					nodes.add(parent);
			}
		}
		return nodes;
	}

	private static List entityParentResult(String role, Entity entity, MessageDistributionPair mdp, List pairs) {
		List results = new ArrayList();
		boolean hasParent = false;
		List matching = MessageUtil.getMatchingMessages(pairs, mdp.type);
		for (int i = 0; i < matching.size() && !hasParent; i++)
			hasParent = JacobUtil.contains(((MessageDistributionPair) matching.get(i)).parentDistributionPairs, mdp);
		if (hasParent)
			results.add(new CrosscheckResult(VALID_MDP_ENTITY_PARENT_CROSS_CHECK_RESULT, "The " + role + " \"" + entity.name
					+ "\" in MDP \"" + mdp.name + "\" holds the message with MDP \"" + mdp.name + "\" as parent."));
		else
			results.add(new CrosscheckResult(INVALID_MDP_ENTITY_PARENT_CROSS_CHECK_RESULT, "The " + role + " \"" + entity.name
					+ "\" in MDP \"" + mdp.name + "\" does not hold the message with MDP \"" + mdp.name + "\" as parent."));
		return results;
	}

	private static List innerResult(Entity outer, String what, List inner, int ok, int error) {
		List results = new ArrayList();
		String outerText = typeName(outer) + " \"" + outer.name + "\"";
		if (!inner.isEmpty())
			results.add(new CrosscheckResult(ok, "The " + outerText + " " + what + " through the " + typeName((Entity) inner.get(0))
					+ " \"" + ((Entity) inner.get(0)).name + "\" within it."));
		else
			results.add(new CrosscheckResult(error, "The " + outerText + " " + what
					+ ", but no plan or capability within it does."));
		return results;
	}

	/**
	 * The plans and capabilities among the entities.
	 */
	private static List innerEntities(List entities) {
		List inner = new ArrayList();
		for (int i = 0; i < entities.size(); i++) {
			Object entity = entities.get(i);
			if (entity instanceof Plan || entity instanceof Capability)
				inner.add(entity);
		}
		return inner;
	}

	private static List includedPlansAndCapabilities(Entity outer) {
		List included = new ArrayList();
		if (outer instanceof Agent) {
			included.addAll(JacobUtil.convertToList(((Agent) outer).includedPlans));
			included.addAll(JacobUtil.convertToList(((Agent) outer).includedCapabilities));
		} else if (outer instanceof Capability) {
			included.addAll(JacobUtil.convertToList(((Capability) outer).includedPlans));
			included.addAll(JacobUtil.convertToList(((Capability) outer).includedCapabilities));
		}
		return included;
	}

	/**
	 * The lower-case type of the entity, or for a pair or connection the name of its message or
	 * data.
	 */
	private static String typeName(Entity entity) {
		if (entity instanceof MessageDistributionPair)
			return ((MessageDistributionPair) entity).type == null ? "null" : ((MessageDistributionPair) entity).type.name;
		if (entity instanceof DataConnection)
			return ((DataConnection) entity).type == null ? "null" : ((DataConnection) entity).type.name;
		if (entity == null)
			return "entity";
		return au.edu.mellaza.cs.prometheus.util.Util.getClassName(entity).toLowerCase();
	}
}
