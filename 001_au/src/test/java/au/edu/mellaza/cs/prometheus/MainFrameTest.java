/*
 * Drives the project window through Swing calls: save, close and reopen, the title after Close,
 * deleting from a descriptor, a long auto-save interval, and opening scenario diagrams from the
 * diagram tree. Results are read from PrometheusModel.getModel() and DiagramCellSettings, so
 * within a test the order of newProject, adding, saving and opening is what the assertions rest
 * on. Widgets are found either by their position in the layout or by their button text.
 */
package au.edu.mellaza.cs.prometheus;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.answering;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.MainMenuBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellClickEvent;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal.GoalGraphCell;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction.ScenarioInteractionDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction.ScenarioInteractionDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.DiagramTree;
import au.edu.mellaza.cs.prometheus.gui.diagramtree.DiagramTreePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

public class MainFrameTest extends TestCase {

	/** File Save, Close and Open bring back the entities and their diagram positions. */
	public void testSaveCloseOpen() throws Exception {
		MainPanel mainPanel = new MainPanel(null);
		mainPanel.newProject();
		Goal goal = new Goal();
		goal.name = "lend books";
		new GoalOverviewDiagramModel().addEntity(goal, new Point(200, 120), true);
		// The location compared after reopening is what the "Goal Overview" settings hold after
		// the add, not the requested point (200, 120).
		Point location = DiagramCellSettings.getDiagramCellSettings().getEntitySettings("Goal Overview", goal).getLocation();
		File file = File.createTempFile("project", ".pd");
		file.deleteOnExit();

		assertTrue(mainPanel.saveProject(file, true));
		assertFalse(mainPanel.isModified());
		// A new project must no longer find the goal, so the one found after opening came from the
		// file.
		mainPanel.newProject();
		assertNull(PrometheusModel.getModel().getEntityByName("lend books"));

		assertTrue(mainPanel.openProject(file));
		Goal opened = (Goal) PrometheusModel.getModel().getEntityByName("lend books");
		// A different object at the same stored location shows the goal and its settings were read
		// back.
		assertNotSame(goal, opened);
		assertEquals(location, DiagramCellSettings.getDiagramCellSettings().getEntitySettings("Goal Overview", opened).getLocation());
		assertEquals(file.getParentFile().getAbsolutePath(), PrometheusModel.getModel().getProjectData().filePathLastSavedIn);

		// A fresh temp file is empty, so it is no project and opening it must return false.
		File notAProject = File.createTempFile("project", ".pd");
		notAProject.deleteOnExit();
		assertFalse(mainPanel.openProject(notAProject));
	}

	/** File Close leaves no file and no change mark in the title. */
	public void testTitleAfterClose() throws Exception {
		MainFrame frame = new MainFrame();
		File file = File.createTempFile("project", ".pd");
		file.deleteOnExit();
		// Saving first gives the frame a file to show, so Close has something to clear from the
		// title.
		assertTrue(((MainPanel) frame.getContentPane()).saveProject(file, true));
		((MainMenuBar) frame.getJMenuBar()).close.doClick();
		assertEquals("Design Tool", frame.getTitle());
	}

	/** Delete in the descriptor removes the entity, and the descriptor then shows none. */
	public void testDeleteInDescriptor() throws Exception {
		MainFrame frame = new MainFrame();
		frame.pack();
		MainPanel mainPanel = (MainPanel) frame.getContentPane();
		Goal goal = new Goal();
		goal.name = "lend books";
		PrometheusModel.getModel().addEntity(goal);
		// A one-click event on a GoalGraphCell for the goal makes the panel show its descriptor
		// with the Delete button.
		mainPanel.diagramCellClicked(new DiagramCellClickEvent(mainPanel, new GoalGraphCell(goal), null,
				new MouseEvent(mainPanel, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false)));
		JButton delete = button(mainPanel, "Delete");
		// The click runs inside answering with YES_OPTION, so the confirmation it raises is taken
		// as yes and the delete goes ahead.
		answering(JOptionPane.YES_OPTION, () -> {
			delete.doClick();
			return null;
		});
		assertNull(PrometheusModel.getModel().getEntityByName("lend books"));
		assertNull(button(mainPanel, "Delete"));
	}

	/** An auto-save interval longer than the timer can hold still lets the frame open. */
	public void testLongAutoSaveInterval() {
		PrometheusModel.getModel().clearModel();
		// The interval is set before the frame is built; the test passes if construction and
		// dispose return without throwing.
		PrometheusModel.getModel().getModelData().autosaveTimerValue = 40000;
		try {
			new MainFrame().dispose();
		} finally {
			PrometheusModel.getModel().clearModel();
		}
	}

	/**
	 * Depth-first search in getComponents order for the first JButton whose text equals text, else
	 * null. A JButton with other text is a Container too, so it is searched inside.
	 */
	private static JButton button(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			JButton found = components[i] instanceof JButton && text.equals(((JButton) components[i]).getText())
					? (JButton) components[i] : components[i] instanceof Container ? button((Container) components[i], text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Under "Scenarios" the diagram tree has one node per scenario, opening its interaction diagram. */
	public void testScenarioInteractionFromTree() {
		MainPanel mainPanel = new MainPanel(null);
		mainPanel.newProject();
		Scenario scenario = new Scenario();
		scenario.name = "borrow";
		Step ask = new Step();
		Role desk = new Role();
		desk.name = "loan desk";
		ask.roles.addLast(desk);
		scenario.steps.addLast(ask);
		PrometheusModel.getModel().addEntity(scenario);
		// The tree is reached by position: the panel's first component is a split pane whose left
		// side is another split pane with the tree panel on top, so a layout change breaks these
		// casts.
		DiagramTree tree = ((DiagramTreePanel) ((JSplitPane) ((JSplitPane) mainPanel.getComponent(0)).getLeftComponent())
				.getTopComponent()).getDiagramTree();

		// Selecting by unique id opens the scenario's interaction diagram, which holds the role
		// from its step.
		assertTrue(tree.selectNode(ScenarioInteractionDiagramModel.createUniqueId(scenario)));
		assertTrue(mainPanel.getCurrentDiagram() instanceof ScenarioInteractionDiagram);
		assertTrue(mainPanel.getCurrentDiagram().getDiagramEntities().contains(desk));
		TreeNode scenarios = (TreeNode) tree.getSelectionPath().getParentPath().getLastPathComponent();
		assertEquals(1, scenarios.getChildCount());
		// The group's label is requested with expanded true, leaf false and row 3.
		assertEquals("Scenarios", ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, scenarios, false,
				true, false, 3, false)).getText());
		assertTrue(tree.selectNode("Scenarios"));
		assertTrue(mainPanel.getCurrentDiagram() instanceof ScenariosDiagram);
	}
}
