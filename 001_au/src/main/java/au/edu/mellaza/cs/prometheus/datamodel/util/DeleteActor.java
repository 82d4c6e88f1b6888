package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Used to delete an {@link Actor} from the model. This specialised delete scans through the other
 * entities in the model and removes references back to the actor. This centralisation allows other
 * objects such as scenarios etc. to use one clean delete call.
 * 
 *
 */
public class DeleteActor {

	/**
	 * Delete the actor from the model. This will strip references back in any other model objects.
	 * 
	 * @param actor the actor to delete
	 */
	public static void deleteActor(Actor actor) {
		// Next, remove all references back to this concept, if any
		removeReferencesFromScenarios(actor);
		
		// Now remove from the overview
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(actor);

		// Finally, remove from the model
		PrometheusModel.getModel().deleteEntity(actor);
		// Clearing comes last, once the actor has left the overview and the model.
		clearActor(actor);
	}
	
	/**
	 * Determine whether this actor can be deleted from the model. If there are currently protocols
	 * referencing it, the actor cannot be deleted.
	 * 
	 * @param actor the actor to check for deletion
	 * @return true, if the actor is able to be deleted
	 */
	public static boolean isDeletionAllowed(Actor actor) {
		// First check protocols
		if (actor.protocols.size > 0)
				return false;
		
		// Scenarios are not checked
		
		// That's it
		return true;
	}
	
	/**
	 * Used to determine the constraints preventing model entity deletion. In this case,
	 * if there are existing protocols that rely upon the actor, the actor cannot be deleted.
	 * 
	 * @param actor the actor to check
	 * @return a human-readable string of the factors preventing deletion
	 */
	public static String factorsPreventingDeletion(Actor actor) {
		final String PREFIX = "the following protocols:";
		StringBuffer result = new StringBuffer();
		
		// Scan protocols
		List protocols = JacobUtil.convertToList(actor.protocols);
		for (int i = 0; i < protocols.size(); i++) {
			Protocol protocol = (Protocol) protocols.get(i);
			result.append(result.length() > 0 ? "," : PREFIX);
			result.append(" \"").append(protocol.name).append("\"");
		}
		
		// Done
		return result.toString();	
	}
	
	/**
	 * Each collection is emptied before its field is nulled; a second call on the same actor would
	 * throw NullPointerException at the first empty().
	 */
	private static void clearActor(Actor actor) {
		actor.name = null;
		actor.description = null;
		actor.scenarios.empty();
		actor.scenarios = null;
		actor.involvedScenarios.empty();
		actor.involvedScenarios = null;
		actor.actions.empty();
		actor.actions = null;
		actor.percepts.empty();
		actor.percepts = null;
	}

	/**
	 * Each scenario removes its own references to the actor through DeleteScenario.
	 */
	private static void removeReferencesFromScenarios(Actor actor) {
		// For each scenario, remove references for this actor
		List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			DeleteScenario.removeFromScenario(scenario, actor);
		}			
	}

	/**
	 * Remove a scenario from the actor. This is typically called when the
	 * scenario is deleted.
	 * 
	 * @param actor the actor to remove the scenario from
	 * @param scenario the scenario to remove
	 */
	public static void removeFromActor(Actor actor, Scenario scenario) {
		// Scan scenarios
		List scenarios = JacobUtil.convertToList(actor.scenarios);
		// Matching is by identity; a match is removed from both scenarios and involvedScenarios so
		// the two collections stay in step.
		for (int j = 0; j < scenarios.size(); j++) {
			Scenario actorScenario = (Scenario) scenarios.get(j);
			if (actorScenario == scenario) {
				actor.scenarios.rm(actorScenario);
				actor.involvedScenarios.rm(actorScenario);
			}
		}
	}

	/**
	 * When an action is deleted, check that actor scenarios are updated. Needs to set the
	 * <code>coupled</code> value for appropriate scenarios.
	 * 
	 * @param actor the actor to delete from
	 * @param action the action to delete
	 */
	public static void removeFromActor(Actor actor, Action action) {
		// Remove the action from the actor, then update all scenarios involving
		// this actor.
		boolean restoreConnection = false;
		
		// Scan fellow actions
		List actions = JacobUtil.convertToList(actor.actions);
		// Removal is skipped when the actor does not hold the action; the coupled recompute below
		// runs either way.
		if (actions.contains(action))	
			actor.actions.rm(action);
		actions = JacobUtil.convertToList(actor.actions);

		// Check if scenario should relink to others
		List percepts = JacobUtil.convertToList(actor.percepts);		
		List scenarios = JacobUtil.convertToList(actor.scenarios);
		// Every scenario of the actor has coupled recomputed from scratch, overwriting its earlier
		// value.
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			List scenarioPercepts = JacobUtil.convertToList(scenario.percepts);
			List scenarioActions = JacobUtil.convertToList(scenario.actions);
			// Reset per scenario so a match in one scenario does not carry into the next.
			restoreConnection = false;
			
			// Start scanning to look for other percepts that can be linked against
			for (int j = 0; j < scenarioPercepts.size(); j++) {
				Percept percept = (Percept) scenarioPercepts.get(j);
				// A single shared percept or action is enough. For example, scenario percepts {P1}
				// and actor percepts {P1, P2} give coupled = true, while a scenario with no
				// overlap, or with no percepts and actions at all, becomes false.
				if (percepts.contains(percept))
					restoreConnection = true;
			}
			
			// Do the same for actions
			for (int j = 0; j < scenarioActions.size(); j++) {
				Action temp = (Action) scenarioActions.get(j);
				if (actions.contains(temp))
					restoreConnection = true;
			}
			
			scenario.coupled = restoreConnection;
		}
	}

	/**
	 * When a percept is deleted, check that actor scenarios are updated. Needs to set the
	 * <code>coupled</code> value for appropriate scenarios.
	 * 
	 * @param actor the actor to delete from
	 * @param percept the percept to delete
	 */
	public static void removeFromActor(Actor actor, Percept percept) {
		// Remove the percept from the actor, then update all scenarios involving
		// this actor.
		List percepts= JacobUtil.convertToList(actor.percepts);
		boolean restoreConnection = false;
		
		// The percept is removed only if the actor holds it; the coupled recompute below runs
		// either way.
		if (percepts.contains(percept))	
			actor.percepts.rm(percept);
		percepts = JacobUtil.convertToList(actor.percepts);

		// Check if scenario should relink to others
		List actions = JacobUtil.convertToList(actor.actions);		
		List scenarios = JacobUtil.convertToList(actor.scenarios);
		// Same recompute as for a deleted action: coupled is true only when the scenario shares a
		// percept or action with the actor.
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario) scenarios.get(i);
			List scenarioPercepts = JacobUtil.convertToList(scenario.percepts);
			List scenarioActions = JacobUtil.convertToList(scenario.actions);
			restoreConnection = false;
			
			// Start scanning to look for other percepts that can be linked against
			for (int j = 0; j < scenarioPercepts.size(); j++) {
				Percept temp = (Percept) scenarioPercepts.get(j);
				if (percepts.contains(temp))
					restoreConnection = true;
			}
			
			// Do the same for actions
			for (int j = 0; j < scenarioActions.size(); j++) {
				Action action = (Action) scenarioActions.get(j);
				if (actions.contains(action))
					restoreConnection = true;
			}
			
			scenario.coupled = restoreConnection;
		}
	}	
}
