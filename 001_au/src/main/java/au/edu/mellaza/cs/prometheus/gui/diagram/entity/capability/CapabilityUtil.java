package au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CapabilityUtil
{

	/**
	 * Builds HTML tooltip text: the name in bold, then the agents and capabilities that include
	 * it. An empty group leaves only its label, e.g. "(capabilities) " with nothing after.
	 */
	public static String getToolTipText(Capability capability)
	{
		String toolTipText = "<strong>" + capability.name + "</strong>";

		toolTipText += "<p>";

		toolTipText += "Included in:<br>";

		List agents = getAgentsIncludingCapability(capability);

		toolTipText += "(agents) ";

		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			// The first name gets no separator, so three agents read "A, B, C".
			toolTipText+=(i==0?"":", ")+agent.name;
		}

		List capabilities = getCapabilitiesIncludingCapability(capability);

		toolTipText += "<br>(capabilities) ";

		for (int i = 0; i < capabilities.size(); i++) {
			Capability includingCapability = (Capability) capabilities.get(i);
			toolTipText+=(i==0?"":", ")+includingCapability.name;
		}

		return toolTipText;
	}

	/**
	 * Scans every capability in the model and compares by reference, so only the same instance
	 * counts as included.
	 */
	private static List getCapabilitiesIncludingCapability(Capability testCapability) {
		List capabilitiesIncludingCapability = new ArrayList();

		List capabilities = PrometheusModel.getModel().getEntitiesList(Capability.class);

		for (int i = 0; i < capabilities.size(); i++) {
			Capability capability = (Capability)capabilities.get(i);
			List includedCapabilities = JacobUtil.convertToList(capability.includedCapabilities);

			for (int j = 0; j < includedCapabilities.size(); j++) {
				Capability includedCapability = (Capability)includedCapabilities.get(j);

				if(includedCapability==testCapability)
					capabilitiesIncludingCapability.add(capability);
			}
		}

		return capabilitiesIncludingCapability;
	}

	private static List getAgentsIncludingCapability(Capability capability) {
		List agentsIncludingCapability = new ArrayList();

		List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);

		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent)agents.get(i);
			List agentCapabilities = JacobUtil.convertToList(agent.includedCapabilities);

			for (int j = 0; j < agentCapabilities.size(); j++) {
				Capability agentCapability = (Capability)agentCapabilities.get(j);

				if(agentCapability==capability)
					agentsIncludingCapability.add(agent);
			}
		}

		return agentsIncludingCapability;
	}

	/**
	 * Collects distinct capabilities on the other side of this capability's message pairs: senders
	 * where it receives, receivers where it sends. If a pair lists it on both sides, only the
	 * senders are taken because of the else-if.
	 */
	public static List getCapabilityInteractions(Capability capability) {
		List capabilityInteractions = new ArrayList();

		List messagePairs = JacobUtil.convertToList(capability.messages);

		for (int i = 0; i < messagePairs.size(); i++) {
			MessageDistributionPair messagePair = (MessageDistributionPair)messagePairs.get(i);

			if(JacobUtil.contains(messagePair.toEntities, capability))
			{
				for (int j = 0; j < messagePair.fromEntities.size; j++) {
					if(messagePair.fromEntities.elementAt(j) instanceof Capability)
					{
						Capability cap = (Capability)messagePair.fromEntities.elementAt(j);

						// A capability reached through several pairs is listed once.
						if(!capabilityInteractions.contains(cap))
							capabilityInteractions.add(cap);
					}
				}
			}
			else if(JacobUtil.contains(messagePair.fromEntities, capability))
			{
				for (int j = 0; j < messagePair.toEntities.size; j++) {
					if(messagePair.toEntities.elementAt(j) instanceof Capability)
					{
						Capability cap = (Capability)messagePair.toEntities.elementAt(j);

						if(!capabilityInteractions.contains(cap))
							capabilityInteractions.add(cap);
					}
				}
			}
		}

		return capabilityInteractions;
	}

	/**
	 * Connect a capability to an existing Message Distribution Pair
	 */
	public static void connectCapabilityToParentMDP(Capability fromCapability, MessageDistributionPair parentPair) {
		//get the message type
		Message theMessage = parentPair.type;

		//get messages for this type in the capability
		List capabilityMessages = MessageUtil.getMatchingMessages(fromCapability.messages,theMessage);

		//make a new MDP if nessecary
		if(capabilityMessages.isEmpty())
		{
			// With no pair of this message type in the capability, a new one is created, so the
			// parent always gets at least one child link below.
			MessageDistributionPair capabilityPair = MessageUtil.createMDP(theMessage, fromCapability, fromCapability.messages, "capabilityMessagePair");
			capabilityMessages.add(capabilityPair);
		}

		// Link the parent to any matching capability connections!
		Iterator list = capabilityMessages.iterator();

		while (list.hasNext()) {
			MessageDistributionPair capabilityPair = (MessageDistributionPair) list.next();
			// Every existing pair of the matching type is linked, not just the first.
			MessageUtil.linkParentAndChild(parentPair, capabilityPair);
		}

		MessageUtil.addUniqueEntity(parentPair.fromEntities, fromCapability);
	}

	/**
	 * connect an existing Message Distribution Pair to a capability
	 */
	public static void connectParentMDPtoCapability(MessageDistributionPair parentPair, Capability toCapability)
	{
		//get the message type
		Message theMessage = parentPair.type;

		//get messages for this type in the capability
		List capabilityMessages = MessageUtil.getMatchingMessages(toCapability.messages,theMessage);

		//make a new MDP if nessecary
		if(capabilityMessages.isEmpty())
		{
			MessageDistributionPair capabilityPair = MessageUtil.createMDP(theMessage, toCapability, toCapability.messages, "capabilityMessagePair");
			capabilityMessages.add(capabilityPair);
		}

		// Link the parent to any matching capability connections!
		Iterator list = capabilityMessages.iterator();
		while (list.hasNext()) {
			MessageDistributionPair capabilityPair = (MessageDistributionPair) list.next();
			MessageUtil.linkParentAndChild(parentPair, capabilityPair);
		}

		MessageUtil.addUniqueEntity(parentPair.toEntities, toCapability);
	}

	/**
	 * Disconnect a capability from an existing Message Distribution Pair
	 */
	public static void disconnectCapabilityFromParentMDP(Capability capability, MessageDistributionPair parentPair)
	{
		// Only child pairs that already list parentPair as a parent are touched. Both directions
		// of the link are removed so parent and child stay consistent. Afterwards the capability
		// is dropped from the parent's senders.
		List capabilityDistributions = JacobUtil.convertToList(capability.messages);

		//for each message distibution pair in this capability
		Iterator list = capabilityDistributions.iterator();
		while (list.hasNext()) {
			MessageDistributionPair child = (MessageDistributionPair) list.next();

			//if the child has the parent MDP as a parent
			if (JacobUtil.contains(child.parentDistributionPairs, parentPair)) {
				//remove the connection to the parent!
				parentPair.childDistributionPairs.rm(child);
				child.parentDistributionPairs.rm(parentPair);
			}
		}

		parentPair.fromEntities.rm(capability);
	}

	/**
	 * Disconnect an existing Message Distribution Pair from a capability
	 */
	public static void disconnectParentMDPfromCapability(MessageDistributionPair parentPair, Capability capability)
	{
		// Same as disconnectCapabilityFromParentMDP, except that the capability is dropped from
		// the parent's receivers.
		List capabilityDistributions = JacobUtil.convertToList(capability.messages);

		//for each message distibution pair in this capability
		Iterator list = capabilityDistributions.iterator();
		while (list.hasNext()) {
				MessageDistributionPair child = (MessageDistributionPair) list.next();

			//if the child has the parent MDP as a parent
			if (JacobUtil.contains(child.parentDistributionPairs, parentPair)) {
				//remove the connection to the parent!
				parentPair.childDistributionPairs.rm(child);
				child.parentDistributionPairs.rm(parentPair);
			}
		}

		parentPair.toEntities.rm(capability);
	}

	/**
	 * True when the capability holds another pair of the same message type. Pairs are compared
	 * with equals, so mdp itself does not count. If mdp is not in the capability, any pair of its
	 * type returns true.
	 */
	public static boolean messageHasSiblings(Capability capability, MessageDistributionPair mdp)
	{
		List list = JacobUtil.convertToList(capability.messages);

		//go through all MDP's in the capability
		for(int i = 0; i<list.size(); i++)
		{
			MessageDistributionPair item = (MessageDistributionPair)list.get(i);

			if(item.type.equals(mdp.type))
				if(!item.equals(mdp))
					return true;
		}

		return false;
	}

	/**
	 * Depth-first search. Returns true when a listed capability, or any capability included
	 * beneath it, is the given capability, has data of the connection's type, or includes the
	 * plan. An empty list gives false. Inclusion is assumed to have no cycles, since nothing
	 * records visited capabilities.
	 */
	public static boolean recursiveCheckCapabilities(List capabilities, Entity entity)
	{
		//go through each capability in the list
		for (int j = 0; j < capabilities.size(); j++)
		{
			Capability cap = (Capability)capabilities.get(j);

			//if this capability is the entity
			if(entity instanceof Capability && entity.equals(cap))
				return true;

			//if capability has data linked to this data
			if(entity instanceof DataConnection)
			{
				DataConnection dataConnection = (DataConnection)entity;

				if(DataUtil.hasMatchingDataConnection(cap.data, dataConnection.type))
					return true;
			}

			//if capability has a plan linked to this plan
			if(entity instanceof Plan)
			{
				Plan plan = (Plan)entity;

				if(PlanUtil.hasMatchingPlan(cap.includedPlans,plan))
					return true;
			}

			//if capability has an included capability which is connected to this entity
			if(recursiveCheckCapabilities(JacobUtil.convertToList(cap.includedCapabilities), entity))
				return true;
		}

		return false;
	}

}
