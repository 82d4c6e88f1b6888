/*
 * Wraps an EntityListField in a horizontally scrolling pane with an Edit button, for a form slot
 * that holds a list of entities. The constructor lays out the panel and builds the list field
 * through createEntityListField, which subclasses may override. Pressing Edit asks the subclass's
 * getNewEntitySelection for a replacement list and passes it to the list field's setEntities. List
 * access, refresh and captions all delegate to the wrapped field.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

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
 * A panel that wraps an entity list field with an additional button for editing the list
 *
 */

public abstract class EditableEntityListField extends JPanel implements EntityDescriptorDynamicFormEntityListComponent, ActionListener
{
	/**
	 * Protected so subclasses can reach the wrapped list; it is created by doPanelLayout during
	 * construction.
	 */
	protected EntityListField listField;
	/**
	 * Subclasses that replace actionPerformed compare event sources against this button.
	 */
	protected JButton editButton = new JButton("Edit");
	private JScrollPane scrollPanel;

	public EditableEntityListField(boolean showTypeField)
	{
		// createEntityListField is reached from here, so an override runs before the subclass's
		// own field initialisers.
		doPanelLayout(showTypeField);
	}

	public BaseList getEntities()
	{
		return listField.getEntities();
	}

	public void setEntities(BaseList entities)
	{
		listField.setEntities(entities);
	}

	/**
	 * setEntities, setEntitiesReference and updateEntitiesList all pass straight through; how the
	 * list is held is decided by EntityListField.
	 */
	public void setEntitiesReference(BaseList list)
	{
		listField.setEntitiesReference(list);
	}

	public void updateEntitiesList(BaseList entitiesList)
	{
		listField.updateEntitiesList(entitiesList);
	}

	public void refresh()
	{
		listField.refresh();
	}

	private void doPanelLayout(boolean showTypeField)
	{
		setLayout(new GridBagLayout());
		listField = createEntityListField(showTypeField);

		Util.makeButtonFlatStyle(editButton);

		// The button's height is matched to the list field's preferred height so both sit on one
		// row.
		editButton.setPreferredSize(new Dimension(editButton.getPreferredSize().width, listField.getPreferredSize().height));
		editButton.addActionListener(this);
		scrollPanel = new JScrollPane(listField);
		scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPanel.setPreferredSize(new Dimension(400, scrollPanel.getPreferredSize().height));

		// Column 0 takes all spare width, but with fill NONE the 400-pixel pane stays at its left
		// edge, so extra width opens a gap before the button.
		GridBagConstraints gbc1 = new GridBagConstraints
		(
			 0, 0,											//grid x,y
			 1, 1,											//gridwidth, gridheight
			 1.0, 0.0,									//wx wy
			 GridBagConstraints.WEST,						//anchor
			 GridBagConstraints.NONE,						//fill
			 new Insets(0, 0, 0, 0),// external pad        //insets
			 0, 0 //int ipadx, int ipady  			//internal padding
		);

		GridBagConstraints gbc2 = new GridBagConstraints
								  (
									 1, 0,											//grid x,y
									 1, 1,											//gridwidth, gridheight
									 0.0, 0.0,										//wx wy
									 GridBagConstraints.WEST,						//anchor
									 GridBagConstraints.NONE,						//fill
									 new Insets(0, 4, 0, 0),// external pad        //insets
									 0, 0 //int ipadx, int ipady  			//internal padding
								  );

		add(scrollPanel, gbc1);
		add(editButton, gbc2);
	}

	protected EntityListField createEntityListField(boolean showTypeField)
	{
		return new EntityListField(showTypeField);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == editButton)
		{
			// The returned list replaces the current one through the wrapped field.
			BaseList newEntitySelection = getNewEntitySelection();
			listField.setEntities(newEntitySelection);
		}
	}

	/**
	 * Subclasses show their editor and return the list to install.
	 */
	protected abstract BaseList getNewEntitySelection();

	public List getVisibleObjects()
	{
		return listField.getVisibleObjects();
	}

	public String getValueCaption(Object visibleObject)
	{
		return listField.getValueCaption(visibleObject);
	}
}
