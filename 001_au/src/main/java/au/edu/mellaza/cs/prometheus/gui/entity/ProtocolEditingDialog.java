/*
 * Edits the AUML text of one protocol next to an AUMLProtocolDiagram that is handed the text area
 * and an error log. Each document change copies the text into protocol.aumlText and repaints the
 * diagram; closing copies it again and fires an entity update on the model. Insert Message opens a
 * modal InsertProtocolMessageDialog and, if the protocol gains an interaction, writes the newest
 * one into the text as agent declarations and message lines. The diagram can also be exported as a
 * PNG.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.InteractionDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.gui.diagram.aumlprotocol.AUMLProtocolDiagram;
import au.edu.mellaza.cs.prometheus.util.ImageFileExport;
import au.edu.mellaza.cs.prometheus.util.PortableNetworkGraphicsFileFilter;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modeless editor for the AUML text of one protocol, with the protocol diagram drawn live beside
 * the text. Messages can be inserted through the insert message dialog, and the diagram can be
 * saved as a PNG image.
 */
public class ProtocolEditingDialog extends JDialog implements ActionListener, DocumentListener {

	public JButton closeButton = new JButton("Close");

	public JButton insertButton = new JButton("Insert Message");

	private JButton saveAsPngButton = new JButton("Save as PNG");

	public JTextArea textArea = new JTextArea(20, 40);

	private JTextArea errorLog = new JTextArea(4, 40);

	private AUMLProtocolDiagram diagram;

	private Protocol protocol;

	/**
	 * Set while a protocol editing dialog is showing.
	 */
	public static boolean isVisible = false;

	public ProtocolEditingDialog(JFrame owner, Protocol protocol) {
		super(owner, true);
		this.protocol = protocol;
		doDialogLayout();
		setTitle("Edit Protocol - " + protocol.toString());
		// Built modal, then set modeless so that showing it does not block the caller.
		setModal(false);
	}

