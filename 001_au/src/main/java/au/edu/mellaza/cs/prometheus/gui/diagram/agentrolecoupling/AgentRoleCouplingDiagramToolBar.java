/*
 * Supplies the agent-role grouping diagram with its toolbar: four entries of its own, each with a
 * caption, a black icon and a red icon of one size, plus the help and title text used by the
 * inherited toolbar code. getToolBarEntities mixes these four with the inherited remove and arrow
 * entries.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling;

import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar for the Agent-Role Grouping diagram: Help, Notes, Remove, Agent, Role and the inherited
 * arrow for Agent to Role links.
 */
public class AgentRoleCouplingDiagramToolBar extends DiagramToolBar {

	/**
	 * Static final, so every instance of this toolbar hands out the same entry objects, and a
	 * selection can be tested against them with ==, as the diagram panels below do with their own
	 * toolbars.
	 */
	public static final ToolBarEntity ENTITY_ADD_AGENT = new ToolBarEntity(
			"Agent", new AgentIcon(16, 24, Color.black), new AgentIcon(16, 24, Color.red));
	public static final ToolBarEntity ENTITY_ADD_ROLE = new ToolBarEntity(
			"Role", new RoleIcon(32, 16, Color.black), new RoleIcon(32, 16, Color.red));
	public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity(
			"Help Text", new HelpIcon(40, 20, Color.black), new HelpIcon(40, 20, Color.red));
	public static final ToolBarEntity ADD_NOTES = new ToolBarEntity(
			"Notes", new NotesIcon(32, 16, Color.black), new NotesIcon(32, 16, Color.red));

	public AgentRoleCouplingDiagramToolBar() {
		helpText = "This diagram is used to group roles into agents. Each agent should hold"
				+ " roles that belong together, for example because they share data."
				+ " Agents defined here are also shown in the System Overview and Agent Acquaintance diagrams."
				+ "\n"
				+ "\nValid Connections"
				+ "\n----------------------"
				+ "\nAgent --- Role";
		addNotesText();
		titleText = "Agent-Role Grouping Diagram Help";
	}

	protected String getCaption() {
		return "Agent-Role Grouping Entities";
	}

	/**
	 * A new raw list is built on each call, and the order of the adds is the order of the entries,
	 * from Help to the arrow.
	 */
	protected List getToolBarEntities() {
		ArrayList entityList = new ArrayList();
		entityList.add(DISPLAY_HELPTEXT);
		entityList.add(ADD_NOTES);
		entityList.add(ENTITY_REMOVE);
		entityList.add(ENTITY_ADD_AGENT);
		entityList.add(ENTITY_ADD_ROLE);
		entityList.add(ENTITY_ADD_ARROW);
		return entityList;
	}
}
