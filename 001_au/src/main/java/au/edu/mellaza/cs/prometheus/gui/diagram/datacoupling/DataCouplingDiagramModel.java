package au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataCouplingDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.visible_values;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

/**
 * Class representing the data model for a Data Coupling diagram.
 */
public class DataCouplingDiagramModel extends DiagramModel {

	/** Identifier for a Data Coupling Diagram. */
	public static final Object DIAGRAM_ID = "Data Coupling";

	/**
	 * Constructor.
	 */
	public DataCouplingDiagramModel() {
		initialize();
	}

	/**
	 * Returns the model id for the diagram.
	 *
	 * @return Object The model id.
	 */
	public Object getModelId() {
		return DIAGRAM_ID;
	}

	/**
	 * Returns whether the entity is allowed in the Data Coupling diagram.
	 *
	 * @param entity
	 *            The entity.
	 * @return boolean True if the entity is valid for the diagram. Otherwise
	 *         return false.
	 */
	protected boolean isEntityAllowedInDiagram(final Entity entity) {
		boolean allowed = false;
		if (!allowed) {
			allowed = (entity instanceof Role);
		}
		if (!allowed) {
			allowed = (entity instanceof Data);
		}
		if (!allowed) {
			allowed = (entity instanceof Notes);
		}

		return allowed;
	}

	/**
	 * Returns whether a new connection is allowed between the fromEntity and
	 * toEntity. A connection between a Role and a Data is allowed only if the
	 * entities have not been connected already. A connection from Notes is
	 * always allowed.
	 *
	 * @param fromEntity
	 *            Entity.
	 * @param toEntity
	 *            Entity
	 * @return boolean True is connection allowed. Otherwise return false.
	 */
	protected boolean newConnectionAllowed(final Entity fromEntity,
			final Entity toEntity) {
		boolean isAllowed = false;

		// The direction sets the meaning. Role to Data is a write, and Data to Role is a read.
		// Each is tracked in its own list, so one pair may have both a read edge and a write edge.
		if ((fromEntity instanceof Role) && (toEntity instanceof Data)) {
			// check if already been connected
			Data data = (Data) toEntity;
			Role role = (Role) fromEntity;
			List writtenData = JacobUtil.convertToList(role.dataWritten);
			if (!writtenData.contains(data)) {
				isAllowed = true;
			}
		} else if ((fromEntity instanceof Data) && (toEntity instanceof Role)) {
			// check if already been connected
			Data data = (Data) fromEntity;
			Role role = (Role) toEntity;
			List readData = JacobUtil.convertToList(role.dataRead);
			if (!readData.contains(data)) {
				isAllowed = true;
			}

		} else if (fromEntity instanceof Notes) {
			// Notes may link to any entity, and the same link is not checked for duplicates.
			isAllowed = true;

		} else {
			// Any other pairing, such as Role to Role, Data to Data, or anything into Notes, shows
			// an error and is refused.
			JOptionPane
					.showMessageDialog(
							null,
							"Connection from \""
									+ fromEntity.toString()
									+ "\" to \""
									+ toEntity.toString()
									+ "\" cannot be made."
									+ "\n"
									+ "Click on \"Help\" icon on the toolbar to refer to a list of"
									+ " possible connections.",
							"Connection Status",
							JOptionPane.ERROR_MESSAGE);
		}

		return isAllowed;
	}

	/**
	 * Connects the fromEntity and toEntity together.
	 *
	 * @param fromEntity
	 *            Entity.
	 * @param toEntity
	 *            Entity
	 * @return boolean True if the connection succeeded. Otherwise return false.
	 */
	protected boolean connectEntities(final Entity fromEntity,
			final Entity toEntity) {
		boolean connectionSuccess = false;

		if ((fromEntity instanceof Role) && (toEntity instanceof Data)) {
			Data data = (Data) toEntity;
			Role role = (Role) fromEntity;
			// The list this goes into must match the one newConnectionAllowed checked, or the
			// duplicate check fails.
			role.dataWritten.addLast(data);
			connectionSuccess = true;
		} else if ((fromEntity instanceof Data) && (toEntity instanceof Role)) {
			Data data = (Data) fromEntity;
			Role role = (Role) toEntity;
			role.dataRead.addLast(data);
			connectionSuccess = true;
		} else if (fromEntity instanceof Notes) {
			Notes note = (Notes) fromEntity;
			note.belongs.addLast(toEntity);
			connectionSuccess = true;
		}

		return connectionSuccess;
	}