	public void doDialogLayout() {
		// A blank protocol starts from a start line with its name and a finish line, which message
		// and agent insertion later use as anchors.
		if (protocol.aumlText == null || protocol.aumlText.trim().length() == 0)
			protocol.aumlText = "start " + protocol.name + "\nfinish\n";
		textArea.setText(protocol.aumlText);
		textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		errorLog.setEditable(false);

		diagram = new AUMLProtocolDiagram(protocol.name);
		diagram.setEditor(textArea);
		diagram.setErrorLog(errorLog);
		// Added after setText, so loading the initial text does not trigger textChanged.
		textArea.getDocument().addDocumentListener(this);

		JPanel textPanel = new JPanel(new BorderLayout(0, 4));
		textPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
		textPanel.add(new JScrollPane(errorLog), BorderLayout.SOUTH);
		JScrollPane diagramScrollPane = new JScrollPane(diagram);
		diagramScrollPane.setPreferredSize(new Dimension(500, 400));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, textPanel, diagramScrollPane);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(insertButton);
		buttonPanel.add(saveAsPngButton);
		buttonPanel.add(closeButton);
		insertButton.addActionListener(this);
		saveAsPngButton.addActionListener(this);
		closeButton.addActionListener(this);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(splitPane, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
		// Closing from the window frame saves and notifies like Close, but this listener only
		// calls close, not dispose.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
				close();
			}
		});
	}

	public AUMLProtocolDiagram getDiagram() {
		return diagram;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) {
			close();
			dispose();
		} else if (e.getSource() == insertButton) {
			// Counted before the dialog opens, to compare with the size once it returns.
			int interactions = protocol.aumlInteractions.size;
			InsertProtocolMessageDialog insertDialog = new InsertProtocolMessageDialog(this, protocol);
			insertDialog.pack();
			Util.setCenteredLocation(insertDialog, this);
			insertDialog.setVisible(true);
			// the insert dialog is modal: a new interaction means a message was inserted
			if (protocol.aumlInteractions.size > interactions)
				insertMessage((InteractionDistributionPair) protocol.aumlInteractions.elementAt(protocol.aumlInteractions.size - 1));
		} else if (e.getSource() == saveAsPngButton) {
			ImageFileExport.export(diagram.toImage(), new PortableNetworkGraphicsFileFilter(), (JFrame) getOwner());
		}
	}

	/**
	 * Writes the message of the interaction into the AUML text: the agents not yet declared, then
	 * one message line per receiver before the closing "finish".
	 */
	public void insertMessage(InteractionDistributionPair interaction) {
		// Nothing is written without a sender or a message type; only the first origin is used.
		if (interaction.origins.size == 0 || interaction.type == null)
			return;
		String text = textArea.getText();
		// Ids are looked up in the text as it grows, so a target with the sender's name finds the
		// sender's new declaration and reuses its id.
		String from = agentId((Entity) interaction.origins.elementAt(0), text);
		text = declareAgent(text, (Entity) interaction.origins.elementAt(0), from);
		StringBuffer messages = new StringBuffer();
		for (int i = 0; i < interaction.targets.size; i++) {
			Entity target = (Entity) interaction.targets.elementAt(i);
			String to = agentId(target, text);
			text = declareAgent(text, target, to);
			messages.append(AUMLProtocolDiagram.CMD_MESSAGE + " " + from + " " + to + " " + interaction.type.name + "\n");
		}
		// Messages go in front of the last line that begins with finish: for "start p\nfinish\n",
		// lastIndexOf gives 7 and at is 8. With no such line they are appended, after a newline if
		// the text lacks one.
		int finish = text.lastIndexOf("\nfinish");
		int at = finish < 0 ? text.length() : finish + 1;
		textArea.setText(text.substring(0, at) + (at > 0 && text.charAt(at - 1) != '\n' ? "\n" : "") + messages + text.substring(at));
	}

	/** The short name of the agent in the text, or a new one made from its name. */
	private static String agentId(Entity agent, String text) {
		// Splitting into at most three words keeps an agent name with spaces whole in the third,
		// where it is compared exactly.
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String[] words = lines[i].trim().split("\\s+", 3);
			if (words.length == 3 && words[0].equals(AUMLProtocolDiagram.CMD_AGENT) && words[2].equals(agent.name))
				return words[1];
		}
		// A new id keeps only word characters, lowercased, so "Buyer Agent" gives "buyeragent" and
		// a name with none gives "a". While the text declares that id, suffixes from 2 up are
		// tried: "buyeragent2", then "buyeragent3".
		String id = agent.name.replaceAll("\\W", "").toLowerCase();
		if (id.length() == 0)
			id = "a";
		String unique = id;
		for (int n = 2; text.matches("(?s).*\\b" + AUMLProtocolDiagram.CMD_AGENT + " " + unique + "\\s.*"); n++)
			unique = id + n;
		return unique;
	}

	/** Adds "agent id name" after the last agent line (or the start line) unless it is there. */
	private static String declareAgent(String text, Entity agent, String id) {
		String line = AUMLProtocolDiagram.CMD_AGENT + " " + id + " " + agent.name;
		// Wrapping both in newlines matches whole lines only, the first and last included.
		if (("\n" + text + "\n").contains("\n" + line + "\n"))
			return text;
		// The line goes after the last line starting with the agent command or start, or at the
		// top if none does. For "start p\nfinish\n", at becomes 8, just before finish; Math.min
		// caps it when that line is the final one without a newline.
		int at = 0;
		String[] lines = text.split("\n", -1);
		for (int i = 0, offset = 0; i < lines.length; offset += lines[i].length() + 1, i++) {
			String first = lines[i].trim().split("\\s+")[0];
			if (first.equals(AUMLProtocolDiagram.CMD_AGENT) || first.equals("start"))
				at = Math.min(text.length(), offset + lines[i].length() + 1);
		}
		return text.substring(0, at) + (at > 0 && text.charAt(at - 1) != '\n' ? "\n" : "") + line + "\n" + text.substring(at);
	}

	/**
	 * Stores the final text and fires an entity update for the protocol on the model.
	 */
	private void close() {
		isVisible = false;
		protocol.aumlText = textArea.getText();
		PrometheusModel.getModel().firePrometheusModelEntityUpdated(protocol);
	}

	/**
	 * Keeps protocol.aumlText in step with each edit and redraws the diagram.
	 */
	private void textChanged() {
		protocol.aumlText = textArea.getText();
		diagram.revalidate();
		diagram.repaint();
	}

	public void insertUpdate(DocumentEvent e) {
		textChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		textChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		textChanged();
	}
}
