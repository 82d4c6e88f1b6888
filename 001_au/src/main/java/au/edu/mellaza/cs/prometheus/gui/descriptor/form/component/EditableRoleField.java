/*
 * Lets a form field hold one role, chosen from a selection dialog opened above its set button. The
 * dialog lists every role in the model and can create one from a typed name. The choice is added
 * to the model and returned only when the dialog ends with OK; otherwise the field keeps its
 * current role.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class EditableRoleField extends EditableEntityField
{
	public EditableRoleField()
	{
		super(false);
	}

	/**
	 * Places the dialog above the set button, clamped to the top of the screen: a button at y=80
	 * with a 120-high dialog gives max(0, -40) = 0.
	 */
	protected Entity getNewEntitySelection()
	{
		RoleSelectionDialog selectionDialog = new RoleSelectionDialog(null);
		
		Point coordinates = setButton.getLocationOnScreen();
		if (coordinates != null)
		{
			coordinates.y = Math.max(0, coordinates.y-selectionDialog.getHeight());
			selectionDialog.setLocation(coordinates);
		}
		
		selectionDialog.setVisible(true);
		
		// Only when the pressed button is OK is the chosen role added to the model and returned.
		if (selectionDialog.getPressedButton() == EntityCreationDialog.BUTTON_OK)
		{
			Entity entity = selectionDialog.getEntity();
			PrometheusModel.getModel().addEntity(entity);
			return entity;
		}
		
		// return the current value
		return getEntity();
	}
	
	private class RoleSelectionDialog extends EntityCreationDialog
	{
		public RoleSelectionDialog(Frame frame)
		{
			super(frame, null, null);
		}

		protected String getEntityType()
		{
			return "Role";
		}
		
		/**
		 * Each typed name gives a new Role, which getNewEntitySelection adds to the model on OK.
		 */
		protected Entity createEntity(String name)
		{
			Entity entity = new Role();
			entity.name = name;
			return entity;
		}

		public void actionPerformed(ActionEvent e)
		{
			super.actionPerformed(e);

			entityList.refresh();
		}

		protected void setEntities()
		{
			// No current list is passed to this dialog, so every role in the model is offered
			// without filtering.
			validEntities = PrometheusModel.getModel().getEntitiesList(Role.class);
		}
	}
}
