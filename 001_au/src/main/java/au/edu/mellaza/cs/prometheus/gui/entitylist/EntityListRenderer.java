/*
 * Draws each entity-list row on the default list label: the base class sets the text and the
 * selection colours, then MessageDistributionPair, ProtocolDistributionPair and DataConnection
 * values get a caption from their util class, and their type entity stands in for the icon lookup.
 * getIcon maps the entity's class to a freshly built type icon, so every call to the renderer
 * creates a new icon object.
 */
package au.edu.mellaza.cs.prometheus.gui.entitylist;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolUtil;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ActorIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ProtocolIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.StepIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders the entities of the entity list with their type icon and caption. Distribution pairs
 * and data connections get the icon of their type and show their ends.
 */
public class EntityListRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Called first so the label starts from the value's toString text and the list's selection
		// and focus colours; later setText calls overwrite only the text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// Plain entities are their own icon source.
		Object entity = value;
		if (value instanceof MessageDistributionPair)
		{
			setText(MessageUtil.toString(true, (MessageDistributionPair) value));
			// A pair whose type is null matches no instanceof test in getIcon, so its row shows no
			// icon.
			entity = ((MessageDistributionPair) value).type;
		}
		else if (value instanceof ProtocolDistributionPair)
		{
			setText(ProtocolUtil.toString((ProtocolDistributionPair) value));
			entity = ((ProtocolDistributionPair) value).type;
		}
		else if (value instanceof DataConnection)
		{
			setText(DataUtil.toString((DataConnection) value, true, true));
			entity = ((DataConnection) value).type;
		}
		// Runs on every row, replacing any icon the label held, with null when getIcon finds no
		// match.
		setIcon(getIcon(entity));
		return this;
	}

	/**
	 * The icon of the entity's type, or null for other objects.
	 */
	private Icon getIcon(Object entity)
	{
		// Subclasses are tested before the classes they extend.
		if (entity instanceof Agent)
			return new AgentIcon(12, 16, Color.black);
		// Wide types are drawn 20 wide by 12 high, Agent and Actor 12 by 16, and the rest 16 by
		// 16.
		if (entity instanceof Action)
			return new ActionIcon(20, 12, Color.black);
		if (entity instanceof Percept)
			return new PerceptIcon(16, 16, Color.black);
		if (entity instanceof Message)
			return new MessageIcon(20, 12, Color.black);
		// Tests run in this order and the first match wins, so an object of more than one listed
		// type gets the earliest icon.
		if (entity instanceof Capability)
			return new CapabilityIcon(20, 12, Color.black);
		if (entity instanceof Data)
			return new DataIcon(16, 16, Color.black);
		if (entity instanceof Role)
			return new RoleIcon(20, 12, Color.black);
		if (entity instanceof Plan)
			return new PlanIcon(20, 12, Color.black);
		if (entity instanceof Goal)
			return new GoalIcon(16, 16, Color.black);
		if (entity instanceof Scenario)
			return new ScenarioIcon(20, 12, Color.black);
		if (entity instanceof Step)
			return new StepIcon(20, 12, Color.black);
		// Actor uses the same 12 by 16 box as Agent, matching the tall stick figure drawn by
		// ActorIcon.
		if (entity instanceof Actor)
			return new ActorIcon(12, 16, Color.black);
		if (entity instanceof Protocol)
			return new ProtocolIcon(20, 12, Color.black);
		if (entity instanceof Notes)
			return new NotesIcon(16, 16, Color.black);
		// Any other object, including a null value, gets no icon.
		return null;
	}
}
