/*
 * Removes the link between the notes cell at (367, 190) and the agent cell, then checks that the
 * agent has left the notes' belongs list. Like the linkage test, it opens no project, so it
 * expects that link to exist already in the model. The project is then saved, cleaned and compared
 * with a stored end file, with each step logged to a report.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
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

public class SystemOverviewTestRemoveNotes extends TestCase {
	public void testRemoveNotes(){
		File endFile = null;
		File tmpFile = null;
		
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemOverviewReport(report);
		
		try {
			// launch the gui
			MainPanel mainPanel = new MainPanel(null);
			// create a system overview diagram
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// Cell lookup and the diagram model come from superclass methods reached by
			// reflection, as in the linkage test.
			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			Method getDiagramModel = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(systemOverviewDiagram);
			
			//find the agent graph cell
			Agent agent = (Agent)PrometheusModel.getModel().getEntityByName("agent");
			// The agent cell is found from its stored location in the cell settings for this
			// diagram id.
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), agent).getLocation();
			GraphCell toCell  = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			//find the notes graph cell
			Point fromPoint = new Point(367, 190);
			// This point must match the notes position used by the add-notes and linkage tests.
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, fromPoint);
			Notes notes = (Notes)((DefaultGraphCell)fromCell).getUserObject();
			
			//remove the link between notes and agent
			assertTrue("Can not remove the link between data and notes in system overview diagram", diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between data and notes in system overview diagram"));
			// Disconnecting must also update the model: assertFalse passes only when the agent is
			// no longer in the belongs list.
			assertFalse("Can not remove the data from the belongs list of the notes by deleting the link in system overview diagram", JacobUtil.contains(notes.belongs, agent));
			report.addSuccessfulLog(new Log("Removing the data from the belongs list of the notes by deleting the link in system overview diagram"));
			
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			
			// Cleaning both files first keeps position and project data out of the comparison.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			
			// The test passes only when isDiff returns true, which the log reads as a match.
			assertTrue("tmp file is different with the end file of SystemOverviewTestRemoveNotes test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestRemoveNotes test case"));
			
		} catch (Throwable e) {
			// Assertion failures are caught here as well; they are logged, the result is stopped,
			// and fail rethrows.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Only the cleaned files held at this point are deleted, or the saved temporary file
			// if cleaning never ran.
			if (endFile != null)
				endFile.delete();
			if (tmpFile != null)
				tmpFile.delete();
		}
	}
}
