package au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.Iterator;
import java.util.List;

public class AgentUtil
{

	/**
	 * Builds HTML tooltip text: the name in bold, then the roles the agent plays and the
	 * capabilities it includes. An empty group leaves only its label.
	 */
	public static String getToolTipText(Agent agent)
	{
		String toolTipText = "<strong>" + agent.name + "</strong>";

		toolTipText += "<p>";

		toolTipText += "Roles: ";

		List roles = JacobUtil.convertToList(agent.roles);

		for (int i = 0; i < roles.size(); i++) {
			Role role = (Role) roles.get(i);
			toolTipText+=(i==0?"":", ")+role.name;
		}

		toolTipText += "<br>Capabilities: ";

		List capabilities = JacobUtil.convertToList(agent.includedCapabilities);

		for (int i = 0; i < capabilities.size(); i++) {
			Capability capability = (Capability) capabilities.get(i);
			toolTipText+=(i==0?"":", ")+capability.name;
		}

		return toolTipText;
	}

	/**
	 * Connect an agent to an existing Message Distribution Pair
	 */
	public static void connectAgentToParentMDP(Agent fromAgent, MessageDistributionPair parentPair) {
		linkToAgentMessages(parentPair, fromAgent);

		MessageUtil.addUniqueEntity(parentPair.fromEntities, fromAgent);
	}

	/**
	 * connect an existing Message Distribution Pair to an agent
	 */
	public static void connectParentMDPtoAgent(MessageDistributionPair parentPair, Agent toAgent)
	{
		linkToAgentMessages(parentPair, toAgent);

		MessageUtil.addUniqueEntity(parentPair.toEntities, toAgent);
	}

	/**
	 * Links the parent to every pair of its message type in the agent, creating one in the agent
	 * when there is none.
	 */
	private static void linkToAgentMessages(MessageDistributionPair parentPair, Agent agent)
	{
		//get the message type
		Message theMessage = parentPair.type;

		//get messages for this type in the agent
		List agentMessages = MessageUtil.getMatchingMessages(agent.messages,theMessage);

		//make a new MDP if nessecary
		if(agentMessages.isEmpty())
		{
			MessageDistributionPair agentPair = MessageUtil.createMDP(theMessage, agent, agent.messages, "agentMessagePair");
			agentMessages.add(agentPair);
		}

		// Link the parent to any matching agent connections!
		Iterator list = agentMessages.iterator();
		while (list.hasNext()) {
			MessageDistributionPair agentPair = (MessageDistributionPair) list.next();
			MessageUtil.linkParentAndChild(parentPair, agentPair);
		}
	}

	/**
	 * Disconnect an agent from an existing Message Distribution Pair
	 */
	public static void disconnectAgentFromParentMDP(Agent agent, MessageDistributionPair parentPair)
	{
		unlinkFromAgentMessages(parentPair, agent);

		parentPair.fromEntities.rm(agent);
	}

	/**
	 * Disconnect an existing Message Distribution Pair from an agent
	 */
	public static void disconnectParentMDPfromAgent(MessageDistributionPair parentPair, Agent agent)
	{
		unlinkFromAgentMessages(parentPair, agent);

		parentPair.toEntities.rm(agent);
	}

	/**
	 * Removes both directions of the link between the parent and the agent's pairs that list it
	 * as a parent.
	 */
	private static void unlinkFromAgentMessages(MessageDistributionPair parentPair, Agent agent)
	{
		List agentDistributions = JacobUtil.convertToList(agent.messages);

		Iterator list = agentDistributions.iterator();
		while (list.hasNext()) {
			MessageDistributionPair child = (MessageDistributionPair) list.next();

			if (JacobUtil.contains(child.parentDistributionPairs, parentPair)) {
				parentPair.childDistributionPairs.rm(child);
				child.parentDistributionPairs.rm(parentPair);
			}
		}
	}

	/**
	 * True when the agent holds another pair of the same message type. Pairs are compared with
	 * equals, so mdp itself does not count.
	 */
	public static boolean messageHasSiblings(Agent agent, MessageDistributionPair mdp)
	{
		List list = JacobUtil.convertToList(agent.messages);

		for(int i = 0; i<list.size(); i++)
		{
			MessageDistributionPair item = (MessageDistributionPair)list.get(i);

			if(item.type.equals(mdp.type))
				if(!item.equals(mdp))
					return true;
		}

		return false;
	}

}
