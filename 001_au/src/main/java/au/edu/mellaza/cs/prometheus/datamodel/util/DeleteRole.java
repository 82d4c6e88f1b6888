/*
 * Deletes a role from the model by first unlinking it from every step, every agent and the
 * analysis overview, then asking the model to delete it, and finally emptying and nulling its own
 * fields. The removeFromRole overloads do the reverse job: other delete classes call them to strip
 * one action, goal, message, percept or data entity from a role. Each overload matches by identity
 * (==), not equals, and calls rm on the role's own collection for each match found in the list
 * that JacobUtil.convertToList returns.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteRole {

	/**
	 * The order matters: references elsewhere are removed first, the model deletion follows, and
	 * clearRole runs last, leaving the role object with null name, description and collections.
	 */
	public static void deleteRole(Role role) {
		removeReferencesFromSteps(role);
		removeReferencesFromAgents(role);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(role);
		PrometheusModel.getModel().deleteEntity(role);
		clearRole(role);
	}

	private static void clearRole(Role role) {
		role.name = null;
		role.description = null;
		// Each collection is emptied before its field is set to null, so any other holder of the
		// same collection object also sees it with no entries.
		role.actions.empty();
		role.actions = null;
		role.goals.empty();
		role.goals = null;
		role.incomingMessages.empty();
		role.incomingMessages = null;
		role.outgoingMessages.empty();
		role.outgoingMessages = null;
		role.dataRead.empty();
		role.dataRead = null;
		role.dataWritten.empty();
		role.dataWritten = null;
	}

	private static void removeReferencesFromAgents(Role role) {
		// Every agent in the model is visited, and DeleteAgent.removeFromAgent decides for each
		// agent whether the role is referenced there.
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent)agents.get(i);
			DeleteAgent.removeFromAgent(agent, role);
		}		
	}

	private static void removeReferencesFromSteps(Role role) {
		// Steps follow the same pattern: DeleteStep.removeFromStep drops the role from each step's
		// roles list wherever it appears.
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));
		for (int i = 0; i < steps.size(); i++) {
			Step step = (Step)steps.get(i);
			DeleteStep.removeFromStep(step, role);
		}		
	}

	public static void removeFromRole(Role role, Action action) {
		List actions = JacobUtil.convertToList(role.actions);
		for (int j = 0; j < actions.size(); j++) {
			Action roleAction = (Action)actions.get(j);
			if (roleAction == action) {
				role.actions.rm(roleAction);
			}
		}
	}

	public static void removeFromRole(Role role, Goal goal) {
		List goals = JacobUtil.convertToList(role.goals);
		for (int j = 0; j < goals.size(); j++) {
			Entity roleGoal = (Entity)goals.get(j);
			if (roleGoal == goal) {
				role.goals.rm(roleGoal);
			}
		}
	}

	/**
	 * A message may sit in the incoming list, the outgoing list or both. The two lists are scanned
	 * independently, so the message is removed from each list that holds it.
	 */
	public static void removeFromRole(Role role, Message message) {
		List incomingMessages = JacobUtil.convertToList(role.incomingMessages);
		for (int j = 0; j < incomingMessages.size(); j++) {
			Message incomingMessage = (Message)incomingMessages.get(j);
			if (incomingMessage == message) {
				role.incomingMessages.rm(incomingMessage);
			}
		}
		List outgoingMessages = JacobUtil.convertToList(role.outgoingMessages);
		for (int j = 0; j < outgoingMessages.size(); j++) {
			Message outgoingMessage = (Message)outgoingMessages.get(j);
			if (outgoingMessage == message) {
				role.outgoingMessages.rm(outgoingMessage);
			}
		}		
	}

	public static void removeFromRole(Role role, Percept percept) {
		List percepts = JacobUtil.convertToList(role.percepts);
		for (int j = 0; j < percepts.size(); j++) {
			Entity rolePercept = (Entity)percepts.get(j);
			if (rolePercept == percept) {
				role.percepts.rm(rolePercept);
			}
		}
	}

	/**
	 * Data is handled like messages: the read and written lists are scanned separately, so data
	 * that the role both reads and writes leaves both lists.
	 */
	public static void removeFromRole(Role role, Data data) {
		List dataRead = JacobUtil.convertToList(role.dataRead);
		for (int j = 0; j < dataRead.size(); j++) {
			Data roleData = (Data)dataRead.get(j);
			if (roleData == data) {
				role.dataRead.rm(roleData);
			}
		}
		List dataWritten = JacobUtil.convertToList(role.dataWritten);
		for (int j = 0; j < dataWritten.size(); j++) {
			Data roleData = (Data)dataWritten.get(j);
			if (roleData == data) {
				role.dataWritten.rm(roleData);
			}
		}		
	}

}
