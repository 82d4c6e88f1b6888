/*
 * Provides the goal overview diagram's toolbar: shared static tool entries, each with a name and a
 * pair of icons, plus the list that sets which of them appear and in what order.
 * GoalOverviewDiagram checks selected entries by identity against these constants, so each must
 * stay a single shared instance. The constructor syncs the scope button with the model's current
 * scope level and sets the help and title text.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.icon.ORArrowIcon;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.ToolBarEntity;
import au.edu.mellaza.cs.prometheus.gui.entity.AndButtonIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.GoalIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.HelpIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.NotesIcon;
import au.edu.mellaza.cs.prometheus.gui.entity.OrButtonIcon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class GoalOverviewDiagramToolBar extends DiagramToolBar {

	/**
	 * Each entry holds a name and two icons that differ only in colour.
	 */
	public final static ToolBarEntity ENTITY_ADD_GOAL = new ToolBarEntity("Goal", new GoalIcon(24, 24, Color.black),
			new GoalIcon(24, 24, Color.red));

	public final static ToolBarEntity ENTITY_ADD_OR_ARROW = new ToolBarEntity("Edge", new ORArrowIcon(32, 8,
			Color.black), new ORArrowIcon(32, 8, Color.red));

	public final static ToolBarEntity DISPLAY_HELPTEXT = new ToolBarEntity("Help Text",
			new HelpIcon(40, 20, Color.black), new HelpIcon(40, 20, Color.red));

	public final static ToolBarEntity ADD_NOTES = new ToolBarEntity("Notes", new NotesIcon(32, 16, Color.black),
			new NotesIcon(32, 16, Color.red));

	/**
	 * AND_GOAL and OR_GOAL set a clicked goal's refinement directly instead of creating an entity.
	 */
	public final static ToolBarEntity AND_GOAL = new ToolBarEntity("AND", new AndButtonIcon(0, 0, Color.red),
			new AndButtonIcon(0, 0, Color.pink));

	public final static ToolBarEntity OR_GOAL = new ToolBarEntity("OR", new OrButtonIcon(0, 0, Color.red),
			new OrButtonIcon(0, 0, Color.pink));



	public GoalOverviewDiagramToolBar() {
		super(true);
		this.setScopeButton(PrometheusModel.getModel().getScopeLevel());
		// The help text lists goal to goal as the only valid connection, matching the goal-to-goal
		// rule in GoalOverviewDiagramModel.
		helpText = "The goal diagram is used to develop sub-goals and super-goals, to expand and develop the goal hierarchy. Typically this is done together with "
				+ "development of scenarios.\n\n" + "Valid Connections\n" + "----------------------\n"
				+ "Goal ---> Goal";
		addNotesText();
		titleText = "Goal Overview Diagram Help";
	}

	protected String getCaption() {
		return "Goal Overview Entities";
	}

	/**
	 * A new list is built on every call. The order here is the order of the toolbar entries;
	 * ENTITY_REMOVE and ENTITY_ADD_ARROW are inherited from DiagramToolBar.
	 */
	protected List getToolBarEntities() {
		ArrayList entityList = new ArrayList();
		entityList.add(DISPLAY_HELPTEXT);
		entityList.add(ADD_NOTES);
		entityList.add(ENTITY_REMOVE);
		entityList.add(ENTITY_ADD_GOAL);
		entityList.add(AND_GOAL);
		entityList.add(OR_GOAL);
		entityList.add(ENTITY_ADD_ARROW);

		return entityList;
	}

}
