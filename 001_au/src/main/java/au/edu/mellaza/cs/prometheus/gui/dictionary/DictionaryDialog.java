/*
 * Shows the entity dictionary table in a scrollable dialog owned by a frame, with a Close button.
 * The constructor lays out the content before setting the title, and the dialog registers itself
 * as the button's listener.
 */
package au.edu.mellaza.cs.prometheus.gui.dictionary;

import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DictionaryDialog extends JDialog implements ActionListener
{
	JButton closeButton = new JButton("Close");

	public DictionaryDialog(JFrame owner)
	{
		super(owner);
		doDialogLayout();

		setTitle("Entity Dictionary");
	}

	public void actionPerformed(ActionEvent e)
	{
		// Checking the source keeps other events from closing the dialog.
		if (e.getSource() == closeButton)
		{
			dispose();
		}
	}

	public void doDialogLayout()
	{
		JPanel panel = new JPanel(new BorderLayout());

		closeButton.addActionListener(this);

		JPanel closeButtonPanel = new JPanel(new BorderLayout());
		panel.add(closeButtonPanel, BorderLayout.SOUTH);
		// The inner BorderLayout panel pins the button to the bottom-right corner.
		closeButtonPanel.add(closeButton, BorderLayout.EAST);

		DictionaryTable dictionaryTable = new DictionaryTable();
		panel.add(new JScrollPane(dictionaryTable), BorderLayout.CENTER);

		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
	}
}
