/*
 * Shows read-only, word-wrapped help text in a scrollable dialog with a Close button that disposes
 * the window. The constructor sizes the dialog, builds its layout around the given text, then sets
 * the title and position. The dialog is also the listener for its own button.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.helpdialog;

import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpDialog extends JDialog implements ActionListener
{
	/**
	 * Kept as a field so actionPerformed can compare the event source against it.
	 */
	JButton okButton = new JButton("Close");

	public HelpDialog(String helpText, String titleText)
	{
		// create gui
		setSize(300, 300);
		doDialogLayout(helpText);
		setTitle(titleText);
		setLocationRelativeTo(getContentPane());
	}
	
	private void doDialogLayout(String helpInfo)
	{
		JPanel panel = new JPanel(new BorderLayout());
		
		// ok button panel
		okButton.addActionListener(this);
		okButton.setOpaque(false);
		Util.makeButtonFlatStyle(okButton);
		
		JPanel closeButtonPanel = new JPanel(new BorderLayout());
		closeButtonPanel.setOpaque(false);
		closeButtonPanel.add(okButton, BorderLayout.EAST);
		panel.add(closeButtonPanel,  BorderLayout.SOUTH);

		// help info area
		JTextArea  helpTextArea = new JTextArea(15, 200);
		helpTextArea.setLineWrap(true);
		helpTextArea.setWrapStyleWord(true);
		// Borrows a label's font so the help reads like ordinary interface text rather than the
		// text area's own default font.
		helpTextArea.setFont(new JLabel().getFont());
		helpTextArea.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		helpTextArea.setEditable(false);
		helpTextArea.setText(helpInfo);
		// Moves the caret back to the start after setText so the scroll pane opens at the top of
		// long help text.
		helpTextArea.setCaretPosition(0);
		
		JScrollPane sp = new JScrollPane (helpTextArea);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		panel.add(sp, BorderLayout.CENTER);
		
		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the Close button is registered here, but the source check stops any other source
		// added later from closing the dialog.
		if (e.getSource() == okButton)
		{
			dispose();
		}
	}
}
