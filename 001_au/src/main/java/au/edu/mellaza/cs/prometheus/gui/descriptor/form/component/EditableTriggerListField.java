package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * Due to an incongruity in the Jacob/Prometheus Model - plan triggers will either be
 * message distribution or percept types - and both types of entities are stored in
 * different fields in the plan object - which requires the use of this entity list field
 * to maintain consistancy of the data in the model when deleting entities.
 */
public class EditableTriggerListField extends EditableEntityListField {
	/**
	 * the collection of fields containing values for which the trigger/entity
	 * list field will update with each plan update.
	 */
	private List valueFields = new ArrayList();
	/**
	 * the plan name field holding the plan whose trigger list this field is a
	 * proxy for
	 */
	private JTextField planName;

	public EditableTriggerListField() {
		super(true);
	}

	/**
	 * Opens a modal edit dialog over this field's own entity list, so every insert, remove and
	 * move acts on that list directly while the dialog is open. The first pack() gives the dialog
	 * a real preferred size, which the positioning below depends on.
	 */
	protected BaseList getNewEntitySelection() {
		TriggerListEditDialog listEditDialog = new TriggerListEditDialog(
				getEntities(), valueFields);
		listEditDialog.pack();

		// Places the dialog so its bottom edge meets the top of this field. For example, a field
		// at y=500 and a dialog 200 high gives y=300.
		Point locationOnScreen = getLocationOnScreen();
		if (locationOnScreen != null)
			locationOnScreen.y -= listEditDialog.getPreferredSize().height;
		Util.checkCoordinatesForWindow(locationOnScreen, listEditDialog
				.getPreferredSize());
		listEditDialog.setLocation(locationOnScreen);
		listEditDialog.pack();
		// The dialog is modal, so this call blocks until it is closed. The list returned below
		// therefore already holds all of the user's edits.
		listEditDialog.setVisible(true);

		return JacobUtil.cloneList(getEntities());
	}

	/**
	 * Null fields are ignored and duplicates are kept. Each registered field's component must be
	 * an EntityDescriptorDynamicFormEntityListComponent: the trigger dialogs throw on any other
	 * kind. Registration order decides which field receives an entity that several fields accept.
	 */
	public void registerValueField(DynamicFormField dynamicFormField) {
		if (dynamicFormField != null)
			valueFields.add(dynamicFormField);
	}

	/**
	 * Refreshes this field first, then every registered list component. Components of any other
	 * kind are skipped here.
	 */
	public void refresh() {
		super.refresh();

		// loop through the value fields and update the form field components
		// if necessary.
		for (int i = 0; i < valueFields.size(); i++) {
			DynamicFormField dynamicFormField = (DynamicFormField) valueFields.get(i);
			if (dynamicFormField.getComponent() instanceof EntityDescriptorDynamicFormEntityListComponent) {
				EntityDescriptorDynamicFormEntityListComponent dynFormComp = (EntityDescriptorDynamicFormEntityListComponent) dynamicFormField.getComponent();
				dynFormComp.refresh();
			}
		}
	}

	/**
	 * The field's text is read only when a trigger is removed, to look up the plan by name at that
	 * moment. It must therefore be set before any removal happens.
	 */
	public void notifyPlanName(JTextField name) {
		planName = name;
	}

	/**
	 * an entity list edit dialog that appropriatly deals with the removal of
	 * entities from the trigger field of the plan (i.e., makes changes to
	 * entity data in model where relevant).
	 */
	private class TriggerListEditDialog extends EntityListEditDialog {
		/**
		 * This is the outer field's own list, not a copy, so fields registered later are visible
		 * here too.
		 */
		private List valueFields;

		/**
		 * Creates a new instance of <code>TriggerListEditDialog</code>.
		 * 
		 * @param entityList
		 *            the list of trigger entities being edited
		 * @param valueFields
		 *            the collection of fields containing values for which the
		 *            trigger/entity list field will update with each plan
		 *            update.
		 */
		public TriggerListEditDialog(BaseList entityList, List valueFields) {
			super(null, entityList);
			this.valueFields = valueFields;
		}

