package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.propagationTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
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

import org.jgraph.graph.GraphCell;

/**
 * JUnit 3 test that deletes role1, goal, action, percept and one note from the shared
 * PrometheusModel singleton. After each deletion it checks the model, the diagram data lists and
 * the graph cells, then saves the project and compares it with the expected end file. All checks
 * run in one method, so the first failed assertion skips every later check.
 */
public class SystemRolesPropagationTestRemoveEntities extends TestCase{
	public void testRemoveEntities(){
		// Declared outside the try so the finally block can delete whichever files were assigned
		// before any failure.
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered before any step runs, so a failure is recorded in the
		// repository as well.
		ReportRepository.getInstance().addSystemRolesReport(report);
		try {
			MainPanel mainPanel = new MainPanel(null);
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			
			// getDeclaredMethod only finds methods declared on that exact class, so this depends
			// on getGraphCellAtLocation being declared on RolesDiagram's direct superclass. The
			// same Method is later invoked on the data coupling, agent role coupling, goal
			// overview and system overview diagrams. Method.invoke throws IllegalArgumentException
			// for any receiver that is not an instance of that declaring class.
			Method getGraphCellAtLocation = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class); 
			// Needed for Method.invoke to succeed when the method is not public.
			getGraphCellAtLocation.setAccessible(true);
			
			//Remove role1
			Role role = (Role)PrometheusModel.getModel().getEntityByName("role1");
			//Find the new location of the role in other diagrams, so it could be used to check if the role is correctly
			//deleted from those diagrams
			//In order to check if the role is deleted from other diagrams, it is easy to check if the role's graph cell can
			//be found by simulating choosing a location in the diagram
			//In order to simulate choosing a grached cell in other diagrams, the location of the role graph cell is need
			//in the role settings of those diagrams.
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
			// Locations in the other diagrams are read while the role still exists, before
			// DeleteRole runs.
			Point otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), role).getLocation();
			AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(null);
			Point anotherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleDiagram.getDiagramId(), role).getLocation();
			
			//delete role1 from the diagram
			DeleteRole.deleteRole(role);
			//check if role1 is removed from prometheus model
			assertNull("Can not remove role1 from prometheus model after deleting in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing role1 from prometheus model after deleting in system overview diagram"));
			//check if role1 is removed from role entity list of prometheus model
			assertFalse("Can not remove role1 from role entity list of PrometheusModel",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Role.class), role));
			report.addSuccessfulLog(new Log("Removing role1 from role entity list of PrometheusModel"));
			//check if role1 graph cell is removed from role diagram
			Point point = new Point(74,66);
			// The fixed point must lie on role1's cell in the loaded layout. If it misses the
			// cell, the null check holds whether or not the deletion worked. The same applies to
			// the later fixed points for goal, action, percept and the note.
			GraphCell graphCell = (GraphCell)(getGraphCellAtLocation.invoke(rolesDiagram, point)); 
			assertNull("Can not remove role1 graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing role1 graph cell in system role diagram"));
			//check if role1 coupling data is removed from data coupling diagram
			GraphCell otherDiagramgraphCell = (GraphCell)(getGraphCellAtLocation.invoke(dataCouplingDiagram, otherDiagramPoint)); 
			assertNull("Can not remove role graph cell in data coupling diagram by removing a role in system roles diagram",otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing role graph cell in data coupling diagram by removing a role in system roles diagram"));	
			//check if role1 coupling data is removed from agent role coupling diagram
			otherDiagramgraphCell = (GraphCell)(getGraphCellAtLocation.invoke(agentRoleDiagram, anotherDiagramPoint)); 
			assertNull("Can not remove role graph cell in agent role diagram by removing a role in system roles diagram",otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing role graph cell in agent role diagram by removing a role in system roles diagram"));	
			
			//Remove goal
			Goal goal = (Goal)PrometheusModel.getModel().getEntityByName("goal");
			// The goal's goal overview location is captured before deleteGoal, as with the role
			// above.
			GoalOverviewDiagram goaloverviewDiagram = new GoalOverviewDiagram(null);
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goaloverviewDiagram.getDiagramId(), goal).getLocation();
			
			//delete goal from the diagram
			//check if goal is allowed to be deleted from prometheus model
			assertTrue("goal is not allowed to be deleted in system role diagram", 
					DeleteGoal.isDeletionAllowed(goal));
			// Deletion is attempted only after isDeletionAllowed is asserted true. If it is false,
			// the test fails here and never calls deleteGoal.
			report.addSuccessfulLog(new Log("goal is allowed to be deleted in system role diagram"));
			DeleteGoal.deleteGoal(goal);
			//check if goal is removed from prometheus model
			assertNull("Can not remove goal from prometheus model after deleting in system role diagram", 
					PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Removing goal from prometheus model after deleting in system role diagram"));
			//check if goal is removed from entity list of prometheus model
			assertFalse("Can not remove goal from goal entity list of PrometheusModel",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Goal.class), goal));
			report.addSuccessfulLog(new Log("Removing goal1 from goal entity list of PrometheusModel"));
			//check if goal is removed from role diagram data
			assertFalse("can not remove goal from role diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			// The goal must be gone from the roles diagram data as well as from the model and the
			// entity list.
			report.addSuccessfulLog(new Log("Removing goal from role diagram data after deleting in system role diagram"));
			//check if goal graph cell is removed from role diagram
			point = new Point(267,116);
			graphCell = (GraphCell)(getGraphCellAtLocation.invoke(rolesDiagram, point)); 
			assertNull("Can not remove goal graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing goal1 graph cell in system role diagram"));
			//check id goal data is removed from goal overview diagram
			otherDiagramgraphCell = (GraphCell)(getGraphCellAtLocation.invoke(goaloverviewDiagram, otherDiagramPoint)); 
			assertNull("Can not remove goal graph cell in goal overview diagram by removing a goal in system role diagram",otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing goal graph cell in goal overview diagram by removing a goal in system role diagram"));	
			
			//Remove action
			Action action = (Action)PrometheusModel.getModel().getEntityByName("action");
			//delete action from the diagram
			//check if action is allowed to be deleted from prometheus model
			assertTrue("action is not allowed to be deleted in system role diagram", 
					DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log("action is allowed to be deleted in system role diagram"));
			// Same guard as for the goal: the test stops here unless isDeletionAllowed returns
			// true.
			DeleteAction.deleteAction(action);
			//check if action is removed from system overview data
			assertFalse("can not remove action from system overview diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			// The action is checked in both the system overview data and the roles diagram data.
			// Removing it from only one of them fails the test.
			report.addSuccessfulLog(new Log("Removing action from system overview diagram data after deleting in system role diagram"));
			
			//check if action is removed from role diagram data
			assertFalse("can not remove action from role diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Removing action from role diagram data after deleting in system role diagram"));
			//check if action is removed from prometheus model
			assertNull("Can not remove action from prometheus model after deleting in system role diagram", 
					PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Removing action from prometheus model after deleting in system role diagram"));
			//check if action is removed from entity list of prometheus model
			assertFalse("Can not remove action1 from action entity list of PrometheusModel",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Action.class), action));
			report.addSuccessfulLog(new Log("Removing action1 from action entity list of PrometheusModel"));
			//check if action graph cell is removed from role diagram
			point = new Point(189,253);
			graphCell = (GraphCell)(getGraphCellAtLocation.invoke(rolesDiagram, point)); 
			assertNull("Can not remove action graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing action graph cell in system role diagram"));	
			
			//Remove percept
			Percept percept = (Percept)PrometheusModel.getModel().getEntityByName("percept");
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// The percept's system overview location is read before deletePercept.
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), percept).getLocation();
			//delete percept from the diagram
			//check if percept is allowed to be deleted from prometheus model
			assertTrue("percept is not allowed to be deleted in system role diagram", 
					DeletePercept.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log("percept is allowed to be deleted in system role diagram"));
			// The percept follows the same checks as the action, plus a graph cell check in the
			// system overview diagram at the location captured above.
			DeletePercept.deletePercept(percept);
			//check if percept is removed from system overview data
			assertFalse("can not remove percept from system overview diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Removing percept from system overview diagram data after deleting in system role diagram"));
			//check if percept is removed from role diagram data
			assertFalse("can not remove percept from role diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Removing percept from role diagram data after deleting in system role diagram"));
			//check if percept is removed from prometheus model
			assertNull("Can not remove percept from prometheus model after deleting in system role diagram", 
					PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Removing percept from prometheus model after deleting in system role diagram"));
			//check if percept is removed from entity list of prometheus model
			assertFalse("Can not remove percept from percept entity list of PrometheusModel",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Percept.class), percept));
			report.addSuccessfulLog(new Log("Removing percept from percept entity list of PrometheusModel"));
			//check if percept graph cell is removed from role diagram
			point = new Point(458,201);
			graphCell = (GraphCell)(getGraphCellAtLocation.invoke(rolesDiagram, point)); 
			assertNull("Can not remove percept graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing percept graph cell in system role diagram"));
			//check if percept data is removed from system overview diagram
			otherDiagramgraphCell = (GraphCell)(getGraphCellAtLocation.invoke(systemOverviewDiagram, otherDiagramPoint)); 
			assertNull("Can not remove percept graph cell in system overview diagram by removing a percept in system role diagram",otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing percept graph cell in system overview diagram by removing a percept in system role diagram"));	
			
			//Remove note
			Notes notes = (Notes)PrometheusModel.getModel().getEntityByUniqueID(5);
			// Unlike the goal, action and percept, no isDeletionAllowed check runs before the note
			// is deleted.
			DeleteNotes.deleteNotes(notes);
			//check if notes is removed from role diagram data
			assertFalse("can not remove note from role diagram data after deleting in system role diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().notes, notes));
			report.addSuccessfulLog(new Log("Removing note from role diagram data after deleting in system role diagram"));
			//check if notes is removed from prometheus model
			assertNull("Can not remove note from prometheus model after deleting in system role diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(5));
			report.addSuccessfulLog(new Log("Removing note1 from prometheus model after deleting in system role diagram"));
			//check if notes is removed from entity list of prometheus model
			assertFalse("Can not remove note from note entity list of PrometheusModel",
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log("Removing note1 from note entity list of PrometheusModel"));
			//check if notes graph cell is removed from role diagram
			point = new Point(538,74);
			graphCell = (GraphCell)(getGraphCellAtLocation.invoke(rolesDiagram, point)); 
			assertNull("Can not remove note graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing note1 graph cell in system role diagram"));				
			
            // The output path is built from this class's package and simple name under the tmp
            // directory.
            String tmp = TestUtil.getResourcePath(getClass().getPackage().getName(), 
	        		TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
		    tmpFile = new File(tmp);
		    // The parent directory is created before saving so saveProject can write the file.
		    TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			// The expected end file is resolved from the same package and class name, under the
			// end file directory.
			String end = TestUtil.getResourcePath(getClass().getPackage().getName(), 
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			
			// Both files go through the same cleaning so position and project data do not affect
			// the comparison. The variables are reassigned to the returned files, which are what
			// the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes only when TestUtil.isDiff returns true, which the success log
			// reports as a match.
			assertTrue("tmp file is different with the end file of SystemRolesTestRemoveEntities test case",
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestRemoveEntities test case"));	
			
		
		}catch(Throwable e){
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}
        finally {
            // Runs on success and failure alike. The null checks cover failures thrown before a
            // file was assigned.
            if (endFile != null) {
                endFile.delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
     
	}
}
