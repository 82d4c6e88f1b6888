/*
 * Builds HTML tooltip text for a plan, and links or unlinks a plan and message distribution pairs
 * that act as message pins. The tooltip code scans every agent and capability in the model and
 * keeps those whose included plans hold this exact plan object. Each connect method finds pins on
 * the plan whose type matches the parent pair's message, creating one when none match. It then
 * links each matching pin under the parent and records the plan on the parent's from or to entity
 * list. Each disconnect method reverses this: it unlinks and deletes the plan's pins that have the
 * given pair as a parent, then drops the plan from the parent's entity list.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlanUtil {
	/**
	 * The result is the bold plan name, then an agents line and a capabilities line with names
	 * separated by commas. The labels appear even when a list is empty, and agents A and B give
	 * "(agents) A, B".
	 */
	public static String getToolTipText(Plan aPlan) {
		String text = "<strong>" + aPlan.name + "</strong>"
				+ "<p>Included in:<br>";
		List agents = getAgentsIncludingPlan(aPlan);
		text += "(agents) ";
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			text += ((i == 0) ? "" : ", ") + agent.name;
		}
		List caps = getCapabilitiesIncludingPlan(aPlan);
		text += "<br>(capabilities) ";
		for (int i = 0; i < caps.size(); i++) {
			Capability cap = (Capability) caps.get(i);
			text += ((i == 0) ? "" : ", ") + cap.name;
		}
		return text;
	}

	/**
	 * Plans are matched by reference identity, not equals, and a capability is added once for each
	 * matching entry in its included plans.
	 */
	private static List getCapabilitiesIncludingPlan(Plan aPlan) {
		List capsIncluding = new ArrayList();
		List allCapabilities = PrometheusModel.getModel().getEntitiesList(
				Capability.class);
		for (int i = 0; i < allCapabilities.size(); i++) {
			Capability cap = (Capability) allCapabilities.get(i);
			List allPlans = JacobUtil.convertToList(cap.includedPlans);
			for (int j = 0; j < allPlans.size(); j++) {
				Plan p = (Plan) allPlans.get(j);
				if (p == aPlan) {
					capsIncluding.add(cap);
				}
			}
		}
		return capsIncluding;
	}

	/**
	 * Mirrors the capability search over all agents in the model, also comparing plans by
	 * reference.
	 */
	private static List getAgentsIncludingPlan(Plan aPlan) {
		List includingAgents = new ArrayList();
		List allAgents = PrometheusModel.getModel().getEntitiesList(Agent.class);
		for (int i = 0; i < allAgents.size(); i++) {
			Agent agent = (Agent) allAgents.get(i);
			List allPlans = JacobUtil.convertToList(agent.includedPlans);
			for (int j = 0; j < allPlans.size(); j++) {
				Plan plan = (Plan) allPlans.get(j);
				if (plan == aPlan) {
					includingAgents.add(agent);
				}
			}
		}
		return includingAgents;
	}

	/**
	 * Converts the model's list type to a java.util.List and relies on its contains, which uses
	 * equals.
	 */
	public static boolean hasMatchingPlan(BaseList list, Plan aPlan) {
		List planList = JacobUtil.convertToList(list);
		return planList.contains(aPlan);
	}

	/**
	 * This is the outgoing side: the plan becomes a sender of the parent pair's message, so its
	 * pins live in outgoingMessages and the plan goes on fromEntities.
	 */
	public static void connectPlanToParentMDP(Plan aPlan,
			MessageDistributionPair aMDP) {
		Message parentMsg = aMDP.type;
		List result = MessageUtil.getMatchingMessages(aPlan.outgoingMessages,
				parentMsg);
		// A new pin is created on outgoingMessages only when no outgoing pin of the parent's type
		// exists. It is put into the result so the loop below links it like any found pin.
		if (result.isEmpty()) { // no outgoing message pins of matching type
								// found
			MessageDistributionPair mdp = MessageUtil.createMDP(parentMsg,
					aPlan, aPlan.outgoingMessages, "planMessagePair");
			result.add(mdp); // add the new message pin
		}
		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
			MessageDistributionPair mdp = (MessageDistributionPair) iterator
					.next();
			MessageUtil.linkParentAndChild(aMDP, mdp); // connect child with
														// parent
		}
		// Runs after linking, so the parent lists the plan as a source whether the pin was found
		// or newly created.
		MessageUtil.addUniqueEntity(aMDP.fromEntities, aPlan);
	}

	/**
	 * This is the incoming side: a message reaching a plan may match either an incoming message
	 * pin or a trigger, and the plan goes on toEntities.
	 */
	public static void connectParentMDPtoPlan(MessageDistributionPair aMDP,
			Plan aPlan) {
		Message parentMsg = aMDP.type;
		List messages = MessageUtil.getMatchingMessages(aPlan.incomingMessages,
				parentMsg);
		List triggers = MessageUtil.getMatchingMessages(aPlan.triggers,
				parentMsg);
		// A new pin is created only when neither incoming messages nor triggers match, and it
		// always goes into incomingMessages, never into triggers.
		if (messages.isEmpty() && triggers.isEmpty()) {
			// no incoming message pins and no triggers of matching type found
			MessageDistributionPair mdp = MessageUtil.createMDP(parentMsg,
					aPlan, aPlan.incomingMessages, "planMessagePair");
			messages.add(mdp); // add the new message pin
		}
		for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
			// connect child with parent
			MessageDistributionPair mdp = (MessageDistributionPair) iterator
					.next();
			MessageUtil.linkParentAndChild(aMDP, mdp);
		}

		// Matching triggers are linked under the parent as well as the matching incoming pins, so
		// one parent can gain children in both lists.
		for (Iterator iterator = triggers.iterator(); iterator.hasNext();) {
			// connect child with parent
			MessageDistributionPair mdp = (MessageDistributionPair) iterator
					.next();
			MessageUtil.linkParentAndChild(aMDP, mdp);
		}
		
		MessageUtil.addUniqueEntity(aMDP.toEntities, aPlan);
	}

	public static void disconnectPlanFromParentMDP(Plan aPlan,
			MessageDistributionPair aMDP) {
		// remove message pins from plan that were associated with aMDP
		List childMDPs = JacobUtil.convertToList(aPlan.outgoingMessages);
		for (Iterator iterator = childMDPs.iterator(); iterator.hasNext();) {
			MessageDistributionPair mdp = (MessageDistributionPair) iterator
					.next();
			// Only pins that have aMDP as a parent are removed. Both link directions are cleared
			// before the pin leaves the plan and is passed for deletion, and pins tied to other
			// parents are left in place.
			if (JacobUtil.contains(mdp.parentDistributionPairs, aMDP)) {
				aMDP.childDistributionPairs.rm(mdp); // remove the ref to this
														// MDP from parent
				mdp.parentDistributionPairs.rm(aMDP); // remove the ref to the
														// parent MDP
				aPlan.outgoingMessages.rm(mdp);// remove the message pin
				MessageUtil.deleteDisconnectedDistributionPair(mdp);
			}
		}
		// The plan stops being a source of aMDP even if no pin matched.
		aMDP.fromEntities.rm(aPlan);
	}

	public static void disconnectParentMDPfromPlan(
			MessageDistributionPair aMDP, Plan aPlan) {
		// remove message pins from plan that were associated with aMDP
		List childMDPs = JacobUtil.convertToList(aPlan.incomingMessages);
		for (Iterator iterator = childMDPs.iterator(); iterator.hasNext();) {
			MessageDistributionPair mdp = (MessageDistributionPair) iterator
					.next();
			if (JacobUtil.contains(mdp.parentDistributionPairs, aMDP)) {
				aMDP.childDistributionPairs.rm(mdp); // remove the ref to this
														// MDP from parent
				mdp.parentDistributionPairs.rm(aMDP); // remove the ref to the
														// parent MDP
				aPlan.incomingMessages.rm(mdp);// remove the message pin
				MessageUtil.deleteDisconnectedDistributionPair(mdp);
			}
		}
		// remove triggers
		List triggers = JacobUtil.convertToList(aPlan.triggers);
		// Triggers may hold entities other than distribution pairs, and the instanceof check skips
		// those.
		for (Iterator iterator = triggers.iterator(); iterator.hasNext();) {
			Entity mdp = (Entity) iterator.next();
			if (mdp instanceof MessageDistributionPair) {
				if (JacobUtil.contains(((MessageDistributionPair) mdp).parentDistributionPairs, aMDP)) {
					aMDP.childDistributionPairs.rm(mdp); // remove the ref to
															// this
															// MDP from parent
					((MessageDistributionPair) mdp).parentDistributionPairs
							.rm(aMDP); // remove the
														// ref to the
														// parent MDP
					aPlan.triggers.rm(mdp);// remove the message pin
					MessageUtil
							.deleteDisconnectedDistributionPair((MessageDistributionPair) mdp);
				}
			}
		}
		aMDP.toEntities.rm(aPlan);
		// The incoming side also removes the plan from the message type's plan list, a step the
		// outgoing disconnect does not take.
		aMDP.type.plans.rm(aPlan);
	}
}
