package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

/**
 * Removes a capability from the model and strips it from data connections, message distributions,
 * agents and other capabilities' included lists. The overloads below remove other entities from a
 * single capability.
 */
public class DeleteCapability
{
	/**
	 * The capability leaves the model first, then each kind of holder drops it. The update event
	 * fires before the fields are cleared, so anything reacting to it still sees the capability's
	 * name and contents. Once this returns, the capability's collection fields are null and must
	 * not be read.
	 */
	public static void deleteCapability(Capability capabilityToDelete)
	{

		PrometheusModel.getModel().deleteEntity(capabilityToDelete);

		removeReferencesFromData(capabilityToDelete);
		removeReferencesFromMessages(capabilityToDelete);
		removeReferencesFromAgents(capabilityToDelete);
		removeReferencesFromCapabilities(capabilityToDelete);

		PrometheusModel.getModel().firePrometheusModelUpdated();
		clearCapability(capabilityToDelete);
	}

	/**
	 * Each collection is emptied before its field is nulled, so any other holder of the same
	 * collection object also sees it empty. After this, reading any collection field of this
	 * capability throws NullPointerException.
	 */
	private static void clearCapability(Capability capabilityToClear)
	{
		capabilityToClear.name = null;
		capabilityToClear.description = null;
		capabilityToClear.processes = null;
		capabilityToClear.notes = null;

		capabilityToClear.protocols.empty();
		capabilityToClear.protocols = null;

		capabilityToClear.actions.empty();
		capabilityToClear.actions = null;
		capabilityToClear.data.empty();
		capabilityToClear.data = null;
		capabilityToClear.goals.empty();
		capabilityToClear.goals = null;
		capabilityToClear.includedCapabilities.empty();
		capabilityToClear.includedCapabilities = null;
		capabilityToClear.includedPlans.empty();
		capabilityToClear.includedPlans = null;
		capabilityToClear.messages.empty();
		capabilityToClear.messages = null;
		capabilityToClear.percepts.empty();
		capabilityToClear.percepts = null;
	}

	private static void removeReferencesFromData(Capability capabilityToDelete)
	{
		List modelData = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class));

		for (int i = 0; i < modelData.size(); i++)
		{
			Data data = (Data) modelData.get(i);
			DeleteData.removeFromData(data, capabilityToDelete);
		}
	}

	private static void removeReferencesFromMessages(Capability capability)
	{
		List messages = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class));

		for (int i = 0; i < messages.size(); i++)
		{
			Message message = (Message) messages.get(i);
			DeleteMessage.removeFromMessage(message, capability);
		}
	}

	private static void removeReferencesFromAgents(Capability capabilityToRemove)
	{
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));

		for (int i = 0; i < agents.size(); i++)
		{
			Agent agent = (Agent) agents.get(i);
			DeleteAgent.removeFromAgent(agent, capabilityToRemove);
		}
	}

	private static void removeReferencesFromCapabilities(Capability capabilityToDelete)
	{
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));

		for (int i = 0; i < capabilities.size(); i++)
		{
			Capability capability = (Capability) capabilities.get(i);
			removeFromCapability(capability, capabilityToDelete);
		}
	}

	/**
	 * Matches by reference (==), so a distinct capability that only looks equal stays included.
	 * Each matching entry found in the scan gets its own rm call.
	 */
	private static void removeFromCapability(Capability capability, Capability capabilityToDelete)
	{
		List includedCapabilities = JacobUtil.convertToList(capability.includedCapabilities);
		for (int j = 0; j < includedCapabilities.size(); j++)
		{
			Capability includedCapability = (Capability) includedCapabilities.get(j);
			if (capabilityToDelete == includedCapability)
			{
				capability.includedCapabilities.rm(includedCapability);
			}
		}
	}

	/**
	 * Removes the action entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the action from.
	 * @param action Action entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Action action)
	{
		List actions = JacobUtil.convertToList(capability.actions);
		for (int j = 0; j < actions.size(); j++)
		{
			Action capabilityAction = (Action) actions.get(j);
			if (capabilityAction == action)
			{
				capability.actions.rm(capabilityAction);
			}
		}
	}

	/**
	 * Removes the goal entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the goal from.
	 * @param goal Goal entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Goal goal)
	{
		List goals = JacobUtil.convertToList(capability.goals);
		for (int j = 0; j < goals.size(); j++)
		{
			Goal capabilityGoal = (Goal) goals.get(j);
			if (capabilityGoal == goal)
			{
				capability.goals.rm(capabilityGoal);
			}
		}
	}

	/**
	 * Removes the message entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the message from.
	 * @param message Message entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Message message)
	{
		// Pairs are matched through their type, not the message itself. The pair objects are
		// detached from this capability only and stay in the model.
		List distributionPairs = JacobUtil.convertToList(capability.messages);
		for (int j = 0; j < distributionPairs.size(); j++)
		{
			MessageDistributionPair distribution = (MessageDistributionPair) distributionPairs.get(j);
			if (distribution.type == message)
			{
				capability.messages.rm(distribution);
			}
		}
	}

	/**
	 * Removes the percept entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the percept from.
	 * @param percept Percept entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Percept percept)
	{
		List percepts = JacobUtil.convertToList(capability.percepts);
		for (int j = 0; j < percepts.size(); j++)
		{
			Percept capabilityPercept = (Percept) percepts.get(j);
			if (capabilityPercept == percept)
			{
				capability.percepts.rm(capabilityPercept);
			}
		}
	}

	/**
	 * Removes the plan entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the plan from.
	 * @param plan Plan entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Plan plan)
	{
		List includedPlans = JacobUtil.convertToList(capability.includedPlans);
		for (int j = 0; j < includedPlans.size(); j++)
		{
			Plan includedPlan = (Plan) includedPlans.get(j);
			if (plan == includedPlan)
			{
				capability.includedPlans.rm(includedPlan);
			}
		}
	}

	/**
	 * Removes the data entity from the Capability.
	 * 
	 * @param capability Capability entity to remove the data from.
	 * @param data Data entity to remove the capability from.
	 */
	public static void removeFromCapability(Capability capability, Data data)
	{
		// Connections are matched through their type. A matching connection is detached from this
		// capability only and is not deleted from the model.
		List dataConnections = JacobUtil.convertToList(capability.data);
		for (int j = 0; j < dataConnections.size(); j++)
		{
			DataConnection connection = (DataConnection) dataConnections.get(j);
			if (connection.type == data)
			{
				capability.data.rm(connection);
			}
		}
	}

}
