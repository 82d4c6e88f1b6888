package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.noteTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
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
 * This class is used to test the linking operations of notes in system role diagram.
 *
 */
public class SystemRolesTestNotesLinkage extends TestCase {
	
	/**
	 * 
	 * test the linking operations of notes in system role diagram.
	 */
	public void testNotesLinkage() {
		File endFile = null;
		File tmpFile = null;
		//creating the report
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		//adding the report to the report repository
		ReportRepository.getInstance().addSystemRolesReport(report);
		try {
			MainPanel mainPanel = new MainPanel(null);
			
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			// The lookup uses the direct superclass of RolesDiagram. If these methods are declared
			// on any other class, getDeclaredMethod throws NoSuchMethodException. setAccessible
			// lets the test call them even when they are not public.
			Method getGraphCellAtLocation = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
	
			Method getDiagramModel = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(rolesDiagram);
	        
	        //open startSystemRolesNotesTest.pd test file
	        String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getStartFilePaht("startSystemRolesNotesTest"));
	        File projectFile = new File(startTestFilePath);
	        // The entity lookups and the canvas positions below depend on this project being open.
	        assertTrue("Can not open startSystemRolesNotesTest.pd file", mainPanel.openProject(projectFile));
	        report.addSuccessfulLog(new Log("Opening startSystemRolesNotesTest.pd file"));
			
	        //connecting the notes object to the goal object on the canvas of system role diagram.
			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName("goal");
	        // The target point comes from the goal's stored cell settings for this diagram, so the
	        // goal must have a cell on it in the start file.
	        Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), goal).getLocation();
			GraphCell toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			// The notes cell is expected at this fixed canvas point in the start file. If it is
			// moved there, the cast to Notes fails.
			Point fromPoint = new Point(538,74);
			// fromCell is the source of all four connections below, so one notes object ends up
			// linked to goal, percept, action and role1.
			GraphCell fromCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, fromPoint);
			Notes notes=(Notes)((DefaultGraphCell)fromCell).getUserObject();
			assertTrue("Can not connect notes to goal in system role diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to goal in system role diagram"));
			// Each link is checked twice: the diagram call must return true, and the target must
			// then appear in notes.belongs.
			assertTrue("Can not add the goal into the belongs list of the notes in system role diagram", JacobUtil.contains(notes.belongs, goal));
			report.addSuccessfulLog(new Log("Adding the goal into the belongs list of the notes in system role diagram"));

			//connecting the notes object to the percept object on the canvas of system role diagram.
			Percept percept = (Percept) PrometheusModel.getModel().getEntityByName("percept");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), percept).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			assertTrue("Can not connect notes to percept in system role diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to percept in system role diagram"));
			assertTrue("Can not add the percept into the belongs list of the notes in system role diagram", JacobUtil.contains(notes.belongs, percept));
			report.addSuccessfulLog(new Log("Adding the percept into the belongs list of the notes in system role diagram"));

			//connecting the notes object to the action object on the canvas of system role diagram.
			Action action = (Action) PrometheusModel.getModel().getEntityByName("action");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), action).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			assertTrue("Can not connect notes to action in system role diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to action in system role diagram"));
			assertTrue("Can not add the action into the belongs list of the notes in system role diagram", JacobUtil.contains(notes.belongs, action));
			report.addSuccessfulLog(new Log("Adding the action into the belongs list of the notes in system role diagram"));
	
			//connecting the notes object to the role1 object on the canvas of system role diagram.
			Role role=(Role) PrometheusModel.getModel().getEntityByName("role1");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), role).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			assertTrue("Can not connect notes to role in system role diagram", diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to role in system role diagram"));
			assertTrue("Can not add the role into the belongs list of the notes in system role diagram", JacobUtil.contains(notes.belongs, role));
			report.addSuccessfulLog(new Log("Adding the role into the belongs list of the notes in system role diagram"));
			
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
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			//comparing the tmp file with the final end file
			assertTrue("tmp file is different with the end file of SystemRolesTestNotesLinkage test case", TestUtil.isDiff(endFile,tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestNotesLinkage test case"));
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