		protected Entity getEntityToInsert() {
			TriggerSelectionDialog selectionDialog = new TriggerSelectionDialog(
					null, valueFields);

			// Places the selection dialog against the right edge of this dialog, with the bottom
			// edges aligned. For example, this dialog at (100,300) sized 250x200 and a selection
			// 150 high gives (350,350).
			Point locationOnScreen = getLocationOnScreen();
			if (locationOnScreen != null) {
				locationOnScreen.x += getSize().width;
				locationOnScreen.y = locationOnScreen.y + getSize().height
						- selectionDialog.getPreferredSize().height;
			}
			Util.checkCoordinatesForWindow(locationOnScreen, selectionDialog
					.getPreferredSize());
			selectionDialog.setLocation(locationOnScreen);
			selectionDialog.pack();

			selectionDialog.setVisible(true);

			return selectionDialog.getEntity();
		}

		/**
		 * By the time this runs, actionPerformed has already taken the entity out of the trigger
		 * list. The entity is null when nothing was selected, and then nothing is done. Otherwise
		 * it moves back into the value field that accepts its class. The registered fields are
		 * refreshed. Finally the plan is unlinked from the entity.
		 */
		protected void removeEntity(Entity entity) {
			super.removeEntity(entity);
			if (entity != null) {
				// find the field that would hold the class of the entity
				// (i.e., find the appropriate message distribution pair or
				// percept list holder
				// if the class is an instance of that entity type).
				EntityDescriptorDynamicFormEntityListComponent formField = getValidStorageField(entity);

				if (formField == null) {
					throw new RuntimeException(
							"Could not find a form field to move the entity \""
									+ entity + "\" of type \""
									+ entity.getClass().getName()
									+ "\" to, when removing it from the trigger list.");
				} else {
					// add the entity to the field
					formField.getEntities().addLast(entity);
					// update the registered fields that contain it.
					EditableTriggerListField.this.refresh();
					// remove the plan from the entity's list of triggered plans
					Plan plan = (Plan) PrometheusModel.getModel()
							.getEntityByName(planName.getText());
					// A percept lists its plans directly, while a message pair lists them through
					// its type. Any other entity type keeps its plan links.
					if (entity instanceof Percept) {
						((Percept) entity).plans.rm(plan);
					} else if (entity instanceof MessageDistributionPair) {
						((MessageDistributionPair) entity).type.plans
								.rm(plan);
					}
				}
			}
		}

		/**
		 * iterate through the value field holding the incoming message
		 * distribution pairs and the field holding percept list, and return the
		 * one that says it will hold the type of entity specified.
		 * 
		 * @param entity
		 *            the entity we are trying to find a home for.
		 * @return the form field component that supports entity of that class.
		 */
		private EntityDescriptorDynamicFormEntityListComponent getValidStorageField(
				Entity entity) {
			EntityDescriptorDynamicFormEntityListComponent listHolder = null;
			if (entity != null) {
				String entityTypeName = entity.getClass().getName();
				for (int i = 0; i < valueFields.size() && listHolder == null; i++) {
					EntityDescriptorDynamicFormField formField = (EntityDescriptorDynamicFormField) valueFields.get(i);
					if (formField.getValidTypes().contains(entityTypeName)
							&& formField.getComponent() instanceof EntityDescriptorDynamicFormEntityListComponent) {
						EntityDescriptorDynamicFormEntityListComponent entityListHolder = (EntityDescriptorDynamicFormEntityListComponent) formField.getComponent();
						listHolder = entityListHolder;
					}
				}
			}
			return listHolder;
		}

		/**
		 * At this point the entity is already in the trigger list and has been added to the model.
		 * Taking it out of its value field keeps each entity in only one place. The method throws
		 * when no registered field holds it, so only entities drawn from the value fields can be
		 * inserted.
		 */
		protected void insertEntity(Entity entity) {
			super.insertEntity(entity);
			if (entity != null) {
				EntityDescriptorDynamicFormEntityListComponent formField = getContainingField(entity);

				if (formField == null) {
					throw new RuntimeException(
							"Could not find a form field to move the entity \""
									+ entity + "\" from, when inserting it to the trigger list.");
				} else {
					// remove the entity from the held field.
					formField.getEntities().rm(entity);
					
					// update the registered fields that contain it.
					EditableTriggerListField.this.refresh();
				}
			}
		}

