/*
 * Decides what the goal overview diagram may contain (goals and notes) and which connections are
 * allowed, and maps edits onto the data model: a goal-to-goal edge becomes a subGoals entry, and
 * an edge from a note becomes a belongs entry. rebuildGraphModel regenerates the whole graph
 * content from PrometheusModel each time: a cell for every goal, cells for notes that pass a
 * visibility filter, then edges derived from subGoals and belongs. A toolbar can be attached
 * through addToolBar, and its scope button is synced with the model's scope level on each rebuild.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview;

import au.edu.mellaza.cs.prometheus.crosscheck.Util;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.GoalOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

public class GoalOverviewDiagramModel extends DiagramModel {
	public final static Object DIAGRAM_ID = "Goal Overview";
	/**
	 * Stays null until addToolBar is called; rebuildGraphModel skips the scope button sync while
	 * it is null.
	 */
	private GoalOverviewDiagramToolBar toolbar = null;

	public GoalOverviewDiagramModel() {
		initialize();
	}

	public void addToolBar(DiagramToolBar toolbar) {
		// The cast throws ClassCastException if a toolbar of any other type is passed.
		this.toolbar = (GoalOverviewDiagramToolBar) toolbar;
	}

	public Object getModelId() {
		return DIAGRAM_ID;
	}

	/**
	 * Only Goal and Notes instances are accepted; every other entity type gets false.
	 */
	protected boolean isEntityAllowedInDiagram(Entity entity) {
		boolean allowed = false;

		if (!allowed)
			allowed = (entity instanceof Goal);

		if (!allowed)
			allowed = (entity instanceof Notes);
		return allowed;
	}

	/**
	 * Checks the allowed connection
	 */
	protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {

		// A goal-to-goal link is accepted only when the target is neither a direct sub-goal of the
		// source nor among the nodes that crosscheck Util.getGoalTreePathsNodes returns for the
		// source; such a link is refused with no message. A link from a note is always accepted,
		// whatever the target. Any other pair shows an error dialog and returns false, e.g. goal
		// to note.
		boolean allowed = false;

		if (fromEntity instanceof Goal && toEntity instanceof Goal) {
			Goal toGoal = (Goal) toEntity;
			Goal fromGoal = (Goal) fromEntity;
			List goals = JacobUtil.convertToList(fromGoal.subGoals);
			List goalPath = Util.getGoalTreePathsNodes(fromGoal);
			// This removeDuplicates comes from the general util package, a different class from
			// the crosscheck Util imported at the top.
			goalPath = au.edu.mellaza.cs.prometheus.util.Util.removeDuplicates(goalPath);
			if (!goalPath.contains(toGoal)) {
				if (!goals.contains(toGoal))
					allowed = true;
			}
		} else if (fromEntity instanceof Notes) {
			allowed = true;
		} else
			JOptionPane.showMessageDialog(null, "Connection from \"" + fromEntity.toString() + "\" to \""
					+ toEntity.toString() + "\" cannot be made." + "\n" + "Click on \"Help\" icon on the toolbar to refer to a list of"
					+ " possible connections.", "Connection Status", JOptionPane.ERROR_MESSAGE);

		return allowed;
	}

	/**
	 * The target is appended to the end of the source's subGoals or belongs list; any other pair
	 * leaves the model unchanged and returns false.
	 */
	protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
		boolean connectSuccess = false;
		if (fromEntity instanceof Goal && toEntity instanceof Goal) {
			Goal toGoal = (Goal) toEntity;
			Goal fromGoal = (Goal) fromEntity;
			fromGoal.subGoals.addLast(toGoal);
			connectSuccess = true;
		} else if (fromEntity instanceof Notes) {
			Notes note = (Notes) fromEntity;
			note.belongs.addLast(toEntity);
			connectSuccess = true;
		}
		return connectSuccess;
	}

	/**
	 * For a note with a null target nothing is removed, yet the method still reports success.
	 */
	protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
		boolean disconnectSuccess = false;
		if (fromEntity instanceof Goal && toEntity instanceof Goal) {
			Goal toGoal = (Goal) toEntity;
			Goal fromGoal = (Goal) fromEntity;
			fromGoal.subGoals.rm(toGoal);
			disconnectSuccess = true;
		} else if (fromEntity instanceof Notes) {
			Notes note = (Notes) fromEntity;
			if (toEntity != null)
				note.belongs.rm(toEntity);
			disconnectSuccess = true;
		}
		return disconnectSuccess;
	}

	/**
	 * Goals are never removed here: the user is only told to delete them from the model, and false
	 * is returned. A note is removed from the diagram's notes list only after the user answers YES
	 * in the confirmation dialog.
	 */
	protected boolean removeEntity(Entity entity) {
		GoalOverviewDiagramData goalOverviewDiagramData = PrometheusModel.getModel().getGoalOverviewDiagramData();
		boolean removeSuccess = false;
		if (entity instanceof Goal) {
			JOptionPane
					.showMessageDialog(
							null,
							"To remove Goal from the diagram you need to delete it from the model\n by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form",
							"Removal Status", JOptionPane.INFORMATION_MESSAGE);
		} else if (entity instanceof Notes) {
			Notes note = (Notes) entity;

			String deletionInfo = "This action will remove the Notes from the diagram.\n ";
			String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";
			JOptionPane optionPane = new JOptionPane(deletionInfo + removeFromDiagramQuestion,
					JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
			exitDialog.setVisible(true);
			// The value is not an Integer when the dialog is closed without choosing an option
			Object selectedValue = optionPane.getValue();
			if (selectedValue instanceof Integer && ((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
				goalOverviewDiagramData.notes.rm(note);
				removeSuccess = true;
			}
		}
		return removeSuccess;
	}

	protected boolean deleteEntity(Entity entity) {
		// This diagram never deletes entities; it always reports false.
		return false;
	}

	/**
	 * graphAttributes and connections are filled in place by the cell and edge helpers. Goal cells
	 * must all exist before edges are built, because edges find their end cells by user object.
	 * Roots are ordered goal cells, note cells, goal edges, then note edges.
	 */
	protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connections) {
		PrometheusModel model = PrometheusModel.getModel();
		GoalOverviewDiagramData goalOverviewDiagramData = PrometheusModel.getModel().getGoalOverviewDiagramData();
		if (toolbar != null)
			toolbar.setScopeButton(model.getScopeLevel());

		// Convert all goals to a list
		List goals = JacobUtil.convertToList(model.getEntities(Goal.class));

		// Convert all notes to a list
		List notes = JacobUtil.convertToList(goalOverviewDiagramData.notes);

		// GoalGraphCell
		List goalCells = new ArrayList();

		// NotesGraphCell
		List notesCells = new ArrayList();

		for (int i = 0; i < goals.size(); i++) {
			goalCells.add(createNewEntityGraphCell((Entity) goals.get(i), graphAttributes));
		}

		for (int i = 0; i < notes.size(); i++) {
			Notes note = ((Notes) notes.get(i));
			// A note attached to entities gets one cell if at least one of them has hideNotes set
			// to visible; the break stops a second cell for the same note. For example, a note on
			// two goals, the first hidden and the second visible, yields one cell. A note attached
			// to nothing is always shown.
			if (note.belongs.size > 0) {
				for (int j = 0; j < note.belongs.size; j++) {
					if (((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible) {
						notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
						break;
					}
				}
			} else {
				notesCells.add(createNewEntityGraphCell((Entity) notes.get(i), graphAttributes));
			}
		}

		// goal -> goal
		List goalEdges = new ArrayList();
		goalEdges.addAll(getGoalGoalEdges(goalCells, connections, graphAttributes));

		// notes -> goal
		List notesEdges = new ArrayList();
		// Only goal cells are searched for note targets, so a belongs entry pointing at anything
		// without a goal cell gets no edge.
		notesEdges.addAll(getNotesEntityEdges(notesCells, goalCells, connections, graphAttributes));

		List roots = new ArrayList();
		roots.addAll(goalCells);
		roots.addAll(notesCells);
		roots.addAll(goalEdges);
		roots.addAll(notesEdges);
		return new DiagramModelData(roots, graphAttributes, connections);
	}

	/**
	 * Goals come from the model's entity list, and each goal and each of its sub-goals must have a
	 * cell in goalCells. The port used is the cell's first child. Each subGoals entry yields its
	 * own edge from the parent goal's port to the sub-goal's port, so a sub-goal listed twice
	 * gives two edges.
	 */
	private List getGoalGoalEdges(List goalCells, ConnectionSet connections, Map graphAttributes) {
		List edges = new ArrayList();
		Goal goal = null;
		DefaultGraphCell goalCell = null;
		DefaultGraphCell subGoalCell = null;
		List goals = PrometheusModel.getModel().getEntitiesList(Goal.class);
		for (int i = 0; i < goals.size(); i++) {
			goal = (Goal) goals.get(i);
			if (goal != null) {
				goalCell = (DefaultGraphCell) getCellForUserObject(goalCells, goal);
				DefaultPort goalPort = (DefaultPort) goalCell.getChildAt(0);
				List subGoals = JacobUtil.convertToList(goal.subGoals);
				for (int j = 0; j < subGoals.size(); j++) {
					Goal subGoal = (Goal) subGoals.get(j);
					subGoalCell = (DefaultGraphCell) getCellForUserObject(goalCells, subGoal);
					DefaultPort subGoalPort = (DefaultPort) subGoalCell.getChildAt(0);
					EntityEdge goalEdge = new EntityEdge();
					edges.add(goalEdge);
					graphAttributes.put(goalEdge, getDefaultEdgeAttributes(goalEdge));
					connections.connect(goalEdge, goalPort, subGoalPort);
				}
			}
		}
		return edges;
	}

	/**
	 * For each shown note, an edge runs from the note's port to the port of each belongs entry
	 * that has a cell in allCells; entries with no cell are skipped.
	 */
	private List getNotesEntityEdges(List notesCells, List allCells, ConnectionSet connections, Map graphAttributes) {
		List edges = new ArrayList();
		for (int i = 0; i < notesCells.size(); i++) {
			DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
			Notes note = (Notes) noteCell.getUserObject();
			List belongsTo = JacobUtil.convertToList(note.belongs);
			DefaultPort notePort = (DefaultPort) noteCell.getChildAt(0);
			for (int j = 0; j < belongsTo.size(); j++) {
				Entity belong = (Entity) belongsTo.get(j);
				DefaultGraphCell belongCell = (DefaultGraphCell) getCellForUserObject(allCells, belong);
				if (belongCell != null) {
					DefaultPort belongPort = (DefaultPort) belongCell.getChildAt(0);
					EntityEdge noteEdge = new EntityEdge();
					edges.add(noteEdge);
					graphAttributes.put(noteEdge, getDefaultEdgeAttributes(noteEdge));
					connections.connect(noteEdge, notePort, belongPort);
				}
			}
		}
		return edges;
	}
}
