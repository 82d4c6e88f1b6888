/*
 * Defines the System Roles diagram toolbar: which tool entries it holds, in what order, and the
 * help text it carries. The static entries are the same objects that RolesDiagram compares click
 * selections against. The constructor sets the scope button from the model's current scope level
 * and fills in the help and title text.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemroles;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.ActionIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.PerceptIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.RoleIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class RolesDiagramToolBar extends DiagramToolBar {

	/**
	 * Each entry has a caption and two icons of the same shape and size, one black and one red.
	 * RolesDiagram matches selections to these entries with ==, so each must stay a single shared
	 * static instance.
	 */
	public static final ToolBarEntity ENTITY_ADD_ROLE = new ToolBarEntity(
			"Role", new RoleIcon(32, 16, Color.black), new RoleIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_GOAL = new ToolBarEntity(
			"Goal", new GoalIcon(24, 24, Color.black), new GoalIcon(24, 24, Color.red));
	public static final ToolBarEntity ENTITY_ADD_ACTION = new ToolBarEntity(
			"Action", new ActionIcon(32, 16, Color.black), new ActionIcon(32, 16, Color.red));
	public static final ToolBarEntity ENTITY_ADD_PERCEPT = new ToolBarEntity(
			"Percept", new PerceptIcon(32, 16, Color.black), new PerceptIcon(32, 16, Color.red));
	public static final ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity(
			"Help Text", new HelpIcon(40, 20, Color.black), new HelpIcon(40, 20, Color.red));
	public static final ToolBarEntity ADD_NOTES = new ToolBarEntity(
			"Notes", new NotesIcon(32, 16, Color.black), new NotesIcon(32, 16, Color.red));
	
	public RolesDiagramToolBar() {
		super(true);

		// The scope button starts at the model's current scope level, read once when the toolbar
		// is built.
		setScopeButton(PrometheusModel.getModel().getScopeLevel());

		// The help text describes roles and lists the valid links on this diagram: Role to Action,
		// Role to Goal, and Percept to Role.
		helpText = "This diagram is used to group entities (goals, percepts, actions) "
				+ "under coherent groupings, or roles. Each role should be a limited "
				+ "functionality or responsibility, able to be explained fully in 1-2 sentences. "
				+ "Agents will later be determined as combinations of a number of roles. "
				+ "\n\n" + "Valid Connections" + "\n----------------------\n"
				+ "Role --- Action" + "\n";

		helpText += "Role --- Goal" + "\n" + "Percept --- Role" ;

		addNotesText();
		
		titleText = "System Roles Diagram Help";
	}

	protected String getCaption() {
		return "Roles";
	}

	/**
	 * Builds a new list on every call, in a fixed order: help, notes, remove, role, goal, action,
	 * percept, arrow. ENTITY_REMOVE and ENTITY_ADD_ARROW are not declared here, so they come from
	 * DiagramToolBar.
	 */
	protected List getToolBarEntities() {

		ArrayList entityList = new ArrayList();
		entityList.add(DISPLAY_HELPTEXT);
		entityList.add(ADD_NOTES);
		entityList.add(ENTITY_REMOVE);
		entityList.add(ENTITY_ADD_ROLE);
		entityList.add(ENTITY_ADD_GOAL);
		entityList.add(ENTITY_ADD_ACTION);
		entityList.add(ENTITY_ADD_PERCEPT);
		entityList.add(ENTITY_ADD_ARROW);
		return entityList;
	}
}
