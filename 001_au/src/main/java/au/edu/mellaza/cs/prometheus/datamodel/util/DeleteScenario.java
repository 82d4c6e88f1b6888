/*
 * Deletes a scenario and keeps related entities consistent. Steps and actors lose their references
 * to it, and the analysis overview and the essential, conditional and optional lists of the
 * scenarios diagram drop it. The model then deletes it and its fields are reset. Other delete
 * classes call the removeFromScenario overloads to strip one step, actor, action or percept; the
 * action and percept versions also recompute the scenario's coupled flag. isDeletionAllowed and
 * factorsPreventingDeletion scan every scenario's steps, so a caller can refuse the deletion and
 * explain why.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ScenariosDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.scenario_priorities;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteScenario {

	/**
	 * Steps, actors, the analysis overview and the scope lists of the scenarios diagram are
	 * unlinked before the model deletion; the scenario's fields are reset last.
	 */
	public static void deleteScenario(Scenario scenario) {
		removeReferencesFromSteps(scenario);
		removeReferencesFromActors(scenario);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(scenario);
		ScenariosDiagramData scenariosDiagramData = PrometheusModel.getModel().getScenariosDiagramData();
		DeletePlan.removeAll(scenariosDiagramData.essentialScenarios, scenario);
		DeletePlan.removeAll(scenariosDiagramData.conditionalScenarios, scenario);
		DeletePlan.removeAll(scenariosDiagramData.optionalScenarios, scenario);
		PrometheusModel.getModel().deleteEntity(scenario);
		clearScenario(scenario);
	}

	/**
	 * Unlike the other fields, initiatedBy and priority get fixed values, "System" and
	 * not_specified, rather than null, and coupled goes back to false.
	 */
	private static void clearScenario(Scenario scenario) {
		scenario.name = null;
		scenario.description = null;
		scenario.initiatedBy = "System";
		scenario.context = null;
		scenario.coupled = false;
		scenario.priority = scenario_priorities.not_specified;
		scenario.variation = null;
		// Each collection is emptied before being nulled, so another holder of the same collection
		// object also sees it empty.
		scenario.steps.empty();
		scenario.steps = null;
		scenario.actors.empty();
		scenario.actors = null;
		scenario.actions.empty();
		scenario.actions = null;
		scenario.percepts.empty();
		scenario.percepts = null;
	}

	private static void removeReferencesFromSteps(Scenario scenario) {
		// Each step goes to DeleteStep.removeFromStep, which clears the step's single step
		// reference only when that reference is this exact scenario.
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));
		for (int i = 0; i < steps.size(); i++) {
			Step step = (Step)steps.get(i);
			DeleteStep.removeFromStep(step, scenario);
		}		
	}

	private static void removeReferencesFromActors(Scenario scenario) {
		// Each actor in the model is handed to DeleteActor.removeFromActor together with this
		// scenario.
		List actors = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class));
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor)actors.get(i);
			DeleteActor.removeFromActor(actor, scenario);
		}		
	}

	public static void removeFromScenario(Scenario scenario, Step step) {
		List steps = JacobUtil.convertToList(scenario.steps);
		for (int j = 0; j < steps.size(); j++) {
			Step scenarioStep = (Step)steps.get(j);
			if (step == scenarioStep) {				
				scenario.steps.rm(scenarioStep);
			}
		}
	}

	public static void removeFromScenario(Scenario scenario, Actor actor) {
		List actors = JacobUtil.convertToList(scenario.actors);
		for (int j = 0; j < actors.size(); j++) {
			Actor scenarioActor = (Actor)actors.get(j);
			if (actor == scenarioActor) {				
				scenario.actors.rm(scenarioActor);
			}
		}
	}

	public static void removeFromScenario(Scenario scenario, Action action) {
		// The flag starts false and becomes true only when an overlap is found below, so a
		// scenario with no actors always ends up uncoupled.
		boolean restoreConnection = false;
		List actions = JacobUtil.convertToList(scenario.actions);
		if (actions.contains(action)) {
			scenario.actions.rm(action);
			// The list is rebuilt after rm so that the coupling check below no longer counts the
			// removed action.
			actions = JacobUtil.convertToList(scenario.actions);
		}
		// The scenario stays coupled while any of its actors still shares a percept or action with it
		List percepts = JacobUtil.convertToList(scenario.percepts);
		List actors = JacobUtil.convertToList(scenario.actors);
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor)actors.get(i);
			List actorPercepts = JacobUtil.convertToList(actor.percepts);
			List actorActions = JacobUtil.convertToList(actor.actions);
			for (int j = 0; j < actorPercepts.size(); j++) {
				Percept percept = (Percept)actorPercepts.get(j);
				if (percepts.contains(percept)) {
					restoreConnection = true;
				}
			}
			for (int j = 0; j < actorActions.size(); j++) {
				Action temp = (Action)actorActions.get(j);
				if (actions.contains(temp)) {
					restoreConnection = true;
				}
			}
		}
		// coupled is recomputed even when the action was not in the list. Example: one actor has
		// action X and percept P, and the scenario has actions [X, Y] and no percepts. Removing X
		// leaves [Y], no overlap remains, so coupled becomes false.
		scenario.coupled = restoreConnection;
	}

	/**
	 * This mirrors the action overload: it drops the percept if present, rebuilds the percept
	 * list, then sets coupled according to whether any actor still shares a remaining percept or
	 * action with the scenario.
	 */
	public static void removeFromScenario(Scenario scenario, Percept percept) {
		boolean restoreConnection = false;
		List percepts = JacobUtil.convertToList(scenario.percepts);
		if (percepts.contains(percept)) {
			scenario.percepts.rm(percept);
			percepts = JacobUtil.convertToList(scenario.percepts);
		}
		List actions = JacobUtil.convertToList(scenario.actions);
		List actors = JacobUtil.convertToList(scenario.actors);
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = (Actor)actors.get(i);
			List actorPercepts = JacobUtil.convertToList(actor.percepts);
			List actorActions = JacobUtil.convertToList(actor.actions);
			for (int j = 0; j < actorPercepts.size(); j++) {
				Percept temp = (Percept)actorPercepts.get(j);
				if (percepts.contains(temp)) {
					restoreConnection = true;
				}
			}
			for (int j = 0; j < actorActions.size(); j++) {
				Action action = (Action)actorActions.get(j);
				if (actions.contains(action)) {
					restoreConnection = true;
				}
			}
		}
		scenario.coupled = restoreConnection;
	}

	/**
	 * Returns false while any scenario in the model lists this scenario among its steps;
	 * factorsPreventingDeletion gives the matching reason text.
	 */
	public static boolean isDeletionAllowed(Scenario scenario) {
		if (scenarioUsesScenario(scenario)) {
			return false;
		}
		return true;
	}

	private static boolean scenarioUsesScenario(Scenario scenario) {
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario tempScenario = (Scenario)scenarios.get(i);
			List steps = JacobUtil.convertToList(tempScenario.steps);
			// List.contains matches with equals, not with the identity test that the removal
			// methods use.
			if (steps.contains(scenario)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the reason text from the same scan as scenarioUsesScenario. Example: scenarios "A"
	 * and "B" both list it. The first match appends the prefix and then ` "A"`, the second appends
	 * "," and then ` "B"`, giving `the following scenarios: "A", "B"`. With no match the result is
	 * the empty string.
	 */
	public static String factorsPreventingDeletion(Scenario scenario) {
		final String PREFIX = "the following scenarios:";
		StringBuffer result = new StringBuffer();
		
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario tempScenario = (Scenario)scenarios.get(i);
			List steps = JacobUtil.convertToList(tempScenario.steps);
			if (steps.contains(scenario)) {
				result.append((result.length() > 0) ? "," : PREFIX).append(" \"").append(tempScenario.name).append("\"");
			}
		}
		
		return result.toString();
	}
}
