/*
 * The main window's controller. It builds the menu bar and a MainPanel, then turns each menu
 * item's ActionEvent into a project file step (new, open, save, save as, backup, PNG export,
 * auto-save settings), always asking through confirmDiscard before a modified project is left. The
 * model listener refreshes the title on every change. It restarts the auto-save Timer when the
 * model is cleared or replaced, because the interval is stored in the model data. The timer's
 * ticks arrive in the same actionPerformed as the menu items and are told apart by their source.
 */
package au.edu.mellaza.cs.prometheus;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.gui.MainMenuBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.util.EntityColor;
import au.edu.mellaza.cs.prometheus.util.ExportDiagramImageFileAccessory;
import au.edu.mellaza.cs.prometheus.util.ImageFileExport;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.PortableNetworkGraphicsFileFilter;
import au.edu.mellaza.cs.prometheus.util.PrometheusFileAccessory;
import au.edu.mellaza.cs.prometheus.util.SingleFileTypeFilter;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The main window of the design tool. It carries out the File menu and the file related Tools
 * menu items that the menu bar hands to it.
 */
public class MainFrame extends JFrame implements ActionListener, PrometheusModelListener {

	/** The program icon, drawn on first use. */
	private static BufferedImage programIconImage = null;

	/**
	 * Holds the menu items that actionPerformed compares event sources against; this frame is
	 * their listener.
	 */
	private MainMenuBar menuBar;

	/**
	 * Owns the project file, the modified flag and the current diagram; most steps here read those
	 * through it.
	 */
	private MainPanel mainPanel;

	/** Saves a modified project with a file every autosaveTimerValue minutes. */
	private Timer autoSaveTimer = new Timer(0, this);

	/**
	 * substring(1) drops the first character of PROJECT_FILE_EXTENSION before the filter gets it;
	 * one filter instance is shared by every project file chooser.
	 */
	private SingleFileTypeFilter projectFileFilter = new SingleFileTypeFilter(JacobUtil.PROJECT_FILE_EXTENSION.substring(1),
			"Project files");

	/**
	 * updateTitle and restartAutoSave run last because both read mainPanel and the model, which
	 * must exist by then.
	 */
	public MainFrame() {
		setIconImage(getProgramIconImage());
		menuBar = new MainMenuBar(this);
		setJMenuBar(menuBar);
		mainPanel = new MainPanel(this);
		setContentPane(mainPanel);
		PrometheusModel.getModel().addPrometheusModelListener(this);

		// Closing the window does nothing by itself, so the close box goes through exit() and can
		// be cancelled when unsaved changes are declined.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setSize(1024, 768);
		updateTitle();
		restartAutoSave();
	}

