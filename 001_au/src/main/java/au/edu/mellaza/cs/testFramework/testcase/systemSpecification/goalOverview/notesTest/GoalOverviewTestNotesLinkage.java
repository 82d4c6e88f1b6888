/*
 * Links the two notes created by GoalOverviewTestAddNotes to goals in the goal overview diagram
 * and checks that each link appears in the notes' belongs list. It then saves the project and
 * compares it with a stored end file. No project is opened here, so goal1, goal2 and the notes
 * cells must already exist in the model from the earlier case in the same run. Cells are found
 * through two superclass methods reached by reflection, and links are made through the diagram
 * model that one of them returns.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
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

public class GoalOverviewTestNotesLinkage extends TestCase {

	public void testNotesLinkage() {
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
			// The diagram model is fetched once and reused for all three connectEntities calls.
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(goalOverviewDiagram);
			
			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName("goal1");
			// goal1's cell is found from the location stored in DiagramCellSettings for this
			// diagram id rather than from a fixed point, so it follows wherever the goal was
			// placed.
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					goalOverviewDiagram.getDiagramId(), goal).getLocation();
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, toPoint);

			Point fromPoint = new Point(457, 45);
			// (457,45) is where notes was added. The cell's user object is cast back to Notes so
			// that its belongs list can be inspected.
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			Notes notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

			// Two conditions must hold: connectEntities returns true, and the new link puts goal1
			// into notes.belongs.
			assertTrue("Can not connect notes to goal1 in goal overview diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to goal1 in goal overview diagram"));
			assertTrue("Can not add the goal1 into the belongs list of the notes in goal overview diagram", JacobUtil.contains(notes.belongs, goal));
			report.addSuccessfulLog(new Log("Adding the goal1 into the belongs list of the notes in goal overview diagram"));
			

			fromPoint = new Point(200, 240);
			// (200,240) holds notes1, and fromCell keeps this cell for both of the links made
			// below.
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, fromPoint);
			notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

			assertTrue("Can not connect notes1 to goal1 in goal overview diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes1 to goal1 in goal overview diagram"));
			assertTrue("Can not add the goal1 into the belongs list of the notes1 in goal overview diagram", JacobUtil.contains(notes.belongs, goal));
			report.addSuccessfulLog(new Log("Adding the goal1 into the belongs list of the notes1 in goal overview diagram"));
			
			// notes1 is linked to a second goal here, so afterwards its belongs list should hold
			// both goal1 and goal2.
			goal = (Goal) PrometheusModel.getModel().getEntityByName("goal2");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),
					goal).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, toPoint);
			
			assertTrue("Can not connect notes1 to goal2 in goal overview diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes1 to goal2 in goal overview diagram"));
			assertTrue("Can not add the goal2 into the belongs list of the notes1 in goal overview diagram", JacobUtil.contains(notes.belongs, goal));
			report.addSuccessfulLog(new Log("Adding the goal2 into the belongs list of the notes1 in goal overview diagram"));
			
			// The project is saved to a tmp path derived from the class's simple name, then
			// compared with the matching end file after both are cleaned.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);

			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath
					.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			endFile = TestUtil.cleanPositionAndProjectDataInformation(new File(end));
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of GoalOverviewTestNotesLinkage test case", TestUtil.isDiff(endFile,
					tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of GoalOverviewTestNotesLinkage test case"));
		} catch (Throwable e) {
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Only the cleaned Files are deleted. Before cleaning, tmpFile still refers to the raw
			// save, and endFile is null.
			if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}
}
