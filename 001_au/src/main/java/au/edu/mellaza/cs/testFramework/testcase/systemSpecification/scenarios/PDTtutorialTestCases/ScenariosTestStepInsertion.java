/*
 * Drives a scripted test against the shared Prometheus model: it takes the existing Checkout
 * scenario, inserts four steps through its table model (an action, the Return scenario, a goal and
 * a percept), and checks after each insertion that the step reaches both the table and the
 * scenario's step list. For the action, goal and percept it also builds a fresh overview diagram
 * and uses a reflective lookup to check that a graph cell sits at the location stored for that
 * entity. Finally it saves the project to a temporary file and compares a cleaned copy with a
 * cleaned stored end file. Each passed check adds a success log to a report registered up front,
 * and any throwable is logged as a failure before the test is failed.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.scenarios.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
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
 * Holds one JUnit 3 test method; the scenarios it reads must already be in the shared model when
 * it runs, since setUp adds nothing.
 */
public class ScenariosTestStepInsertion extends TestCase
{

  /**
   * Order matters throughout: each entity is added to the model before a step points at it, and
   * each step is inserted into the table before the scenario's list is checked.
   */
  @SuppressWarnings("deprecation")
  public void testInsertSteps()
  {
    // Both stay null until the save step, so the finally block deletes only files this run
    // actually produced.
    File endFile = null;
    File tmpFile = null;
    // The report is registered before any check runs, so a run that fails part way still leaves
    // its logs in the repository.
    UnitTestReport report = new UnitTestReport();
    report.setTestCaseClass(this.getClass());
    ReportRepository.getInstance().addScenariosReport(report);
    try
    {
      // Used only for saveProject at the end.
      MainPanel mainPanel = new MainPanel(null);
      ScenariosDiagram scenariosDiagram = new ScenariosDiagram(null);
      // The lookup is taken from the superclass of ScenariosDiagram but later invoked on system
      // and goal overview diagrams, so it relies on those classes sharing that superclass;
      // otherwise invoke throws IllegalArgumentException, which the catch below logs as a failure.
      Method getGraphCellAtLocation = scenariosDiagram.getClass()
          .getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
              new Class[]
              { Point.class });
      // Lets invoke reach the method even if it is not public.
      getGraphCellAtLocation.setAccessible(true);
      // The model is the shared singleton, so this scenario must have been loaded before the test;
      // if it is missing the assertion fails here and nothing is inserted.
      Scenario scenario = (Scenario) PrometheusModel.getModel()
          .getEntityByName("Checkout scenario");
      assertNotNull("Check out scenario not found in scenarios diagram",
          scenario);
      report
          .addSuccessfulLog(new Log(
              "Found checkout scenario in scenarios diagram"));

      ScenarioEditingDialog scenarioEditingDialog = new ScenarioEditingDialog(
          null, scenario);

      // ScenarioTableModel is an inner class, so it is created through the dialog instance;
      // insertions through it are expected to show up in scenario.steps as well.
      ScenarioEditingDialog.ScenarioTableModel tableModel = scenarioEditingDialog.new ScenarioTableModel(
          scenario);

      Step step = new Step();
      Action action = new Action();
      action.name = "Request for checkout";
      assertTrue(
          "Can not add request for checkout action step for checkout scenarios of scenarios diagram",
          PrometheusModel.getModel().addEntity(action));
      report
          .addSuccessfulLog(new Log(
              "Adding request for checkout action step for checkout scenarios of scenarios diagram"));
      // Besides being a model entity, the action is appended to the system overview data and
      // listeners are notified, so a system overview diagram built afterwards can include it.
      PrometheusModel.getModel().getSystemOverviewDiagramData().actions
          .addLast(action);
      PrometheusModel.getModel().firePrometheusModelUpdated();
      assertTrue(
          "Can not add Request for checkout action into system overview diagram data",
          JacobUtil.contains(PrometheusModel.getModel()
              .getSystemOverviewDiagramData().actions, action));
      report
          .addSuccessfulLog(new Log(
              "Adding Request for checkout action into system overview diagram data"));
      // The step is linked to its action before the step itself is added to the model.
      step.step = action;
      PrometheusModel.getModel().addEntity(step);
      // The assertion below expects insertAt positions to count from 1 while getElementAt counts
      // from 0, so position 1 is read back at index 0.
      tableModel.insertAt(step, 1);
      // Each inserted step is given an empty description before the project is later saved and
      // compared.
      step.description = "";
      assertEquals(
          "Can not insert request for checkout action step into checkout scenario table of scenarios diagram",
          step, tableModel.getElementAt(0));
      report
          .addSuccessfulLog(new Log(
              "Inserting request for checkout action step into checkout scenario table of scenarios diagram"));
      assertTrue(
          "Can not add the Request for checkout action step into the steps list of Checkout scenario",
          JacobUtil.contains(scenario.steps, step));
      report
          .addSuccessfulLog(new Log(
              "Adding the Request for checkout action step into the steps list of Checkout scenario"));
      // propagate action graph cell in system overview diagram
      SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(
          null);
      // The diagram is built after the model update; the location is the one DiagramCellSettings
      // holds for this action under this diagram's id, and a null from the reflective lookup means
      // no cell was found there.
      Point point = DiagramCellSettings.getDiagramCellSettings()
          .getEntitySettings(systemOverviewDiagram.getDiagramId(), action)
          .getLocation();
      GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(
          systemOverviewDiagram, point);
      assertNotNull(
          "Can not propagate Request for checkout action graph cell in system overview diagram by inserting a action in a scenario",
          graphCell);
      report
          .addSuccessfulLog(new Log(
              "Propagating Request for checkout action graph cell in system overview diagram by inserting a action in a scenario"));

      // The variable is reused; the earlier step stays in the table and in the scenario's list.
      step = new Step();
      // A scenario can itself serve as a step, so the Return scenario is looked up by name and
      // nested inside Checkout.
      Scenario scenarioStep = (Scenario) PrometheusModel.getModel()
          .getEntityByName("Return scenario");
      step.step = scenarioStep;
      PrometheusModel.getModel().addEntity(step);
      assertNotNull(
          "Can not add Return scenario step into  PrometheusModel in scenarios diagram",
          PrometheusModel.getModel().getEntityByUniqueID(step.uniqueId));
      report
          .addSuccessfulLog(new Log(
              "Adding Return scenario step into  PrometheusModel in scenarios diagram"));
      assertTrue(
          "Can not add Return scenario step into step entities list of PrometheusModel",
          JacobUtil.convertToList(
              PrometheusModel.getModel().getEntities(Step.class)).contains(
              step));
      report
          .addSuccessfulLog(new Log(
              "Adding Return scenario step into step entities list of PrometheusModel"));
      // Position 2 is read back at index 1, right after the action step.
      tableModel.insertAt(step, 2);
      step.description = "";
      assertEquals(
          "Can not insert Return scenario step into checkout scenario table of scenarios diagram",
          step, tableModel.getElementAt(1));
      report
          .addSuccessfulLog(new Log(
              "Inserting Return scenario step into checkout scenario table of scenarios diagram"));
      assertTrue(
          "Can not add the Return scenario step into the steps list of Checkout scenario",
          JacobUtil.contains(scenario.steps, step));
      report
          .addSuccessfulLog(new Log(
              "Adding the Return scenario step into the steps list of Checkout scenario"));
      step = new Step();
      // Unlike the action and percept, the goal is only added to the model and not appended to any
      // diagram data list; the check below expects the goal overview diagram to show it anyway.
      Goal goal = new Goal();
      goal.name = "goal";
      PrometheusModel.getModel().addEntity(goal);
      assertNotNull(
          "Can not add goal into  PrometheusModel by inserting a goal step",
          PrometheusModel.getModel().getEntityByName(goal.name));
      report
          .addSuccessfulLog(new Log(
              "Adding goal into  PrometheusModel by inserting a goal step"));
      assertTrue(
          "Can not add goal into goal entities list of PrometheusModel",
          JacobUtil.convertToList(
              PrometheusModel.getModel().getEntities(Goal.class)).contains(
              goal));
      report.addSuccessfulLog(new Log(
          "Adding goal into goal entities list of PrometheusModel"));
      // propagate goal graph cell in goal overview diagram
      GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
      // A new goal overview diagram is built after the goal was added, and the lookup uses the
      // location stored for the goal under that diagram's id.
      point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
          goalOverviewDiagram.getDiagramId(), goal).getLocation();
      graphCell = (GraphCell) getGraphCellAtLocation.invoke(
          goalOverviewDiagram, point);
      assertNotNull(
          "Can not propagate goal graph cell in goal overview diagram by inserting a step in a scenario",
          graphCell);
      report
          .addSuccessfulLog(new Log(
              "Propagating checkkout goal graph cell in goal overview diagram by inserting a step in a scenario"));

