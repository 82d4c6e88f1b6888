package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Used to delete an {@link Action} from the model. This specialised delete scans through
 * the other entities in the model and removes references back to the action. This centralisation
 * allows other objects such as scenarios etc. to use one clean delete call.
 * 
 *
 */
public class DeleteAction {

	/**
	 * Delete the action from the model. This will strip references back in any other model objects.
	 * 
	 * @param action the action to delete
	 */
	public static void deleteAction(Action action) {
		// Next, remove all references back to this concept
		removeReferencesFromSteps(action);
		// References are stripped from every entity type while the action is still registered in
		// the model, before it leaves the system view, the overview and the model itself.
		removeReferencesFromAgents(action);
		removeReferencesFromRoles(action);
		removeReferencesFromPlans(action);
		removeReferencesFromCapabilities(action);
		removeReferencesFromScenarios(action);
		removeReferencesFromActors(action);
		
		// Now remove from system
		RemoveFromSystem.removeFromSystem(action);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(action);

		// Finally, remove from the model
		RemoveFromRoles.removeFromRoles(action);
		// Deletion from the model comes only after every referencing entity, the system and the
		// overview have let go of the action.
		PrometheusModel.getModel().deleteEntity(action);
		
		// Runs last, once the action has left the model; afterwards its name, description and the
		// other cleared fields read as null.
		clearAction(action);
	}
	
	/**
	 * Determine whether this action can be deleted from the model. If there are currently protocols
	 * or scenarios referencing it, the action cannot be deleted.
	 * 
	 * @param action the action to check for deletion
	 * @return true, if the action is able to be deleted
	 */
	public static boolean isDeletionAllowed(Action action) {
		// First check protocols
		if (protocolUsesAction(action))
				return false;
		
		// Now check scenarios
		if (scenarioUsesAction(action))
			return false;
		
		// That's it
		return true;
	}
	
	/**
	 * Any protocol in the action's own protocols collection blocks deletion; only a count of zero
	 * allows it.
	 */
	private static boolean protocolUsesAction(Action action) {
		// First, scan protocols
		if (action.protocols.size > 0)
			return true;
		else
			return false;
	}

	/**
	 * Walks every scenario in the model and stops at the first whose step list contains the
	 * action; with no scenarios the answer is false.
	 */
	private static boolean scenarioUsesAction(Action action) {	
		// Now scan scenarios
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			List steps = JacobUtil.convertToList(scenario.steps);
			if (steps.contains(action))
				return true;
		}
		
		// No match
		return false;
	}

	/**
	 * Used to determine the constraints preventing model entity deletion. In this case,
	 * if there are existing protocols or scenarios that rely upon the action, the action
	 * cannot be deleted.
	 * 
	 * @param action the action to check
	 * @return a human-readable string of the factors preventing deletion
	 */
	public static String factorsPreventingDeletion(Action action) {
		String protocols = protocolsPreventingDeletion(action);
		String scenarios = scenariosPreventingDeletion(action);
		// The two lists are joined with " and " only when both are non-empty, e.g. the following
		// protocols: "P" and the following scenarios: "S". With nothing blocking, the result is
		// the empty string.
		String AND = (protocols.length() > 0 && scenarios.length() > 0) ? " and " : "";
		
		return protocols + AND + scenarios;
	}
	
	private static String protocolsPreventingDeletion(Action action) {
		final String PREFIX = "the following protocols:";
		StringBuffer result = new StringBuffer();
		
		// Scan protocols
		List protocols = JacobUtil.convertToList(action.protocols);
		for (int i = 0; i < protocols.size(); i++) {
			Protocol protocol = (Protocol) protocols.get(i);
			// The prefix goes before the first name and a comma before each later one, so
			// protocols A and B give: the following protocols: "A", "B".
			result.append(result.length() > 0 ? "," : PREFIX);
			result.append(" \"").append(protocol.name).append("\"");
		}
		
		// Done
		return result.toString();	
	}
	
	private static String scenariosPreventingDeletion(Action action) {
		final String PREFIX = "the following scenarios:";
		StringBuffer result = new StringBuffer();
		
		// Scan scenarios
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			List steps = JacobUtil.convertToList(scenario.steps);
			if (steps.contains(action)) {
				// Same format as the protocol list; a scenario is named once, since it is checked
				// with a single contains.
				result.append(result.length() > 0 ? "," : PREFIX);		
				result.append(" \"").append(scenario.name).append("\"");
			}
		}
		
		// Done
		return result.toString();
	}

	/**
	 * Nulls the action's descriptive fields; call only after deleteEntity, once the action is out
	 * of the model.
	 */
	private static void clearAction(Action action) {
		action.name = null;
		action.description = null;
		action.durationDescription = null;
		action.failureNotificationDescription = null;
		action.parameters = null;
		action.partialChange = null;
		action.sideEffects = null;
	}

	/**
	 * Each agent drops the action through DeleteAgent, which matches it by identity.
	 */
	private static void removeReferencesFromAgents(Action action) {
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			DeleteAgent.removeFromAgent(agent, action);
		}		
	}

	/**
	 * Step references are cleared first, before any other entity type is visited.
	 */
	private static void removeReferencesFromSteps(Action action) {
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));
		for (int i = 0; i < steps.size(); i++) {
			Step step = (Step) steps.get(i);
			DeleteStep.removeFromStep(step, action);
		}	
	}

	private static void removeReferencesFromRoles(Action action) {
		List roles = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));
		for (int i = 0; i < roles.size(); i++) {
			Role role = (Role) roles.get(i);
			DeleteRole.removeFromRole(role, action);
		}			
	}

	private static void removeReferencesFromCapabilities(Action action) {
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		for (int i = 0; i < capabilities.size(); i++) {
			Capability capability = (Capability) capabilities.get(i);
			DeleteCapability.removeFromCapability(capability, action);
		}			
	}

	private static void removeReferencesFromScenarios(Action action) {
		List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			DeleteScenario.removeFromScenario(scenario, action);
		}			
	}

	private static void removeReferencesFromActors(Action action) {
		List actors = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class));
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor) actors.get(i);
			DeleteActor.removeFromActor(actor, action);
		}			
	}

	private static void removeReferencesFromPlans(Action action) {
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));
		for (int i = 0; i < plans.size(); i++) {
			Plan plan = (Plan) plans.get(i);
			DeletePlan.removeFromPlan(plan, action);
		}			
	}
}
