/*
 * Lets the user view and edit the ordered steps of one Scenario in a non-modal dialog. The inner
 * table model reads its rows straight from the scenario's step list and writes inserts, removals
 * and moves back into that list, firing both table events and Prometheus model updates; it also
 * listens to the model, so any model change redraws the table. actionPerformed handles all seven
 * buttons by comparing the event source, and inserting a step also adjusts the picked entity
 * (scope, priority, a coupled goal) and registers it in the model. When a scenario has no steps
 * yet, setInitialInterface seeds them from the entities linked to it, and the scenario can be
 * exported as a PNG of its HTML report section.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.scenario_priorities;
import au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EditableStepField;
import au.edu.mellaza.cs.prometheus.report.html.DynamicHtmlReport;
import au.edu.mellaza.cs.prometheus.report.html.Html;
import au.edu.mellaza.cs.prometheus.util.ExportHtmlToImage;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.MoveDownIcon;
import au.edu.mellaza.cs.prometheus.util.MoveUpIcon;
import au.edu.mellaza.cs.prometheus.util.PortableNetworkGraphicsFileFilter;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * A dialog bound to a single scenario; all edits go directly into that scenario's steps list, so
 * there is no separate save or cancel step.
 */
public class ScenarioEditingDialog extends JDialog implements ActionListener {

	public JButton closeButton;

	public JButton removeButton;

	public JButton insertButton;

	public JButton editButton;

	public JButton moveUpButton;

	public JButton moveDownButton;

	private JButton saveAsPngButton;

	public JLabel legendText;

	/**
	 * Single-selection table whose model is always a ScenarioTableModel; the button handlers cast
	 * its model without checking.
	 */
	private JTable stepTable;

	private Scenario scenario;

	/**
	 * Holds the step editor only while it is being opened; it is reset to null right after
	 * setVisible.
	 */
	private EditStepDialog editStepDialog;

	/**
	 * Static, so one flag is shared by every instance; this class only clears it, on the Close
	 * button and on window closing.
	 */
	public static boolean isVisible = false;

