package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.noteTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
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

/**
 * This class is used to test the deleting operations of notes in system role diagram.
 *  
 *
 */
public class SystemRolesTestRemoveNotes extends TestCase {
	
	/**
	 * 
	 * test the deleting operations of notes in system role diagram.
	 */
	public void testRemoveNotes() {
		File endFile = null;
		File tmpFile = null;
		//creating the report
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		//adding the report to the report repository
		ReportRepository.getInstance().addSystemRolesReport(report);
		try {
			// No project is opened in this test. The goal lookup and the link being removed rely
			// on the model state left by SystemRolesTestNotesLinkage, which the suite runs first.
			MainPanel mainPanel = new MainPanel(null);
			
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			// The lookup uses the direct superclass of RolesDiagram, the same as in
			// SystemRolesTestNotesLinkage.
			Method getGraphCellAtLocation = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
	
			Method getDiagramModel = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(rolesDiagram);
			
			//remove the link between the goal object and the notes object in system role diagram.
			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName("goal");
	        Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), goal).getLocation();
			GraphCell toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			// This must be the same fixed point the linkage test used, so the cell found is the
			// same notes object.
			Point fromPoint = new Point(538,74);
			GraphCell fromCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, fromPoint);
			Notes notes=(Notes)((DefaultGraphCell)fromCell).getUserObject();
			// The link must already exist for the disconnect to return true. Afterwards the goal
			// must be gone from notes.belongs.
			assertTrue("Can not remove the link between goal and notes in system role diagram", diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between goal and notes in system role diagram"));
			assertFalse("Can not remove the goal from the belongs list of the notes by deleting the link in system role diagram", JacobUtil.contains(notes.belongs, goal));
			report.addSuccessfulLog(new Log("Removing the goal from the belongs list of the notes by deleting the link in system role diagram"));
			
			//save the project to a temp file
			String tmp=TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			//get the testing final end file.
			String end=TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			//clean the position and project data information in the end file and tmp file
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			// Both files are cleaned first, so the comparison ignores positions and project data.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			//comparing the tmp file with the final end file
			assertTrue("tmp file is different with the end file of SystemRolesTestRemoveNotes test case", TestUtil.isDiff(endFile,tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestRemoveNotes test case"));
		} catch (Throwable e) {
			//add failure log into the report of this test case
			report.addFailLog(new Log(e.getMessage()));
			//stop the test run
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			//delete the tmp file and end file
			if (endFile != null) {
				endFile.delete();
			}
			if (tmpFile != null) {
				tmpFile.delete();
			}
		} 
	}
}
