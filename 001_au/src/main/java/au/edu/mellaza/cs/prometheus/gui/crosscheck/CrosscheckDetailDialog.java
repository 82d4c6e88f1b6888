/*
 * Declares what a consistency-check detail dialog provides: layout, button handling, adding
 * diagrams and showing itself.
 */
package au.edu.mellaza.cs.prometheus.gui.crosscheck;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public interface CrosscheckDetailDialog {

	/**
	 * Interface fields are implicitly static and final, so every implementer shares one list and
	 * one set of buttons.
	 */
	public CrosscheckList forCrosschecking = new CrosscheckList();
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");
	JButton restoreButton = new JButton("Restore Defaults");
	
	public void doDialogLayout();
	public void actionPerformed(ActionEvent e);
	public void addDiagrams();	
	
	public void getDialog(CrosscheckList diagramList);
	
}