	public ScenarioEditingDialog(JFrame owner, Scenario scenario) {
		// The super call asks for a modal dialog, but setModal(false) at the end leaves it
		// non-modal.
		super(owner, true);
		this.scenario = scenario;
		// Must run before setInitialInterface, because it creates stepTable and its model, which
		// setInitialInterface casts and fills.
		doDialogLayout();
		setTitle("Edit Scenario - " + scenario.toString());
		setInitialInterface(this.scenario);
		setModal(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Dispatches on the event source; for move and remove, getSelectedRow returns -1 when no
		// row is selected and the action is then skipped.
		if (e.getSource() == closeButton) {
			isVisible = false;
			dispose();
		} else if (e.getSource() == moveDownButton) {
			int selectedRow = stepTable.getSelectedRow();
			ScenarioTableModel tableModel = (ScenarioTableModel) stepTable.getModel();

			if (selectedRow > -1) {
				// Also moves the selection with the step, so repeated clicks keep moving the same
				// step.
				tableModel.moveDown(selectedRow);
			}
		}

		else if (e.getSource() == moveUpButton) {
			int selectedRow = stepTable.getSelectedRow();
			ScenarioTableModel tableModel = (ScenarioTableModel) stepTable.getModel();

			if (selectedRow > -1) {
				tableModel.moveUp(selectedRow);
			}
		} else if (e.getSource() == removeButton) {
			int selectedRow = stepTable.getSelectedRow();
			ScenarioTableModel tableModel = (ScenarioTableModel) stepTable.getModel();

			if (selectedRow > -1) {
				tableModel.remove(selectedRow);
			}
		} else if (e.getSource() == insertButton) {
			// The Step is created up front; it is only added to the model and table if the user
			// confirms and the pick passes the self-reference check.
			Step step = new Step();
			EditableStepField.StepSelectionDialog stepDialog = new EditableStepField.StepSelectionDialog(this);

			Util.setCenteredLocation(stepDialog, this);
			stepDialog.setVisible(true);
			stepDialog.setName("stepDialog");
			// Continues only when the selection dialog was closed with OK; any other button leaves
			// the scenario unchanged.
			if (stepDialog.getPressedButton() == EntityCreationDialog.BUTTON_OK) {
				Entity stepEntity = stepDialog.getEntity();
				Goal coupledGoal = PrometheusModel.getModel().getCoupledGoal(scenario);
				boolean coupledGoalExists = true;

				if (coupledGoal != null) {
					// coupledGoalExists ends up true only when this scenario has a coupled goal
					// whose name equals the picked entity's name.
					if (!coupledGoal.name.equals(stepEntity.name)) {
						coupledGoalExists = false;
					}
				} else {
					coupledGoalExists = false;
				}

				// Rejects a pick named like this scenario or like its coupled goal, e.g. scenario
				// "Pay" picking a scenario also named "Pay".
				if (stepEntity.name.equals(scenario.name) || coupledGoalExists) {
					JOptionPane.showMessageDialog(null, "Self-referencing is not allowed", "Connection Status",
							JOptionPane.ERROR_MESSAGE);
				} else {

					// A pick whose class is exactly Entity (not a subclass) is not kept as the
					// step's entity; the step is named "other" instead, which is the name
					// getRowCount keeps for steps with no entity.
					if (stepEntity != null && stepEntity.getClass().equals(Entity.class)) {
						stepEntity = null;
						step.name = "other";
					}

					PrometheusModel.getModel().addEntity(stepEntity);

					if (stepEntity instanceof Action) {
						// Clamps the action's scope to the scenario's when the scenario has a
						// nonzero scope and the action's is zero or larger; e.g. scenario 2 with
						// action 5 or 0 gives 2, while scenario 0 leaves the action untouched.
						if (scenario.scope != 0
								&& (((Action) stepEntity).scope > scenario.scope || ((Action) stepEntity).scope == 0)) {
							((Action) stepEntity).scope = scenario.scope;
						}

						final SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
						// Adds the action to the system overview diagram only if it is not already
						// there, and fires a model update only in that case.
						if (!JacobUtil.contains(systemOverviewDiagramData.actions, stepEntity)) {
							systemOverviewDiagramData.actions.addLast(stepEntity);
							PrometheusModel.getModel().firePrometheusModelUpdated();
						}
					}else if (stepEntity instanceof Percept) {
						// Same scope clamp and diagram registration as for actions, applied to the
						// percepts list.
						if (scenario.scope != 0
								&& (((Percept) stepEntity).scope > scenario.scope || ((Percept) stepEntity).scope == 0)) {
							((Percept) stepEntity).scope = scenario.scope;
						}

						final SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
						if (!JacobUtil.contains(systemOverviewDiagramData.percepts, stepEntity)) {
							systemOverviewDiagramData.percepts.addLast(stepEntity);
							PrometheusModel.getModel().firePrometheusModelUpdated();
						}
					} else if (stepEntity instanceof Scenario) {
						StringTokenizer st = new StringTokenizer(stepEntity.name);
						String temp = null;

						while (st.hasMoreTokens()) {
							temp = st.nextToken();
						}

						// A picked scenario with no coupled goal gets one: trailing " scenario"
						// suffixes are stripped, a goal takes the bare name and the scenario is
						// renamed with one suffix; e.g. "Order scenario scenario" gives goal
						// "Order" and scenario "Order scenario".
						if (PrometheusModel.getModel().getCoupledGoal((Scenario) stepEntity) == null) {
							while (stepEntity.name.endsWith(" scenario")) {
								stepEntity.name = stepEntity.name.substring(0, stepEntity.name.length() - " scenario".length());
							}

							temp = stepEntity.name + " scenario";

							Goal goal = new Goal();
							goal.name = stepEntity.name;
							stepEntity.name = temp;

							((Scenario) stepEntity).priority = scenario.priority;

							PrometheusModel.getModel().addEntity(goal);
						} else if (((Scenario) stepEntity).priority > scenario.priority
								|| ((Scenario) stepEntity).priority == scenario_priorities.not_specified) {
							((Scenario) stepEntity).priority = scenario.priority;
						}

					} else if (stepEntity instanceof Goal) {
						Goal parent = PrometheusModel.getModel().getCoupledGoal(scenario);

						if (parent != null) {
							List subGoals = JacobUtil.convertToList(parent.subGoals);

							List goalPath = au.edu.mellaza.cs.prometheus.crosscheck.Util
									.getGoalTreePathsNodes(parent);
							goalPath = Util.removeDuplicates(goalPath);
						}
					}

					step.step = stepEntity;

					int selectedRow = stepTable.getSelectedRow();
					ScenarioTableModel tableModel = (ScenarioTableModel) stepTable.getModel();

					// With no selected row the index becomes rowCount - 1, so the step lands at
					// the end; e.g. 4 rows and no selection insert at index 4, while a selected
					// row 1 inserts at index 2.
					if (selectedRow < 0) {
						selectedRow = tableModel.getRowCount() - 1;
					}

					PrometheusModel.getModel().addEntity(step);
					// insertAt clamps the index into range, fires a row insert and a model entity
					// update.
					tableModel.insertAt(step, selectedRow + 1);
					editStepDialog = new EditStepDialog(this, step);
					editStepDialog.pack();
					// The step editor is at least as wide as this dialog and as tall as its own
					// preferred size.
					editStepDialog.setSize(Math.max(editStepDialog.getPreferredSize().width, getSize().width),
							editStepDialog.getPreferredSize().height);
					Util.setCenteredLocation(editStepDialog, this);
					editStepDialog.setVisible(true);
					editStepDialog = null;
				}
			}
		} else if (e.getSource() == editButton) {
			int selectedRow = stepTable.getSelectedRow();

			if (selectedRow != -1) {
				// Edits the existing step object in place; the table refreshes through the model
				// listener when the model reports a change.
				Step selectedStep = ((ScenarioTableModel) stepTable.getModel()).getElementAt(selectedRow);

				editStepDialog = new EditStepDialog(this, selectedStep);
				editStepDialog.pack();
				editStepDialog.setSize(Math.max(editStepDialog.getPreferredSize().width, getSize().width), editStepDialog
						.getPreferredSize().height);
				Util.setCenteredLocation(editStepDialog, this);
				editStepDialog.setVisible(true);
				editStepDialog = null;
			}
		}

		else if (e.getSource() == saveAsPngButton) {
			PortableNetworkGraphicsFileFilter fileType = new PortableNetworkGraphicsFileFilter();
			// Starts the chooser in the folder the project was last saved in, or the user's home
			// folder if none, with the scenario name as the suggested file name.
			String fileDir = PrometheusModel.getModel().getProjectData().filePathLastSavedIn != null ? PrometheusModel.getModel().getProjectData().filePathLastSavedIn
					: System.getProperty("user.home");
			JFileChooser fileChooser = new JFileChooser();

			fileChooser.setFileFilter(fileType);
			fileChooser.setSelectedFile(new File(fileDir, scenario.name));

			File file = null;

			if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();

				// The filter's extension is always appended after a dot to the chosen name, and
				// that extended file is the one checked and written.
				File fileWithExtension = new File(file.getAbsoluteFile() + "." + fileType.getExtension());

				if (file != null) {
					// Starts at 0, which equals JOptionPane.YES_OPTION, so a new file is written
					// without asking; an existing file is only overwritten when the user answers
					// Yes.
					int overWrite = 0;

					if (fileWithExtension.exists()) {
						overWrite = JOptionPane.showOptionDialog(this,
								"The file you have chosen already exists." + "\nDo you want to overwrite this file?",
								"Overwrite Warning", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
								null, null);
					}

					if (overWrite == JOptionPane.YES_OPTION) {
						// Renders the scenario's section of the HTML report wrapped in html tags
						// into an image panel.
						ExportHtmlToImage panel = new ExportHtmlToImage(Html.addHtmlTag(
								new DynamicHtmlReport().getScenarioSection(scenario)).toString());

						// The panel is packed inside a throwaway frame so it is laid out and sized
						// before saveImage; the frame is never shown and is disposed afterwards.
						JFrame frame = new JFrame();
						frame.add(panel);
						frame.pack();
						panel.saveImage(fileWithExtension, fileType);
						frame.dispose();
					}
				}
			}
		}
	}

