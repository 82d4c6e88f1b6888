/*
 * Deletes a role, a percept, a goal and an action from the shared Prometheus model using the
 * Delete helpers. After each deletion it checks that the entity is gone from the model, from the
 * Overdue books role's lists and from the roles diagram data. It then saves the project and
 * compares the saved file with a stored end file. Each passed check adds a success log to a report
 * that is registered with ReportRepository before any work starts, so the report exists even when
 * the test fails. No project is opened here, so every entity looked up by name must already be in
 * the model returned by PrometheusModel.getModel().
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.testFramework.report.Log;
import au.edu.mellaza.cs.testFramework.report.ReportRepository;
import au.edu.mellaza.cs.testFramework.report.UnitTestReport;
import au.edu.mellaza.cs.testFramework.util.TestFilePath;
import au.edu.mellaza.cs.testFramework.util.TestIndicator;
import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.File;

import junit.framework.TestCase;

/**
 * <pre>
 * Description:
 * 	test case of remove entities from system roles diagram
 * </pre>
 */
public class SystemRolesTestRemoveEntities extends TestCase 
{		
	/**
	 * Create and initialize this test instance
	 */
	public SystemRolesTestRemoveEntities()
	{
		super();
	}
	
	/**
	 * test case of remove a role, a percept, a goal and an action from system roles diagram.
	 * In this case, remove checkout books role, start of day percept,
	 * notify overdue goal and send overdue email action.
	 */
	public void testRemoveEntities()
	{
		// These are declared outside the try so finally can delete them; they stay null if the
		// test fails before the files are made, and the null checks then skip deletion.
		File endFile = null;
		File tmpFile = null;
		// The report is created and registered before the try, so a failure is recorded in the
		// same report as the successes.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemRolesReport(report);
		
		try
		{
			// The panel is used only at the end to save the project; the entities come from the
			// model singleton, not from this panel.
			MainPanel mainPanel = new MainPanel(null);
			
			/**
			 * remove Checkout books role
			 */
			Role role = (Role)PrometheusModel.getModel().getEntityByName("Checkout books");
			// If the lookup found nothing, role is null and reading role.name throws at the
			// latest, which the catch below turns into a test failure.
			DeleteRole.deleteRole(role);
			// Deletion is judged by the name lookup now returning null; the local variable still
			// holds the deleted role, so its name can be read for the lookup.
			assertNull("Can not remove Checkout books role from prometheus model after deletion in system role diagram", 
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Checkout books role from prometheus model after deletion in system role diagram"));
			
			/**
			 * remove start of day percept
			 */
			Percept percept = (Percept)PrometheusModel.getModel().getEntityByName("Start of day");
			// Unlike the role, the percept, goal and action each first assert that
			// isDeletionAllowed returns true, so a refused deletion fails the test before the
			// delete call runs.
			assertTrue("Start of day percept is not allowed to be deleted in system roles diagram", DeletePercept.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log("Start of day percept is allowed to be deleted in system roles diagram"));
			DeletePercept.deletePercept(percept);
			
			// remove start of day percept from the percepts list of overdue books role
			role = (Role)PrometheusModel.getModel().getEntityByName("Overdue books");
			// role is reassigned to Overdue books just above and is never looked up again, so the
			// goal and action checks below also examine this role's lists.
			assertFalse("Can not remove Start of day percept from percepts list of Overdue books role in system roles diagram", 
					JacobUtil.convertToList(role.percepts).contains(percept));
			report.addSuccessfulLog(new Log("Removing Start of day percept from percepts list of Overdue books role in system roles diagram"));
			
			// remove start of day percept from system roles diagram data
			assertFalse("can not remove Start of day percept from system roles diagram data after deletion in system roles diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Removing Start of day percept from system roles diagram data after deletion in system roles diagram"));
			
			// no longer exist in prometheus model
			assertNull("Can not remove Start of day percept from prometheus model after deletion in system roles diagram", 
					PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Removing Start of day percept from prometheus model after deletion in system roles diagram"));
			
			/**
			 * remove notify overdue goal
			 */
			Goal goal = (Goal)PrometheusModel.getModel().getEntityByName("Notify overdue");
			assertTrue("Notify overdue goal is not allowed to be deleted in system roles diagram", DeleteGoal.isDeletionAllowed(goal));
			report.addSuccessfulLog(new Log("Notify overdue goal is allowed to be deleted in system roles diagram"));
			DeleteGoal.deleteGoal(goal);
			
			// remove notify overdue goal from the goals list of overdue books role
			assertFalse("Can not remove Notify overdue goal from goals list of Overdue books role in system roles diagram", 
					JacobUtil.convertToList(role.goals).contains(goal));
			report.addSuccessfulLog(new Log("Removing Notify overdue goal from goals list of Overdue books role in system roles diagram"));
			
			assertFalse("can not remove Notify overdue goal from system roles diagram data after deletion in system roles diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Removing Notify overdue goal from system roles diagram data after deletion in system roles diagram"));
			
			assertNull("Can not remove Notify overdue goal from prometheus model after deletion in system roles diagram", 
					PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Removing Notify overdue goal from prometheus model after deletion in system roles diagram"));
			
			/**
			 * remove send overdue email action
			 */
			Action action = (Action)PrometheusModel.getModel().getEntityByName("Send overdue email");
			assertTrue("Send overdue email action is not allowed to be deleted in system roles diagram", DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log("Send overdue email action is allowed to be deleted in system roles diagram"));
			DeleteAction.deleteAction(action);
			
			// remove send overdue email action from the actions list of overdue books role
			assertFalse("Can not remove Send overdue email action from actions list of Overdue books role in system roles diagram", 
					JacobUtil.convertToList(role.actions).contains(action));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from actions list of Overdue books role in system roles diagram"));
			
			// remove send overdue email action from system roles diagram data
			assertFalse("can not remove Send overdue email action from system roles diagram data after deletion in system roles diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from system roles diagram data after deletion in system roles diagram"));
			
			// action no longer exist in prometheus model
			assertNull("Can not remove Notify overdue goal from prometheus model after deletion in system roles diagram", 
					PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from prometheus model after deletion in system roles diagram"));
			
			// The tmp path is built from this class's package and simple name; its parent
			// directories are created first so that saveProject has a directory to write into.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));		
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);	
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));		
			File storedEndFile = new File(end);
			// The stored end file and the freshly saved file both go through the same cleaning
			// step, so position and project data differences do not affect the comparison. The
			// returned files replace the variables, and finally deletes those.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			
			// The test passes only if isDiff returns true for the cleaned pair.
			assertTrue("tmp file is different with the end file of SystemRolesTestRemoveEntities test case", 
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestRemoveEntities test case"));			
		}
		catch(Throwable e)
		{
			// Catching Throwable also catches JUnit's AssertionFailedError, so every failed
			// assertion above is logged with its message and stops the shared TestIndicator result
			// before fail reports it again.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}
		finally
		{
			// This runs on success and failure alike and removes only the files that were actually
			// reached.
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
