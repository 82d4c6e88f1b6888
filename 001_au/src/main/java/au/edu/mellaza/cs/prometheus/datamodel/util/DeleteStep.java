/*
 * Deletes a step by removing it from every scenario's steps list, asking the model to delete it,
 * then emptying and nulling its fields. The removeFromStep overloads let other delete classes
 * detach one entity from a step. A step holds a single step reference, which may be an action,
 * scenario, goal or percept, plus roles, data-read and data-written lists. All matching uses
 * identity (==).
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteStep {

	public static void deleteStep(Step step) {
		removeReferencesFromScenarios(step);
		PrometheusModel.getModel().deleteEntity(step);
		clearStep(step);
	}

	/**
	 * step.step is nulled directly because it is a single reference, while the lists are emptied
	 * before being nulled.
	 */
	private static void clearStep(Step step) {
		step.name = null;
		step.description = null;
		step.step = null;
		step.roles.empty();
		step.roles = null;
		step.dataRead.empty();
		step.dataRead = null;
		step.dataWritten.empty();
		step.dataWritten = null;	
	}

	private static void removeReferencesFromScenarios(Step step) {
		// Each scenario is handed to DeleteScenario.removeFromScenario, which removes the step
		// only from scenarios that contain it.
		List scenarios = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
		for (int i = 0; i < scenarios.size(); i++) {
			Scenario scenario = (Scenario)scenarios.get(i);
			DeleteScenario.removeFromScenario(scenario, step);
		}
	}

	/**
	 * Nulls the step's single reference only when it points at this exact action; any other value
	 * is left alone. The scenario, goal and percept overloads below follow the same rule.
	 */
	public static void removeFromStep(Step step, Action action) {
		if (step.step == action) {
			step.step = null;
		}
	}

	public static void removeFromStep(Step step, Role role) {
		List stepRole = JacobUtil.convertToList(step.roles);
		for (int j = 0; j < stepRole.size(); j++) {
			Role steprole = (Role)stepRole.get(j);
			if (steprole == role) {				
				step.roles.rm(steprole);
			}
		}
	}

	public static void removeFromStep(Step step, Scenario scenario) {
		if (step.step == scenario) {
			step.step = null;
		}
	}

	public static void removeFromStep(Step step, Goal goal) {
		if (step.step == goal) {
			step.step = null;
		}
	}

	public static void removeFromStep(Step step, Percept percept) {
		if (step.step == percept) {
			step.step = null;
		}
	}

	/**
	 * The read and written lists are scanned separately, so data present in both is removed from
	 * both.
	 */
	public static void removeFromStep(Step step, Data data) {
		List dataRead = JacobUtil.convertToList(step.dataRead);
		for (int j = 0; j < dataRead.size(); j++) {
			Data stepData = (Data)dataRead.get(j);
			if (stepData == data) {				
				step.dataRead.rm(stepData);
			}
		}
		List dataWritten = JacobUtil.convertToList(step.dataWritten);
		for (int j = 0; j < dataWritten.size(); j++) {
			Data stepData = (Data)dataWritten.get(j);
			if (stepData == data) {				
				step.dataWritten.rm(stepData);
			}
		}
	}

}
