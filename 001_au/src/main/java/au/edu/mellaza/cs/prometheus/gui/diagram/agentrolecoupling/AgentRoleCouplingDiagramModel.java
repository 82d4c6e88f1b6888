/*
 * Builds and edits the graph of the Agent-Role Grouping diagram. rebuildGraphModel creates cells
 * for every agent and role in the model and for the visible notes of AgentRoleCouplingDiagramData,
 * then edges for each agent's roles and each note's belongs list. newConnectionAllowed screens a
 * requested link, and connectEntities and disconnectEntities edit the agent's roles or the note's
 * belongs list. Removal only affects notes, and deletion through this model is refused.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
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
 * Diagram model for the Agent-Role Grouping diagram. It shows every agent and role of the model
 * and the notes of AgentRoleCouplingDiagramData. An Agent to Role link puts the role in the
 * agent's roles list.
 */
public class AgentRoleCouplingDiagramModel extends DiagramModel {
	public static final Object DIAGRAM_ID = DiagramId.DIAGRAM_ID_AGENT_ROLE_COUPLING;
	/**
	 * Set by addToolBar, whose cast throws ClassCastException for any toolbar other than
	 * AgentRoleCouplingDiagramToolBar.
	 */
	private AgentRoleCouplingDiagramToolBar toolbar = null;

	public AgentRoleCouplingDiagramModel() {
		initialize();
	}

	public void addToolBar(DiagramToolBar toolbar) {
		this.toolbar = (AgentRoleCouplingDiagramToolBar) toolbar;
	}

	public Object getModelId() {
		return DIAGRAM_ID;
	}

	/**
	 * Only agents, roles and notes may appear here; any other type is refused.
	 */
	protected boolean isEntityAllowedInDiagram(Entity entity) {
		return entity instanceof Agent || entity instanceof Role || entity instanceof Notes;
	}

