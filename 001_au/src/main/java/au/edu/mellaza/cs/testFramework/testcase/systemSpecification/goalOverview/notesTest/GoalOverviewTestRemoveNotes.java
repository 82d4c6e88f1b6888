/*
 * Takes apart the setup left by the earlier notes cases and checks each removal in the model, the
 * diagram data and the diagram cells. In order, it removes one link, deletes goal2, and deletes
 * both notes. It then saves and compares the project with a stored end file. It opens no project
 * and starts from the state left by GoalOverviewTestAddNotes and GoalOverviewTestNotesLinkage:
 * notes1 at (200,240) is linked to goal1 and goal2, and notes at (457,45) is linked to goal1. Cell
 * lookups and the diagram model come from two superclass methods reached by reflection.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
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

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

public class GoalOverviewTestRemoveNotes extends TestCase {

	public void testRemoveNotes() {
		File endFile = null, tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addGoalOverviewReport(report);

		try {
			MainPanel mainPanel = new MainPanel(null);

			GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
			Method getGraphCellAtLocation = goalOverviewDiagram.getClass().getSuperclass()
					.getDeclaredMethod("getGraphCellAtLocation", new Class[] { Point.class });
			getGraphCellAtLocation.setAccessible(true);
			Method getDiagramModel = goalOverviewDiagram.getClass().getSuperclass()
					.getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			// The diagram model supplies disconnectEntities, the counterpart of the
			// connectEntities calls used in the linkage case.
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(goalOverviewDiagram);

			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName("goal1");
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					goalOverviewDiagram.getDiagramId(), goal).getLocation();
			// goal1's cell is located from its stored settings for this diagram id rather than
			// from a hard-coded point.
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, toPoint);

			Point fromPoint = new Point(200, 240);
			// (200,240) is where notes1 was placed. Its user object is kept so that belongs can be
			// checked after the link is removed.
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			Notes notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

			// disconnectEntities must return true and must also remove goal1 from notes1.belongs.
			// The link from notes1 to goal2 is left in place.
			assertTrue("Can not remove the link between goal and notes in goal overview diagram", diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between goal and notes in goal overview diagram"));
			assertFalse("Can not remove the goal1 from the belongs list of the notes1 by deleting the link in goal overview diagram", JacobUtil.contains(
					notes.belongs, goal));
			report.addSuccessfulLog(new Log("Removing the goal1 from the belongs list of the notes1 by deleting the link in goal overview diagram"));
			
			goal = (Goal) PrometheusModel.getModel().getEntityByName("goal2");
			// toPoint is read while goal2 still exists, so it can be reused after deletion to
			// check that no cell remains there.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(), goal).getLocation();

			// goal2 is only deleted after isDeletionAllowed agrees, even though notes1 is still
			// linked to it at this point.
			assertTrue("goal2 is not allowed to be deleted in goal overview diagram", DeleteGoal.isDeletionAllowed(goal));
			report.addSuccessfulLog(new Log("goal2 is allowed to be deleted in goal overview diagram"));
			
			DeleteGoal.deleteGoal(goal);
			// After deletion, the name lookup must return null and the Goal entity list must no
			// longer contain goal2.
			assertNull("Can not goal2 from prometheus model after deletion in goal overview diagram", PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Removing goal2 from prometheus model after deletion in goal overview diagram"));
			assertFalse("Can not goal2 from goal entity list of PrometheusModel in goal overview diagram", JacobUtil.contains(PrometheusModel.getModel().getEntities(Goal.class), goal));
			report.addSuccessfulLog(new Log("Removing goal2 from goal entity list of PrometheusModel in goal overview diagram"));
			
			// No cell may remain at goal2's former location.
			toCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, toPoint);
			assertNull("Can not remove goal2 graph cell in goal overview diagram", toCell);
			report.addSuccessfulLog(new Log("Removing goal2 graph cell in goal overview diagram"));
			
			// Deleting notes1 must remove it from both the goal overview diagram data and the
			// Notes entity list.
			DeleteNotes.deleteNotes(notes);
			assertFalse("can not remove notes1 from goal overview diagram data after deletion in goal overview diagram", JacobUtil.contains(PrometheusModel.getModel()
					.getGoalOverviewDiagramData().notes, notes));
			report.addSuccessfulLog(new Log("Removing notes1 from goal overview diagram data after deletion in goal overview diagram"));
			assertFalse("Can not remove notes1 from note entity list of PrometheusModel in goal overview diagram", JacobUtil.contains(PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log("Removing notes1 from note entity list of PrometheusModel in goal overview diagram"));
			
			fromPoint = new Point(200, 240);
			// This is the same point notes1 occupied, so a null cell shows that its graph cell is
			// gone.
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			assertNull("Can not remove notes1 graph cell in goal overview diagram", fromCell);
			report.addSuccessfulLog(new Log("Removing notes1 graph cell in goal overview diagram"));
			
			fromPoint = new Point(457, 45);
			// The first notes, at (457,45), is still linked to goal1. Its user object is read
			// before deleteNotes because the cell is expected to disappear afterwards.
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();
			
			DeleteNotes.deleteNotes(notes);
			assertFalse("can not remove notes from goal overview diagram data after deletion in goal overview diagram", JacobUtil.contains(PrometheusModel.getModel()
					.getGoalOverviewDiagramData().notes, notes));
			report.addSuccessfulLog(new Log("Removing notes from goal overview diagram data after deletion in goal overview diagram"));
			assertFalse("Can not remove notes from note entity list of PrometheusModel in goal overview diagram", JacobUtil.contains(PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log("Removing notes from note entity list of PrometheusModel in goal overview diagram"));
			
			// Looking up (457,45) again must now return no cell.
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			assertNull("Can not remove notes graph cell in goal overview diagram", fromCell);
			report.addSuccessfulLog(new Log("Removing notes graph cell in goal overview diagram"));
			
			// The save and comparison follow the same pattern as the other notes cases, with paths
			// built from this class's simple name.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);

			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of GoalOverviewTestRemoveNotes test case", TestUtil.isDiff(endFile,
					tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of GoalOverviewTestRemoveNotes test case"));
		} catch (Throwable e) {
			// Any Throwable, including a failed assert, is logged as a failure. The indicator's
			// result is stopped, and fail rethrows it to JUnit.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Only the cleaned Files are deleted. A failure before cleaning leaves endFile null
			// and tmpFile pointing at the raw saved project.
			if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}
}