		/**
		 * iterate through the value field holding the incoming message
		 * distribution pairs and the field holding percept list, and return the
		 * one that contains the specified entity.
		 * 
		 * @param entity
		 *            the entity we are trying to find a home for.
		 * @return the form field component that supports entity of that class.
		 */
		private EntityDescriptorDynamicFormEntityListComponent getContainingField(
				Entity entity) {
			EntityDescriptorDynamicFormEntityListComponent listHolder = null;
			for (int i = 0; i < valueFields.size() && listHolder == null; i++) {
				DynamicFormField formField = (DynamicFormField) valueFields.get(i);
				if (formField.getComponent() instanceof EntityDescriptorDynamicFormEntityListComponent) {
					EntityDescriptorDynamicFormEntityListComponent entityListHolder = (EntityDescriptorDynamicFormEntityListComponent) formField.getComponent();
					if (JacobUtil.contains(entityListHolder.getEntities(),
							entity)) {
						listHolder = entityListHolder;
					}
				} else {
					throw new RuntimeException("The field \""
							+ formField.getName()
							+ "\" is not of type \""
							+ EntityDescriptorDynamicFormEntityListComponent.class.getName()
							+ "\" and can not be used in trigger selection dialog.");
				}
			}

			return listHolder;
		}
	}

	/**
	 * simple class for getting the entities that can be used to trigger a plan.
	 */
	private class TriggerSelectionDialog extends EntityCreationDialog {
		private List valueFields;

		/**
		 * construct a trigger selection dialog for selecting the entities that
		 * will be used to trigger a plan.
		 * 
		 * @param parent
		 *            the parent frame of the dialog
		 * @param valueFields
		 *            the collection of fields containing values for which the
		 *            trigger/entity list field will update with each plan
		 *            update.
		 */
		public TriggerSelectionDialog(Frame parent, List valueFields) {
			super(parent, null, null);
			this.valueFields = valueFields;
			// Fields are assigned only after super() returns, so any setEntities call made during
			// superclass construction sees valueFields as null. This is why setEntities has a null
			// check, and this refresh rebuilds the list once the fields are available.
			entityList.refresh();
		}

		protected String getEntityType() {
			return "Trigger";
		}

		/**
		 * This dialog only picks existing trigger entities and never creates one.
		 */
		protected Entity createEntity(String entityName) {
			return null;
		}

		/**
		 * A name is valid only if the superclass accepts it and it names one of the current
		 * candidates.
		 */
		protected boolean isValidName(String name) {
			boolean validName = super.isValidName(name);
			if (validName && getValidEntityByName(getValidEntities(), name) != null)
				return true;

			return false;
		}

		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			entityList.refresh();
		}

		/**
		 * The candidates are rebuilt on every call, so they always reflect the value fields'
		 * current contents.
		 */
		protected List getValidEntities() {
			setEntities();
			return validEntities;
		}

		/**
		 * Candidates keep registration order and then list order. An entity held by two fields
		 * appears twice.
		 */
		protected void setEntities() {
			validEntities = new ArrayList();
			if (valueFields != null) {
				for (int i = 0; i < valueFields.size(); i++) {
					DynamicFormField formField = (DynamicFormField) valueFields.get(i);
					if (formField.getComponent() instanceof EntityDescriptorDynamicFormEntityListComponent) {
						EntityDescriptorDynamicFormEntityListComponent entityListHolder = (EntityDescriptorDynamicFormEntityListComponent) formField.getComponent();
						List entities = JacobUtil.convertToList(entityListHolder
								.getEntities());
						for (int j = 0; j < entities.size(); j++) {
							Entity entity = (Entity) entities.get(j);
							// Only incoming message pairs can trigger a plan. Every other entity
							// type is accepted without a check.
							if (entity instanceof MessageDistributionPair) {
								if (MessageUtil.isIncoming((MessageDistributionPair) entity))
									validEntities.add(entity);
							} else {
								validEntities.add(entity);
							}
						}
					} else {
						throw new RuntimeException("The field \""
								+ formField.getName()
								+ "\" is not of type "
								+ EntityDescriptorDynamicFormEntityListComponent.class
										.getName()
								+ "\" and can not be used in trigger selection dialog.");
					}
				}
			}
		}
	}
}
