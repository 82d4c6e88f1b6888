/*
 * Builds and edits the System Roles diagram. rebuildGraphModel makes cells for every role in the
 * model and for the goals, actions and percepts in the diagram data, then adds cells for the notes
 * that should be shown. It then adds edges read from each role's link lists and each note's
 * belongs list, and returns all of them as roots. newConnectionAllowed, connectEntities and
 * disconnectEntities handle the same pairings and change those model lists, so the next rebuild
 * draws the result. The toolbar from addToolBar gets its scope button refreshed on each rebuild.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemroles;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.RolesDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.datamodel.util.RemoveFromRoles;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramId;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.RoleEdge;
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

/**
 * Diagram model for the System Roles diagram. It shows every role of the model plus the goals,
 * actions, percepts and notes kept in RolesDiagramData. Role links are stored in the role's
 * goals, actions and percepts lists; note links in the note's belongs list.
 */
public class RolesDiagramModel extends DiagramModel {
	public static final Object DIAGRAM_ID = DiagramId.DIAGRAM_ID_ROLES;
	/**
	 * Null until addToolBar is called; a rebuild skips the scope-button update while it is null.
	 */
	private RolesDiagramToolBar toolbar = null;

	public RolesDiagramModel() {
		initialize();
	}

	public void addToolBar(DiagramToolBar toolbar) {
		this.toolbar = (RolesDiagramToolBar) toolbar;
	}

	public Object getModelId() {
		return DIAGRAM_ID;
	}

	protected boolean isEntityAllowedInDiagram(Entity entity) {
		return entity instanceof Role || entity instanceof Goal || entity instanceof Action
				|| entity instanceof Percept || entity instanceof Notes;
	}

