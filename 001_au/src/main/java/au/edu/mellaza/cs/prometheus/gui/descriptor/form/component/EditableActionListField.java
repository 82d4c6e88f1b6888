/*
 * Edits a form's list of Action entities through a dialog and keeps the system overview model in
 * step. Pressing Edit runs getNewEntitySelection, which shows an ActionListEditDialog over the
 * current list; each entity inserted there is also appended to the model's actions unless already
 * present, and such an append sets a flag. The flag is copied into refresh, which actionPerformed
 * reads to fire a model update before installing the new list. ActionSelectionDialog offers model
 * Actions not yet in the list, or makes a new named Action.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class EditableActionListField extends EditableEntityListField
{
	/**
	 * Set by getNewEntitySelection from the last dialog, so actionPerformed must call that method
	 * before testing it.
	 */
	private boolean refresh = false;

	public EditableActionListField()
	{
		super(false);
	}

	protected BaseList getNewEntitySelection()
	{
		ActionListEditDialog actionESD = new ActionListEditDialog(getEntities());
		actionESD.pack();
		// Puts the dialog's bottom edge at the field's top: a field at y=500 and a 300-pixel-high
		// dialog give y=200; pack runs first so the preferred size is known.
		Point buttonLocation = this.getLocationOnScreen();
		if (buttonLocation != null)
			buttonLocation.y -= actionESD.getPreferredSize().height;
		Util.checkCoordinatesForWindow(buttonLocation, actionESD.getPreferredSize());
		actionESD.setLocation(buttonLocation);
		actionESD.pack();
		actionESD.setVisible(true);
		// Read after setVisible returns, so it reflects insertions made while the dialog was
		// shown.
		refresh = actionESD.addedNewEntity();
		return JacobUtil.cloneList(getEntities());
	}

	public void actionPerformed(ActionEvent e)
	{
		// Replaces the inherited handler so the model update fires before the new list is
		// installed; events from other sources do nothing.
		if (e.getSource() == editButton)
		{
			BaseList newEntitySelection = getNewEntitySelection();
			if (refresh) PrometheusModel.getModel().firePrometheusModelUpdated();
			setEntities(newEntitySelection);
		}
	}

	private class ActionListEditDialog extends EntityListEditDialog
	{
		/**
		 * Becomes true once insertEntity has appended an entity to the model's actions during this
		 * dialog.
		 */
		private boolean entityAdded = false;

		public ActionListEditDialog(BaseList entityList)
		{
			super(null, entityList);
		}

		//rather than display the dialog from the prometheus model
		//we need to request the desired entity type before we allow entity addintion
		protected Entity getEntityToInsert()
		{
			ActionSelectionDialog ds = new ActionSelectionDialog(null, entities);
			// Places the chooser to the right of this dialog with bottoms aligned: a dialog at
			// (100,200) sized 300x400 and a 150-pixel chooser give (400,450).
			Point loc = this.getLocationOnScreen();
			if (loc != null)
			{
				loc.x += getSize().width;
				loc.y += getSize().height - ds.getPreferredSize().height;
			}
			Util.checkCoordinatesForWindow(loc, ds.getPreferredSize());
			ds.setLocation(loc);
			ds.pack();
			ds.setVisible(true);
			return ds.getEntity();
		}

		public boolean addedNewEntity()
		{
			return entityAdded;
		}

		//As new entities are insterted they need to be added to the model also
		protected void insertEntity(Entity entity)
		{
			super.insertEntity(entity);
			SystemOverviewDiagramData model = PrometheusModel.getModel().
				getSystemOverviewDiagramData();
			// The contains check stops an Action being appended to the model twice; entityAdded is
			// set only when an append happens.
			if (!JacobUtil.contains(model.actions, entity))
			{
				model.actions.addLast(entity);
				entityAdded = true;
			}
		}
	}

	private class ActionSelectionDialog extends EntityCreationDialog
	{
		public ActionSelectionDialog(Frame parent, BaseList entities)
		{
			super(parent, null, entities);
		}

		protected String getEntityType()
		{
			return "Action";
		}

		protected Entity createEntity(String name)
		{
			// A new Action gets only the typed name; whether it reaches the model is decided later
			// by insertEntity.
			Action action = new Action();
			action.name = name;
			return action;
		}

		public void actionPerformed(ActionEvent e)
		{
			super.actionPerformed(e);
			// Reloads the chooser's list after the inherited handling of the event.
			entityList.refresh();
		}

		protected void setEntities()
		{
			//specifies the list that will be used to get the entities from
			validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class));
			//remove entites that are currently in the types list so that
			//a type may not be added twice
			for (int i = 0; i < currentList.size; i++)
			{
				// Removes each Action already in the edited list, so the chooser offers only ones
				// not yet chosen.
				if (validEntities.contains(currentList.elementAt(i)))
					validEntities.remove(currentList.elementAt(i));
			}
		}

	}

}
