/*
 * Builds the tooltip for an action: its bold name, then a paragraph listing the agents that
 * perform it. getToolTipText gets those agents from the private scan, which walks every agent in
 * the shared PrometheusModel and keeps those whose actions include this action object.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.action;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionUtil {

	public static String getToolTipText (Action action) {
		String toolTipText = "";
		
		toolTipText += "<strong>" + action.name + "</strong>";
		
		toolTipText += "<p>";
		toolTipText += "Performed by: ";
		
		List agents = getAgentsPerformingAction(action);
		
		toolTipText += "(agents) ";
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			// Only the first name gets no comma before it, so agents A and B give "(agents) A, B".
			// With no agents, "(agents) " ends the text.
			toolTipText += (i == 0) ? "" : ", ";
			toolTipText += agent.name;
		}
		
		return toolTipText;
	}
	
	/**
	 * Returns the agents of the model whose actions include the given action.
	 */
	private static List getAgentsPerformingAction(Action action) {
		List agentsPerformingAction = new ArrayList();
		List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);

		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			List agentActions = JacobUtil.convertToList(agent.actions);
			

			for (int j = 0; j < agentActions.size(); j++) {
				
				Action agentAction = (Action) agentActions.get(j);
				// Uses identity, so only this exact instance matches. An agent listing it twice is
				// added twice.
				if (agentAction == action) {
					agentsPerformingAction.add(agent);
				}
				
			}
			
		}
		
		return agentsPerformingAction;
	}
	
}
