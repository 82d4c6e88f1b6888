/*
 * Dialog that collects free text and turns it into a Notes entity for a parent entity, replacing
 * the base dialog's layout and button handling with its own. doDialogLayout builds a single-column
 * form around notesField, actionPerformed reads that field when OK or Cancel fires, and the
 * outcome is kept in the entity field for getEntity to return once the dialog is disposed. Name
 * validation and candidate lists from the base class are stubbed out here.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NotesCreationDialog extends EntityCreationDialog {
	/**
	 * Result of the dialog: set by OK, cleared by Cancel, null until either happens.
	 */
	private Entity entity = null;
	
	public NotesCreationDialog(Frame owner, Entity parentEntity) {
		super(owner, parentEntity, null);
	}

	@Override
	protected String getEntityType() {
		return "notes";
	}

	@Override
	protected Entity createEntity(String notesText) {
		Notes notes = new Notes();
		// The same text becomes both the notes body and the entity name.
		notes.notes = notesText;
		notes.name = notesText;
		return notes;
	}

	@Override
	protected boolean isValidName(String name) {
		// This dialog doesn't use the ability to name entities.
		return false;
	}

	@Override
	protected void setEntities() {
		// This dialog doesn't use the ability to name entities.
	}

	@Override
	public void doDialogLayout() {
		// Rows of the grid, top to bottom: information text at 0, label at 1, notes field at 2,
		// optional settings panel at 4, buttons at 5; row 3 stays empty.
		JPanel panel = new JPanel(new GridBagLayout());

		JPanel settingsPanel = getSettingsPanel();
		if (settingsPanel != null) {
			GridBagConstraints settingPanelConstraints =
				new GridBagConstraints(
						0, 4, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0);
			panel.add(settingsPanel, settingPanelConstraints);
		}
		
		information.setText(
				"<html>Please, enter the notes for the entity.</html>");
		information.setBorder(BorderFactory.createEtchedBorder());
		GridBagConstraints informationConstraints = new
		GridBagConstraints(0, 0, 1, 1, 1.0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(information, informationConstraints);

		JLabel nameLabel = new JLabel("Notes");
		GridBagConstraints nameLabelConstraints = new
		GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(nameLabel, nameLabelConstraints);
		
		nameTextField = new JTextField();
		notesField = new JTextField();
		GridBagConstraints nameTextFieldConstraints = new GridBagConstraints(
				0, 2, 1, 1, 1.0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(notesField, nameTextFieldConstraints);
		
		getContentPane().add(panel);
		
		GridBagConstraints buttonConstraints = new GridBagConstraints(
				0, 5, 1, 1, 0, 0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(getButtonPanel(), buttonConstraints);
		
		// Pressing Enter activates okButton.
		getRootPane().setDefaultButton(okButton);
		notesField.requestFocusInWindow();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String notesText = notesField.getText();
		if (e.getSource() == okButton) {
			if (notesText != null) {
				entity = createEntity(notesText);
				dispose();
			} else {
				JOptionPane.showMessageDialog(this, "Not a valid entity name");
			}
		} else if (e.getSource() == cancelButton) {
			entity = null;
			dispose();
		}
	}
	
	@Override
	public Entity getEntity() {
		return entity;
	}
}
