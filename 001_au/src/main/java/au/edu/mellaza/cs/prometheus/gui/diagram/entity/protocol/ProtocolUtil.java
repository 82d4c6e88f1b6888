package au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;

public class ProtocolUtil {

	/**
	 * Renders the pair as "type: agent1 -- agent2". An agent that is not set shows "Not
	 * defined" in quotes.
	 */
	public static String toString(ProtocolDistributionPair protocolDistributionPair) {
		return protocolDistributionPair.type + ": " + getAgentsText(protocolDistributionPair);
	}

	/**
	 * HTML tooltip: the protocol in bold, then the name, then the two agents.
	 */
	public static String getToolTipText(ProtocolDistributionPair protocolDistributionPair) {
		String toolTipText = "<strong>" + protocolDistributionPair.type + "</strong>: " + protocolDistributionPair.name + "<p>";
		toolTipText += getAgentsText(protocolDistributionPair);
		return toolTipText;
	}

	private static String getAgentsText(ProtocolDistributionPair pair) {
		return getAgentText(pair.agent1) + " -- " + getAgentText(pair.agent2);
	}

	private static String getAgentText(Agent agent) {
		return (agent == null) ? "\"Not defined\"" : agent.name;
	}
}
