/*
 * Presents a frame where the user chooses which diagrams, dictionary, cross-check information and
 * model entities go into an HTML report, and then writes that report to a chosen directory. Every
 * choice is stored straight into the shared PrometheusModel. A check box click flips one include
 * flag in the model data, and Add or Remove sets each moved entity's includeInReport flag, so
 * choices made here stay in the model even if the frame is closed without generating. Picking an
 * entity type makes the inner SharedListSelectionHandler refill the two entity lists from the
 * model's entities of that type. Generate runs the cross-check, proposes a dated directory, asks
 * the user to confirm it, copies the check box states into the model and hands everything to
 * DynamicHtmlReport. The frame is then disposed, and the static accessor builds a fresh one the
 * next time it is asked for.
 */
package au.edu.mellaza.cs.prometheus.gui.customizedreport;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.crosscheck.CrosscheckDialog;
import au.edu.mellaza.cs.prometheus.report.html.DynamicHtmlReport;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog used to provide options for creating Customized Html Reports
 */
public class CustomizedReportGenerationDialog extends JFrame implements ActionListener {

	/**
	 * Each of the six check boxes is paired with one include flag in the model data. Its starting
	 * state is read from that flag during layout, a click flips the flag, and Generate writes the
	 * box state back into the flag.
	 */
	JCheckBox analysisOverviewDiagramCheckBox = new JCheckBox("AnalysisOverviewDiagram");

	JCheckBox goalOverviewDiagramCheckBox = new JCheckBox("GoalOverviewDiagram");

	JCheckBox systemOverviewDiagramCheckBox = new JCheckBox("SystemOverviewDiagrams");

	JCheckBox rolesDiagramCheckBox = new JCheckBox("RolesDiagram");

	JCheckBox dictionaryCheckBox = new JCheckBox("Dictionary");

	JCheckBox crossCheckCheckBox = new JCheckBox("CrossCheck");

	/**
	 * All four buttons send their events to actionPerformed, which tells them apart by comparing
	 * the event source by reference.
	 */
	JButton generateReportButton = new JButton("Generate Report");

	JButton closeButton = new JButton("Close");

	JButton addButton = new JButton("Add >>");

	JButton removeButton = new JButton("Remove <<");

	/**
	 * The order of these labels must match the switch in SharedListSelectionHandler: index 0,
	 * "Actions", maps to Action.class, and index 11, "Actors", maps to Actor.class. Reordering or
	 * inserting a label therefore requires renumbering the cases to match.
	 */
	String[] entityType = { "Actions", "Agents", "Capabilities", "Data", "Goals", "Messages", "Percepts", "Plans",
			"Protocols", "Roles", "Scenarios", "Actors" };

	/**
	 * Single-selection list whose chosen index decides which entity class fills the two lists
	 * beside it.
	 */
	JList entityTypesList;

	/**
	 * Shows the names of the current type's entities whose includeInReport flag is false.
	 */
	JList availableEntitiesList;

	/**
	 * Shows the names of the current type's entities whose includeInReport flag is true.
	 */
	JList selectedEntitiesList;

	JLabel entityTypes = new JLabel("Entity Types");

	JLabel availableEntities = new JLabel("Non selected Entities");

	JLabel selectedEntities = new JLabel("Selected Entities");

	/**
	 * These two models are reused for every entity type. They are cleared and refilled rather than
	 * replaced, so the add and remove handlers can always work on the same objects.
	 */
	DefaultListModel availableEntityListModel;

	DefaultListModel selectedEntityListModel;

	/**
	 * Instance handed out by getCustomizedReportGenerationDialog. Frames built directly with the
	 * public constructor are not recorded here.
	 */
	private static CustomizedReportGenerationDialog customizedReportGenerationDialog;

	Vector allSelectedEntities = new Vector();

