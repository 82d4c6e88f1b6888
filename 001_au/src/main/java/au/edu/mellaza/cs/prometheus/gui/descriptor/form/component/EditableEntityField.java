/*
 * Wraps an EntityField in a horizontally scrolling pane with Set and Remove buttons beside it, for
 * a form slot that holds one entity. The constructor lays out the panel and creates the field
 * through createEntityField, which subclasses may override. Set asks the subclass's
 * getNewEntitySelection for an entity and puts it in the field; Remove sets the field's entity to
 * null. The entity accessors, refresh and the caption methods all delegate to the wrapped field.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * A panel that wraps an entity field with additional buttons for selecting and removing entities
 *
 */

public abstract class EditableEntityField extends JPanel implements EntityDescriptorDynamicFormComponent, ActionListener
{
	/**
	 * Created in doPanelLayout during construction; every accessor here delegates to it.
	 */
	private EntityField textField;
	/**
	 * Protected, so subclasses can tell these buttons apart as event sources.
	 */
	protected final JButton setButton = new JButton("Set");
	protected final JButton removeButton = new JButton("Remove");
	private JScrollPane scrollPanel;

	public EditableEntityField(boolean showTypeField)
	{
		// createEntityField is reached from here, so an override runs before the subclass's own
		// field initialisers have run.
		doPanelLayout(showTypeField);
	}

	public Entity getEntity()
	{
		return textField.getEntity();
	}

	public void setEntity(Entity entity)
	{
		textField.setEntity(entity);
	}

	private void doPanelLayout(boolean showTypeField)
	{
		setLayout(new GridBagLayout());
		textField = createEntityField(showTypeField);

		Util.makeButtonFlatStyle(setButton);
		Util.makeButtonFlatStyle(removeButton);

		// Each button's height is set to the field's preferred height so the row lines up; widths
		// stay at the buttons' own preferred widths.
		setButton.setPreferredSize(new Dimension(setButton.getPreferredSize().width, textField.getPreferredSize().height));
		setButton.addActionListener(this);
		removeButton.setPreferredSize(new Dimension(removeButton.getPreferredSize().width, textField.getPreferredSize().height));
		removeButton.addActionListener(this);
		scrollPanel = new JScrollPane(textField);
		scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// Fixes the preferred width at 600 pixels and keeps the height the pane computed, with its
		// horizontal scroll bar always shown and no vertical one.
		scrollPanel.setPreferredSize(new Dimension(600, scrollPanel.getPreferredSize().height));


		// Only the scroll pane has weight 1.0, so it takes all spare width; the buttons keep their
		// preferred widths, each with a 4-pixel gap on the left.
		GridBagConstraints gbc1 = new GridBagConstraints
		(
			 0, 0,											//grid x,y
			 1, 1,											//gridwidth, gridheight
			 1.0, 0.0,									//wx wy
			 GridBagConstraints.WEST,						//anchor
			 GridBagConstraints.HORIZONTAL,				//fill
			 new Insets(0, 0, 0, 0),// external pad        //insets
			 0, 0 //int ipadx, int ipady  			//internal padding
		);

		GridBagConstraints gbc2 = new GridBagConstraints
									(
										 1, 0,											//grid x,y
										 1, 1,											//gridwidth, gridheight
										 0.0, 0.0,										//wx wy
										 GridBagConstraints.WEST,						//anchor
										 GridBagConstraints.HORIZONTAL,				//fill
										 new Insets(0, 4, 0, 0),// external pad        //insets
										 0, 0 //int ipadx, int ipady  			//internal padding
									);

		GridBagConstraints gbc3 = new GridBagConstraints
									(
										 2, 0,											//grid x,y
										 1, 1,											//gridwidth, gridheight
										 0.0, 0.0,										//wx wy
										 GridBagConstraints.WEST,						//anchor
										 GridBagConstraints.HORIZONTAL,				//fill
										 new Insets(0, 4, 0, 0),// external pad        //insets
										 0, 0 //int ipadx, int ipady  			//internal padding
									);

		add(scrollPanel, gbc1);
		add(setButton, gbc2);
		add(removeButton, gbc3);
	}

	protected EntityField createEntityField(boolean showTypeField)
	{
		return new EntityField(showTypeField);
	}
	public void refresh()
	{
		textField.refresh();
	}

	public List getVisibleObjects()
	{
		return textField.getVisibleObjects();
	}

	public String getValueCaption(Object visibleObject)
	{
		return textField.getValueCaption(visibleObject);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The two checks are independent, and an event from any other source changes nothing.
		if (e.getSource() == setButton)
		{
			// Whatever the subclass returns, null included, replaces the current entity.
			Entity newEntity = getNewEntitySelection();
			textField.setEntity(newEntity);
		}
		if (e.getSource() == removeButton)
		{
			textField.setEntity(null);
		}
	}

	/**
	 * Subclasses show their own chooser and return the entity to place in the field.
	 */
	protected abstract Entity getNewEntitySelection();
}
