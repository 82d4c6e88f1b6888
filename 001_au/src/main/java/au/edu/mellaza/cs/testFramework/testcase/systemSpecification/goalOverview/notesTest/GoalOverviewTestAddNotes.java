/*
 * Adds two goals and two notes to the goal overview diagram, then saves the project and compares
 * it with a stored end file. It opens the start project through MainPanel and adds each entity
 * through GoalOverviewDiagramUtil into a separate Diagram. Every notes entity is checked in three
 * places: the model's Notes entity list, the goal overview diagram data, and a graph cell at its
 * point in a GoalOverviewDiagram. Each passed check is logged to a UnitTestReport held by
 * ReportRepository. The resulting model, with entities at fixed points, is where
 * GoalOverviewTestNotesLinkage and GoalOverviewTestRemoveNotes begin.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.testFramework.report.Log;
import au.edu.mellaza.cs.testFramework.report.ReportRepository;
import au.edu.mellaza.cs.testFramework.report.UnitTestReport;
import au.edu.mellaza.cs.testFramework.util.TestFilePath;
import au.edu.mellaza.cs.testFramework.util.TestIndicator;
import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.awt.Point;
import java.io.File;
import java.lang.reflect.Method;

import junit.framework.TestCase;

import org.jgraph.graph.GraphCell;

public class GoalOverviewTestAddNotes extends TestCase {

	public void testAddNotes() {
		File endFile = null, tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered before any step runs, so a failure at any point still appears
		// in the repository.
		ReportRepository.getInstance().addGoalOverviewReport(report);

		try {
			MainPanel mainPanel = new MainPanel(null);

			GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
			// getGraphCellAtLocation is taken from the direct superclass with getDeclaredMethod
			// and made accessible so the test can call it. If the method is not found, the
			// exception lands in the catch below.
			Method getGraphCellAtLocation = goalOverviewDiagram.getClass().getSuperclass()
					.getDeclaredMethod("getGraphCellAtLocation", new Class[] { Point.class });
			getGraphCellAtLocation.setAccessible(true);

			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getStartFilePaht("startGoalOverviewNotesTest"));

			File projectFile = new File(startTestFilePath);
			// openProject reports success as a boolean, and every later step works on the project
			// it opens.
			assertTrue("Can not open startGoalOverviewNotesTest.pd file", mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startGoalOverviewNotesTest.pd file"));

			Goal goal = new Goal();
			goal.name = "goal1";
			Diagram graph = new Diagram();
			graph.setModel(new GoalOverviewDiagramModel());
			Point point = new Point(99, 106);
			// goal1 is placed at (99,106). The assert requires the model's name lookup to return
			// an object equal to this goal.
			GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, true);
			assertEquals("Can not add goal1 into goal overview diagram", goal, PrometheusModel.getModel()
					.getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding goal1 into goal overview diagram"));

			Notes notes = new Notes();
			notes.name = "notes";
			notes.notes = "notes";
			point = new Point(457, 45);
			// notes is placed at (457,45), and the later test cases find its cell again by this
			// exact point.
			GoalOverviewDiagramUtil.addDiagramEntity(notes, point, graph, true);

			assertTrue("Can not add notes into Notes entities list of PrometheusModel", JacobUtil.convertToList(
					PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into Notes entities list of PrometheusModel"));

			assertTrue("Can not add notes into goal overview diagram data in goal overview diagram", JacobUtil
					.convertToList(PrometheusModel.getModel().getGoalOverviewDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into goal overview diagram data in goal overview diagram"));

			GraphCell graphCell;
			// The cell is looked up on goalOverviewDiagram rather than on graph, where the notes
			// was added, so this checks that the diagram created at the start shows the new
			// entity.
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
			assertNotNull("Can not add notes graph cell in goal overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding notes graph cell in goal overview diagram"));

			notes = new Notes();
			notes.name = "notes1";
			notes.notes = "notes1";
			point = new Point(200, 240);
			// notes1 is placed at (200,240) and goes through the same three checks as notes.
			GoalOverviewDiagramUtil.addDiagramEntity(notes, point, graph, true);

			assertTrue("Can not add notes1 into Notes entities list of PrometheusModel", JacobUtil.convertToList(
					PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes1 into Notes entities list of PrometheusModel"));

			assertTrue("Can not add notes1 into goal overview diagram data in goal overview diagram", JacobUtil
					.convertToList(PrometheusModel.getModel().getGoalOverviewDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes1 into goal overview diagram data in goal overview diagram"));

			graphCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
			assertNotNull("Can not add notes1 graph cell in goal overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding notes1 graph cell in goal overview diagram"));

			goal = new Goal();
			goal.name = "goal2";
			point = new Point(488, 185);
			// goal2 at (488,185) becomes the second goal that notes1 is linked to in the linkage
			// test.
			GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, true);
			assertEquals("Can not add goal2 into goal overview diagram", goal, PrometheusModel.getModel()
					.getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding goal2 into goal overview diagram"));

			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The tmp path is built from tmpFileDirectory and the class's simple name. Its parent
			// directory is created first so that saveProject has a place to write.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);

			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File endSourceFile = new File(end);
			// Both files go through the same cleaning step before the comparison. The test passes
			// only if isDiff returns true for the pair.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(endSourceFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of GoalOverviewTestAddNotes test case", TestUtil.isDiff(
					endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of GoalOverviewTestAddNotes test case"));
		} catch (Throwable e) {
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Only the Files returned by the cleaning step are deleted. If a failure happens
			// before that step, endFile stays null and tmpFile still refers to the raw saved
			// project.
			if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}
}
