/*
 * Defines the tool entries of the Agent Overview toolbar and the help text shown for it. Each
 * entity tool is a shared static ToolBarEntity carrying a caption and two icons of equal size, one
 * drawn in black and one in red. The constructor fills the inherited helpText and titleText
 * fields. getToolBarEntities hands the base class these entries mixed with the inherited
 * ENTITY_REMOVE and ENTITY_ADD_ARROW, in the order it lists them.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview;

import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.CapabilityIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.DataIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.MessageIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PlanIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar for the Agent Overview diagram, also used by the Capability Overview diagram. Entries
 * are compared by identity in the panels, so these static instances are the only valid ones.
 */
public class AgentOverviewDiagramToolBar extends DiagramToolBar {

	/**
	 * The six entity tools use 32 by 16 icons, except Data, whose icon is 24 by 24; the Help Text
	 * icon is 40 by 20.
	 */
	public static final ToolBarEntity ENTITY_ADD_CAPABILITY = new ToolBarEntity(
			"Capability", new CapabilityIcon(32, 16, Color.black), new CapabilityIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_PLAN = new ToolBarEntity(
			"Plan", new PlanIcon(32, 16, Color.black), new PlanIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_MESSAGE = new ToolBarEntity(
			"Message", new MessageIcon(32, 16, Color.black), new MessageIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_PERCEPT = new ToolBarEntity(
			"Percept", new PerceptIcon(32, 16, Color.black), new PerceptIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_ACTION = new ToolBarEntity(
			"Action", new ActionIcon(32, 16, Color.black), new ActionIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_DATA = new ToolBarEntity(
			"Data", new DataIcon(24, 24, Color.black), new DataIcon(24, 24, Color.red));
	public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity(
			"Help Text", new HelpIcon(40, 20, Color.black), new HelpIcon(40, 20, Color.red));
	public static final ToolBarEntity ADD_NOTES = new ToolBarEntity(
			"Notes", new NotesIcon(32, 16, Color.black), new NotesIcon(32, 16, Color.red));

	public AgentOverviewDiagramToolBar() {
		// The help is plain text: a short description, a heading, then seven tab-separated rows of
		// source ---> target, where Capability/Plan in a row stands for either of the two.
		helpText = "This diagram shows the inside of one agent or capability: its capabilities, plans,"
				+ " messages, percepts, actions and data. Entities placed here are linked into the"
				+ " agent or capability they belong to."
				+ "\n\nValid Connections\n"
				+ "----------------------\n"
				+ "Capability/Plan" + '\t' + "--->" + '\t' + "Message\n"
				+ "Message" + '\t' + "--->" + '\t' + "Capability/Plan\n"
				+ "Capability/Plan" + '\t' + "--->" + '\t' + "Data\n"
				+ "Data" + '\t' + "--->" + '\t' + "Capability/Plan\n"
				+ "Percept" + '\t' + "--->" + '\t' + "Capability/Plan\n"
				+ "Capability/Plan" + '\t' + "--->" + '\t' + "Action\n"
				+ "Data" + '\t' + "--->" + '\t' + "Message";
		addNotesText();
		titleText = "Agent Overview Diagram Help";
	}

	protected String getCaption() {
		return "Agent Overview Entities";
	}

	protected List getToolBarEntities() {
		// A new list is built on every call, so a caller may change it without touching the shared
		// entries; help and notes come first, then remove, the six entity tools, and the arrow
		// last.
		ArrayList entityList = new ArrayList();
		entityList.add(DISPLAY_HELPTEXT);
		entityList.add(ADD_NOTES);
		entityList.add(ENTITY_REMOVE);
		entityList.add(ENTITY_ADD_CAPABILITY);
		entityList.add(ENTITY_ADD_PLAN);
		entityList.add(ENTITY_ADD_MESSAGE);
		entityList.add(ENTITY_ADD_PERCEPT);
		entityList.add(ENTITY_ADD_ACTION);
		entityList.add(ENTITY_ADD_DATA);
		entityList.add(ENTITY_ADD_ARROW);
		return entityList;
	}
}