	public static void main(String[] args) {
		// The thread is a daemon so that it never keeps the JVM alive after the window exits.
		MemManager memManager = new MemManager();
		memManager.setDaemon(true);
		memManager.start();
		// The window is built on the Swing event thread, not on the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}

	/**
	 * The program icon: an agent-coloured disc.
	 */
	public static synchronized BufferedImage getProgramIconImage() {
		// Drawn once and cached; synchronized so two first callers cannot both draw it. The
		// 28-pixel disc sits in the 32-pixel image with a 2-pixel margin on each side.
		if (programIconImage == null) {
			programIconImage = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = programIconImage.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(EntityColor.COLOR_AGENT);
			g.fillOval(2, 2, 28, 28);
			g.setColor(Color.BLACK);
			g.drawOval(2, 2, 28, 28);
			g.dispose();
		}
		return programIconImage;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// New and Close do the same thing: start an empty project, but only if the user does not
		// cancel the discard question.
		if (source == menuBar.newProject || source == menuBar.close) {
			if (confirmDiscard())
				mainPanel.newProject();
		} else if (source == menuBar.open) {
			open();
		} else if (source == menuBar.save) {
			// A project with a known file is saved there with force true, so overwriting its own
			// file asks nothing; a new project goes to Save As.
			if (mainPanel.getProjectFile() != null)
				save(mainPanel.getProjectFile(), true);
			else
				saveAs();
		} else if (source == menuBar.saveAs) {
			saveAs();
		} else if (source == menuBar.property) {
			// The same project properties as in the View menu.
			menuBar.projectProperties.doClick();
		} else if (source == menuBar.exit) {
			exit();
		} else if (source == menuBar.saveDiagramAsPNG) {
			saveDiagramAsPNG();
		} else if (source == menuBar.autoSaveSettings) {
			autoSaveSettings();
		} else if (source == menuBar.createBackup) {
			createBackup();
		} else if (source == autoSaveTimer) {
			// The repeating timer saves only a project that already has a file and has changed
			// since the last save, so it never opens a file chooser.
			if (mainPanel.getProjectFile() != null && mainPanel.isModified())
				save(mainPanel.getProjectFile(), true);
		}
	}

	public void prometheusModelChanged(PrometheusModelEvent e) {
		updateTitle();
		// CLEARED and SET replace the model data, which holds autosaveTimerValue, so the timer
		// must read the interval again.
		if (e.getType() == PrometheusModelEvent.TYPE_CLEARED || e.getType() == PrometheusModelEvent.TYPE_SET)
			restartAutoSave();
	}

	/**
	 * Asks the user a yes/no question.
	 */
	boolean confirm(String question) {
		// Only an explicit Yes returns true; No or closing the dialog returns false.
		return JOptionPane.showConfirmDialog(this, question, getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	//=========================================== Private ===========================================

	/**
	 * Offers to save a modified project before it is left.
	 *
	 * @return false if the user cancels.
	 */
	private boolean confirmDiscard() {
		// An unmodified project can always be left without asking.
		if (!mainPanel.isModified())
			return true;
		int answer = JOptionPane.showConfirmDialog(this, "The project has been modified. Save it first?", getTitle(),
				JOptionPane.YES_NO_CANCEL_OPTION);
		// Yes leaves only if the save succeeds; a cancelled Save As also counts as cancelling the
		// discard.
		if (answer == JOptionPane.YES_OPTION) {
			if (mainPanel.getProjectFile() != null)
				return save(mainPanel.getProjectFile(), true);
			return saveAs();
		}
		// No leaves without saving; Cancel and a closed dialog (CLOSED_OPTION) both keep the
		// project.
		return answer == JOptionPane.NO_OPTION;
	}

	private void open() {
		if (!confirmDiscard())
			return;
		JFileChooser chooser = createProjectFileChooser("Open Project");
		PrometheusFileAccessory accessory = new PrometheusFileAccessory();
		chooser.setAccessory(accessory);
		// The accessory listens to the chooser's property changes so it can follow the file the
		// user selects.
		chooser.addPropertyChangeListener(accessory);
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		if (!mainPanel.openProject(file))
			JOptionPane.showMessageDialog(this, "The file " + file + " could not be opened as a project.", "Open Project",
					JOptionPane.ERROR_MESSAGE);
		// MainPanel sets its file and modified flag only after the model's SET event, so the title
		// updated on that event is stale and is refreshed here.
		updateTitle();
	}

	private boolean saveAs() {
		JFileChooser chooser = createProjectFileChooser("Save Project As");
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return false;
		File file = chooser.getSelectedFile();
		// A chosen name without the project extension gets it appended, e.g. "shop" becomes "shop"
		// plus PROJECT_FILE_EXTENSION.
		if (!JacobUtil.isPrometheusProjectXmlFile(file))
			file = new File(file.getPath() + JacobUtil.PROJECT_FILE_EXTENSION);
		// force false lets MainPanel ask before overwriting another existing file.
		return save(file, false);
	}

	private boolean save(File file, boolean force) {
		boolean saved = mainPanel.saveProject(file, force);
		// No error dialog is shown without force, because false there can also mean the user
		// declined the overwrite.
		if (!saved && force)
			JOptionPane.showMessageDialog(this, "The project could not be saved to " + file + ".", "Save Project",
					JOptionPane.ERROR_MESSAGE);
		updateTitle();
		return saved;
	}

	private JFileChooser createProjectFileChooser(String title) {
		File current = mainPanel.getProjectFile();
		// The chooser starts in the current project file's folder; with null, JFileChooser uses
		// its default directory.
		JFileChooser chooser = new JFileChooser(current != null ? current.getParentFile() : null);
		chooser.setDialogTitle(title);
		chooser.setFileFilter(projectFileFilter);
		return chooser;
	}

	private void exit() {
		// System.exit runs only when confirmDiscard allows it, so Cancel keeps the window open.
		if (confirmDiscard())
			System.exit(0);
	}

	private void saveDiagramAsPNG() {
		DiagramPanel diagram = mainPanel.getCurrentDiagram();
		BufferedImage screenImage = diagram.toImage();
		// A null image means there is nothing to export, so the user is asked to select a diagram.
		if (screenImage == null) {
			JOptionPane.showMessageDialog(this, "Please select a diagram first.", "Save Diagram As PNG",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		PortableNetworkGraphicsFileFilter filter = new PortableNetworkGraphicsFileFilter();
		// The accessory is given the on-screen size so it can offer the export resolution against
		// it.
		ExportDiagramImageFileAccessory accessory = new ExportDiagramImageFileAccessory(
				new Dimension(screenImage.getWidth(), screenImage.getHeight()));
		String fileName = ImageFileExport.saveDialog("Save Diagram As PNG", filter, accessory, this);
		// A null name means the save dialog was cancelled.
		if (fileName == null)
			return;
		BufferedImage image = Util.getDiagramImage(diagram, accessory.getResolution());
		// Taking the image moves the diagram out of the window.
		mainPanel.redisplayDiagram();
		ImageFileExport.export(image, new File(fileName), filter);
	}

	private void autoSaveSettings() {
		int minutes = PrometheusModel.getModel().getModelData().autosaveTimerValue;
		String answer = JOptionPane.showInputDialog(this, "Auto save every how many minutes (0 for never)?",
				Integer.toString(minutes));
		if (answer == null)
			return;
		try {
			// Surrounding spaces are trimmed, so " 10 " gives 10.
			minutes = Integer.parseInt(answer.trim());
		} catch (NumberFormatException ex) {
			// Text that is not a number becomes -1, so the single negative check below rejects
			// both bad text and negative numbers.
			minutes = -1;
		}
		if (minutes < 0) {
			JOptionPane.showMessageDialog(this, "Please enter a whole number of minutes.", "Auto Save",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The value is kept in the model data, so it is stored with the project; 0 is accepted and
		// stops auto-saving.
		PrometheusModel.getModel().getModelData().autosaveTimerValue = minutes;
		restartAutoSave();
	}

	private void restartAutoSave() {
		// Stopping first means a changed interval never leaves the old schedule running, and 0 or
		// less leaves the timer stopped.
		autoSaveTimer.stop();
		int minutes = PrometheusModel.getModel().getModelData().autosaveTimerValue;
		if (minutes > 0) {
			// Minutes are multiplied in long and capped at Integer.MAX_VALUE: 5 gives 300000 ms,
			// while 40000 minutes (2400000000 ms) is capped at 2147483647 ms.
			int delay = (int) Math.min((long) minutes * 60000, Integer.MAX_VALUE);
			autoSaveTimer.setDelay(delay);
			// The first save also waits a whole interval, not the timer's previous initial delay.
			autoSaveTimer.setInitialDelay(delay);
			autoSaveTimer.start();
		}
	}

	/**
	 * Copies the saved project file to "<name>_<date>.bak" beside it.
	 */
	private void createBackup() {
		File file = mainPanel.getProjectFile();
		// A project that has never been saved has no file to copy.
		if (file == null) {
			JOptionPane.showMessageDialog(this, "Please save the project first.", "Create Backup",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The file's whole path, extension included, is kept and followed by "_", a
		// yyyyMMdd_HHmmss timestamp and ".bak"; only what is on disk is copied, not unsaved
		// changes.
		File backup = new File(file.getPath() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".bak");
		try {
			Util.copy(file, backup);
			JOptionPane.showMessageDialog(this, "The backup " + backup.getName() + " has been created.", "Create Backup",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "The backup could not be created: " + ex.getMessage(), "Create Backup",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void updateTitle() {
		// Project data can be null, in which case the name part is left out.
		String name = PrometheusModel.getModel().getProjectData() != null ? PrometheusModel.getModel().getProjectData().name
				: null;
		File file = mainPanel.getProjectFile();
		// E.g. name "Shop", file "shop.xml" and unsaved changes give "Design Tool - Shop
		// [shop.xml] *".
		setTitle("Design Tool" + (name != null ? " - " + name : "") + (file != null ? " [" + file + "]" : "")
				+ (mainPanel.isModified() ? " *" : ""));
	}
}
