/*
 * A modal dialog for editing a project's name, description, author and version, with the
 * application version shown read-only. setProjectData fills the fields from a ProjectData, or
 * clears them when it is null. After the modal show returns, the caller reads getPressedButton and
 * either takes a new ProjectData from getProjectData or calls updateProjectData. updateProjectData
 * writes the fields into the model's project data and fires a model update. The Ok and Cancel
 * buttons are static and shared, so doDialogLayout rebinds them to the newest instance.
 */
package au.edu.mellaza.cs.prometheus.gui;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProjectPropertyDialog extends JDialog implements ActionListener {
	// Dialog components
	public static final JButton okButton = new JButton("Ok");
	/**
	 * These buttons are static and shared by every instance. Each new dialog replaces the previous
	 * dialog's listener on them and moves them into its own panel. Callers can compare getPressedButton() with these
	 * fields.
	 */
	public static final JButton cancelButton = new JButton("Cancel");
	private JLabel nameLabel = new JLabel("Name:");
	private JTextField nameField = new JTextField();
	private JLabel descriptionLabel = new JLabel("Description:");
	private JTextArea descriptionArea = new JTextArea(5,40);
	private JLabel authorLabel = new JLabel("Author/s:");
	private JTextField authorField = new JTextField();
	private JLabel versionLabel = new JLabel("Version:");
	private JTextField versionField = new JTextField();
	private JLabel applicationVersionLabel = new JLabel("Application version:");
	private JTextField applicationVersionField = new JTextField();
	
	/**
	 * Only read to fill the fields; edits go to new objects or to the model's data, never back
	 * into this reference.
	 */
	private ProjectData projectData = null;
	
	/**
	 * Stays null unless Ok or Cancel closed the dialog, for example if the window was closed
	 * another way.
	 */
	private JButton pressedButton = null;

	/**
	 * Constructor: Allocate new ProjectPropertyDialog Object.
	 */
	public ProjectPropertyDialog(JFrame mainFrame) {
		super(mainFrame, true);
		doDialogLayout();
		setTitle("Project properties");
		// Runs while projectData is still null, so every field starts empty until setProjectData
		// is called.
		setPropertyFields();
	}
	
	private void setPropertyFields() {
		if (projectData != null) {
			nameField.setText(projectData.name);
			descriptionArea.setText(projectData.description);
			authorField.setText(projectData.author);
			versionField.setText(projectData.version);
			applicationVersionField.setText(projectData.applicationVersion);
		} else {
			nameField.setText("");
			descriptionArea.setText("");
			authorField.setText("");
			versionField.setText("");
			applicationVersionField.setText("");			
		}
	}

	/**
	 * Callback when an action is detected on one of the dialog controls.
	 */
	public void actionPerformed(ActionEvent e) {
		// Records which shared button was pressed before disposing, so the caller can read it
		// after the modal show returns.
		if (e.getSource() == okButton || e.getSource() == cancelButton) {
			pressedButton = (JButton)e.getSource();
			dispose();
		}
	}
	
	public JButton getPressedButton() {
		return pressedButton;
	}
	
	/**
	 * Builds a new object from the current field texts. The read-only application version field is
	 * not copied.
	 */
	public ProjectData getProjectData() {
		ProjectData projectData = new ProjectData();
		projectData.name = nameField.getText();
		projectData.description = descriptionArea.getText();
		projectData.author = authorField.getText();
		projectData.version = versionField.getText();
		return projectData;
	}
	
	/**
	 * Changes the model's ProjectData in place and then fires the update so model listeners see
	 * the new values. The application version is left as it was.
	 */
	public void updateProjectData() {
		ProjectData projectData = PrometheusModel.getModel().getProjectData();
		projectData.name = nameField.getText();
		projectData.description = descriptionArea.getText();
		projectData.author = authorField.getText();
		projectData.version = versionField.getText();
		PrometheusModel.getModel().firePrometheusModelUpdated();
	}

	/**
	 * Layout the dialog box components.
	 */
	public void doDialogLayout() {
		JPanel panel = Util.createEmptyPanel();
		
		
		// Create dialog buttons
		detachDialogs(cancelButton);
		detachDialogs(okButton);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		
		descriptionArea.setFont(nameField.getFont());

		// Display-only: the user can read the application version but cannot edit it here.
		applicationVersionField.setEditable(false);
		applicationVersionField.setOpaque(false);
		
		// Construct the button panel
		JPanel buttonPanel = Util.createEmptyPanel();
		// In the button row, an empty filler in column 0 takes all extra width (weightx 1.0),
		// pushing Ok (column 1) and Cancel (column 2) to the right edge.
		GridBagConstraints fillConstraints = new GridBagConstraints(0,0, 1,1, 1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0), 0,0);
		GridBagConstraints okButtonConstraints = new GridBagConstraints(1,0, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2,4, 2,4), 0,0);
		GridBagConstraints closeButtonConstraints = new GridBagConstraints(2,0, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(2,4, 2,4), 0,0);
		
		buttonPanel.add(cancelButton, closeButtonConstraints);
		buttonPanel.add(okButton, okButtonConstraints);
		buttonPanel.add(Util.createEmptyPanel(), fillConstraints);


		// Create prperties panel and constraints
		JPanel propertyPanel = Util.createEmptyPanel();
		
		// Every label and field sits in column 0 on its own row, with rows 0 to 9 stacked top to
		// bottom.
		GridBagConstraints nameLabelConstraints = new GridBagConstraints(0,0, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		// Only the name field has weightx 1.0, which lets the single column widen as the dialog
		// grows.
		GridBagConstraints nameFieldConstraints = new GridBagConstraints(0,1, 1,1, 1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		GridBagConstraints descriptionLabelConstraints = new GridBagConstraints(0,2, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		GridBagConstraints descriptionAreaConstraints = new GridBagConstraints(0,3, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);

		GridBagConstraints authorLabelConstraints = new GridBagConstraints(0,4, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		GridBagConstraints authorFieldConstraints = new GridBagConstraints(0,5, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);

		GridBagConstraints versionLabelConstraints = new GridBagConstraints(0,6, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		GridBagConstraints versionFieldConstraints = new GridBagConstraints(0,7, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		
		GridBagConstraints applicationVersionLabelConstraints = new GridBagConstraints(0,8, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		GridBagConstraints applicationVersionFieldConstraints = new GridBagConstraints(0,9, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);

		// An empty filler at row 10 with weight 1.0 in both directions absorbs spare height,
		// keeping the fields packed at the top.
		GridBagConstraints fillPropertyPanelConstraints = new GridBagConstraints(0,10, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,new Insets(0,0, 0,0), 0,0);
		
		// Scroll panes
		JScrollPane descriptionAreaScrollPane = new JScrollPane(descriptionArea);
		
		// Construct the property panel
		propertyPanel.add(nameLabel, nameLabelConstraints);
		propertyPanel.add(nameField, nameFieldConstraints);
		propertyPanel.add(descriptionLabel, descriptionLabelConstraints);
		propertyPanel.add(descriptionAreaScrollPane, descriptionAreaConstraints);
		propertyPanel.add(authorLabel, authorLabelConstraints);
		propertyPanel.add(authorField, authorFieldConstraints);
		propertyPanel.add(versionLabel, versionLabelConstraints);
		propertyPanel.add(versionField, versionFieldConstraints);
		propertyPanel.add(applicationVersionLabel, applicationVersionLabelConstraints);
		propertyPanel.add(applicationVersionField, applicationVersionFieldConstraints);
		
		propertyPanel.add(Util.createEmptyPanel(), fillPropertyPanelConstraints);

		// Now add the panels to the main dialog panel
		GridBagConstraints propertyPanelConstraints = new GridBagConstraints(0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,new Insets(0,0, 0,0), 0,0);
		// The property panel (row 0, weighty 1.0) takes all vertical growth, while the button row
		// below keeps its preferred height.
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints(0,1, 1,1, 1.0,0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,new Insets(0,0, 0,0), 0,0);
		panel.add(buttonPanel, buttonPanelConstraints);
		panel.add(propertyPanel, propertyPanelConstraints);
		panel.setBorder(Util.DIALOG_BORDER);
		this.getContentPane().add(panel);
	}
	
	/**
	 * Removes only listeners that are ProjectPropertyDialog instances, so any other listener on
	 * the shared buttons stays attached.
	 */
	private static void detachDialogs(JButton button) {
		for (ActionListener listener : button.getActionListeners()) {
			if (listener instanceof ProjectPropertyDialog) {
				button.removeActionListener(listener);
			}
		}
	}

	/**
	 * Replaces the shown data and refreshes the fields at once; passing null clears them.
	 */
	public void setProjectData(ProjectData projectData) {
		this.projectData = projectData;
		setPropertyFields();
	}
}