	/**
	 * Disconnects the fromEntity and toEntity.
	 *
	 * @param fromEntity
	 *            Entity.
	 * @param toEntity
	 *            Entity
	 * @return boolean True if the disconnection succeeded. Otherwise return
	 *         false.
	 */
	protected boolean disconnectEntities(final Entity fromEntity,
			final Entity toEntity) {
		boolean disconnectionSuccess = false;

		if ((fromEntity instanceof Role) && (toEntity instanceof Data)) {
			Data data = (Data) toEntity;
			Role role = (Role) fromEntity;
			role.dataWritten.rm(data);
			disconnectionSuccess = true;
		} else if ((fromEntity instanceof Data) && (toEntity instanceof Role)) {
			Data data = (Data) fromEntity;
			Role role = (Role) toEntity;
			role.dataRead.rm(data);
			disconnectionSuccess = true;
		} else if (fromEntity instanceof Notes) {
			Notes note = (Notes) fromEntity;
			// For Notes, disconnection is reported as successful even when toEntity is null.
			if (toEntity != null) {
				note.belongs.rm(toEntity);
			}
			disconnectionSuccess = true;
		}
		return disconnectionSuccess;
	}

	/**
	 * Removes the entity from Data Coupling Diagram. Only Notes can be removed
	 * here; for Roles and Data the user is told to delete them from the model.
	 *
	 * @param entity
	 *            the Entity to remove.
	 * @return boolean True if the removal succeeded. Otherwise return false.
	 */
	protected boolean removeEntity(final Entity entity) {
		DataCouplingDiagramData dataCouplingDiagramData = PrometheusModel
				.getModel().getDataCouplingDiagramData();
		boolean removeSuccess = false;
		if (entity instanceof Role) {
			JOptionPane
					.showMessageDialog(
							null,
							"To remove Role from the diagram you need to delete it from the model\n"
									+ " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form",
							"Removal Status", JOptionPane.INFORMATION_MESSAGE);
		}

		else if (entity instanceof Data) {
			JOptionPane
					.showMessageDialog(
							null,
							"To remove Data from the diagram you need to delete it from the model\n"
									+ " by clicking on the 'Delete' button located at the bottom-right corner of the descriptor form",
							"Removal Status", JOptionPane.INFORMATION_MESSAGE);

		} else if (entity instanceof Notes) {
			Notes note = (Notes) entity;
			String deletionInfo = "This action will remove the Notes from the diagram.";
			String removeFromDiagramQuestion = "\n\nDo you want to remove the Notes from the diagram?";
			JOptionPane optionPane = new JOptionPane(deletionInfo
					+ removeFromDiagramQuestion,
					JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog exitDialog = optionPane.createDialog(null,
					"Remove Warning");
			exitDialog.setVisible(true);
			// closing the dialog without choosing leaves no Integer value
			Object selectedValue = optionPane.getValue();
			int dialogSelection = (selectedValue instanceof Integer) ? (Integer) selectedValue
					: JOptionPane.CLOSED_OPTION;
			// Only an explicit Yes removes the note, and only from the diagram's notes list. Roles
			// and Data always return false after the message.
			if (dialogSelection == JOptionPane.YES_OPTION) {
				dataCouplingDiagramData.notes.rm(note);
				removeSuccess = true;
			}
		}
		return removeSuccess;
	}

	/**
	 * This method is overriden as the model won't allow deleting any entity
	 * directly from data coupling diagram, the user can only delete entities
	 * from model (via the model's descriptor tree).
	 *
	 * @param entity
	 *            the entity to be deleted from the data coupling diagram
	 * @return false Because data coupling diagram is not allowed to delete
	 *         entity directly.
	 */
	protected boolean deleteEntity(Entity entity) {
		// Always false, so entities are never deleted from this diagram.
		return false;
	}

	/**
	 * Returns an diagram model data object that is built from the
	 * graphAttributes and connections objects, and used to refresh the data
	 * edges diagram.
	 *
	 * @param graphAttributes
	 *            Map. Graph attributes for the diagram.
	 * @param connections
	 *            ConnectionSet. Connection information for the diagram.
	 * @return DiagramModelData.
	 */
	protected DiagramModelData rebuildGraphModel(final Map graphAttributes,
			final ConnectionSet connections) {
		DataCouplingDiagramData dataCouplingDiagramData = PrometheusModel
				.getModel().getDataCouplingDiagramData();
		// Roles and data are taken from the whole model, so every Role and Data appears on this
		// diagram, while notes come only from the diagram's own list.
		List roles = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Role.class));
		List datas = JacobUtil.convertToList(PrometheusModel.getModel()
				.getEntities(Data.class));
		List notes = JacobUtil.convertToList(dataCouplingDiagramData.notes);
		List roleCells = new ArrayList(); // list of cell graph (role cell)
		List dataCells = new ArrayList(); // list of cell graph (data cell)
		List notesCells = new ArrayList(); // list of cell graph (notes cell)
		// Only role and data cells go in here. A note owner with no cell in this list, such as a
		// DataConnection or another note, gets no edge, because getNotesEntityEdges skips null
		// cells.
		List allCells = new ArrayList(); // list containing all role and data cells
		for (int i = 0; i < roles.size(); i++) {
			roleCells.add(createNewEntityGraphCell((Entity) roles.get(i),
					graphAttributes));
		}

