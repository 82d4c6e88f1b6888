package au.edu.mellaza.cs.prometheus;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;

import java.awt.Point;
import java.io.File;

import junit.framework.TestCase;

public class MainFrameTest extends TestCase {

	/** File Save, Close and Open bring back the entities and their diagram positions. */
	public void testSaveCloseOpen() throws Exception {
		MainPanel mainPanel = new MainPanel(null);
		mainPanel.newProject();
		Goal goal = new Goal();
		goal.name = "lend books";
		new GoalOverviewDiagramModel().addEntity(goal, new Point(200, 120), true);
		Point location = DiagramCellSettings.getDiagramCellSettings().getEntitySettings("Goal Overview", goal).getLocation();
		File file = File.createTempFile("project", ".pd");
		file.deleteOnExit();

		assertTrue(mainPanel.saveProject(file, true));
		assertFalse(mainPanel.isModified());
		mainPanel.newProject();
		assertNull(PrometheusModel.getModel().getEntityByName("lend books"));

		assertTrue(mainPanel.openProject(file));
		Goal opened = (Goal) PrometheusModel.getModel().getEntityByName("lend books");
		assertNotSame(goal, opened);
		assertEquals(location, DiagramCellSettings.getDiagramCellSettings().getEntitySettings("Goal Overview", opened).getLocation());
		assertEquals(file.getParentFile().getAbsolutePath(), PrometheusModel.getModel().getProjectData().filePathLastSavedIn);

		File notAProject = File.createTempFile("project", ".pd");
		notAProject.deleteOnExit();
		assertFalse(mainPanel.openProject(notAProject));
	}
}