      step.step = goal;
      PrometheusModel.getModel().addEntity(step);
      assertNotNull(
          "Can not add goal step into  PrometheusModel in scenarios diagram",
          PrometheusModel.getModel().getEntityByUniqueID(step.uniqueId));
      report
          .addSuccessfulLog(new Log(
              "Adding goal step into  PrometheusModel in scenarios diagram"));
      assertTrue(
          "Can not add goal step into step entities list of PrometheusModel",
          JacobUtil.convertToList(
              PrometheusModel.getModel().getEntities(Step.class)).contains(
              step));
      report
          .addSuccessfulLog(new Log(
              "Adding goal step into step entities list of PrometheusModel"));
      // Position 3 is read back at index 2.
      tableModel.insertAt(step, 3);
      step.description = "";
      assertEquals(
          "Can not insert goal step into checkout scenario table of scenarios diagram",
          step, tableModel.getElementAt(2));
      report
          .addSuccessfulLog(new Log(
              "Inserting goal step into checkout scenario table of scenarios diagram"));
      assertTrue(
          "Can not add the goal step into the steps list of Checkout scenario",
          JacobUtil.contains(scenario.steps, step));
      report
          .addSuccessfulLog(new Log(
              "Adding the goal step into the steps list of Checkout scenario"));
      step = new Step();

