/*
 * Provides a single window in which the user picks a target folder, opens the customize dialog and
 * starts generation. getCodeGenerationDialog builds the window once, and whenever the window is
 * not showing it resets the folder field from the project's last saved path. The Generate button
 * passes the trimmed field text to generate. generate runs a CodeGenerator over the current model
 * data, writes the collected messages and a file count into the result area, and opens TextViewer
 * windows for files that name deleted or renamed entities.
 */
package au.edu.mellaza.cs.prometheus.gui.codegen;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.generateJACK.CodeGenerator;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Generates the agent-language code of the design into a chosen folder. The entities left out with
 * the customize dialog are skipped; files that still mention deleted or renamed entities are shown
 * afterwards.
 */
public class CodeGenerationDialog extends JFrame implements ActionListener {

	/**
	 * Created on the first request and shared by every later call of getCodeGenerationDialog.
	 */
	private static CodeGenerationDialog codeGenerationDialog;

	public JTextField directoryField = new JTextField(40);
	private JButton browseButton = new JButton("Browse...");
	private JButton customizeButton = new JButton("Customize...");
	public JButton generateButton = new JButton("Generate");
	private JButton closeButton = new JButton("Close");
	public JTextArea resultArea = new JTextArea(16, 60);

	private CodeGenerationDialog() {
		setTitle("Code Generation");
		setIconImage(MainFrame.getProgramIconImage());
		resultArea.setEditable(false);

		JPanel directoryPanel = new JPanel(new BorderLayout(4, 4));
		directoryPanel.add(new JLabel("Target folder:"), BorderLayout.WEST);
		directoryPanel.add(directoryField, BorderLayout.CENTER);
		directoryPanel.add(browseButton, BorderLayout.EAST);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(customizeButton);
		buttonPanel.add(generateButton);
		buttonPanel.add(closeButton);
		browseButton.addActionListener(this);
		customizeButton.addActionListener(this);
		generateButton.addActionListener(this);
		closeButton.addActionListener(this);

		JPanel mainPanel = new JPanel(new BorderLayout(4, 4));
		mainPanel.add(directoryPanel, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(resultArea), BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(mainPanel);
		pack();
		// Hiding rather than disposing keeps the shared instance reusable between requests.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	/**
	 * The single code generation window. While hidden, its folder follows the project: the "code"
	 * folder beside the saved project file.
	 */
	public static CodeGenerationDialog getCodeGenerationDialog() {
		if (codeGenerationDialog == null)
			codeGenerationDialog = new CodeGenerationDialog();
		// The folder is reset only while the window is hidden, so an edit made in an open window
		// survives repeated requests. The field becomes the "code" child of the last saved path,
		// or of the working directory when nothing has been saved.
		if (!codeGenerationDialog.isVisible()) {
			String saved = PrometheusModel.getModel().getProjectData().filePathLastSavedIn;
			codeGenerationDialog.directoryField.setText(new File(saved != null ? saved : System.getProperty("user.dir"), "code").getPath());
		}
		return codeGenerationDialog;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseButton) {
			// The chooser opens at whatever the field holds. Cancelling it leaves the field
			// unchanged.
			JFileChooser fileChooser = new JFileChooser(directoryField.getText());
			fileChooser.setDialogTitle("Select the folder for the generated code:");
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (fileChooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION)
				directoryField.setText(fileChooser.getSelectedFile().getPath());
		} else if (e.getSource() == customizeButton) {
			CustomizedCodeGenDialog customizeDialog = CustomizedCodeGenDialog.getCustomizedCodeGenDialog();
			// The customize dialog is centred over this window only when it is not already
			// showing, so an open dialog stays where the user put it.
			if (!customizeDialog.isVisible())
				Util.setCenteredLocation(customizeDialog, this);
			customizeDialog.setVisible(true);
			customizeDialog.toFront();
		} else if (e.getSource() == generateButton) {
			// Trimming keeps leading or trailing spaces in the typed path out of the folder name.
			generate(new File(directoryField.getText().trim()));
		} else if (e.getSource() == closeButton) {
			setVisible(false);
		}
	}

	/**
	 * Generates the code, shows its messages and opens viewers for the files that still name
	 * deleted or renamed entities.
	 */
	public CodeGenerator generate(File directory) {
		// Messages are collected in memory through an auto-flushing PrintWriter, so all output
		// printed during generation is in the buffer when it is read back below.
		StringWriter messages = new StringWriter();
		CodeGenerator generator = new CodeGenerator(PrometheusModel.getModel().getModelData(), directory, new PrintWriter(messages, true));
		generator.generate();
		// The report ends with a line such as "12 files written to <folder>", where 12 is the size
		// of the generator's file list.
		resultArea.setText(messages.toString() + generator.getFiles().size() + " files written to " + directory + "\n");
		// Moving the caret to the end scrolls the area so that the closing count line is visible.
		resultArea.setCaretPosition(resultArea.getDocument().getLength());
		// The deleted-entity viewer receives null for the renamed entities, and the renamed-entity
		// viewer receives null for the deleted ones. One run can open both viewers.
		if (!generator.getFilesWithDeletedEntities().isEmpty())
			new TextViewer(generator.getFilesWithDeletedEntities(), generator.getDeletedEntities(), null).doDialogLayout();
		if (!generator.getFilesWithRenamedEntities().isEmpty()) {
			TextViewer viewer = new TextViewer(generator.getFilesWithRenamedEntities(), null, generator.getRenamedEntities());
			viewer.setTitle("Files having references to renamed items");
			viewer.doDialogLayout();
		}
		// The generator is returned so callers can inspect its file and entity lists after the
		// report has been shown.
		return generator;
	}
}
