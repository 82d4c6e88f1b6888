/*
 * Runs a JUnit check that deleting goals from the shared Prometheus model updates the model, its
 * goal entity list, parent subgoal lists and the goal overview diagram, then compares a saved copy
 * of the project with a stored expected file. Five goals go through the same sequence: look the
 * goal up by name, confirm DeleteGoal allows deletion, delete it, then assert that the lookups and
 * the diagram no longer find it. Each passed step is logged to a UnitTestReport registered with
 * ReportRepository. No project is opened here, so the named goals must already be in the model
 * when the test runs. Any Throwable becomes a fail log, stops the TestIndicator result and fails
 * the test, and the finally block deletes the temporary files.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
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

public class GoalOverviewTestRemoveEntities extends TestCase {
	public void testRemoveEntities() {
		// Declared outside the try so the finally block can reach them; they stay null if a
		// failure comes before they are set, and the null checks there then skip deletion.
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered before any step runs, so even a failure on the first lookup is
		// recorded in the repository.
		ReportRepository.getInstance().addGoalOverviewReport(report);
		try {

			// The panel is only needed later, to save the project state left by the deletions.
			MainPanel mainPanel = new MainPanel(null);
			// This diagram instance is used only as the target of the reflective cell lookups
			// below.
			GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(
					null);

			// getDeclaredMethod searches only the class it is called on, so the lookup targets the
			// direct superclass; if the method is declared anywhere else, NoSuchMethodException is
			// thrown and the catch below reports it as a test failure.
			Method getGraphCellAtLocation = goalOverviewDiagram.getClass()
					.getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
							Point.class);
			// Lets invoke call the method even though it is not accessible from this package;
			// without it invoke throws IllegalAccessException.
			getGraphCellAtLocation.setAccessible(true);

			// delete checkout goal and check that
			// 1. the goal should be removed
			// 2. the goal will be removed from goal entity list
			// 3. the graph cell of the goal should be removed
			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Checkout");
			// A false result stops the test here, before deleteGoal changes the model.
			assertTrue(
					"Checkout goal is not allowed to be deleted in goal overview diagram",
					DeleteGoal.isDeletionAllowed(goal));
			report
					.addSuccessfulLog(new Log(
							"Checkout goal is allowed to be deleted in goal overview diagram"));

			DeleteGoal.deleteGoal(goal);
			// Queries the model again with the name read from the deleted object; null means no
			// entity with that name remains.
			assertNull(
					"Can not remove Checkout goal from prometheus model after deletion in goal overview diagram",
					PrometheusModel.getModel().getEntityByName(goal.name));
			report
					.addSuccessfulLog(new Log(
							"Removing Checkout goal from prometheus model after deletion in goal overview diagram"));
			// This check is independent of the name lookup: the deleted object must not be found
			// in the list returned by getEntities(Goal.class).
			assertFalse(
					"Can not remove Checkout from goal entity list of PrometheusModel in goal overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(
							Goal.class), goal));
			report
					.addSuccessfulLog(new Log(
							"Removing Checkout from goal entity list of PrometheusModel in goal overview diagram"));

			// Fixed diagram coordinate; the assertion below passes only when the reflective lookup
			// returns null at this point.
			Point point = new Point(83, 14);
			// invoke returns Object, hence the cast; an exception thrown inside the method arrives
			// wrapped in InvocationTargetException and is caught by the Throwable handler.
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewDiagram, point);
			assertNull(
					"Can not remove Checkout goal graph cell in goal overview diagram",
					graphCell);
			report
					.addSuccessfulLog(new Log(
							"Removing Checkout goal graph cell in goal overview diagram"));

			// delete Provide return date goal and check that
			// 1. the goal should be removed
			// 2. the goal will be removed from goal entity list
			// 3. the graph cell of the goal should be removed
			goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Provide return date");
			assertTrue(
					"Provide return date goal is not allowed to be deleted in goal overview diagram",
					DeleteGoal.isDeletionAllowed(goal));
			report
					.addSuccessfulLog(new Log(
							"Provide return date goal is allowed to be deleted in goal overview diagram"));

			// Same sequence as for Checkout; goal was reassigned above, so every assertion in this
			// block tests the new object.
			DeleteGoal.deleteGoal(goal);
			assertNull(
					"Can not remove Provide return date goal from prometheus model after deletion in goal overview diagram",
					PrometheusModel.getModel().getEntityByName(goal.name));
			report
					.addSuccessfulLog(new Log(
							"Removing Provide return date goal from prometheus model after deletion in goal overview diagram"));
			assertFalse(
					"Can not remove Provide return date from goal entity list of PrometheusModel in goal overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(
							Goal.class), goal));
			report
					.addSuccessfulLog(new Log(
							"Removing Provide return date from goal entity list of PrometheusModel in goal overview diagram"));

			// Another fixed coordinate; again only a null lookup result passes.
			point = new Point(48, 73);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewDiagram, point);
			assertNull(
					"Can not remove Provide return date goal graph cell in goal overview diagram",
					graphCell);
			report
					.addSuccessfulLog(new Log(
							"Removing Provide return date goal graph cell in goal overview diagram"));

			// delete Show current due date goal and check that
			// 1. the goal should be removed
			// 2. the goal will be removed from goal entity list
			// 3. the goal will be removed from relevant subgoal list
			// 4. the graph cell of the goal should be removed
			goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Show current due date");
			assertTrue(
					"Show current due date goal is not allowed to be deleted in goal overview diagram",
					DeleteGoal.isDeletionAllowed(goal));
			report
					.addSuccessfulLog(new Log(
							"Show current due date goal is allowed to be deleted in goal overview diagram"));

			// Deleting a subgoal must also unlink it from its parent, so the parent is fetched
			// after deletion and its current subgoal list is checked.
			DeleteGoal.deleteGoal(goal);
			Goal parentGoal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Reserve");
			// convertToList turns the subGoals field into a list so that contains can be applied
			// to it.
			assertFalse(
					"Can not remove Show current due date goal from the subgoal list of Reserve goal in goal overview diagram",
					JacobUtil.convertToList(parentGoal.subGoals).contains(goal));
			report
					.addSuccessfulLog(new Log(
							"Removing Show current due date goal from the subgoal list of Reserve goal in goal overview diagram"));

			assertNull(
					"Can not remove Show current due date goal from prometheus model after deletion in goal overview diagram",
					PrometheusModel.getModel().getEntityByName(goal.name));
			report
					.addSuccessfulLog(new Log(
							"Removing Show current due date goal from prometheus model after deletion in goal overview diagram"));
			assertFalse(
					"Can not remove Show current due date from goal entity list of PrometheusModel in goal overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(
							Goal.class), goal));
			report
					.addSuccessfulLog(new Log(
							"Removing Show current due date from goal entity list of PrometheusModel in goal overview diagram"));

			// Fixed coordinate for this goal's check; only a null lookup result passes.
			point = new Point(860, 161);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewDiagram, point);
			assertNull(
					"Can not remove Show current due date goal graph cell in goal overview diagram",
					graphCell);
			report
					.addSuccessfulLog(new Log(
							"Removing Show current due date goal graph cell in goal overview diagram"));

			// delete Find the reserved user goal and check that
			// 1. the goal should be removed
			// 2. the goal will be removed from goal entity list
			// 3. the goal will be removed from relevant subgoal list
			// 4. the graph cell of the goal should be removed
			goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Find the reserved user");
			assertTrue(
					"Find the reserved user goal is not allowed to be deleted in goal overview diagram",
					DeleteGoal.isDeletionAllowed(goal));
			report
					.addSuccessfulLog(new Log(
							"Find the reserved user goal is allowed to be deleted in goal overview diagram"));

			// parentGoal is reassigned to Notify arrival here and kept for the next block, which
			// deletes that same goal.
			DeleteGoal.deleteGoal(goal);
			parentGoal = (Goal) PrometheusModel.getModel().getEntityByName(
					"Notify arrival");
			assertFalse(
					"Can not remove Find the reserved user goal from the subgoal list of Reserve goal in goal overview diagram",
					JacobUtil.convertToList(parentGoal.subGoals).contains(goal));
			report
					.addSuccessfulLog(new Log(
							"Remoing Find the reserved user goal from the subgoal list of Notify arrival goal in goal overview diagram"));

			assertNull(
					"Can not remove Show current due date goal from prometheus model after deletion in goal overview diagram",
					PrometheusModel.getModel().getEntityByName(goal.name));
			report
					.addSuccessfulLog(new Log(
							"Removing Show current due date goal from prometheus model after deletion in goal overview diagram"));
			assertFalse(
					"Can not remove Find the reserved user from goal entity list of PrometheusModel in goal overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(
							Goal.class), goal));
			report
					.addSuccessfulLog(new Log(
							"Removing Find the reserved user from goal entity list of PrometheusModel in goal overview diagram"));
			point = new Point(265, 310);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewDiagram, point);
			assertNull(
					"Can not remove Find the reserved user goal graph cell in goal overview diagram",
					graphCell);
			report
					.addSuccessfulLog(new Log(
							"Removing Find the reserved user goal graph cell in goal overview diagram"));

			// delete Notify arrival goal and check that
			// 1. the goal should be removed
			// 2. the goal will be removed from goal entity list
			// 3. the graph cell of the goal should be removed
			assertTrue(
					"Notify arrival goal is not allowed to be deleted in goal overview diagram",
					DeleteGoal.isDeletionAllowed(parentGoal));
			report
					.addSuccessfulLog(new Log(
							"Notify arrival goal is allowed to be deleted in goal overview diagram"));

			// Notify arrival is deleted only after its subgoal was removed, and the object looked
			// up before that removal is reused, so no second name lookup is made.
			DeleteGoal.deleteGoal(parentGoal);
			assertNull(
					"Can not remove Notify arrival goal from prometheus model after deletion in goal overview diagram",
					PrometheusModel.getModel().getEntityByName(
							parentGoal.name));
			report
					.addSuccessfulLog(new Log(
							"Removing Notify arrival goal from prometheus model after deletion in goal overview diagram"));
			assertFalse(
					"Can not remove Notify arrival from goal entity list of PrometheusModel in goal overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(
							Goal.class), parentGoal));
			report
					.addSuccessfulLog(new Log(
							"Removing Notify arrival from goal entity list of PrometheusModel in goal overview diagram"));
			// Fixed coordinate for the last goal; only a null lookup result passes.
			point = new Point(109, 347);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goalOverviewDiagram, point);
			assertNull(
					"Can not remove Notify arrival goal graph cell in goal overview diagram",
					graphCell);
			report
					.addSuccessfulLog(new Log(
							"Removing Notify arrival goal graph cell in goal overview diagram"));

			// Builds the temporary save path from this package's resource path and the class's
			// simple name, so each test class writes its own file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			tmpFile = new File(tmp);
			// Creates missing parent directories so that saveProject can write the file.
			TestUtil.createParentDirectory(tmpFile);

			mainPanel.saveProject(tmpFile, true);

			// The expected result sits at the matching path under the end-file directory.
			String end = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.endFileDirectory, this.getClass()
							.getSimpleName()));
			File storedEndFile = new File(end);
			// Both files go through the same cleaning of position and project data before
			// comparison; the returned Files replace the references and are what the finally block
			// deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			// This step passes only when TestUtil.isDiff returns true for the cleaned pair.
			assertTrue(
					"tmp file is different with the end file of GoalOverviewTestRemoveEntities test case",
					TestUtil.isDiff(endFile, tmpFile));
			report
					.addSuccessfulLog(new Log(
							"tmp file matches the end file of GoalOverviewTestRemoveEntities test case"));
		} catch (Throwable e) {
			// The same message goes to the report and to fail, so the report and the JUnit result
			// agree.
			report.addFailLog(new Log(e.getMessage()));
			// Calls stop on the result held by the shared TestIndicator before failing.
			TestIndicator.getInstance().getResult().stop();
			// fail throws AssertionFailedError, and the finally block still runs afterwards.
			fail(e.getMessage());
		} finally {
			// Deletes whatever the two references last point to: the files returned by the
			// cleaning step, or the raw saved file if the test stopped between saving and
			// cleaning.
			if (endFile != null)
				endFile.delete();
			if (tmpFile != null)
				tmpFile.delete();
		}
	}
}
