/*
 * Runs every group of consistency checks over the current model and shows the resulting
 * CrosscheckResult objects as a colour-coded list. The static crosscheck method concatenates
 * results from the specification, architecture and detailed-design checks, the per-entity-type
 * checks, and one usage check for each type in USAGE_TYPES. runCrosscheck stores that list, and
 * showResults rebuilds the list model and the summary label from the stored list. Because of that
 * split, toggling the passed-checks box refilters the stored results without running the checks
 * again. getCrossCheckDialog builds the window once and reruns the checks whenever it is requested
 * while hidden.
 */
package au.edu.mellaza.cs.prometheus.gui.crosscheck;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.crosscheck.ActionCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.AgentCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.CapabilityCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckArchDesign;
import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckDetailedDesign;
import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckResult;
import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckSysSpec;
import au.edu.mellaza.cs.prometheus.crosscheck.MessageCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.PerceptCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.PlanCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.ProtocolCrosscheck;
import au.edu.mellaza.cs.prometheus.crosscheck.UsageCrosscheck;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Runs the consistency checks of the design and lists their results: errors first, then warnings,
 * then (when asked for) the checks that passed.
 */
public class CrosscheckDialog extends JFrame implements ActionListener {

	/** The entity types whose usage is checked. */
	private static final Class[] USAGE_TYPES = { Agent.class, Capability.class, Plan.class, Message.class, Percept.class,
			Action.class, Data.class, Role.class, Goal.class, Protocol.class, Scenario.class, Step.class };

	/**
	 * Created on the first request and shared by every later call of getCrossCheckDialog.
	 */
	private static CrosscheckDialog crosscheckDialog;

	/**
	 * In this class it is used only as the argument passed to CrosscheckAgentsDialog.getDialog
	 * when the diagram button is pressed.
	 */
	public CrosscheckList forCrosschecking = new CrosscheckList();

	private DefaultListModel resultListModel = new DefaultListModel();
	private JList resultList = new JList(resultListModel);
	private JLabel summaryLabel = new JLabel();
	private JCheckBox showOkBox = new JCheckBox("Show passed checks");
	private JButton checkButton = new JButton("Crosscheck");
	private JButton diagramsButton = new JButton("Select diagrams...");
	private JButton closeButton = new JButton("Close");
	/**
	 * Holds the unfiltered results of the last run. showResults filters and sorts this list each
	 * time it rebuilds the display.
	 */
	private List results = new ArrayList();

