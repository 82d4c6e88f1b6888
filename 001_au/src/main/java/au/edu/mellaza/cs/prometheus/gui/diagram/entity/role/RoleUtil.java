package au.edu.mellaza.cs.prometheus.gui.diagram.entity.role;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

public class RoleUtil {

	/**
	 * Builds HTML tooltip text: the role name in bold, then its goals and the agents playing it.
	 * An empty group leaves only its label.
	 */
	public static String getToolTipText(Role role) {
		String toolTipText = "<strong>" + role.name + "</strong>";

		toolTipText += "<p>";
		toolTipText += "Goals: ";

		List goals = JacobUtil.convertToList(role.goals);
		for (int i = 0; i < goals.size(); i++) {
			Goal goal = (Goal) goals.get(i);
			toolTipText += (i == 0 ? "" : ", ") + goal.name;
		}

		toolTipText += "<br>Played by: ";

		List agents = getAgentsPlayingRole(role);
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			toolTipText += (i == 0 ? "" : ", ") + agent.name;
		}

		return toolTipText;
	}

	/**
	 * Returns the agents of the model whose roles include the given role (same instance).
	 */
	private static List getAgentsPlayingRole(Role role) {
		List agentsPlayingRole = new ArrayList();
		List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);

		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			if (JacobUtil.convertToList(agent.roles).contains(role))
				agentsPlayingRole.add(agent);
		}

		return agentsPlayingRole;
	}

	/**
	 * Collects the distinct other roles that receive a message this role sends, or send a
	 * message this role receives.
	 */
	public static List getRoleInteractions(Role role) {
		List roleInteractions = new ArrayList();
		List roles = PrometheusModel.getModel().getEntitiesList(Role.class);

		for (int i = 0; i < roles.size(); i++) {
			Role other = (Role) roles.get(i);
			if (other != role && !roleInteractions.contains(other)
					&& (sharesMessage(JacobUtil.convertToList(role.outgoingMessages), JacobUtil.convertToList(other.incomingMessages))
						|| sharesMessage(JacobUtil.convertToList(role.incomingMessages), JacobUtil.convertToList(other.outgoingMessages))))
				roleInteractions.add(other);
		}

		return roleInteractions;
	}

	private static boolean sharesMessage(List messages, List otherMessages) {
		for (int i = 0; i < messages.size(); i++) {
			Message message = (Message) messages.get(i);
			if (otherMessages.contains(message))
				return true;
		}
		return false;
	}
}