		for (int i = 0; i < datas.size(); i++) {
			dataCells.add(createNewEntityGraphCell((Entity) datas.get(i),
					graphAttributes));
		}

		for (int i = 0; i < notes.size(); i++) {
			Notes note = (Notes) notes.get(i);
			// A note with no owners always gets a cell. A note with owners gets a cell only when
			// some owner, or a DataConnection's type, has hideNotes equal to 1. The break keeps it
			// to one cell per note.
			if (note.belongs.size > 0) {
				for (int j = 0; j < note.belongs.size; j++) {
					if (note.belongs.elementAt(j) instanceof DataConnection) {
						DataConnection dc = (DataConnection) note.belongs
								.elementAt(j);
						if (dc.type.hideNotes == visible_values.visible) {
							notesCells
									.add(createNewEntityGraphCell(
											note, graphAttributes));
							break;
						}
					} else if (((Entity) note.belongs.elementAt(j)).hideNotes == visible_values.visible) {
						notesCells
								.add(createNewEntityGraphCell(
										(Entity) notes.get(i), graphAttributes));
						break;
					}
				}

			} else {
				notesCells.add(createNewEntityGraphCell((Entity) notes.get(i),
						graphAttributes));
			}

		}

		allCells.addAll(roleCells);
		allCells.addAll(dataCells);
		// Edges are built after all cells exist, because they attach to the cells' ports.
		List roleDataEdges = new ArrayList();
		roleDataEdges.addAll(getRoleDataRoleEdges(roleCells, dataCells,
				connections, graphAttributes));
		List notesEdges = new ArrayList();
		notesEdges.addAll(getNotesEntityEdges(notesCells, allCells,
				connections, graphAttributes));

		List roots = new ArrayList();
		roots.addAll(roleCells);
		roots.addAll(dataCells);
		roots.addAll(notesCells);
		roots.addAll(roleDataEdges);
		roots.addAll(notesEdges);

