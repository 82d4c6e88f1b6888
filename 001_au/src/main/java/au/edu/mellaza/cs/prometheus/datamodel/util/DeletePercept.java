package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Used to delete a {@link Percept} from the model. This specialised delete scans through
 * the other entities in the model and removes references back to the percept, in the same way
 * as {@link DeleteAction} does for actions.
 */
public class DeletePercept {

	/**
	 * Delete the percept from the model. This will strip references back in any other model objects.
	 * 
	 * @param percept the percept to delete
	 */
	public static void deletePercept(Percept percept) {
		// Steps first, then every other holder. Actors come after scenarios, so that their
		// recompute of the scenarios' coupled flag sees the scenarios without the percept.
		removeReferencesFromSteps(percept);
		removeReferencesFromAgents(percept);
		removeReferencesFromRoles(percept);
		removeReferencesFromPlans(percept);
		removeReferencesFromCapabilities(percept);
		removeReferencesFromGoals(percept);
		removeReferencesFromScenarios(percept);
		removeReferencesFromActors(percept);

		// Now remove from the diagrams
		RemoveFromSystem.removeFromSystem(percept);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(percept);
		RemoveFromRoles.removeFromRoles(percept);

		// Finally, remove from the model
		PrometheusModel.getModel().deleteEntity(percept);
		clearPercept(percept);
	}

	/**
	 * Determine whether this percept can be deleted from the model. If there are currently protocols
	 * or scenarios referencing it, the percept cannot be deleted.
	 * 
	 * @param percept the percept to check for deletion
	 * @return true, if the percept is able to be deleted
	 */
	public static boolean isDeletionAllowed(Percept percept) {
		return percept.protocols.size == 0 && scenariosPreventingDeletion(percept).length() == 0;
	}

	/**
	 * Used to determine the constraints preventing model entity deletion: the protocols and the
	 * scenarios that use the percept, e.g. the following protocols: "P" and the following
	 * scenarios: "S". The result is empty when nothing blocks deletion.
	 * 
	 * @param percept the percept to check
	 * @return a human-readable string of the factors preventing deletion
	 */
	public static String factorsPreventingDeletion(Percept percept) {
		StringBuffer protocols = new StringBuffer();
		List perceptProtocols = JacobUtil.convertToList(percept.protocols);
		for (int i = 0; i < perceptProtocols.size(); i++) {
			Protocol protocol = (Protocol) perceptProtocols.get(i);
			protocols.append(protocols.length() > 0 ? "," : "the following protocols:");
			protocols.append(" \"").append(protocol.name).append("\"");
		}
		String scenarios = scenariosPreventingDeletion(percept);
		String AND = (protocols.length() > 0 && scenarios.length() > 0) ? " and " : "";

		return protocols + AND + scenarios;
	}

	private static String scenariosPreventingDeletion(Percept percept) {
		StringBuffer result = new StringBuffer();
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			if (JacobUtil.convertToList(scenario.steps).contains(percept)) {
				result.append(result.length() > 0 ? "," : "the following scenarios:");
				result.append(" \"").append(scenario.name).append("\"");
			}
		}
		return result.toString();
	}

	private static void clearPercept(Percept percept) {
		percept.name = null;
		percept.description = null;
		percept.source = null;
		percept.informationCarried = null;
		percept.knowledgeUpdated = null;
		percept.processing = null;
		percept.frequency = null;
		percept.externalPath = null;
		percept.agentsResponding.empty();
		percept.agentsResponding = null;
		percept.protocols.empty();
		percept.protocols = null;
		percept.plans.empty();
		percept.plans = null;
	}

	private static void removeReferencesFromSteps(Percept percept) {
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));
		for (int i = 0; i < steps.size(); i++) {
			DeleteStep.removeFromStep((Step) steps.get(i), percept);
		}
	}

	private static void removeReferencesFromAgents(Percept percept) {
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++) {
			DeleteAgent.removeFromAgent((Agent) agents.get(i), percept);
		}
	}

	private static void removeReferencesFromRoles(Percept percept) {
		List roles = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));
		for (int i = 0; i < roles.size(); i++) {
			DeleteRole.removeFromRole((Role) roles.get(i), percept);
		}
	}

	private static void removeReferencesFromPlans(Percept percept) {
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));
		for (int i = 0; i < plans.size(); i++) {
			DeletePlan.removeFromPlan((Plan) plans.get(i), percept);
		}
	}

	private static void removeReferencesFromCapabilities(Percept percept) {
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		for (int i = 0; i < capabilities.size(); i++) {
			DeleteCapability.removeFromCapability((Capability) capabilities.get(i), percept);
		}
	}

	/**
	 * Goals hold percepts only for the analysis overview diagram.
	 */
	private static void removeReferencesFromGoals(Percept percept) {
		List goals = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class));
		for (int i = 0; i < goals.size(); i++) {
			DeletePlan.removeAll(((Goal) goals.get(i)).percepts, percept);
		}
	}

	private static void removeReferencesFromScenarios(Percept percept) {
		List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
		for (int i = 0; i < scenarios.size(); i++) {
			DeleteScenario.removeFromScenario((Scenario) scenarios.get(i), percept);
		}
	}

	private static void removeReferencesFromActors(Percept percept) {
		List actors = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class));
		for (int i = 0; i < actors.size(); i++) {
			DeleteActor.removeFromActor((Actor) actors.get(i), percept);
		}
	}
}
