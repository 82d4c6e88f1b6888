/*
 * Deletes a Goal by detaching it from each step, agent, role, plan and capability, from every
 * other goal's subgoal list, and from roles and the analysis overview, then removing it from the
 * model and nulling its fields. Each removeReferencesFrom method fetches all entities of one type
 * from the PrometheusModel singleton and calls that type's removal helper with the goal. Callers
 * can first ask isDeletionAllowed, which refuses while any scenario's steps contain the goal, and
 * factorsPreventingDeletion, which names those scenarios.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteGoal
{
	/**
	 * clearGoal runs last, after the model has dropped the goal, so the subGoals list is still in
	 * place while the reference removal runs.
	 */
	public static void deleteGoal(Goal goalToDelete)
	{
		DeleteGoal.removeReferencesFromSteps(goalToDelete);
		DeleteGoal.removeReferencesFromAgents(goalToDelete);
		DeleteGoal.removeReferencesFromRoles(goalToDelete);
		DeleteGoal.removeReferencesFromPlans(goalToDelete);
		DeleteGoal.removeReferencesFromCapabilities(goalToDelete);
		DeleteGoal.removeReferencesFromGoals(goalToDelete);
		RemoveFromRoles.removeFromRoles(goalToDelete);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(goalToDelete);

		PrometheusModel.getModel().deleteEntity(goalToDelete);

		clearGoal(goalToDelete);
	}

	/**
	 * subGoals is emptied before it is nulled, so the list object is cleared, not just detached
	 * from this goal.
	 */
	private static void clearGoal(Goal goalToDelete)
	{
		goalToDelete.name = null;
		goalToDelete.description = null;
		goalToDelete.subGoals.empty();
		goalToDelete.subGoals = null;
	}

	private static void removeReferencesFromGoals(Goal goalToDelete)
	{
		List goals = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class));

		for (int i = 0; i < goals.size(); i++)
		{
			Goal goal = (Goal) goals.get(i);
			removeFromGoal(goal, goalToDelete);
		}
	}

	/**
	 * Matches subgoals by reference identity; a goal listed as its own subgoal is also removed
	 * here, since the loop over all goals still includes the goal being deleted.
	 */
	private static void removeFromGoal(Goal goal, Goal goalToDelete)
	{
		List subGoals = JacobUtil.convertToList(goal.subGoals);
		for (int j = 0; j < subGoals.size(); j++)
		{
			Goal subGoal = (Goal) subGoals.get(j);
			if (subGoal == goalToDelete)
			{
				goal.subGoals.rm(subGoal);
			}
		}
	}

	private static void removeReferencesFromAgents(Goal goalToDelete)
	{
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));

		for (int i = 0; i < agents.size(); i++)
		{
			Agent agent = (Agent) agents.get(i);
			DeleteAgent.removeFromAgent(agent, goalToDelete);
		}
	}

	private static void removeReferencesFromSteps(Goal goalToDelete)
	{
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));

		for (int i = 0; i < steps.size(); i++)
		{
			Step step = (Step) steps.get(i);
			DeleteStep.removeFromStep(step, goalToDelete);
		}
	}

	private static void removeReferencesFromRoles(Goal goalToDelete)
	{
		List roles = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));

		for (int i = 0; i < roles.size(); i++)
		{
			Role role = (Role) roles.get(i);
			DeleteRole.removeFromRole(role, goalToDelete);
		}
	}

	private static void removeReferencesFromCapabilities(Goal goalToDelete)
	{
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));

		for (int i = 0; i < capabilities.size(); i++)
		{
			Capability capability = (Capability) capabilities.get(i);
			DeleteCapability.removeFromCapability(capability, goalToDelete);
		}
	}

	private static void removeReferencesFromPlans(Goal goalToDelete)
	{
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));

		for (int i = 0; i < plans.size(); i++)
		{
			Plan plan = (Plan) plans.get(i);
			DeletePlan.removeFromPlan(plan, goalToDelete);
		}
	}

	/**
	 * Returns false as soon as one scenario uses the goal; with no scenarios in the model it
	 * returns true.
	 */
	public static boolean isDeletionAllowed(Goal goal)
	{
		if (DeleteGoal.scenarioUsesGoal(goal))
			return false;
		return true;
	}

	private static boolean scenarioUsesGoal(Goal goal)
	{
		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++)
		{
			Scenario scenario = (Scenario) scenarios.get(i);
			// contains checks the goal object itself against the scenario's step entries, using
			// their equals.
			List steps = JacobUtil.convertToList(scenario.steps);

			if (steps.contains(goal))
				return true;
		}

		return false;
	}

	/**
	 * Returns a string that describes why the deletion of the goal is not allowed
	 * 
	 * @param goal the goal to be deleted
	 * @return the scenarios that use the goal, or an empty string if there are none
	 */
	public static String factorsPreventingDeletion(Goal goal)
	{
		// Builds the text with the same scenario test as scenarioUsesGoal: the prefix goes before
		// the first name and a comma before each later one. For scenarios named A and B it yields
		// the following scenarios: "A", "B"; with none it yields an empty string.
		String PREFIX = "the following scenarios:";
		StringBuffer result = new StringBuffer();

		List scenarios = PrometheusModel.getModel().getEntitiesList(Scenario.class);
		for (int i = 0; i < scenarios.size(); i++)
		{
			Scenario scenario = (Scenario) scenarios.get(i);
			List steps = JacobUtil.convertToList(scenario.steps);

			if (steps.contains(goal))
			{
				result.append(result.length() > 0 ? "," : PREFIX);
				result.append(" \"").append(scenario.name).append("\"");
			}
		}

		return result.toString();
	}
}
