/*
 * Runs one JUnit test that deletes entities from the shared PrometheusModel in a fixed order.
 * After each deletion it checks that the entity is gone from the model and from its entity list
 * and, where relevant, from the steps that referenced it, from a Checkout scenario table model and
 * from a probed diagram location. Each passed check is added as a successful log to a
 * UnitTestReport that is registered with the ReportRepository singleton before any work starts.
 * The model must already hold the named entities and unique IDs the test looks up, and the
 * row-count checks depend on the earlier deletions. Finally the project is saved to a temporary
 * file and compared with a stored end file after both are cleaned of position and project data.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.scenarios.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteScenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.entity.ScenarioEditingDialog;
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
 * A single test method holds the whole scenario, so every assertion shares one model state that
 * each deletion changes in turn.
 */
public class ScenariosTestRemoveEntities extends TestCase {

	/**
	 * Any Throwable, including a failed assertion, ends the run, is logged as a failure on the
	 * report and is then reported to JUnit through fail.
	 */
	public void testRemoveEntities(){
		// Both files are declared outside the try so the finally block can delete whichever ones
		// were created, even after a failure.
		File endFile = null;
		File tmpFile = null;
		// The report is registered before the try, so a failure in any later step is still logged
		// to a report the repository already holds.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addScenariosReport(report);
		try {
			// The frame is kept only to save the project at the end of the test.
			MainPanel frame = new MainPanel(null);
			// The diagram is only the target for the reflective calls that probe cell locations.
			ScenariosDiagram scenariosDiagram = new ScenariosDiagram(null);
			// getGraphCellAtLocation is not accessible from here, so it is reached through reflection
			Method method = scenariosDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			// Without this, invoking the method would throw IllegalAccessException, which the
			// catch block would turn into a test failure.
			method.setAccessible(true);
			
			// The scenario object is kept after deletion so its name and identity can still be
			// used to check that lookups no longer find it.
			Scenario scenario = (Scenario) PrometheusModel.getModel().getEntityByName("Reserve scenario");
			Goal goal = PrometheusModel.getModel().getCoupledGoal(scenario);
			// The coupled goal is deleted before its scenario, and the next two checks confirm
			// that the model no longer couples any goal to the scenario and no longer lists the
			// goal.
			assertTrue("Reserve scenario coupled goal is not allowed to be deleted", DeleteGoal.isDeletionAllowed(goal));
			report.addSuccessfulLog(new Log("Reserve scenario coupled goal is allowed to be deleted"));
			DeleteGoal.deleteGoal(goal);
			assertNull("Can not remove Reserve scenario coupled goal from prometheus model after deletion in scenarios diagram",PrometheusModel.getModel().getCoupledGoal(scenario));
			report.addSuccessfulLog(new Log("Removing Reserve scenario coupled goal from prometheus model after deletion in scenarios diagram"));
			assertFalse("Can not remove Reserve from goal entity list of PrometheusModel by removing Reserve scenario",JacobUtil.contains(PrometheusModel.getModel().getEntities(Goal.class), goal));
			report.addSuccessfulLog(new Log("Removing Reserve from goal entity list of PrometheusModel by removing Reserve scenario"));
			
			// Because the goal is already gone, deleting the scenario here tests scenario removal
			// on its own.
			assertTrue("Reserve scenario is not allowed to be deleted", DeleteScenario.isDeletionAllowed(scenario));
			report.addSuccessfulLog(new Log("Reserve scenario is allowed to be deleted"));
			DeleteScenario.deleteScenario(scenario);	
			// Lookup by the detached object's name must now return null, showing the model's name
			// index was updated, not just the entity list.
			assertNull("Can not remove Reserve scenario from prometheus model after deletion in scenarios diagram",PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Removing Reserve scenario from prometheus model after deletion in scenarios diagram"));
			assertFalse("Can not remove Reserve scenario from scenario entity list of PrometheusModel by removing Reserve scenario",JacobUtil.contains(PrometheusModel.getModel().getEntities(Scenario.class), scenario));
		
			report.addSuccessfulLog(new Log("Removing Reserve scenario from scenario entity list of PrometheusModel by removing Reserve scenario"));
			// A null result from the probe means no graph cell is found at this location after the
			// deletion.
			Point point = new Point(194, 297);
			GraphCell graphCell = (GraphCell) method.invoke(scenariosDiagram, point);
			assertNull("Can not remove Reserve scenario graph cell in scenarios overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing Reserve scenario graph cell in scenarios overview diagram"));
			
			// This case checks the opposite rule: deleting a scenario without first deleting its
			// coupled goal must leave an entity named "Notify overdue" in the model.
			scenario = (Scenario) PrometheusModel.getModel().getEntityByName("Notify overdue scenario");
			goal = PrometheusModel.getModel().getCoupledGoal(scenario);
			assertTrue("Notify overdue scenario is not allowed to be deleted", DeleteScenario.isDeletionAllowed(scenario));
			report.addSuccessfulLog(new Log("Notify overdue scenario is allowed to be deleted"));
			DeleteScenario.deleteScenario(scenario);	
			assertNull("Can not remove Notify overdue scenario from prometheus model after deletion in scenarios diagram",PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Removing Notify overdue scenario from prometheus model after deletion in scenarios diagram"));
			assertNotNull("Should not remove Reserve scenario coupled goal after deleting the scenario in scenarios diagram",PrometheusModel.getModel().getEntityByName("Notify overdue"));
			report.addSuccessfulLog(new Log("Keep Reserve scenario coupled goal after deleting the scenario in scenarios diagram"));
			
			scenario = (Scenario) PrometheusModel.getModel().getEntityByName("Checkout scenario");
			// ScenarioTableModel is an inner class, so it is built through an enclosing
			// ScenarioEditingDialog with a null first argument; the same instance is reused below.
			ScenarioEditingDialog.ScenarioTableModel tableModel = new ScenarioEditingDialog(null,scenario).new ScenarioTableModel(scenario);
			// Baseline row count, taken before any step-related deletion; each later check expects
			// one fewer row per deleted entity that a Checkout scenario step referred to.
			int rowCount = tableModel.getRowCount();

			scenario = (Scenario) PrometheusModel.getModel().getEntityByName("Return scenario");
			assertTrue("Return scenario is not allowed to be deleted", DeleteScenario.isDeletionAllowed(scenario));
			report.addSuccessfulLog(new Log("Return scenario is allowed to be deleted"));
			DeleteScenario.deleteScenario(scenario);	
			assertNull("Can not remove Return scenario from prometheus model after deletion in scenarios diagram",PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Removing Return scenario from prometheus model after deletion in scenarios diagram"));
			assertFalse("Can not remove Return scenario from scenario entity list of PrometheusModel by removing Return scenario",JacobUtil.contains(PrometheusModel.getModel().getEntities(Scenario.class), scenario));
		
			report.addSuccessfulLog(new Log("Removing Return scenario from scenario entity list of PrometheusModel by removing Return scenario"));
			point = new Point(240, 150);
			graphCell = (GraphCell) method.invoke(scenariosDiagram, point);
			assertNull("Can not remove Return scenario graph cell in scenarios overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing Return scenario graph cell in scenarios overview diagram"));
			// The step with unique ID 14 must have its step field cleared to null once the
			// scenario it pointed to is deleted.
			assertNull("Can not remove Return scenario from step after deletion in scenarios diagram",((Step)PrometheusModel.getModel().getEntityByUniqueID(14)).step);
			report.addSuccessfulLog(new Log("Removing Return scenario from step after deletion in scenarios diagram"));
			// Example: with a baseline of 10 rows, the table model must now report 9, which
			// requires getRowCount to reflect model changes made after the table model was built.
			assertTrue("Can not remove Return scenario step from the table model of the checkout scenario", rowCount == tableModel.getRowCount() + 1);
			report.addSuccessfulLog(new Log("Remove Return scenario step from the table model of the checkout scenario"));
		
			// Deleting the action is expected to clear the step with unique ID 13 and to remove a
			// second row from the same table model.
			Action action = (Action) PrometheusModel.getModel().getEntityByName("Request for checkout");
			assertTrue("Request for checkout action is not allowed to be deleted", DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log("Request for checkout action is allowed to be deleted"));
			DeleteAction.deleteAction(action);	
			assertNull("Can not remove Request for checkout action from prometheus model after deletion in system overview diagram",PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Removing Request for checkout action from prometheus model after deletion in system overview diagram"));
			assertFalse("Can not remove Request for checkout action from action entity list of PrometheusModel by removing action",JacobUtil.contains(PrometheusModel.getModel().getEntities(Action.class), action));
			report.addSuccessfulLog(new Log("Removing Request for checkout action from action entity list of PrometheusModel by removing action"));
			assertNull("Can not remove Request for checkout action from step after deletion in system overview diagram",((Step)PrometheusModel.getModel().getEntityByUniqueID(13)).step);
			report.addSuccessfulLog(new Log("Removing Request for checkout action from step after deletion in system overview diagram"));
			// Continuing the example, a baseline of 10 must now give 8 rows.
			assertTrue("Can not remove Request for checkout action step from the table model of the checkout scenario", rowCount == tableModel.getRowCount() + 2);
			report.addSuccessfulLog(new Log("Remove Request for checkout action step from the table model of the checkout scenario"));
			
			// The percept is expected to clear the step with unique ID 18 and to take the row
			// count to baseline minus 3.
			Percept percept = (Percept) PrometheusModel.getModel().getEntityByName("percept");
			assertTrue("percept is not allowed to be deleted", DeletePercept.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log("percept is allowed to be deleted"));
			DeletePercept.deletePercept(percept);	
			assertNull("Can not remove percept from prometheus model after deletion in system overview diagram",PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Removing percept from prometheus model after deletion in system overview diagram"));
			assertFalse("Can not remove percept from percept entity list of PrometheusModel by removing percept",JacobUtil.contains(PrometheusModel.getModel().getEntities(Percept.class), percept));
			report.addSuccessfulLog(new Log("Removing percept from percept entity list of PrometheusModel by removing percept"));
			assertNull("Can not remove percept from step after deletion in system overview diagram",((Step)PrometheusModel.getModel().getEntityByUniqueID(18)).step);
			report.addSuccessfulLog(new Log("Removing percept from step after deletion in system overview diagram"));
			assertTrue("Can not remove percept step from the table model of the checkout scenario", rowCount == tableModel.getRowCount() + 3);
			report.addSuccessfulLog(new Log("Remove percept step from the table model of the checkout scenario"));
			
			// This goal is found by name, unlike the coupled goal above; its deletion must clear
			// the step with unique ID 16 and leave baseline minus 4 rows.
			Goal goal2 = (Goal) PrometheusModel.getModel().getEntityByName("goal");
			assertTrue("goal is not allowed to be deleted", DeleteGoal.isDeletionAllowed(goal2));
			report.addSuccessfulLog(new Log("goal is allowed to be deleted"));
			DeleteGoal.deleteGoal(goal2);	
			assertNull("Can not remove goal from prometheus model after deletion in goal overview diagram",PrometheusModel.getModel().getEntityByName(goal2.name));
			report.addSuccessfulLog(new Log("Removing goal from prometheus model after deletion in goal overview diagram"));
			assertFalse("Can not remove goal from goal entity list of PrometheusModel by removing goal",JacobUtil.contains(PrometheusModel.getModel().getEntities(Goal.class), goal2));
			report.addSuccessfulLog(new Log("Removing goal from goal entity list of PrometheusModel by removing goal"));
			assertNull("Can not remove goal from step after deletion in goal overview diagram",((Step)PrometheusModel.getModel().getEntityByUniqueID(16)).step);
			report.addSuccessfulLog(new Log("Removing goal from step after deletion in goal overview diagram"));
			assertTrue("Can not remove goal step from the table model of the checkout scenario", rowCount == tableModel.getRowCount() + 4);
			report.addSuccessfulLog(new Log("Remove goal step from the table model of the checkout scenario"));
			
			// Unlike the other entities, the note is looked up by unique ID and deleted with no
			// isDeletionAllowed check first.
			Notes notes = (Notes) PrometheusModel.getModel().getEntityByUniqueID(11);		
			DeleteNotes.deleteNotes(notes);
			// Notes are also held in the scenarios diagram data, so removal is checked there as
			// well as in the model and in the notes entity list.
			assertFalse("can not remove note1 from scenario diagram data after deletion in scenario diagram",JacobUtil.contains(PrometheusModel.getModel().getScenariosDiagramData().notes, notes));
			report.addSuccessfulLog(new Log("Removing note1 from scenario diagram data after deletion in scenario diagram"));
			assertNull("Can not remove note1 from prometheus model after deletion in scenario diagram",PrometheusModel.getModel().getEntityByUniqueID(11));
			report.addSuccessfulLog(new Log("Removing note1 from prometheus model after deletion in scenario diagram"));
			assertFalse("Can not remove note1 from note entity list of PrometheusModel",JacobUtil.contains(PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log("Removing note1 from note entity list of PrometheusModel"));
			point = new Point(707, 65);
			graphCell = (GraphCell) method.invoke(scenariosDiagram, point);
			assertNull("Can not remove note1 graph cell in scenario diagram",graphCell);
			report.addSuccessfulLog(new Log("Removing note1 graph cell in scenario diagram"));

			// The temporary path combines this class's package, the temporary file directory and
			// the class's simple name, so each test class writes its own file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directories are created first so the save does not fail on a missing
			// directory.
			TestUtil.createParentDirectory(tmpFile);
			frame.saveProject(tmpFile, true);
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			// The stored end file is cleaned into the file that endFile now refers to, and only
			// that cleaned file is deleted in the finally block.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
						
			// The saved file is cleaned the same way, so the comparison ignores positions and
			// project data that can differ between runs.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes only when isDiff returns true for the two cleaned files.
			assertTrue("tmp file is different with the end file of ScenariosTestRemoveEntities test case",TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of ScenariosTestRemoveEntities test case"));
		}
		catch (Throwable e) {
			// The catch covers assertion failures and the reflective and file errors alike, so all
			// of them are logged with their message.
			report.addFailLog(new Log(e.getMessage()));
			// The shared TestIndicator result is stopped before JUnit is told of the failure.
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());				
		}finally{
			// The null checks cover failures that happen before a file is assigned, so delete is
			// called only on files that exist.
			if(endFile != null)
				endFile.delete();
			if(tmpFile != null)
				tmpFile.delete();
		}
	}
}