	/**
	 * Role to Goal, Role to Action and Percept to Role are allowed once each; Notes may link to
	 * anything. Other pairs get an error message.
	 */
	protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
		boolean allowed = false;
		if (fromEntity instanceof Role && toEntity instanceof Goal) {
			// Blocks a second link between the same role and goal.
			allowed = !JacobUtil.contains(((Role) fromEntity).goals, toEntity);
		} else if (fromEntity instanceof Role && toEntity instanceof Action) {
			allowed = !JacobUtil.contains(((Role) fromEntity).actions, toEntity);
		} else if (fromEntity instanceof Percept && toEntity instanceof Role) {
			// A percept link is stored on the role, the target, so the check looks in the target's
			// percepts.
			allowed = !JacobUtil.contains(((Role) toEntity).percepts, fromEntity);
		} else if (fromEntity instanceof Notes) {
			// Notes get no duplicate check.
			allowed = true;
		} else
			JOptionPane.showMessageDialog(null, "Connection from \"" + fromEntity.toString() + "\" to \""
					+ toEntity.toString() + "\" cannot be made." + "\n" + "Click on \"Help\" icon on the toolbar to refer to a list of"
					+ " possible connections.", "Connection Status", JOptionPane.ERROR_MESSAGE);
		// A duplicate link in one of the first three branches returns false without the error
		// dialog, which only unsupported pairings show.
		return allowed;
	}

	protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
		boolean connectSuccess = true;
		// Mirrors the branches of newConnectionAllowed. Any other pairing changes nothing and
		// reports failure.
		if (fromEntity instanceof Role && toEntity instanceof Goal)
			((Role) fromEntity).goals.addLast(toEntity);
		else if (fromEntity instanceof Role && toEntity instanceof Action)
			((Role) fromEntity).actions.addLast(toEntity);
		else if (fromEntity instanceof Percept && toEntity instanceof Role)
			((Role) toEntity).percepts.addLast(fromEntity);
		else if (fromEntity instanceof Notes)
			((Notes) fromEntity).belongs.addLast(toEntity);
		else
			connectSuccess = false;
		return connectSuccess;
	}

	protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
		boolean disconnectSuccess = true;
		if (fromEntity instanceof Role && toEntity instanceof Goal)
			((Role) fromEntity).goals.rm(toEntity);
		else if (fromEntity instanceof Role && toEntity instanceof Action)
			((Role) fromEntity).actions.rm(toEntity);
		else if (fromEntity instanceof Percept && toEntity instanceof Role)
			((Role) toEntity).percepts.rm(fromEntity);
		else if (fromEntity instanceof Notes) {
			// A note with a null target changes nothing but still reports success.
			if (toEntity != null)
				((Notes) fromEntity).belongs.rm(toEntity);
		} else
			disconnectSuccess = false;
		return disconnectSuccess;
	}

	/**
	 * Roles can only leave the diagram by being deleted from the model. Goals, actions, percepts
	 * and notes leave the diagram data after an explicit Yes.
	 */
	protected boolean removeEntity(Entity entity) {
		if (entity instanceof Role) {
			JOptionPane
					.showMessageDialog(
							null,
							"To remove Role from the diagram you need to delete it from the model\n by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form",
							"Removal Status", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// Other types use the class's simple name, for example "Goal".
		String type = entity instanceof Notes ? "Notes" : entity.getClass().getSimpleName();
		JOptionPane optionPane = new JOptionPane("This action will remove the " + type + " from the diagram.\n "
				+ "\n\nDo you want to remove the " + type + " from the diagram?",
				JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
		exitDialog.setVisible(true);
		// The value is not an Integer when the dialog is closed without choosing an option
		Object selectedValue = optionPane.getValue();
		// Only an explicit Yes continues. No, or closing the dialog, returns false and leaves the
		// model untouched.
		if (!(selectedValue instanceof Integer) || ((Integer) selectedValue).intValue() != JOptionPane.YES_OPTION)
			return false;
		// Notes leave the diagram data directly. Every other allowed type is handed to
		// RemoveFromRoles.
		if (entity instanceof Notes)
			PrometheusModel.getModel().getRolesDiagramData().notes.rm(entity);
		else
			RemoveFromRoles.removeFromRoles(entity);
		return true;
	}

	protected boolean deleteEntity(Entity entity) {
		// Deleting from the model is never done through this diagram.
		return false;
	}

	protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connections) {
		PrometheusModel model = PrometheusModel.getModel();
		RolesDiagramData rolesDiagramData = model.getRolesDiagramData();
		if (toolbar != null)
			toolbar.setScopeButton(model.getScopeLevel());

		// Roles come from the whole model rather than the diagram data, which is why every role
		// appears.
		List roleCells = createCells(JacobUtil.convertToList(model.getEntities(Role.class)), graphAttributes);
		List entityCells = new ArrayList();
		entityCells.addAll(createCells(JacobUtil.convertToList(rolesDiagramData.goals), graphAttributes));
		entityCells.addAll(createCells(JacobUtil.convertToList(rolesDiagramData.actions), graphAttributes));
		entityCells.addAll(createCells(JacobUtil.convertToList(rolesDiagramData.percepts), graphAttributes));

		// As in the other diagrams, a note is drawn when it belongs to nothing or to at least one
		// entity whose hideNotes is 1.
		List notesCells = new ArrayList();
		List notes = JacobUtil.convertToList(rolesDiagramData.notes);
		for (int i = 0; i < notes.size(); i++) {
			Notes note = (Notes) notes.get(i);
			// Example: a note belonging to a hidden goal and then a visible role is shown. The
			// loop stops as soon as the role makes shown true.
			boolean shown = note.belongs.size == 0;
			for (int j = 0; j < note.belongs.size && !shown; j++)
				shown = ((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible;
			if (shown)
				notesCells.add(createNewEntityGraphCell(note, graphAttributes));
		}

		// Notes are kept out of allCells, so a note's link is looked up only among the cells of
		// roles, goals, actions and percepts.
		List allCells = new ArrayList();
		allCells.addAll(roleCells);
		allCells.addAll(entityCells);

		// role -> goal, role -> action, percept -> role; links to entities not in the diagram
		// data have no cell and are skipped
		List edges = new ArrayList();
		for (int i = 0; i < roleCells.size(); i++) {
			DefaultGraphCell roleCell = (DefaultGraphCell) roleCells.get(i);
			Role role = (Role) roleCell.getUserObject();
			// Goals and actions both run from the role to the entity, so one loop handles both.
			List linked = JacobUtil.convertToList(role.goals);
			linked.addAll(JacobUtil.convertToList(role.actions));
			for (int j = 0; j < linked.size(); j++)
				addEdge(edges, new RoleEdge(), roleCell, getCellForUserObject(entityCells, (Entity) linked.get(j)),
						connections, graphAttributes);
			List percepts = JacobUtil.convertToList(role.percepts);
			// Percept edges are reversed: the percept cell is the source and the role is the
			// target.
			for (int j = 0; j < percepts.size(); j++)
				addEdge(edges, new RoleEdge(), getCellForUserObject(entityCells, (Entity) percepts.get(j)), roleCell,
						connections, graphAttributes);
		}
		for (int i = 0; i < notesCells.size(); i++) {
			DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
			List belongsTo = JacobUtil.convertToList(((Notes) noteCell.getUserObject()).belongs);
			for (int j = 0; j < belongsTo.size(); j++)
				addEdge(edges, new EntityEdge(), noteCell, getCellForUserObject(allCells, (Entity) belongsTo.get(j)),
						connections, graphAttributes);
		}

		// Cells come first, then notes, then edges.
		List roots = new ArrayList();
		roots.addAll(allCells);
		roots.addAll(notesCells);
		roots.addAll(edges);
		return new DiagramModelData(roots, graphAttributes, connections);
	}

	private List createCells(List entities, Map graphAttributes) {
		List cells = new ArrayList();
		for (int i = 0; i < entities.size(); i++)
			cells.add(createNewEntityGraphCell((Entity) entities.get(i), graphAttributes));
		return cells;
	}

	/**
	 * Connects the first child ports of both cells. Nothing is added when either cell is null.
	 */
	private void addEdge(List edges, EntityEdge edge, Object fromCell, Object toCell, ConnectionSet connections,
			Map graphAttributes) {
		if (fromCell != null && toCell != null) {
			edges.add(edge);
			// Each edge gets its own default attributes under its own key.
			graphAttributes.put(edge, getDefaultEdgeAttributes(edge));
			// Child 0 of each cell is used as its port.
			connections.connect(edge, (DefaultPort) ((DefaultGraphCell) fromCell).getChildAt(0),
					(DefaultPort) ((DefaultGraphCell) toCell).getChildAt(0));
		}
	}
}