	private CrosscheckDialog() {
		setTitle("Consistency checking");
		setIconImage(MainFrame.getProgramIconImage());
		// Unselected rows are coloured by result type: red for errors, dark orange for warnings,
		// and green for every other type. Selected rows keep the default selection colours.
		resultList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
				super.getListCellRendererComponent(list, value, index, selected, focus);
				if (!selected && value instanceof CrosscheckResult) {
					int type = ((CrosscheckResult) value).getResultType();
					setForeground(type == CrosscheckResult.RESULT_TYPE_ERROR ? Color.RED
							: type == CrosscheckResult.RESULT_TYPE_WARNING ? new Color(160, 96, 0) : new Color(0, 128, 0));
				}
				return this;
			}
		});
		JScrollPane scrollPane = new JScrollPane(resultList);
		scrollPane.setPreferredSize(new Dimension(640, 360));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(showOkBox);
		buttonPanel.add(diagramsButton);
		buttonPanel.add(checkButton);
		buttonPanel.add(closeButton);
		showOkBox.addActionListener(this);
		diagramsButton.addActionListener(this);
		checkButton.addActionListener(this);
		closeButton.addActionListener(this);

		JPanel mainPanel = new JPanel(new BorderLayout(4, 4));
		mainPanel.add(summaryLabel, BorderLayout.NORTH);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(mainPanel);
		pack();
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	/**
	 * The single crosscheck window; the checks run again each time it is asked for while hidden.
	 */
	public static CrosscheckDialog getCrossCheckDialog() {
		if (crosscheckDialog == null)
			crosscheckDialog = new CrosscheckDialog();
		// Checks rerun only when the window is hidden, so an open window keeps its old results
		// until the Crosscheck button is pressed.
		if (!crosscheckDialog.isVisible())
			crosscheckDialog.runCrosscheck();
		return crosscheckDialog;
	}

	/**
	 * Runs all consistency checks on the current model.
	 * 
	 * @return List of <code>CrosscheckResult</code> objects.
	 */
	public static List crosscheck() {
		// Within each severity the display keeps this collection order, so the order of these
		// calls sets the order of rows on screen.
		List results = new ArrayList();
		results.addAll(CrosscheckSysSpec.checkSysSpec());
		results.addAll(CrosscheckArchDesign.checkArchDesign());
		results.addAll(CrosscheckDetailedDesign.checkDetailedDesign());
		results.addAll(AgentCrosscheck.checkAgents());
		results.addAll(CapabilityCrosscheck.checkCapabilities());
		results.addAll(MessageCrosscheck.checkMessages());
		results.addAll(PlanCrosscheck.checkPlans());
		results.addAll(PerceptCrosscheck.checkPercepts());
		results.addAll(ActionCrosscheck.checkActions());
		results.addAll(ProtocolCrosscheck.checkProtocols());
		// One usage check is run for each entity type in USAGE_TYPES, appended after all the other
		// checks.
		for (int i = 0; i < USAGE_TYPES.length; i++)
			results.addAll(UsageCrosscheck.findUsageForEntityType(USAGE_TYPES[i]));
		return results;
	}

	public void runCrosscheck() {
		results = crosscheck();
		showResults();
	}

	private void showResults() {
		resultListModel.clear();
		// The counters are indexed by the result-type constants themselves, so those constants
		// must lie between 0 and 2.
		int[] count = new int[3];
		// The whole list is scanned once per severity, from the error value down to the ok value.
		// The rows therefore come out as all errors, then warnings, then passed checks, each group
		// in collection order. A result whose type lies outside that range is neither counted nor
		// shown.
		for (int level = CrosscheckResult.RESULT_TYPE_ERROR; level >= CrosscheckResult.RESULT_TYPE_OK; level--) {
			for (int i = 0; i < results.size(); i++) {
				CrosscheckResult result = (CrosscheckResult) results.get(i);
				if (result.getResultType() != level)
					continue;
				count[level]++;
				// Passed checks are counted even when the box hides them, so the summary always
				// reports them.
				if (level != CrosscheckResult.RESULT_TYPE_OK || showOkBox.isSelected())
					resultListModel.addElement(result);
			}
		}
		// With no errors or warnings, an extra entry is placed at the top, for example "The design
		// passed all 40 checks.". This entry is not part of the stored results, but
		// getShownResults does include it.
		if (count[CrosscheckResult.RESULT_TYPE_ERROR] + count[CrosscheckResult.RESULT_TYPE_WARNING] == 0)
			resultListModel.add(0, new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The design passed all " + count[0] + " checks."));
		// The summary counts every stored result, whatever the checkbox filter shows.
		summaryLabel.setText(count[CrosscheckResult.RESULT_TYPE_ERROR] + " errors, " + count[CrosscheckResult.RESULT_TYPE_WARNING]
				+ " warnings, " + count[CrosscheckResult.RESULT_TYPE_OK] + " checks passed");
	}

	/** The results shown in the window. */
	public List getShownResults() {
		// The list is a copy of the visible rows, so it reflects the current filter, and changing
		// it does not affect the window.
		List shown = new ArrayList();
		for (int i = 0; i < resultListModel.size(); i++)
			shown.add(resultListModel.get(i));
		return shown;
	}

	public void actionPerformed(ActionEvent e) {
		// The Crosscheck button reruns every check, while the checkbox only refilters the results
		// already stored.
		if (e.getSource() == checkButton)
			runCrosscheck();
		else if (e.getSource() == showOkBox)
			showResults();
		else if (e.getSource() == diagramsButton)
			CrosscheckAgentsDialog.getDialog(forCrosschecking);
		else if (e.getSource() == closeButton)
			setVisible(false);
	}
}
