package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * Edits a list of Data entities. Unlike the action field, it fires no model update after its
 * dialog closes.
 */
public class EditableDataListField extends EditableEntityListField
{
	public EditableDataListField()
	{
		super(false);
	}

	protected BaseList getNewEntitySelection()
	{
		DataListEditDialog dataDialog = new DataListEditDialog(getEntities());
		dataDialog.pack();
		Point buttonLocation = this.getLocationOnScreen();
		if (buttonLocation != null)
			buttonLocation.y -= dataDialog.getPreferredSize().height;
		Util.checkCoordinatesForWindow(buttonLocation, dataDialog.getPreferredSize());
		dataDialog.setLocation(buttonLocation);
		dataDialog.pack();
		dataDialog.setVisible(true);
		// The dialog edits the field's own list, so the result is read back from it.
		return JacobUtil.cloneList(getEntities());
	}

	private class DataListEditDialog extends EntityListEditDialog
	{
		public DataListEditDialog(BaseList entityList)
		{
			super(null, entityList);
		}

		//rather than display the dialog from the prometheus model
		//we need to request the desired entity type before we allow entity addintion
		protected Entity getEntityToInsert()
		{
			DataSelectionDialog ds = new DataSelectionDialog(null, entities);
			Point loc = this.getLocationOnScreen();
			if (loc != null)
			{
				// Places the chooser to the right of the edit dialog with both bottom edges
				// aligned.
				loc.x += getSize().width;
				loc.y += getSize().height - ds.getPreferredSize().height;
			}
			Util.checkCoordinatesForWindow(loc, ds.getPreferredSize());
			ds.setLocation(loc);
			ds.pack();
			ds.setVisible(true);
			return ds.getEntity();
		}

	}

	private class DataSelectionDialog extends EntityCreationDialog
	{
		public DataSelectionDialog(Frame parent, BaseList entities)
		{
			super(parent, null, entities);
		}

		protected String getEntityType()
		{
			return "Data";
		}

		protected Entity createEntity(String name)
		{
			Data data = new Data();
			data.name = name;
			return data;
		}

		public void actionPerformed(ActionEvent e)
		{
			super.actionPerformed(e);
			// Refreshes the list so that any Data created by the base handling shows up.
			entityList.refresh();
		}

		protected void setEntities()
		{
			//specifies the list that will be used to get the entities from
			validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class));
			//remove entites that are currently in the types list so that
			//a type may not be added twice
			for (int i = 0; i < currentList.size; i++)
			{
				if (validEntities.contains(currentList.elementAt(i)))
					validEntities.remove(currentList.elementAt(i));
			}
		}

	}

}
