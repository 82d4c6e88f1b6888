/*
 * Deletes a Message by detaching it from each agent, role, plan, capability and protocol, from the
 * system and analysis overview, and from posted events on all Data entities, then dismantling and
 * deleting every MessageDistributionPair typed by the message before deleting the message itself
 * and nulling its fields. Each removeReferencesFrom method fetches all entities of one type from
 * the PrometheusModel singleton and passes each, with the message, to that type's deleter.
 * isDeletionAllowed and factorsPreventingDeletion apply the same protocol test, one as a yes or no
 * and the other as a list of protocol names. The three removeFromMessage overloads are the reverse
 * hook other deleters call to strip an agent, capability or plan out of one message's distribution
 * pairs.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteMessage
{
	/**
	 * Links from other entities are removed first, then the distribution pairs are deleted;
	 * clearMessage runs only after the message itself has left the model, so its fields are intact
	 * throughout.
	 */
	public static void deleteMessage(Message messageToDelete)
	{
		removeReferencesFromAgents(messageToDelete);
		removeReferencesFromRoles(messageToDelete);
		removeReferencesFromPlans(messageToDelete);
		removeReferencesFromCapabilities(messageToDelete);
		removeReferencesFromProtocols(messageToDelete);
		RemoveFromSystem.removeFromSystem(messageToDelete);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(messageToDelete);

		DataUtil.removePostedEvent(PrometheusModel.getModel().getEntities(Data.class), messageToDelete);

		// Pairs are found by scanning every MessageDistributionPair in the model rather than
		// message.distribution, and matched by identity on type.
		List distributionPairs = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(MessageDistributionPair.class));
		for (int i = 0; i < distributionPairs.size(); i++)
		{
			MessageDistributionPair distributionPair = (MessageDistributionPair) distributionPairs.get(i);
			if (distributionPair.type == messageToDelete)
			{
				// Each list is emptied before being nulled, so the list object is cleared too, and
				// type is set to null before the pair is removed from the model.
				distributionPair.toEntities.empty();
				distributionPair.toEntities = null;

				distributionPair.fromEntities.empty();
				distributionPair.fromEntities = null;
				distributionPair.type = null;

				PrometheusModel.getModel().deleteEntity(distributionPair);
			}
		}
		PrometheusModel.getModel().deleteEntity(messageToDelete);

		clearMessage(messageToDelete);
	}

	/**
	 * Determines whether or not deletion of the message is allowed.
	 * 
	 * @param message the message to be deleted
	 * @return false if any protocol includes the message, true otherwise
	 */
	public static boolean isDeletionAllowed(Message message)
	{
		// Returns false on the first included pair whose type is this message, matched by
		// identity; with no protocols, or none including it, the result is true.
		List protocols = PrometheusModel.getModel().getEntitiesList(Protocol.class);
		for (int i = 0; i < protocols.size(); i++)
		{
			Protocol protocol = (Protocol) protocols.get(i);
			List includedMessages = JacobUtil.convertToList(protocol.includedMessages);
			for (int j = 0; j < includedMessages.size(); j++)
			{
				MessageDistributionPair messagePair = (MessageDistributionPair) includedMessages.get(j);

				if (messagePair.type == message)
					return false;
			}
		}

		return true;
	}

	/**
	 * Builds the reason text by the same test as isDeletionAllowed: the prefix precedes the first
	 * name and a comma each later one. For protocols P and Q it gives the following protocols:
	 * "P", "Q"; a protocol with two matching pairs is named twice, and with no match the string is
	 * empty.
	 */
	public static String factorsPreventingDeletion(Message message)
	{
		String PREFIX = "the following protocols:";
		StringBuffer result = new StringBuffer();

		List protocols = PrometheusModel.getModel().getEntitiesList(Protocol.class);
		for (int i = 0; i < protocols.size(); i++)
		{
			Protocol protocol = (Protocol) protocols.get(i);
			List includedMessages = JacobUtil.convertToList(protocol.includedMessages);
			for (int j = 0; j < includedMessages.size(); j++)
			{
				MessageDistributionPair messagePair = (MessageDistributionPair) includedMessages.get(j);

				if (messagePair.type == message)
				{
					result.append(result.length() > 0 ? "," : PREFIX);
					result.append(" \"").append(protocol.name).append("\"");
				}
			}
		}

		return result.toString();
	}

	private static void clearMessage(Message messageToClear)
	{
		// The distribution list is emptied before nulling so the list object itself is cleared.
		messageToClear.distribution.empty();
		messageToClear.distribution = null;
		messageToClear.overlapDescription = null;
		messageToClear.coverageDescription = null;
		messageToClear.informationCarried = null;
		messageToClear.purpose = null;
		messageToClear.name = null;
		messageToClear.description = null;
	}

	private static void removeReferencesFromProtocols(Message messageToDelete)
	{
		List protocols = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));

		for (int i = 0; i < protocols.size(); i++)
		{
			Protocol protocol = (Protocol) protocols.get(i);
			DeleteProtocol.removeFromProtocol(protocol, messageToDelete);
		}
	}

	private static void removeReferencesFromAgents(Message messageToDelete)
	{
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));

		for (int i = 0; i < agents.size(); i++)
		{
			Agent agent = (Agent) agents.get(i);
			DeleteAgent.removeFromAgent(agent, messageToDelete);
		}
	}

	private static void removeReferencesFromRoles(Message messageToDelete)
	{
		List roles = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));

		for (int i = 0; i < roles.size(); i++)
		{
			Role role = (Role) roles.get(i);
			DeleteRole.removeFromRole(role, messageToDelete);
		}
	}

	private static void removeReferencesFromCapabilities(Message messageToDelete)
	{
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));

		for (int i = 0; i < capabilities.size(); i++)
		{
			Capability capability = (Capability) capabilities.get(i);
			DeleteCapability.removeFromCapability(capability, messageToDelete);
		}
	}

	private static void removeReferencesFromPlans(Message messageToDelete)
	{
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));

		for (int i = 0; i < plans.size(); i++)
		{
			Plan plan = (Plan) plans.get(i);
			DeletePlan.removeFromPlan(plan, messageToDelete);
		}
	}

	/**
	 * Removes the message distributions references to the agent.
	 * 
	 * @param message The message entity to remove the agent reference from.
	 * @param agent The agent entity to remove from the message distributions.
	 */
	public static void removeFromMessage(Message message, Agent agent)
	{
		// Each pair's to and from lists are checked separately, so an agent on both sides is
		// removed from both; rm is only called when contains finds the agent.
		List distributionPairs = JacobUtil.convertToList(message.distribution);
		for (int j = 0; j < distributionPairs.size(); j++)
		{
			MessageDistributionPair pair = (MessageDistributionPair) distributionPairs.get(j);

			if (JacobUtil.contains(pair.toEntities, agent))
				pair.toEntities.rm(agent);
			if (JacobUtil.contains(pair.fromEntities, agent))
				pair.fromEntities.rm(agent);
		}
	}

	/**
	 * Removes the message distributions references to the capability.
	 * 
	 * @param message The message entity to remove the capability reference from.
	 * @param capability The capability entity to remove from the message distributions.
	 */
	public static void removeFromMessage(Message message, Capability capability)
	{
		// Same steps as the agent overload, applied to the capability in each pair's to and from
		// lists.
		List distributionPairs = JacobUtil.convertToList(message.distribution);
		for (int j = 0; j < distributionPairs.size(); j++)
		{
			MessageDistributionPair pair = (MessageDistributionPair) distributionPairs.get(j);

			if (JacobUtil.contains(pair.toEntities, capability))
				pair.toEntities.rm(capability);
			if (JacobUtil.contains(pair.fromEntities, capability))
				pair.fromEntities.rm(capability);
		}
	}

	/**
	 * Removes the message distributions references to the plan.
	 * 
	 * @param message The message entity to remove the plan reference from.
	 * @param plan The plan entity to remove from the message distributions.
	 */
	public static void removeFromMessage(Message message, Plan plan)
	{
		// Same steps as the agent overload, for the plan; a message without distribution pairs is
		// left unchanged.
		List distributionPairs = JacobUtil.convertToList(message.distribution);
		for (int j = 0; j < distributionPairs.size(); j++)
		{
			MessageDistributionPair pair = (MessageDistributionPair) distributionPairs.get(j);

			if (JacobUtil.contains(pair.toEntities, plan))
				pair.toEntities.rm(plan);
			if (JacobUtil.contains(pair.fromEntities, plan))
				pair.fromEntities.rm(plan);
		}
	}
}