	/**
	 * The layout is built before pack so that the frame is sized to its content. DISPOSE_ON_CLOSE
	 * makes a closed frame report isDisplayable() as false, and the static accessor relies on that
	 * to build a new one.
	 */
	public CustomizedReportGenerationDialog() {
		doDialogLayout();
		setTitle("Customized Report Generation");
		BufferedImage image = MainFrame.getProgramIconImage();
		this.setIconImage(image);
		this.pack();
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);

	}

	/**
	 * Builds every panel, fills the entity lists for the first type, wires every listener to this
	 * frame or to the shared list handler, and loads the check boxes from the model data.
	 */
	private void doDialogLayout() {
		entityTypesList = new JList(entityType);
		availableEntitiesList = new JList();
		selectedEntitiesList = new JList();
		availableEntityListModel = new DefaultListModel();
		selectedEntityListModel = new DefaultListModel();
		// Starts with Action.class because the type list is set to index 0, "Actions", below. That
		// selection happens before the list listener is registered, so it does not trigger a
		// second fill.
		List entityList = PrometheusModel.getModel().getEntitiesList(Action.class);
		Entity entity;
		for (int i = 0; i < entityList.size(); i++) {
			entity = (Entity) entityList.get(i);
			// Every entity lands in exactly one of the two lists, depending on its includeInReport
			// flag.
			if (entity.includeInReport) {
				selectedEntityListModel.addElement(entity.name);
			}
			else {
				availableEntityListModel.addElement(entity.name);
			}
		}

		// A model is attached only when it has entries; otherwise the JList keeps its default
		// empty model. The add and remove handlers, and any type change, call setModel later,
		// which attaches these models.
		if (availableEntityListModel.getSize() > 0) {
			availableEntitiesList.setModel(availableEntityListModel);
		}
		if (selectedEntityListModel.getSize() > 0) {
			selectedEntitiesList.setModel(selectedEntityListModel);
		}
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		// Bottom row: Generate Report in column 0 and Close in column 1, both anchored to the
		// east.
		buttonPanel.add(generateReportButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(4, 2, 2, 2), 0, 0));
		buttonPanel.add(closeButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(4, 2, 2, 2), 0, 0));

		JPanel checkBoxPanel = new JPanel(new GridBagLayout());
		checkBoxPanel.add(analysisOverviewDiagramCheckBox, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		checkBoxPanel.add(goalOverviewDiagramCheckBox, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		checkBoxPanel.add(systemOverviewDiagramCheckBox, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		checkBoxPanel.add(rolesDiagramCheckBox, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		checkBoxPanel.add(dictionaryCheckBox,
				new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		checkBoxPanel.add(crossCheckCheckBox, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Empty filler panel in column 4 with weightx 1.0. It absorbs the extra width so that the
		// check boxes stay packed on the left.
		checkBoxPanel.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Titled border naming the three kinds of option grouped in this panel.
		checkBoxPanel.setBorder(BorderFactory.createTitledBorder("Diagrams,Dictionary and CrossCheck Information"));

		JPanel listPanel = new JPanel(new GridBagLayout());

		JScrollPane entityTypesListScrollPane = new JScrollPane(entityTypesList);
		JScrollPane availableEntitiesListScrollPane = new JScrollPane(availableEntitiesList);
		JScrollPane selectedEntitiesListScrollPane = new JScrollPane(selectedEntitiesList);

		// Runs before addListSelectionListener, so the handler does not see this initial
		// selection.
		entityTypesList.setSelectedIndex(0);
		entityTypesList.setVisibleRowCount(6);
		availableEntitiesList.setVisibleRowCount(6);
		selectedEntitiesList.setVisibleRowCount(6);
		entityTypesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Multiple-interval selection lets the user pick scattered rows. The add and remove
		// handlers scan from the lowest to the highest selected index and test each row.
		availableEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		listPanel.add(entityTypes, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		listPanel.add(availableEntities, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		listPanel.add(selectedEntities, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		// Internal padding of 50 in ipadx and ipady enlarges each scroll pane beyond its preferred
		// size, because weights are zero and fill is NONE.
		listPanel.add(entityTypesListScrollPane, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 50));

		listPanel.add(availableEntitiesListScrollPane, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 50, 50));
		// Both buttons share grid cell (2,1). A top inset of -40 on Add and 40 on Remove shifts
		// them above and below the centre, so they appear stacked between the two entity lists.
		listPanel.add(addButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(-40, 0, 0, 0), 0, 0));
		listPanel.add(removeButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(40, 0, 0, 0), 0, 0));
		listPanel.add(selectedEntitiesListScrollPane, new GridBagConstraints(3, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 50, 50));
		listPanel.setBorder(BorderFactory.createTitledBorder("Entities"));

		// One handler instance listens to all three lists. Only events from entityTypesList cause
		// any change.
		SharedListSelectionHandler sharedListSelectionHandler = new SharedListSelectionHandler();

		entityTypesList.addListSelectionListener(sharedListSelectionHandler);
		availableEntitiesList.addListSelectionListener(sharedListSelectionHandler);
		selectedEntitiesList.addListSelectionListener(sharedListSelectionHandler);

		// Check boxes also report to actionPerformed, where each click flips its matching model
		// flag.
		generateReportButton.addActionListener(this);
		closeButton.addActionListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		analysisOverviewDiagramCheckBox.addActionListener(this);
		goalOverviewDiagramCheckBox.addActionListener(this);
		systemOverviewDiagramCheckBox.addActionListener(this);
		rolesDiagramCheckBox.addActionListener(this);
		dictionaryCheckBox.addActionListener(this);
		crossCheckCheckBox.addActionListener(this);

		// setSelected does not fire an ActionEvent, so loading these states does not trigger the
		// flag toggles in actionPerformed.
		analysisOverviewDiagramCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport);
		goalOverviewDiagramCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport);
		systemOverviewDiagramCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport);
		rolesDiagramCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeRolesDiagramInReport);
		dictionaryCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeDictionaryInReport);
		crossCheckCheckBox.setSelected(PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport);

		// create the top-level (outermost) panel and add the sub-panels
		JPanel mainPanel = new JPanel(new GridBagLayout());
		// The check box and entity panels each span two columns and stretch horizontally. The
		// button panel takes the third row.
		mainPanel.add(checkBoxPanel, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(listPanel, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setBorder(Util.DIALOG_BORDER);

		getContentPane().add(mainPanel);

	}

	/**
	 * Dispatches on the event source. Close and Generate dispose the frame; Add and Remove move
	 * names between the lists and update entity flags; each check box flips its own model flag.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) {
			dispose();
		}
		else if (e.getSource() == generateReportButton) {
			// The cross-check is computed before the chooser opens, so it runs even when the user
			// then cancels.
			List crossCheckResults = CrosscheckDialog.crosscheck();
			String filePathLastSavedIn = PrometheusModel.getModel().getProjectData().filePathLastSavedIn;
			String projectName = PrometheusModel.getModel().getProjectData().name;
			// Uses the current working directory "." when the project has never been saved.
			File reportPath = new File(filePathLastSavedIn != null ? filePathLastSavedIn : ".");
			File reportDestinationDir = null;
			// Finds a directory name that does not exist yet. With i=1 the suffix is empty, giving
			// projectName+"report_"+date. If that exists, i=2 gives the suffix "_2", then "_3",
			// and so on. A null project name contributes an empty prefix.
			int i = 1;
			do {
				String index = i < 2 ? "" : "_" + i;
				i++;
				reportDestinationDir = new File(reportPath, (projectName != null ? projectName : "") + "report_"
						+ DynamicHtmlReport.getDateString(new Date()) + index);
			}
			while (reportDestinationDir != null && reportDestinationDir.exists());
			try {
				// Opens the chooser in the parent of the proposed directory, with the proposed
				// name preselected.
				JFileChooser fileChooser = new JFileChooser(reportDestinationDir.getParentFile());

				fileChooser.setDialogTitle("Select directory to save HTML report in:");
				// FILES_AND_DIRECTORIES, together with setSelectedFile, pre-fills the proposed
				// name, while the filter below lists only directories.
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fileChooser.setSelectedFile(reportDestinationDir);
				fileChooser.setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						return f.isDirectory();
					}

					public String getDescription() {
						return "Directories only";
					}
				});
				// The model flags are written and the report is generated only when the user
				// approves. Cancelling leaves both untouched.
				if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					reportDestinationDir = fileChooser.getSelectedFile();

					// Copying the box states here overwrites whatever the click toggles left in
					// the model, so the report always follows the boxes as they are shown.
					PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport = analysisOverviewDiagramCheckBox.isSelected();
					PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport = goalOverviewDiagramCheckBox.isSelected();
					PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport = systemOverviewDiagramCheckBox.isSelected();
					PrometheusModel.getModel().getModelData().includeRolesDiagramInReport = rolesDiagramCheckBox.isSelected();
					PrometheusModel.getModel().getModelData().includeDictionaryInReport = dictionaryCheckBox.isSelected();
					PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport = crossCheckCheckBox.isSelected();

					new DynamicHtmlReport().generate(reportDestinationDir, PrometheusModel.getModel(),
							crossCheckResults, false);
				}
			}
			catch (IOException e1) {
				// An IOException from generation is printed to standard error with its stack trace
				// and shown to the user in an error dialog.
				System.err.println(e1);
				e1.printStackTrace();
				JOptionPane.showMessageDialog(this, "The report could not be generated:\n" + e1.getMessage(),
						"Customized Report Generation", JOptionPane.ERROR_MESSAGE);
			}
			// The frame is disposed after approval, cancellation or a reported IOException alike.
			// The next request through the static accessor then builds a new frame.
			this.dispose();
			return;
		}
		else if (e.getSource() == addButton) {
			// With nothing selected, both indices are -1. The loops then test only index -1, which
			// is never selected, so nothing moves.
			int minIndex = availableEntitiesList.getMinSelectionIndex();
			int maxIndex = availableEntitiesList.getMaxSelectionIndex();
			// Selected names are appended to the selected list in ascending order, and each entity
			// is marked for the report at once.
			for (int i = minIndex; i <= maxIndex; i++) {
				if (availableEntitiesList.isSelectedIndex(i)) {
					selectedEntityListModel.addElement(availableEntityListModel.getElementAt(i));
					// The entity is looked up by the name shown in the list, not by a stored
					// reference.
					PrometheusModel.getModel().getEntityByName((String) availableEntityListModel.getElementAt(i)).includeInReport = true;
				}
			}
			// Removal runs from high index to low so that indices not yet visited stay valid.
			// Example: with [A,B,C,D] and B and D selected, index 3 (D) goes first, then index 1
			// (B), leaving [A,C].
			for (int i = maxIndex; i >= minIndex; i--) {
				if (availableEntitiesList.isSelectedIndex(i)) {
					availableEntityListModel.removeElementAt(i);
				}
			}

			// Attaches the selected model in case layout skipped it because it started empty.
			selectedEntitiesList.setModel(selectedEntityListModel);
			return;
		}
		else if (e.getSource() == removeButton) {
			// Same empty-selection rule as Add: -1 for both indices moves nothing.
			int minIndex = selectedEntitiesList.getMinSelectionIndex();
			int maxIndex = selectedEntitiesList.getMaxSelectionIndex();
			// A single descending pass flags, copies and removes each row. Names therefore reach
			// the available list in reverse order: with B and D selected from [A,B,C,D], D is
			// appended before B.
			for (int i = maxIndex; i >= minIndex; i--) {
				if (selectedEntitiesList.isSelectedIndex(i)) {
					PrometheusModel.getModel().getEntityByName((String) selectedEntityListModel.getElementAt(i)).includeInReport = false;
					availableEntityListModel.addElement(selectedEntityListModel.getElementAt(i));
					selectedEntityListModel.removeElementAt(i);
				}
			}
			selectedEntitiesList.setModel(selectedEntityListModel);
			// Attaches the available model in case layout skipped it because it started empty.
			availableEntitiesList.setModel(availableEntityListModel);

			return;
		}
		else if (e.getSource() == analysisOverviewDiagramCheckBox) {
			// The flag is flipped rather than read from the box. It stays in step with the box as
			// long as the two matched when the frame opened, which doDialogLayout ensures.
			if (PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport) {
				PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeAnalysisOverViewDiagramInReport = true;
			}
		}
		else if (e.getSource() == goalOverviewDiagramCheckBox) {
			// Same flip rule for the goal overview flag.
			if (PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport) {
				PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeGoalOverViewDiagramInReport = true;
			}
		}
		else if (e.getSource() == systemOverviewDiagramCheckBox) {
			// Same flip rule for the system overview flag.
			if (PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport) {
				PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeSystemOverViewDiagramInReport = true;
			}
		}
		else if (e.getSource() == rolesDiagramCheckBox) {
			// Same flip rule for the roles diagram flag.
			if (PrometheusModel.getModel().getModelData().includeRolesDiagramInReport) {
				PrometheusModel.getModel().getModelData().includeRolesDiagramInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeRolesDiagramInReport = true;
			}
		}
		else if (e.getSource() == dictionaryCheckBox) {
			// Same flip rule for the dictionary flag.
			if (PrometheusModel.getModel().getModelData().includeDictionaryInReport) {
				PrometheusModel.getModel().getModelData().includeDictionaryInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeDictionaryInReport = true;
			}
		}
		else if (e.getSource() == crossCheckCheckBox) {
			// Same flip rule for the cross-check flag. As with the other flags, this writes into
			// the shared model at once, even if no report is generated afterwards.
			if (PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport) {
				PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport = false;
			}
			else {
				PrometheusModel.getModel().getModelData().includeCrossCheckInformationInReport = true;
			}
		}
		return;
	}

	/**
	 * Method to get the current instance of CustomizedReportGenerationDialog
	 */
	public static CustomizedReportGenerationDialog getCustomizedReportGenerationDialog() {
		// The instance is created on the first call and again after it has been disposed, so a
		// reopened frame loads its check boxes and entity lists from the current model.
		if (customizedReportGenerationDialog == null || !customizedReportGenerationDialog.isDisplayable()) {
			customizedReportGenerationDialog = new CustomizedReportGenerationDialog();
		}
		return customizedReportGenerationDialog;
	}

	/**
	 * Inner class to handle the Events Routed by the Jlist's
	 */
	class SharedListSelectionHandler implements ListSelectionListener {
		/**
		 * Reacts to selection events from all three lists. Only a change of entity type refills
		 * the two entity lists; the other branches change nothing.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (e.getSource() == entityTypesList) {
				// When the selection is cleared, getSelectedIndex returns -1, which falls to
				// default and leaves the lists as they were.
				int selectedIndex = entityTypesList.getSelectedIndex();
				Entity entity;
				List entityList = new ArrayList();
				switch (selectedIndex) {
				case 0:
					// Both models are cleared before refilling, so running this again for the same
					// type yields the same lists.
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					// Each case differs only in the entity class passed here. The class must match
					// the label at the same index in entityType.
					entityList = PrometheusModel.getModel().getEntitiesList(Action.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						// Same partition rule as the initial fill: included entities go to the
						// selected list, the rest to the available list.
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					// setModel attaches the models, which the initial layout leaves unattached
					// when they start empty.
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				// Index 1, "Agents", loads Agent.class.
				case 1:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Agent.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 2:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Capability.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 3:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Data.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 4:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Goal.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 5:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Message.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 6:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Percept.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 7:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Plan.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 8:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Protocol.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;

				// Index 9, "Roles", loads Role.class.
				case 9:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Role.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				case 10:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Scenario.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				// Index 11, "Actors", is the last label in entityType and loads Actor.class.
				case 11:
					availableEntityListModel.clear();
					selectedEntityListModel.clear();
					entityList.clear();
					entityList = PrometheusModel.getModel().getEntitiesList(Actor.class);
					for (int i = 0; i < entityList.size(); i++) {
						entity = (Entity) entityList.get(i);
						if (entity.includeInReport) {
							selectedEntityListModel.addElement(entity.name);
						}
						else {
							availableEntityListModel.addElement(entity.name);
						}
					}
					selectedEntitiesList.setModel(selectedEntityListModel);
					availableEntitiesList.setModel(availableEntityListModel);
					break;
				// Any index outside 0 to 11, including -1, leaves both lists unchanged.
				default:
				}

			}
			else if (e.getSource() == availableEntitiesList) {

			}
			else {
				Object source = e.getSource();
			}
		}
	}

}
