/*
 * Feeds a read-only three-column table (icon, type, name) with every entity of eleven kinds held
 * by the current PrometheusModel. Nothing is stored in the DefaultTableModel itself: getRowCount
 * sums the per-kind entity counts, and getValueAt rebuilds one concatenated list of all entities
 * on each call and picks the row from it. Row numbering therefore follows the kind order used in
 * getValueAt, and the count from getRowCount matches that list only while the model does not
 * change between the two calls.
 */
package au.edu.mellaza.cs.prometheus.gui.dictionary;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioIcon;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.table.DefaultTableModel;

public class DictionaryTableModel extends DefaultTableModel
{
	public boolean isCellEditable(int row, int column)
	{
		// Every cell is read-only, since values are derived from the model rather than kept in the
		// table.
		return false;
	}

	public int getColumnCount()
	{
		return 3;
	}

	public String getColumnName(int column)
	{
		switch (column)
		{
			case 0:
				// The icon column has a blank header.
				return " ";
			case 1:
				return "Type";
			case 2:
				return "Name";
			default:
				return "Unknown";
		}
	}

	private PrometheusModel getPrometheusModel()
	{
		return PrometheusModel.getModel();
	}

	/**
	 * The row count is recomputed from the model on every call.
	 */
	public int getRowCount()
	{
		// Counts are taken in a different order from getValueAt, which does not matter for a sum,
		// but both methods must cover the same eleven kinds so every row index stays within the
		// list.
		int amountActions = getPrometheusModel().getEntities(Action.class).getSize();
		int amountAgents = getPrometheusModel().getEntities(Agent.class).getSize();
		int amountData = getPrometheusModel().getEntities(Data.class).getSize();
		int amountCapabilities = getPrometheusModel().getEntities(Capability.class).getSize();
		int amountRoles = getPrometheusModel().getEntities(Role.class).getSize();
		int amountMessages = getPrometheusModel().getEntities(Message.class).getSize();
		int amountPercepts = getPrometheusModel().getEntities(Percept.class).getSize();
		int amountPlans = getPrometheusModel().getEntities(Plan.class).getSize();
		int amountGoals = getPrometheusModel().getEntities(Goal.class).getSize();
		int amountScenarios = getPrometheusModel().getEntities(Scenario.class).getSize();
		int amountActors = getPrometheusModel().getEntities(Actor.class).getSize();

		int totalAmountOfEntities = amountActions + amountAgents + amountCapabilities + amountData + amountRoles + amountGoals +
				amountMessages + amountPercepts + amountPlans + amountScenarios + amountActors;

		return totalAmountOfEntities;
	}

	public Object getValueAt(int row, int column)
	{
		Icon icon = null;
		String type = "unknown";
		String name = "unknown";

		// Kinds are appended in a fixed order that defines row numbers: with 2 actions and 3
		// agents, rows 0 and 1 are actions, rows 2 to 4 agents, and row 5 is the first Data
		// entity.
		ArrayList prometheusEntities = new ArrayList();

		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Action.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Agent.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Data.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Capability.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Role.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Message.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Percept.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Plan.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Goal.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Scenario.class)));
		prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel().getEntities(Actor.class)));

		// A row at or beyond the list size makes ArrayList.get throw IndexOutOfBoundsException.
		Object entity = prometheusEntities.get(row);

		// Each branch picks an icon with its own dimensions, all in black, plus a fixed type label
		// and the entity's public name field; an entity matching none of the branches keeps a null
		// icon and unknown type and name.
		if (entity instanceof Percept)
		{
			Percept percept = (Percept) entity;
			icon = new PerceptIcon(16, 16, Color.black);
			type = "Percept";
			name = percept.name;
		}
		else if (entity instanceof Agent)
		{
			Agent agent = (Agent) entity;
			icon = new AgentIcon(12, 16, Color.black);
			type = "Agent";
			name = agent.name;
		}
		else if (entity instanceof Action)
		{
			Action action = (Action) entity;
			icon = new ActionIcon(20, 12, Color.black);
			type = "Action";
			name = action.name;
		}
		else if (entity instanceof Capability)
		{
			Capability capability = (Capability) entity;
			icon = new CapabilityIcon(20, 12, Color.black);
			type = "Capability";
			name = capability.name;
		}
		else if (entity instanceof Data)
		{
			Data data = (Data) entity;
			icon = new DataIcon(16, 16, Color.black);
			type = "Data";
			name = data.name;
		}
		else if (entity instanceof Role)
		{
			Role role = (Role) entity;
			icon = new RoleIcon(20, 12, Color.black);
			type = "Role";
			name = role.name;
		}
		else if (entity instanceof Message)
		{
			Message message = (Message) entity;
			icon = new MessageIcon(20, 12, Color.black);
			type = "Message";
			name = message.name;
		}
		else if (entity instanceof Plan)
		{
			Plan plan = (Plan) entity;
			icon = new PlanIcon(20, 12, Color.black);
			type = "Plan";
			name = plan.name;
		}
		else if (entity instanceof Goal)
		{
			Goal goal = (Goal) entity;
			icon = new GoalIcon(16, 16, Color.black);
			type = "Goal";
			name = goal.name;
		}
		else if (entity instanceof Scenario)
		{
			Scenario scenario = (Scenario) entity;
			icon = new ScenarioIcon(20, 12, Color.black);
			type = "Scenario";
			name = scenario.name;
		}
		else if (entity instanceof Actor)
		{
			Actor actor = (Actor) entity;
			icon = new ActorIcon(12, 16, Color.black);
			type = "Actor";
			name = actor.name;
		}

		// All three values are computed whatever the column, and only the requested one is
		// returned; columns past 2 give Unknown.
		switch (column)
		{
			case 0:
				return icon;
			case 1:
				return type;
			case 2:
				return name;
			default:
				return "Unknown";
		}
	}
}