	/**
	 * Agent to Role is allowed once per pair, Notes to anything always. Other pairs get an error
	 * message.
	 */
	protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity) {
		boolean allowed = false;
		// A repeated Agent to Role pair returns false with no dialog: with agent A holding roles
		// [R1], A to R1 gives false quietly and A to R2 gives true. Any pair that is neither Agent
		// to Role nor from Notes gets the error dialog.
		if (fromEntity instanceof Agent && toEntity instanceof Role) {
			allowed = !JacobUtil.contains(((Agent) fromEntity).roles, toEntity);
		} else if (fromEntity instanceof Notes) {
			allowed = true;
		} else
			JOptionPane.showMessageDialog(null, "Connection from \"" + fromEntity.toString() + "\" to \""
					+ toEntity.toString() + "\" cannot be made." + "\n" + "Click on \"Help\" icon on the toolbar to refer to a list of"
					+ " possible connections.", "Connection Status", JOptionPane.ERROR_MESSAGE);
		return allowed;
	}

	protected boolean connectEntities(Entity fromEntity, Entity toEntity) {
		boolean connectSuccess = false;
		// Adds without checking for duplicates, so repeats are kept out only by
		// newConnectionAllowed; pairs of any other types return false and change nothing.
		if (fromEntity instanceof Agent && toEntity instanceof Role) {
			((Agent) fromEntity).roles.addLast(toEntity);
			connectSuccess = true;
		} else if (fromEntity instanceof Notes) {
			((Notes) fromEntity).belongs.addLast(toEntity);
			connectSuccess = true;
		}
		return connectSuccess;
	}

	protected boolean disconnectEntities(Entity fromEntity, Entity toEntity) {
		boolean disconnectSuccess = false;
		if (fromEntity instanceof Agent && toEntity instanceof Role) {
			((Agent) fromEntity).roles.rm(toEntity);
			disconnectSuccess = true;
		} else if (fromEntity instanceof Notes) {
			// A Notes link with no target still reports success and leaves belongs unchanged.
			if (toEntity != null)
				((Notes) fromEntity).belongs.rm(toEntity);
			disconnectSuccess = true;
		}
		return disconnectSuccess;
	}

	/**
	 * Agents and roles leave the diagram only by being deleted from the model. Notes leave the
	 * diagram data after an explicit Yes.
	 */
	protected boolean removeEntity(Entity entity) {
		boolean removeSuccess = false;
		if (entity instanceof Agent || entity instanceof Role) {
			String type = entity instanceof Agent ? "Agent" : "Role";
			JOptionPane.showMessageDialog(null, "To remove " + type + " from the diagram you need to delete it from the model\n"
					+ " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form",
					"Removal Status", JOptionPane.INFORMATION_MESSAGE);
		} else if (entity instanceof Notes) {
			// For notes the confirm dialog decides: Yes removes the note from the diagram's notes
			// list and returns true, while No or closing the dialog keeps it and returns false.
			JOptionPane optionPane = new JOptionPane("This action will remove the Notes from the diagram."
					+ "\n\nDo you want to remove the Notes from the diagram?",
					JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
			exitDialog.setVisible(true);
			// The value is not an Integer when the dialog is closed without choosing an option
			Object selectedValue = optionPane.getValue();
			if (selectedValue instanceof Integer && ((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
				PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes.rm(entity);
				removeSuccess = true;
			}
		}
		return removeSuccess;
	}

	/**
	 * Always returns false, so no entity is deleted through this diagram.
	 */
	protected boolean deleteEntity(Entity entity) {
		return false;
	}

	protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connections) {
		PrometheusModel model = PrometheusModel.getModel();
		List agentCells = new ArrayList();
		List roleCells = new ArrayList();
		List notesCells = new ArrayList();

		// Every agent and role of the model gets a cell, whether it is linked or not.
		List agents = JacobUtil.convertToList(model.getEntities(Agent.class));
		for (int i = 0; i < agents.size(); i++)
			agentCells.add(createNewEntityGraphCell((Entity) agents.get(i), graphAttributes));
		List roles = JacobUtil.convertToList(model.getEntities(Role.class));
		for (int i = 0; i < roles.size(); i++)
			roleCells.add(createNewEntityGraphCell((Entity) roles.get(i), graphAttributes));

		// A note is drawn when it belongs to nothing or to at least one entity whose hideNotes is 1.
		List notes = JacobUtil.convertToList(model.getAgentRoleCouplingDiagramData().notes);
		for (int i = 0; i < notes.size(); i++) {
			Notes note = (Notes) notes.get(i);
			// The loop stops at the first visible owner: for a note belonging first to an agent
			// whose hideNotes is not visible_values.visible and then to a visible role, shown
			// becomes true at j = 1.
			boolean shown = note.belongs.size == 0;
			for (int j = 0; j < note.belongs.size && !shown; j++)
				shown = ((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible;
			if (shown)
				notesCells.add(createNewEntityGraphCell(note, graphAttributes));
		}

		// allCells holds agents and roles only, so a note's link to another note finds no target
		// cell and gets no edge.
		List allCells = new ArrayList();
		allCells.addAll(agentCells);
		allCells.addAll(roleCells);

		List edges = new ArrayList();
		for (int i = 0; i < agentCells.size(); i++) {
			DefaultGraphCell agentCell = (DefaultGraphCell) agentCells.get(i);
			List agentRoles = JacobUtil.convertToList(((Agent) agentCell.getUserObject()).roles);
			// If getCellForUserObject yields null for a role, addEdge skips that pair.
			for (int j = 0; j < agentRoles.size(); j++)
				addEdge(edges, new RoleEdge(), agentCell, getCellForUserObject(roleCells, (Entity) agentRoles.get(j)),
						connections, graphAttributes);
		}
		for (int i = 0; i < notesCells.size(); i++) {
			DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
			List belongsTo = JacobUtil.convertToList(((Notes) noteCell.getUserObject()).belongs);
			for (int j = 0; j < belongsTo.size(); j++)
				addEdge(edges, new EntityEdge(), noteCell, getCellForUserObject(allCells, (Entity) belongsTo.get(j)),
						connections, graphAttributes);
		}

		// Roots go in the order agents, roles, notes, edges; the graphAttributes map and
		// ConnectionSet passed in by the caller, now filled with the edge data, are wrapped in the
		// returned DiagramModelData.
		List roots = new ArrayList();
		roots.addAll(allCells);
		roots.addAll(notesCells);
		roots.addAll(edges);
		return new DiagramModelData(roots, graphAttributes, connections);
	}

	/**
	 * Connects the first child ports of both cells. Nothing is added when either cell is null.
	 */
	private void addEdge(List edges, EntityEdge edge, Object fromCell, Object toCell, ConnectionSet connections,
			Map graphAttributes) {
		if (fromCell != null && toCell != null) {
			edges.add(edge);
			// The edge's default attributes are stored under the edge itself, and each end uses
			// child 0 of its cell, so every entity cell must have its port as its first child.
			graphAttributes.put(edge, getDefaultEdgeAttributes(edge));
			connections.connect(edge, (DefaultPort) ((DefaultGraphCell) fromCell).getChildAt(0),
					(DefaultPort) ((DefaultGraphCell) toCell).getChildAt(0));
		}
	}
}
