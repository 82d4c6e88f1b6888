/*
 * Static helpers for percepts. One builds an HTML tooltip naming the agents that receive a
 * percept, found by scanning every agent in the shared model. The other adds a plan to a percept's
 * plan list unless it is already there.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

public class PerceptUtil {

	/**
	 * E.g. percept P received by agents A and B gives "<strong>P</strong><p>Received by:(agents)
	 * A, B"; with no agents the text ends after "(agents) ".
	 */
	public static String getToolTipText(Percept percept) {
		String htmlToolTipHeader = "<strong>" + percept.name + "</strong>" + "<p>";
		
		htmlToolTipHeader += "Received by:";
		
		List agents = getAgentsReceivingPercept(percept);
		htmlToolTipHeader += "(agents) ";
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			htmlToolTipHeader += i == 0 ? "" : ", ";
			htmlToolTipHeader += agent.name;
		}
		return htmlToolTipHeader;
	}
	
	/**
	 * Matches by reference, not equals, and an agent that lists the percept twice is added twice.
	 */
	private static List getAgentsReceivingPercept(Percept percept) {
		List agentsReceivingPercept = new ArrayList();
		List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);
		
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			List agentPercepts = JacobUtil.convertToList(agent.percepts);
			
			for (int j = 0; j < agentPercepts.size(); j++) {
				Percept agentPercept = (Percept) agentPercepts.get(j);
				if (agentPercept == percept)
					agentsReceivingPercept.add(agent);
			}
		}
		
		return agentsReceivingPercept;
	}
	
	/**
	 * Uses equals to detect a plan already present and stops scanning at the first match;
	 * otherwise the plan is appended at the end.
	 */
	public static void addPlan(Percept percept, Plan plan) {
		boolean hasPlan = false;
		for (int i = 0; i < percept.plans.size && !hasPlan; i++) {
			if (percept.plans.elementAt(i).equals(plan))
				hasPlan = true;
		}

		if (!hasPlan)
			percept.plans.addLast(plan);
	}
}
