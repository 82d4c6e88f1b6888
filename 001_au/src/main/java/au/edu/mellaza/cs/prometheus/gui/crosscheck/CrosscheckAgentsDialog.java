/*
 * Opens a window for choosing diagrams for consistency checking, with an empty titled "Consistency
 * check alternatives" panel above a row of Cancel, Restore Defaults and OK buttons. The window
 * keeps the CrosscheckList passed in, and the window itself handles every button's events. Cancel
 * closes the window, and OK calls addDiagrams before closing it. The static getDialog builds a new
 * instance and centres it on the consistency check dialog.
 */
package au.edu.mellaza.cs.prometheus.gui.crosscheck;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CrosscheckAgentsDialog extends JFrame implements ActionListener {

	public CrosscheckList forCrosschecking = new CrosscheckList();
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");
	JButton restoreButton = new JButton("Restore Defaults");
	List agentCheckBoxList;
	JButton agentsButton = new JButton("Select specific capabilities");

	/**
	 * Replaces the default list with the caller's, and lays out the components before pack so the
	 * window takes their preferred size. DISPOSE_ON_CLOSE makes the title-bar close release the
	 * window as Cancel does.
	 */
	public CrosscheckAgentsDialog(CrosscheckList diagramList) {
		forCrosschecking = diagramList;		
		doDialogLayout();
		setTitle("Consistency checking - diagram selection"); 
		BufferedImage image = MainFrame.getProgramIconImage();
		setIconImage(image);
		pack();		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	private void doDialogLayout() {
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		// Columns 0 to 2 place Cancel, Restore Defaults and OK from left to right, each with a
		// 4-pixel top inset.
		buttonPanel.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 2, 2), 0, 0));
		buttonPanel.add(restoreButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 2, 2), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 2, 2), 0, 0));
		
		JPanel crossCheckPanel = new JPanel(new GridBagLayout());
		// An empty panel with weightx 1.0 takes up any spare width in the titled panel.
		crossCheckPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));  
		crossCheckPanel.setBorder(BorderFactory.createTitledBorder("Consistency check alternatives"));		
		
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		restoreButton.addActionListener(this);
		agentsButton.addActionListener(this);
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		// The titled panel spans both columns and stretches across them, and the buttons sit below
		// in column 1, pushed to the right.
		mainPanel.add(crossCheckPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));  		
		mainPanel.add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setBorder(Util.DIALOG_BORDER);
		
		getContentPane().add(mainPanel);	
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			dispose();
		} else if (e.getSource() == okButton) {
			addDiagrams();
			dispose();
		} else if (e.getSource() == agentsButton) {
			
		}
	}

	public void addDiagrams() {		
	}

	/**
	 * Creates the dialog, centres it on the consistency check dialog and
	 * shows it.
	 */
	public static void getDialog(CrosscheckList diagramList) {
		CrosscheckDialog parent = CrosscheckDialog.getCrossCheckDialog();
		
		CrosscheckAgentsDialog crosscheckAgentsDialog = new CrosscheckAgentsDialog(diagramList);		
		if (crosscheckAgentsDialog.isVisible() == false) {
			Util.setCenteredLocation(crosscheckAgentsDialog, parent);
			crosscheckAgentsDialog.setVisible(true);
		}
		crosscheckAgentsDialog.toFront();
	}
}
