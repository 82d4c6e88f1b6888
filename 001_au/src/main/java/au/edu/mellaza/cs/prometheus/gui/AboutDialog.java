package au.edu.mellaza.cs.prometheus.gui;

import au.edu.mellaza.cs.prometheus.util.EntityColor;
import au.edu.mellaza.cs.prometheus.util.PrometheusProperties;
import au.edu.mellaza.cs.prometheus.util.ResourceLoader;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog box for displaying information about the Prometheus Design Tool.
 */
public class AboutDialog extends JDialog implements ActionListener {
	// Dialog components
	private JButton closeButton;
	/**
	 * Null means doDialogLayout shows the generated message; any other value is shown in a scroll
	 * pane instead.
	 */
	private String text = null;

	/**
	 * Constructor: Allocate new AboutDialog Object.
	 */
	public AboutDialog(JFrame mainFrame) {
		// Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
		// closed.
		super(mainFrame, true);
		// Must exist before doDialogLayout, which attaches the listener to this button and adds it
		// to the layout.
		closeButton = new JButton("Close");
		doDialogLayout();
		setTitle("About");
	}

	public AboutDialog(JFrame mainFrame, String text) {
		super(mainFrame, true);
		closeButton = new JButton("Close");
		// Assigned before doDialogLayout because layout reads text to choose the display mode.
		this.text = "Prometheus Design Tool version: " + PrometheusProperties.getProperties().getVersion() + "\n" + 
					"-------------------------------\n" + 
					text;
		doDialogLayout();
		setTitle("Main features added to PDT " + PrometheusProperties.getProperties().getVersion());
	}
	/**
	 * Callback when an action is detected on one of the dialog controls.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the close button disposes the dialog; events from any other source are ignored.
		if (e.getSource() == closeButton) {
			dispose();
		}
	}

	
	private String getAboutMessage() {
		String message = "";
		message += "Prometheus Design Tool" + " " + "version: " + PrometheusProperties.getProperties().getVersion();
		message += "\n\n";
		message += "Built on: " + PrometheusProperties.getProperties().getBuildDate() + " (" + PrometheusProperties.getProperties().getBuildTime() + ")";
		message += "\n";
		message += "Compiled using Java: " + PrometheusProperties.getProperties().getCompilerVersion();
		message += "\n";
		message += "Current VM version: " + PrometheusProperties.getProperties().getCurrentVmVersion();
		message += "\n";
		message += "\n";
		message += "\n";
		message += "Contributors:\n";
		// Contributors are joined with ", " but with no separator after the last, and a newline
		// follows every fourth name: six names A to F give "A, B, C, D, " then a newline, then "E,
		// F".
		List authors = PrometheusProperties.getProperties().getAuthors();
		for (int i = 0; i < authors.size(); i++) {
			message += authors.get(i);
			if (i != authors.size()-1) message += ", ";
			if ((i+1) % 4 == 0) message += "\n";
		}
		message += "\n\n";
		
		message += "Contact:\nsupport@tool.example\n";
		message += "\n";
		message += "Copyright:\n";
		message += PrometheusProperties.getProperties().getCopyright(); 
		message += "\n";
		message += "\n";
		message += "Used components:\n";
		// Each component is written on its own line.
		List components = PrometheusProperties.getProperties().getComponents();
		for (int i = 0; i < components.size(); i++) {
			message += components.get(i) + "\n";
		}		
		return message;
	}

	/**
	 * Layout the dialog box components.
	 */
	public void doDialogLayout() {
		JPanel panel = new JPanel(new BorderLayout());
		Color rmitBackground = new Color(204, 204, 154);
		panel.setBackground(rmitBackground);
		
		
		// If the resource lookup throws, the icon stays null and the label is built without an
		// image, so the dialog still opens.
		ImageIcon rmitImageIcon = null;
		try {
			// load logo icon
			rmitImageIcon = new ImageIcon(ResourceLoader.getResourceUrl("icons/rmit_logo.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		JLabel rmitIconLabel = new JLabel(rmitImageIcon);
		panel.add(rmitIconLabel, BorderLayout.NORTH);
		
		// Create dialog buttons
		closeButton.addActionListener(this);
		closeButton.setOpaque(false);
		Util.makeButtonFlatStyle(closeButton);
		JPanel closeButtonPanel = new JPanel(new BorderLayout());
		closeButtonPanel.setOpaque(false);
		closeButtonPanel.add(closeButton, BorderLayout.EAST);
		panel.add(closeButtonPanel, BorderLayout.SOUTH);

		// Create about message and embed into scroller
		JTextArea aboutMessageTextArea = new JTextArea(25, 80);
		// mixing colors togetehr to get nice about dialog text background color
		aboutMessageTextArea.setBackground(EntityColor.getMixedColor(rmitBackground, Color.BLACK, 0.5));
		aboutMessageTextArea.setForeground(Color.WHITE);
		// A fresh JLabel's font is used so the message matches label text rather than the text
		// area's default font.
		aboutMessageTextArea.setFont(new JLabel().getFont());
		aboutMessageTextArea.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
		aboutMessageTextArea.setEditable(false);
		// The generated message sits in a fixed 25 by 80 area with no scrolling. Custom text may
		// be longer, so it goes in a scroll pane, and the caret is reset to 0 so the view opens at
		// the start of the text.
		if(text == null) {
			aboutMessageTextArea.setText(getAboutMessage());
			panel.add(aboutMessageTextArea, BorderLayout.CENTER);
		} else {
			aboutMessageTextArea.setText(text);
			aboutMessageTextArea.setCaretPosition(0);
			JScrollPane scrollPane = new JScrollPane(aboutMessageTextArea);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			panel.add(scrollPane, BorderLayout.CENTER);
		}
		
		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
	}
}
