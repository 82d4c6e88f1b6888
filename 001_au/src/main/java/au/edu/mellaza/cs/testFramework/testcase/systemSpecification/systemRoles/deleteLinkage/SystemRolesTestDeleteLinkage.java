/*
 * Opens a stored start project and removes three links in the roles diagram through the diagram
 * model. After each removal it checks that the linked entity is gone from the Checkout books
 * role's list, then saves the project and compares it with a stored end file. Two non-public
 * methods of the RolesDiagram superclass are reached by reflection: one yields the DiagramModel
 * that does the disconnecting, and the other finds the graph cell at a point. A cell is found by
 * reading the entity's stored location for this diagram from DiagramCellSettings and asking for
 * the cell at that point, so the lookup depends on the start file's layout. Any Throwable is
 * logged, stops the TestIndicator result and is reported through fail, and the tmp and cleaned
 * files are deleted in finally.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.deleteLinkage;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagramModel;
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

/**
 * <pre>
 * Description:
 * 	test case of delete linkage in system roles diagram
 * </pre>
 */
public class SystemRolesTestDeleteLinkage extends TestCase 
{
	/**
	 * Create and initialize this test class
	 */
	public SystemRolesTestDeleteLinkage()
	{
		super();
	}
	
	/**
	 * test case of delete linkage between role and percept, action and goal 
	 * in system roles diagram
	 */
	public void testDeleteLinkage()
	{
		File endFile = null;
		File tmpFile = null;
		// The report is registered before the try, so failures land in the same report as the
		// successes.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemRolesReport(report);
		
		try
		{
			final String startFile = "startSystemRolesLinkageTest";
			MainPanel mainPanel = new MainPanel(null);
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			Diagram diagram = new Diagram();
			diagram.setModel(new RolesDiagramModel());
			
			// getDiagramModel is declared in the super class of the system roles diagram
			// and may not be accessible, so its accessibility is changed.
			
			Method getDiagramModel = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true); // change accessibility
			// The diagram model is fetched before the project is opened, and all three
			// disconnections below go through this one instance.
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(rolesDiagram);
			
			// get getGraphCellAtLocation(java.awt.Point) method from the super class of system roles diagram
			Method getGraphCellAtLocation = rolesDiagram.getClass().getSuperclass().
				getDeclaredMethod("getGraphCellAtLocation", java.awt.Point.class);
			getGraphCellAtLocation.setAccessible(true); // change accessibility
			
			// first open the start file
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					TestFilePath.getStartFilePaht(startFile));
			File projectFile = new File(startTestFilePath);
			// Opening the project loads the entities that are looked up by name below; if it
			// returns false, the assertion fails before any link is touched.
			assertTrue("Can not open " + startFile + ".pd file", mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening " + startFile + ".pd file"));
			
			/**
			 * Remove Request for check out percept and Checkout books role linkage
			 */
			Percept perceptEntity = (Percept)PrometheusModel.getModel().getEntityByName("Request for check out");
			// The entity's saved location in this diagram, keyed by the diagram id, is the point
			// where its graph cell is searched for.
			java.awt.Point fromPoint = DiagramCellSettings.getDiagramCellSettings().
				getEntitySettings(rolesDiagram.getDiagramId(), perceptEntity).getLocation();
			
			// invoke returns Object, so the result is cast to GraphCell; a lookup that found no
			// cell leaves null here.
			GraphCell fromCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, fromPoint);
			Role roleEntity = (Role)PrometheusModel.getModel().getEntityByName("Checkout books");
			java.awt.Point toPoint = DiagramCellSettings.getDiagramCellSettings().
				getEntitySettings(rolesDiagram.getDiagramId(), roleEntity).getLocation();
			GraphCell toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			
			// The percept cell is passed first and the role cell second, and disconnectEntities
			// must return true.
			assertTrue("Can not remove the link between roles and percept in system role diagram", 
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between roles and percept in system role diagram"));
			
			// check whether the percept has been removed from the roles percepts
			assertFalse("Can not remove the percept from the percepts list of the role in system role diagram", 
					JacobUtil.contains(roleEntity.percepts, perceptEntity));
			report.addSuccessfulLog(new Log("Removing the percept from the percepts list of the role in system role diagram"));
			
			
			
			/**
			 * Remove Checkout books role and Provide book action linkage
			 */
			fromCell = toCell;
			// The role cell held in toCell became fromCell just above, so this link and the goal
			// link below are removed with the role cell as the first argument.
			Action actionEntity = (Action)PrometheusModel.getModel().getEntityByName("Provide book");
			toPoint = DiagramCellSettings.getDiagramCellSettings().
				getEntitySettings(rolesDiagram.getDiagramId(), actionEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			
			assertTrue("Can not remove the link between roles and action in system role diagram", 
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between roles and action in system role diagram"));
			
			// check whether the action has been removed from the roles actions
			assertFalse("Can not remove the action from the actions list of the role in system roles diagram", 
					JacobUtil.contains(roleEntity.actions, actionEntity));
			report.addSuccessfulLog(new Log("Removing the action from the actions list of the role in system roles diagram"));
			
			
			
			/**
			 * Remove Checkout books role and Checkout goal linkage
			 */
			Goal goalEntity = (Goal)PrometheusModel.getModel().getEntityByName("Checkout");
			// fromCell still holds the Checkout books role cell from the previous step.
			toPoint = DiagramCellSettings.getDiagramCellSettings().
				getEntitySettings(rolesDiagram.getDiagramId(), goalEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(rolesDiagram, toPoint);
			
			assertTrue("Can not remove the link between roles and goal in system role diagram", 
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link between roles and goal in system role diagram"));
			
			// check whether the goal has been removed from the roles goals
			assertFalse("Can not remove the goal from the goals list of the role in system roles diagram", 
					JacobUtil.contains(roleEntity.goals, goalEntity));
			report.addSuccessfulLog(new Log("Removing the goal from the goals list of the role in system roles diagram"));
			
			// The tmp path is built from this class's package and simple name; its parent
			// directories are created so that saveProject can write the file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));		
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);	
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));		
			File storedEndFile = new File(end);
			// Both files pass through the same cleaning step so position and project data do not
			// affect the comparison, and the returned files are the ones finally deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			
			assertTrue("tmp file is different with the end file of SystemRolesTestDeleteLinkage test case", 
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestDeleteLinkage test case"));			
		}
		catch(Throwable e)
		{
			// Catching Throwable also catches JUnit's AssertionFailedError, so each failed
			// assertion is logged and stops the shared TestIndicator result before fail reports
			// it.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}
		finally
		{
			// This runs on success and failure alike; a file that was never reached is still null
			// and is skipped.
			if(endFile != null)
			{
				endFile.delete();
			}
			
			if(tmpFile != null)
			{
				tmpFile.delete();
			}
		}
	}
}
