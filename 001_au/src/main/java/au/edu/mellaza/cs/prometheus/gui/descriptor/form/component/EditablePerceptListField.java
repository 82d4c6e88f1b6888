/*
 * Lets a form field's list of percepts be edited. It also records each inserted percept in the
 * system overview diagram data. The list dialog tracks whether such a percept was new to the
 * diagram. getNewEntitySelection copies that flag into refresh, and actionPerformed then fires a
 * model update before storing the new list. The selection dialog offers the model's percepts not
 * yet in the list, or a new percept by name.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class EditablePerceptListField extends EditableEntityListField {
	/**
	 * Holds the result of the last list dialog: true when an insert added a percept to the
	 * diagram's percept list. It is overwritten on every call to getNewEntitySelection.
	 */
	private boolean refresh = false;

	public EditablePerceptListField() {
		super(false);
	}

	protected BaseList getNewEntitySelection() {

		PerceptListEditDialog listEditDialog = new PerceptListEditDialog(getEntities());
		listEditDialog.pack();

		Point coordinates = getLocationOnScreen();
		if (coordinates != null)
			coordinates.y -= listEditDialog.getPreferredSize().height;
		Util.checkCoordinatesForWindow(coordinates, listEditDialog.getPreferredSize());
		listEditDialog.setLocation(coordinates);
		listEditDialog.pack();
		listEditDialog.setVisible(true);
		// Read only after setVisible returns, so the flag covers inserts made while the dialog was
		// shown.
		refresh = listEditDialog.addedNewEntity();

		return JacobUtil.cloneList(getEntities());
	}

	/**
	 * Handles only the edit button. Listeners are notified through firePrometheusModelUpdated when
	 * the diagram gained a percept, and then the returned copy is stored with setEntities. Events
	 * from any other source do nothing here.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == editButton) {
			BaseList entities = getNewEntitySelection();
			if (refresh) {
				PrometheusModel.getModel().firePrometheusModelUpdated();
			}
			setEntities(entities);
		}
	}

	private class PerceptListEditDialog extends EntityListEditDialog {
		/**
		 * Starts false for each dialog, since getNewEntitySelection builds a new dialog on every
		 * call.
		 */
		private boolean entityAdded = false;

		public PerceptListEditDialog(BaseList entities) {
			super(null, entities);
		}

		public boolean addedNewEntity() {
			return entityAdded;
		}

		protected Entity getEntityToInsert() {

			PerceptSelectionDialog selectionDialog = new PerceptSelectionDialog(null, entities);

			Point coordinates = getLocationOnScreen();
			if (coordinates != null) {
				coordinates.x += getSize().width;
				// Aligns the selection dialog's bottom with this dialog's and puts it just to the
				// right: at (100,300), 250x200, with a 150-high selection dialog, it opens at
				// (350,350).
				coordinates.y += getSize().height - selectionDialog.getPreferredSize().height;
			}
			Util.checkCoordinatesForWindow(coordinates, selectionDialog.getPreferredSize());
			selectionDialog.setLocation(coordinates);
			selectionDialog.pack();
			selectionDialog.setVisible(true);
			return selectionDialog.getEntity();
		}

		/**
		 * After the base insert, the percept is appended to the diagram's percepts only if
		 * JacobUtil.contains finds it absent. Only that case sets entityAdded, so repeats never
		 * add it twice.
		 */
		protected void insertEntity(Entity entity) {
			super.insertEntity(entity);

			SystemOverviewDiagramData dd = PrometheusModel.getModel().getSystemOverviewDiagramData();
			if (!JacobUtil.contains(dd.percepts, entity)) {
				dd.percepts.addLast(entity);
				entityAdded = true;
			}
		}
	}

	private class PerceptSelectionDialog extends EntityCreationDialog {

		public PerceptSelectionDialog(Frame frame, BaseList currentList) {
			super(frame, null, currentList);
		}

		protected String getEntityType() {
			return "Percept";
		}

		/**
		 * Always builds a new Percept from the typed name, with no lookup of an existing one.
		 */
		protected Entity createEntity(String name) {
			Entity entity = new Percept();
			entity.name = name;
			return entity;
		}

		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			entityList.refresh();
		}

		protected void setEntities() {

			// Valid choices are the model's percepts minus those already in the list being edited.
			validEntities = JacobUtil
					.convertToList(PrometheusModel.getModel().getEntities(Percept.class));

			// remove entities already in list
			for (int i = 0; i < currentList.size; i++)
				if (validEntities.contains(currentList.elementAt(i)))
					validEntities.remove(currentList.elementAt(i));
		}

	}
}