	public void doDialogLayout() {

		// The dialog shows the step table on top, followed by the panel
		// with the step editing buttons, the panel with the save and close
		// buttons and finally the legend of the step types
		JPanel panel = Util.createEmptyPanel();

		JPanel closeButtonPanel = getCloseButtonPanel();
		// Grid rows are 0 table, 1 step buttons, 2 save and close, 3 legend; only the table has a
		// vertical weight, so it takes all extra height on resize.
		GridBagConstraints closeButtonPanelConstraints = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		// legend panel
		JPanel legendTextPanel = getLegendTextPanel();
		GridBagConstraints legendTextPanelConstraints = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		// contains the buttons for moving, inserting, editing and removing steps
		JPanel buttonPanel = getButtonPanel();
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		stepTable = new JTable(new ScenarioTableModel(scenario));

		stepTable.setDefaultRenderer(Object.class, new ScenarioTableRenderer());

		// The row-number and type columns are fixed at 24 and 40 pixels; the other columns share
		// the remaining width from their preferred widths.
		stepTable.getColumnModel().getColumn(0).setMinWidth(24);
		stepTable.getColumnModel().getColumn(0).setMaxWidth(24);
		stepTable.getColumnModel().getColumn(1).setMinWidth(40);
		stepTable.getColumnModel().getColumn(1).setMaxWidth(40);
		stepTable.setRowHeight(20);
		stepTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		stepTable.getColumnModel().getColumn(2).setPreferredWidth(140);
		stepTable.getColumnModel().getColumn(3).setPreferredWidth(75);
		stepTable.getColumnModel().getColumn(4).setPreferredWidth(50);
		stepTable.getColumnModel().getColumn(4).setPreferredWidth(50);

		GridBagConstraints tableConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

		panel.add(closeButtonPanel, closeButtonPanelConstraints);
		panel.add(legendTextPanel, legendTextPanelConstraints);
		panel.add(buttonPanel, buttonPanelConstraints);
		panel.add(new JScrollPane(stepTable), tableConstraints);
		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
		// Closing the window from its title bar also clears the shared isVisible flag, as the
		// Close button does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
				isVisible = false;
			}
		});
	}

	/**
	 * This method initializes the components for the panel that contains
	 * the save as PNG button and the dialog close button
	 *
	 * @return a <code>javax.swing.JPanel</code> object
	 */
	private JPanel getCloseButtonPanel() {
		JPanel closeButtonPanel = Util.createEmptyPanel();

		// The empty filler at grid column 0 takes all spare width, which pushes the two buttons to
		// the right edge.
		GridBagConstraints fillConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		GridBagConstraints closeButtonConstraints = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		GridBagConstraints saveTableAsPngButtonConstraints = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		saveAsPngButton = new JButton("Save as PNG");
		saveAsPngButton.addActionListener(this);

		closeButton = new JButton("Close");
		closeButton.addActionListener(this);

		closeButtonPanel.add(saveAsPngButton, saveTableAsPngButtonConstraints);
		closeButtonPanel.add(closeButton, closeButtonConstraints);
		closeButtonPanel.add(Util.createEmptyPanel(), fillConstraints);

		return closeButtonPanel;
	}

	private JPanel getLegendTextPanel() {
		JPanel legendTextPanel = Util.createEmptyPanel();

		// As in the button panels, the filler at column 0 pushes the label to the right.
		GridBagConstraints fillConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		GridBagConstraints legendTextConstraints = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		// The letters match the codes the table model writes in the Type column.
		legendText = new JLabel(
				"A -> Action          G -> Goal          O -> Others          P -> Percept          S -> Scenario  "
						+ "          ");

		legendTextPanel.add(legendText, legendTextConstraints);
		legendTextPanel.add(Util.createEmptyPanel(), fillConstraints);

		return legendTextPanel;
	}

	/**
	 * This method initializes the components for the panel that contains the
	 * buttons to move, insert, edit and remove scenario steps
	 *
	 * @return a <code>javax.swing.JPanel</code> object
	 */
	private JPanel getButtonPanel() {
		JPanel buttonPanel = Util.createEmptyPanel();

		// The filler with weight 1 at column 0 right-aligns the five buttons, laid out left to
		// right as down, up, insert, edit and remove.
		GridBagConstraints fillbuttonPanelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

		GridBagConstraints moveDownButtonConstraints = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		GridBagConstraints moveUpButtonConstraints = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		GridBagConstraints insertButtonConstraints = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		GridBagConstraints editButtonConstraints = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		GridBagConstraints deleteButtonConstraints = new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

		removeButton = new JButton("Remove");
		insertButton = new JButton("Insert Step");
		editButton = new JButton("Edit");
		moveUpButton = new JButton(new MoveUpIcon(16, 16, Color.BLACK));
		moveDownButton = new JButton(new MoveDownIcon(16, 16, Color.BLACK));

		moveUpButton.setToolTipText("Move up");
		moveDownButton.setToolTipText("Move down");
		removeButton.addActionListener(this);
		insertButton.addActionListener(this);
		editButton.addActionListener(this);
		moveDownButton.addActionListener(this);
		moveUpButton.addActionListener(this);

		buttonPanel.add(moveDownButton, moveDownButtonConstraints);
		buttonPanel.add(moveUpButton, moveUpButtonConstraints);
		buttonPanel.add(insertButton, insertButtonConstraints);
		buttonPanel.add(editButton, editButtonConstraints);
		buttonPanel.add(removeButton, deleteButtonConstraints);
		buttonPanel.add(Util.createEmptyPanel(), fillbuttonPanelConstraints);

		return buttonPanel;
	}

	public JTable getScenarioTable() {
		return stepTable;
	}
	
	public String getScenarioName() {
		return scenario.name;
	}

	/**
	 * Table model backed by the scenario's step list rather than the inherited row storage; every
	 * read goes to scenario.steps and every change writes back to it.
	 */
	public class ScenarioTableModel extends DefaultTableModel implements PrometheusModelListener {
		private Scenario scenario;

		public ScenarioTableModel(Scenario scenario) {
			this.scenario = scenario;
			// Registers itself with the shared model in the constructor, so any model change
			// triggers a full table refresh.
			PrometheusModel.getModel().addPrometheusModelListener(this);
		}

		public boolean isCellEditable(int row, int column) {
			// Cells are never edited in place; changes go through the Edit button and the step
			// editor.
			return false;
		}

		public int getColumnCount() {
			return 6;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return " ";

			case 1:
				return "Type";

			case 2:
				return "Name";

			case 3:
				return "Role";

			case 4:
				return "Description";

			case 5:
				return "Data";

			default:
				return " ";
			}
		}

		public Object getValueAt(int row, int column) {
			// Each call rebuilds every column's text for the row and then returns the one asked
			// for.
			List steps = JacobUtil.convertToList(scenario.steps);

			String name = "";
			String type = "";
			String role = "";
			String description = "";
			String data = "";

			Object entity = steps.get(row);

			if (entity instanceof Step) {
				Step step = (Step) entity;

				if (step.step != null) {
					// Maps the entity's class name to the legend letter; a null entity or any
					// other class, such as Message, shows as O.
					type = Util.getClassName(step.step);

					if (type.equals("Action")) {
						type = "A";
					} else if (type.equals("Goal")) {
						type = "G";
					} else if (type.equals("Percept")) {
						type = "P";
					} else if (type.equals("Scenario")) {
						type = "S";
					} else {
						type = "O";
					}
				} else {
					type = "O";
				}

				if (step.step != null) {
					name = step.step.toString();
				}

				if (step.description != null) {
					description = step.description;
				}

				// Data read and data written are merged with duplicates removed, so a data item
				// both read and written appears once; names are joined with ", ", e.g. "Orders,
				// Stock".
				List stepDatas = new ArrayList();
				stepDatas.addAll(JacobUtil.convertToList(step.dataRead));
				stepDatas.addAll(JacobUtil.convertToList(step.dataWritten));
				stepDatas = Util.removeDuplicates(stepDatas);

				for (int i = 0; i < stepDatas.size(); i++) {
					Data stepData = (Data) stepDatas.get(i);

					data += (data != "") ? ", " + stepData.name : stepData.name;
				}

				// Roles are listed the same way, deduplicated and comma-joined.
				List stepRoles = new ArrayList();
				stepRoles.addAll(JacobUtil.convertToList(step.roles));
				stepRoles = Util.removeDuplicates(stepRoles);

				for (int i = 0; i < stepRoles.size(); i++) {
					Role stepRole = (Role) stepRoles.get(i);

					role += (role != "") ? ", " + stepRole.name : stepRole.name;
				}
			}

			switch (column) {

			case 0:
				// Row numbers are shown one-based.
				return new Integer(row + 1);

			case 1:
				return type;

			case 2:
				return name;

			case 3:
				return role;

			case 4:
				return description;

			case 5:
				return data;

			default:
				return "";
			}
		}

		public void prometheusModelChanged(PrometheusModelEvent event) {
			fireTableDataChanged();
		}

		/**
		 * Steps are checked from the front and the index is stepped back after each removal, so no
		 * step is skipped when the list shifts; e.g. [A, unnamed, "other"] drops index 1 and
		 * reports 2 rows.
		 */
		public int getRowCount() {
			int i = 0;
			int rowCount = 0;

			rowCount = (scenario != null) ? scenario.steps.getSize() : 0;

			if (rowCount > 0) {
				// remove steps without an entity unless they are marked as "other"
				List steps = JacobUtil.convertToList(scenario.steps);

				for (i = 0; i < rowCount; i++) {
					Step step = (Step) steps.get(i);

					// Counting rows also purges the scenario. A step with no entity is removed
					// unless its name is "other"; an unnamed one is removed too. Each removal fires a
					// delete event and refreshes the count.
					if (step.step == null && !"other".equalsIgnoreCase(step.name)) {
						remove(i);
						rowCount = scenario.steps.getSize();
						steps = JacobUtil.convertToList(scenario.steps);
						i--;
					} else {
						continue;
					}
				}
			}

			return rowCount;
		}

		public Step getElementAt(int row) {
			// Reads straight from the scenario list without the purge that getRowCount performs.
			return (Step) scenario.steps.elementAt(row);
		}

		public Step remove(int row) {
			// Removes from the scenario itself, then tells both the table and the model.
			Step step = (Step) scenario.steps.rmAt(row);
			fireTableRowsDeleted(row, row);
			PrometheusModel.getModel().firePrometheusModelEntityUpdated(scenario);
			return step;
		}

		public void insertAt(Step step, int row) {
			int newRow = row;
			// Clamps the index to 0 through size, so a negative index inserts first and a
			// too-large one appends.
			newRow = Math.max(newRow, 0);
			newRow = Math.min(newRow, scenario.steps.getSize());
			scenario.steps.addAt(step, newRow);
			fireTableRowsInserted(newRow, newRow);
			PrometheusModel.getModel().firePrometheusModelEntityUpdated(scenario);
		}

		public void moveUp(int row) {
			// Moves by removing then reinserting one place higher, e.g. row 3 ends at row 2 and
			// stays selected; row 0 only keeps its selection.
			if (row > 0) {
				Step step = remove(row);
				insertAt(step, row - 1);
				stepTable.setRowSelectionInterval(row - 1, row - 1);
			} else if (row == 0) {
				stepTable.setRowSelectionInterval(row, row);
			}

			PrometheusModel.getModel().firePrometheusModelEntityUpdated(scenario);
		}

		public void moveDown(int row) {
			// getRowCount can purge steps, so the bound is read again for each comparison; the
			// last row only keeps its selection.
			if (row < getRowCount() - 1) {
				Step step = remove(row);
				insertAt(step, row + 1);
				stepTable.setRowSelectionInterval(row + 1, row + 1);
			} else if (row == getRowCount() - 1) {
				stepTable.setRowSelectionInterval(row, row);
			}

			PrometheusModel.getModel().firePrometheusModelEntityUpdated(scenario);
		}
	}

	/**
	 * Seeds steps only when the scenario has none; each linked entity becomes one step appended in
	 * turn, since selectedRow counts up from 0.
	 */
	public void setInitialInterface(Scenario scenario) {
		int selectedRow = 0;
		ScenarioTableModel tableModel = (ScenarioTableModel) stepTable.getModel();

		if (scenario.steps.getSize() > 0) {
			return;
		} else if (scenario.initiatedBy.equals("System")) {
			List actions = JacobUtil.convertToList(scenario.actions);

			for (int j = 0; j < actions.size(); j++) {
				Step step = new Step();
				step.step = (Action) actions.get(j);

				// JacobUtil.contains decides whether an equal step is already in the list, in
				// which case that entity is skipped.
				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			// add percepts
			List percepts = JacobUtil.convertToList(scenario.percepts);

			for (int j = 0; j < percepts.size(); j++) {
				Step step = new Step();
				step.step = (Percept) percepts.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			List goals = JacobUtil.convertToList(scenario.goals);

			for (int j = 0; j < goals.size(); j++) {
				Step step = new Step();
				step.step = (Goal) goals.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			// In-messages come before out-messages in the merged list.
			List messages = JacobUtil.convertToList(scenario.inMessages);
			messages.addAll(JacobUtil.convertToList(scenario.outMessages));

			for (int j = 0; j < messages.size(); j++) {
				Step step = new Step();
				step.step = (Message) messages.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}
		} else {
			// add percepts
			List percepts = JacobUtil.convertToList(scenario.percepts);

			for (int j = 0; j < percepts.size(); j++) {
				Step step = new Step();
				step.step = (Percept) percepts.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			List actions = JacobUtil.convertToList(scenario.actions);

			for (int j = 0; j < actions.size(); j++) {
				Step step = new Step();
				step.step = (Action) actions.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			List goals = JacobUtil.convertToList(scenario.goals);

			for (int j = 0; j < goals.size(); j++) {
				Step step = new Step();
				step.step = (Goal) goals.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}

			List messages = JacobUtil.convertToList(scenario.inMessages);
			messages.addAll(JacobUtil.convertToList(scenario.outMessages));

			for (int j = 0; j < messages.size(); j++) {
				Step step = new Step();
				step.step = (Message) messages.get(j);

				if (!JacobUtil.contains(scenario.steps, step)) {
					PrometheusModel.getModel().addEntity(step);
					tableModel.insertAt(step, selectedRow++);
				}
			}
		}
	}

	/**
	 * Shades rows in bands of three to make long step lists easier to follow.
	 */
	public class ScenarioTableRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Integer division groups rows in threes: rows 0 to 2 are tinted, 3 to 5 white, 6 to 8
			// tinted again.
			if ((row / 3) % 2 == 0) {
				setBackground(new Color(230, 230, 240));
			} else {
				setBackground(Color.white);
			}

			// The background is set before the super call because DefaultTableCellRenderer keeps
			// it as the unselected colour and applies the selection colour itself when the row is
			// selected.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (column == 1) {
				setHorizontalAlignment(CENTER);
			} else {
				setHorizontalAlignment(LEFT);
			}

			// Integer values, the row numbers in column 0, are right-aligned.
			if (value instanceof Integer) {
				setHorizontalAlignment(RIGHT);
			}

			if (column == 2 || column == 3 || column == 4 || column == 5) {
				// Text columns show their full value as a tooltip so narrow, cut-off cells can
				// still be read.
				setToolTipText(value.toString());
			} else {
				setToolTipText("");
			}
			return this;
		}
	}
}
