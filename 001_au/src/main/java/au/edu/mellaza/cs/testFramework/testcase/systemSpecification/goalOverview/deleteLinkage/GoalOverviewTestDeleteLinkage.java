/*
 * Runs a JUnit check that removing the link between two goals in the goal overview diagram also
 * removes the child from the parent's subgoal list. It opens a start project, then reaches the
 * diagram model and the cell lookup by reflection. For two parent-child pairs it finds each goal's
 * cell at the location stored in DiagramCellSettings, disconnects the pair and asserts that the
 * subgoal is gone. The resulting project is saved and compared with a stored end file. Each passed
 * step is logged to a report registered with ReportRepository, and any Throwable is reported and
 * turned into a test failure.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.deleteLinkage;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;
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

public class GoalOverviewTestDeleteLinkage extends TestCase {
	public void testDeleteLinkage() {
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addGoalOverviewReport(report);
		try {
			MainPanel mainPanel = new MainPanel(null);
			// The start project is resolved from this package's resource path; opening it fills
			// the shared model that every later lookup uses.
			String startTestFilePath = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath
					.getStartFilePaht("startGoalOverviewLinkageTest"));
			File projectFile = new File(startTestFilePath);
			// If openProject returns false, the test fails before any goal is looked up.
			assertTrue("Can not open startGoalOverviewLinkageTest.pd file",
					mainPanel.openProject(projectFile));
			report
					.addSuccessfulLog(new Log(
							"Opening startGoalOverviewLinkageTest.pd file"));

			// Its getDiagramId selects which diagram's entity settings are read below.
			GoalOverviewDiagram goalOverviewPanel = new GoalOverviewDiagram(
					null);

			Diagram diagram = new Diagram();
			diagram.setModel(new GoalOverviewDiagramModel());

			// getDeclaredMethod searches only the given class, so both reflective lookups target
			// the direct superclass, and setAccessible lets invoke reach methods not accessible
			// from this package.
			Method getDiagramModel = goalOverviewPanel.getClass()
					.getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);

			// The model obtained once here performs both disconnections, so both edits go to the
			// same diagram model.
			DiagramModel diagramModel = (DiagramModel) getDiagramModel
					.invoke(goalOverviewPanel);

			Method getGraphCellAtLocation = goalOverviewPanel.getClass()
					.getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
							Point.class);
			getGraphCellAtLocation.setAccessible(true);

			// delete checkout goal->provide return date and check that
			// 1. the link which connects these two goals should be removed
			// 2. the provide return date goal should be removed from the
			// subgoal list of checkout goal
			Goal parentGoal = (Goal) PrometheusModel.getModel()
					.getEntityByName("Checkout");
			// Instead of a fixed point, the location stored for this goal under the panel's
			// diagram id is used, so the lookup follows the layout of the start project.
			Point fromPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goalOverviewPanel.getDiagramId(),
							parentGoal).getLocation();
			// If no cell lies at that point, fromCell is null and is passed to disconnectEntities
			// as such.
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewPanel, fromPoint);

			Goal childGoal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Provide return date");
			Point toPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goalOverviewPanel.getDiagramId(),
							childGoal).getLocation();
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewPanel, toPoint);

			// disconnectEntities returns a boolean; a false result fails the test here, before the
			// subgoal check.
			assertTrue(
					"Can not remove the and link from checkout goal to provide return date goal in goal overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report
					.addSuccessfulLog(new Log(
							"Removing the and link from checkout goal to provide return date goal in goal overview diagram"));

			// Checks the data model as well as the diagram: the child must be gone from
			// parentGoal.subGoals.
			assertFalse(
					"Can not remove the provide return date goal from the subGoals list of the checkout goal in goal overview diagram",
					JacobUtil.contains(parentGoal.subGoals, childGoal));
			report
					.addSuccessfulLog(new Log(
							"Removing the provide return date goal from the subGoals list of the checkout goal in goal overview diagram"));

			// delete Notify arrival->Find the reserved user and check that
			// 1. the link which connects these two goals should be removed
			// 2. the Find the reserved user goal should be removed from the
			// subgoal list of Notify arrival goal
			parentGoal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Notify arrival");
			// Same steps for the second pair; the parent, child, points and cells were all
			// reassigned, so nothing from the first pair carries over.
			fromPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goalOverviewPanel.getDiagramId(),
							parentGoal).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewPanel, fromPoint);

			childGoal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Find the reserved user");
			toPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goalOverviewPanel.getDiagramId(),
							childGoal).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewPanel, toPoint);

			assertTrue(
					"Can not remove the or link from Notify arrival goal to Find the reserved user goal in goal overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report
					.addSuccessfulLog(new Log(
							"Removing the or link from Notify arrival goal to Find the reserved user goal in goal overview diagram"));

			assertFalse(
					"Can not remove the Find the reserved user goal from the subGoals list of the Notify arrival goal in goal overview diagram",
					JacobUtil.contains(parentGoal.subGoals, childGoal));
			report
					.addSuccessfulLog(new Log(
							"Removing the Find the reserved user goal from the subGoals list of the Notify arrival goal in goal overview diagram"));

			// The project state after both removals is saved to a per-class temporary path and
			// then compared with the expected end file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);

			mainPanel.saveProject(tmpFile, true);

			String end = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.endFileDirectory, this.getClass()
							.getSimpleName()));
			File storedEndFile = new File(end);
			// Both files are cleaned of position and project data before the comparison; the
			// returned references replace the old ones and are the ones the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			// This step passes only when TestUtil.isDiff returns true for the cleaned pair.
			assertTrue(
					"tmp file is different with the end file of GoalOverviewTestDeleteLinkage test case",
					TestUtil.isDiff(endFile, tmpFile));
			report
					.addSuccessfulLog(new Log(
							"tmp file matches the end file of GoalOverviewTestDeleteLinkage test case"));
		} catch (Throwable e) {
			// The failure message goes to the report, the shared TestIndicator result is stopped,
			// and fail then ends the test with the same message.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Runs after fail too, deleting whichever files the two references last point to.
			if (endFile != null) {
				endFile.delete();
			}
			if (tmpFile != null)
				tmpFile.delete();
		}

	}
}