		return new DiagramModelData(roots, graphAttributes, connections);
	}

	/**
	 * Rebuilds the connection information for the given list of roleCells,
	 * dataCells.
	 *
	 * @param roleCells
	 *            List.
	 * @param dataCells
	 *            List.
	 * @param connections
	 *            ConnectionSet
	 * @param graphAttributes
	 *            Map.
	 * @return List.
	 */
	private List getRoleDataRoleEdges(final List roleCells,
			final List dataCells, final ConnectionSet connections,
			final Map graphAttributes) {
		List edges = new ArrayList();

		// read data
		List dataRoleEdges = getDataRoleEdges(roleCells, dataCells, connections,
				graphAttributes);
		edges.addAll(dataRoleEdges);

		// write data
		List roleDataEdges = getRoleDataEdges(roleCells, dataCells, connections,
				graphAttributes);
		edges.addAll(roleDataEdges);
		return edges;
	}

	/**
	 * Returns a list of edges connecting roleCells and dataCells.
	 *
	 * @param roleCells
	 *            List.
	 * @param dataCells
	 *            List.
	 * @param connections
	 *            ConnectionSet
	 * @param graphAttributes
	 *            Map.
	 * @return List.
	 */
	private List getRoleDataEdges(final List roleCells, final List dataCells,
			final ConnectionSet connections, final Map graphAttributes) {
		List edges = new ArrayList();
		for (int i = 0; i < roleCells.size(); i++) {
			DefaultGraphCell roleCell = (DefaultGraphCell) roleCells.get(i);
			// The first child of each entity cell is taken to be its port.
			DefaultPort rolePort = (DefaultPort) roleCell.getChildAt(0);
			Role role = (Role) roleCell.getUserObject();
			List dataWritten = JacobUtil.convertToList(role.dataWritten);
			for (int j = 0; j < dataWritten.size(); j++) {
				Data data = (Data) dataWritten.get(j);

				// No null check is made, so every Data a role writes must also be among the
				// model's Data entities, or dataCell is null.
				DefaultGraphCell dataCell = (DefaultGraphCell) getCellForUserObject(
						dataCells, data);
				DefaultPort dataConnectionPort = (DefaultPort) dataCell
						.getChildAt(0);
				EntityEdge dataEdge = new EntityEdge();

				edges.add(dataEdge);
				graphAttributes.put(dataEdge, getDefaultEdgeAttributes(dataEdge));
				// The edge runs from role to data, matching connectEntities for a write.
				connections.connect(dataEdge, rolePort, dataConnectionPort);
			}
		}
		return edges;
	}

	/**
	 * Returns a list of edges connecting dataCells and roleCells.
	 *
	 * @param roleCells
	 *            List.
	 * @param dataCells
	 *            List.
	 * @param connections
	 *            ConnectionSet
	 * @param graphAttributes
	 *            Map.
	 * @return List.
	 */
	private List getDataRoleEdges(final List roleCells, final List dataCells,
			final ConnectionSet connections, final Map graphAttributes) {
		List edges = new ArrayList();
		for (int i = 0; i < roleCells.size(); i++) {
			DefaultGraphCell roleCell = (DefaultGraphCell) roleCells.get(i);
			DefaultPort rolePort = (DefaultPort) roleCell.getChildAt(0);
			Role role = (Role) roleCell.getUserObject();
			List dataRead = JacobUtil.convertToList(role.dataRead);
			for (int j = 0; j < dataRead.size(); j++) {
				Data data = (Data) dataRead.get(j);
				// As with written data, each read Data must have a cell in dataCells.
				DefaultGraphCell dataCell = (DefaultGraphCell) getCellForUserObject(
						dataCells, data);
				DefaultPort dataConnectionPort = (DefaultPort) dataCell
						.getChildAt(0);
				EntityEdge dataEdge = new EntityEdge();

				edges.add(dataEdge);
				graphAttributes.put(dataEdge, getDefaultEdgeAttributes(dataEdge));
				// The edge runs from data to role, matching connectEntities for a read.
				connections.connect(dataEdge, dataConnectionPort, rolePort);
			}
		}
		return edges;
	}

	/**
	 * Rearrange the diagram icons.
	 */
	public void rearrangeIcons() {
		DataCouplingDiagramUtil rearrange = new DataCouplingDiagramUtil();
		List positions = rearrange.rearrangeIcons();
		DataCouplingDiagramUtil.DataCouplingPosition dataCouplingPosition;
		int x, y;
		for (int j = 0; j < positions.size(); j++) {
			dataCouplingPosition = (DataCouplingDiagramUtil.DataCouplingPosition) positions.get(j);

			x = dataCouplingPosition.getPosition().x;
			y = dataCouplingPosition.getPosition().y;

			/* add offset */
			x = 25 + (x * 200);
			y = 25 + (y * 50);

			this.updateStoredEntityPosition(
					dataCouplingPosition.getEntity(), new Point(x, y), true);
		}
		// refresh() redraws the diagram after all stored positions are updated.
		refresh();
	}

	/**
	 * Returns a list of edges connecting notes cells to the cells of the
	 * entities they belong to.
	 * 
	 * @param notesCells
	 *            List.
	 * @param allCells
	 *            List.
	 * @param connections
	 *            ConnectionSet
	 * @param graphAttributes
	 *            Map.
	 * 
	 * @return List.
	 */
	private List getNotesEntityEdges(final List notesCells,
			final List allCells, final ConnectionSet connections,
			final Map graphAttributes) {
		List edges = new ArrayList();
		for (int i = 0; i < notesCells.size(); i++) {
			DefaultGraphCell noteCell = (DefaultGraphCell) notesCells.get(i);
			Notes note = (Notes) noteCell.getUserObject();
			List belongsTo = JacobUtil.convertToList(note.belongs);
			DefaultPort notePort = (DefaultPort) noteCell.getChildAt(0);
			for (int j = 0; j < belongsTo.size(); j++) {
				Entity belong = (Entity) belongsTo.get(j);
				DefaultGraphCell belongCell = (DefaultGraphCell) getCellForUserObject(
						allCells, belong);
				if (belongCell != null) {
					DefaultPort belongPort = (DefaultPort) belongCell
							.getChildAt(0);
					EntityEdge noteEdge = new EntityEdge();

					edges.add(noteEdge);
					graphAttributes.put(noteEdge,
							getDefaultEdgeAttributes(noteEdge));
					connections.connect(noteEdge, notePort, belongPort);
				}

			}
		}
		return edges;
	}

}
