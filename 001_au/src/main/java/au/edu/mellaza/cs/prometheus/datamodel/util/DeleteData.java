/*
 * Deletes a Data entity by first detaching it from each step, agent, role, plan and capability in
 * the model, and from the system and analysis overview, then removing it from the model and
 * finally nulling its own fields. The per-type loops fetch every entity of one class from the
 * shared PrometheusModel singleton and hand each one, with the data, to that type's deleter.
 * removeFromData works the other way round: other deleters call it to strip some entity out of a
 * single Data's connections and reader and writer lists.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class DeleteData
{
	/**
	 * clearData runs last, after every helper and the model deletion, so the data's fields are
	 * still intact while those steps run.
	 */
	public static void deleteData(Data dataToDelete)
	{
		DeleteData.removeReferencesFromSteps(dataToDelete);
		DeleteData.removeReferencesFromAgents(dataToDelete);
		DeleteData.removeReferencesFromRoles(dataToDelete);
		DeleteData.removeReferencesFromPlans(dataToDelete);
		DeleteData.removeReferencesFromCapabilities(dataToDelete);
		RemoveFromSystem.removeFromSystem(dataToDelete);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(dataToDelete);

		PrometheusModel.getModel().deleteEntity(dataToDelete);

		clearData(dataToDelete);
	}

	/**
	 * Each list is emptied before its field is nulled, so the list object itself is cleared as
	 * well as dropped from this data; the text fields are simply nulled.
	 */
	private static void clearData(Data dataToClear)
	{
		dataToClear.name = null;
		dataToClear.description = null;
		dataToClear.dataType = null;
		dataToClear.includedFields = null;
		dataToClear.initialisation = null;
		dataToClear.writtenWhen = null;

		dataToClear.writtenBy.empty();
		dataToClear.writtenBy = null;
		dataToClear.readBy.empty();
		dataToClear.readBy = null;
	}

	private static void removeReferencesFromAgents(Data dataToDelete)
	{
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));

		for (int i = 0; i < agents.size(); i++)
		{
			Agent agent = (Agent) agents.get(i);
			DeleteAgent.removeFromAgent(agent, dataToDelete);
		}
	}

	private static void removeReferencesFromSteps(Data dataToDelete)
	{
		List steps = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Step.class));

		for (int i = 0; i < steps.size(); i++)
		{
			Step step = (Step) steps.get(i);
			DeleteStep.removeFromStep(step, dataToDelete);
		}
	}

	private static void removeReferencesFromRoles(Data dataToDelete)
	{
		List roles = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));

		for (int i = 0; i < roles.size(); i++)
		{
			Role functionailty = (Role) roles.get(i);
			DeleteRole.removeFromRole(functionailty, dataToDelete);
		}
	}

	private static void removeReferencesFromCapabilities(Data dataToDelete)
	{
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));

		for (int i = 0; i < capabilities.size(); i++)
		{
			Capability capability = (Capability) capabilities.get(i);
			DeleteCapability.removeFromCapability(capability, dataToDelete);
		}
	}

	private static void removeReferencesFromPlans(Data dataToDelete)
	{
		List plans = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));

		for (int i = 0; i < plans.size(); i++)
		{
			Plan plan = (Plan) plans.get(i);
			DeletePlan.removeFromPlan(plan, dataToDelete);
		}
	}

	/**
	 * Strips the given entity from one data: from the reading and writing lists of each of its
	 * connections, then from its writtenBy and readBy lists. If the entity appears nowhere,
	 * nothing changes.
	 */
	public static void removeFromData(Data data, Entity entity)
	{
		List connections = JacobUtil.convertToList(data.connections);
		for (int i = 0; i < connections.size(); i++)
		{
			DataConnection dataConnection = (DataConnection) connections.get(i);
			// Looping until contains reports false removes repeated entries of the entity too,
			// whatever rm removes per call.
			while (JacobUtil.contains(dataConnection.readingEntities, entity))
				dataConnection.readingEntities.rm(entity);

			while (JacobUtil.contains(dataConnection.writingEntities, entity))
				dataConnection.writingEntities.rm(entity);
		}

		// writtenBy and readBy are matched by reference identity (==), not by equals.
		List dataWrittenBy = JacobUtil.convertToList(data.writtenBy);
		for (int j = 0; j < dataWrittenBy.size(); j++)
		{
			Entity writing = (Entity) dataWrittenBy.get(j);
			if (writing == entity)
				data.writtenBy.rm(writing);
		}

		List dataReadBy = JacobUtil.convertToList(data.readBy);
		for (int j = 0; j < dataReadBy.size(); j++)
		{
			Entity reading = (Entity) dataReadBy.get(j);
			if (reading == entity)
				data.readBy.rm(reading);
		}
	}
}