      // The percept follows the same path as the action, but is appended to the percepts list of
      // the system overview data.
      Percept percept = new Percept();
      percept.name = "percept";
      assertTrue(
          "Can not add percept step for checkout scenarios of scenarios diagram",
          PrometheusModel.getModel().addEntity(percept));
      report
          .addSuccessfulLog(new Log(
              "Adding percept step for checkout scenarios of scenarios diagram"));
      PrometheusModel.getModel().getSystemOverviewDiagramData().percepts
          .addLast(percept);
      PrometheusModel.getModel().firePrometheusModelUpdated();
      assertTrue(
          "Can not add percept into system overview diagram data",
          JacobUtil.contains(PrometheusModel.getModel()
              .getSystemOverviewDiagramData().percepts, percept));
      report
          .addSuccessfulLog(new Log(
              "Adding percept into system overview diagram data"));
      // propagate percept graph cell in system overview diagram
      systemOverviewDiagram = new SystemOverviewDiagram(null);
      // A fresh system overview diagram is built again so that it reflects the percept just added.
      point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
          systemOverviewDiagram.getDiagramId(), percept).getLocation();
      graphCell = (GraphCell) getGraphCellAtLocation.invoke(
          systemOverviewDiagram, point);
      assertNotNull(
          "Can not propagate percept graph cell in system overview diagram by inserting a percept in a scenario",
          graphCell);
      report
          .addSuccessfulLog(new Log(
              "Propagating percept graph cell in system overview diagram by inserting a percept in a scenario"));
      step.step = percept;
      PrometheusModel.getModel().addEntity(step);
      // Position 4 is read back at index 3; after the four insertions the new steps occupy indices
      // 0 to 3 in the order they were inserted.
      tableModel.insertAt(step, 4);
      step.description = "";
      assertEquals(
          "Can not insert request for checkout action step into checkout scenario table of scenarios diagram",
          step, tableModel.getElementAt(3));
      report
          .addSuccessfulLog(new Log(
              "Inserting request for checkout action step into checkout scenario table of scenarios diagram"));
      assertTrue(
          "Can not add the Request for checkout action step into the steps list of Checkout scenario",
          JacobUtil.contains(scenario.steps, step));
      report
          .addSuccessfulLog(new Log(
              "Adding the Request for checkout action step into the steps list of Checkout scenario"));
      // Compare the saved project with a saved project from end folder
      String tmp = TestUtil.getResourcePath(this.getClass().getPackage()
          .getName(), TestFilePath.getEndFilePath(
          TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
      // Paths are resolved from this class's package and simple name, so each test case writes and
      // compares its own files.
      tmpFile = new File(tmp);
      // Creates the parent directory so saving into a directory that does not exist yet can still
      // succeed.
      TestUtil.createParentDirectory(tmpFile);
      mainPanel.saveProject(tmpFile, true);
      String end = TestUtil.getResourcePath(this.getClass().getPackage()
          .getName(), TestFilePath.getEndFilePath(
          TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
      File storedEndFile = new File(end);
      // Both files go through the same cleaning call before comparison, so whatever it strips is
      // ignored on both sides alike.
      endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
      tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
      // The test treats a true result from isDiff as the two cleaned files matching, as the
      // success log below records.
      assertTrue(
          "tmp file is different with the end file of ScenariosTestStepInsertion test case",
          TestUtil.isDiff(endFile, tmpFile));
      report
          .addSuccessfulLog(new Log(
              "tmp file matches the end file of ScenariosTestStepInsertion test case"));
    }
    catch (Throwable e)
    {
      // Catching Throwable also catches the assertion errors raised above, so every failed check
      // is logged to the report before the test fails.
      report.addFailLog(new Log(e.getMessage()));
      TestIndicator.getInstance().getResult().stop();
      // fail throws again so that JUnit still records the test as failed after logging.
      fail(e.getMessage());
    }
    finally
    {
      // After the cleaning step these variables hold the cleaned copies, so those are the files
      // deleted here.
      if (endFile != null)
        endFile.delete();
      if (tmpFile != null)
        tmpFile.delete();
    }
  }

  /**
   * Both setUp and tearDown only delegate to TestCase and prepare no state of their own.
   */
  @Override
  protected void setUp() throws Exception
  {
    super.setUp();
  }

  @Override
  protected void tearDown() throws Exception
  {
    super.tearDown();
  }
}
