/*
 * Checks that scenario entities can be added. It opens a start project, then repeats the same
 * sequence for five goal and scenario pairs: add the goal to the model from
 * PrometheusModel.getModel(), confirm a goal cell exists in a goal overview diagram, link the goal
 * to a new scenario, add that scenario through ScenariosDiagramUtil, and confirm it is in the
 * model and has a cell at its point. A note is then added in the same way. The project is saved to
 * a temporary file and compared with a stored end file after position and project data are cleaned
 * from both. Every check that passes is logged to a UnitTestReport, and any failure is logged,
 * stops the TestIndicator result and fails the test.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.scenarios.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagramUtil;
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

public class ScenariosTestAddEntities extends TestCase
{
	/**
	 * Adds nothing beyond TestCase, so entities already in the model, or left there by earlier
	 * tests, are not cleared before this test runs.
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
	}
	
	public void testAddScenarios()
	{
		// Declared outside the try so the finally block can delete them; while either is still
		// null it has not been created and is skipped.
		File endFile = null;
		File tmpFile = null;
		// The report is registered with the repository before any step runs, so the repository
		// also holds failure logs written by the catch block.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(getClass());
		ReportRepository.getInstance().addScenariosReport(report);
		
		try
		{
			// MainPanel is used only to open the start project and to save the result.
			MainPanel mainPanel = new MainPanel(null);
			// graph is the diagram that every entity is added to; queries for cells use the
			// separate scenariosDiagram and goal overview instances instead.
			Diagram graph = new Diagram();
			graph.setModel(new ScenariosDiagramModel());
			ScenariosDiagram scenariosDiagram = new ScenariosDiagram(null);
			// getGraphCellAtLocation is not public on the diagram base class, so it is reached via reflection
			Method getGraphCellAtLocation = scenariosDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation",Point.class);
			// Method.invoke requires its target to be an instance of the class declaring the
			// method, and the same Method object is later called on GoalOverviewDiagram instances
			// as well as on scenariosDiagram.
			getGraphCellAtLocation.setAccessible(true);
			
			// The start file is resolved inside this package's resource directory; if openProject
			// returns false, the assertion ends the test before any entity is added.
			String startTestFilePath = TestUtil.getResourcePath(getClass().getPackage().getName(),TestFilePath.getStartFilePaht("startScenariosTest"));
			File projectFile = new File(startTestFilePath);
			assertTrue("Can not open startScenariosTest.pd file",mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startScenariosTest.pd file"));
			
			// Start of the first of five blocks. The goal is added and checked first, then the
			// scenario is linked to it and added, and last its cell is looked up at the same point
			// used to place it.
			Scenario scenario = new Scenario();
			scenario.name = "Checkout scenario";
			scenario.description = "";
			scenario.context = "";
			scenario.variation = "";
			// Used twice: as the placement point passed to addDiagramEntity and as the exact
			// lookup point, so here the cell must be found at (81,58).
			Point scenarioPoint = new Point(81,58);
			
			Goal goal = new Goal();
			goal.name = "Checkout";
			// addEntity must return true; a false return, for example for a goal the model
			// rejects, fails the test here.
			assertTrue("can not add checkout goal into PrometheusModel in scenarios diagram",PrometheusModel.getModel().addEntity(goal));
			report.addSuccessfulLog(new Log("Adding checkout goal into PrometheusModel in scenarios diagram"));
			// contains depends on Goal's equals, checked against the list built from the model's
			// Goal entities.
			assertTrue("Can not add checkout goal into goal entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding checkout goal into goal entities list of PrometheusModel"));
			
			// A new overview diagram is built after the goal is added, and its id together with
			// the goal selects the stored location; a null cell at that location fails the test.
			// This check runs before the scenario is added.
			GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
			Point point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),goal).getLocation();
			GraphCell graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram,point);
			assertNotNull("Can not propagate checkkout goal graph cell in goal overview diagram by adding a checkkout scenario in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating checkkout goal graph cell in goal overview diagram by adding a checkkout scenario in scenarios diagram"));
			
			// The goal is linked before addDiagramEntity, so the scenario already carries its goal
			// when it enters the model.
			scenario.linkedGoals.addLast(goal);
			ScenariosDiagramUtil.addDiagramEntity(scenario, scenarioPoint, graph, true);
			// Name lookup must return an object equal to this scenario, so the scenario name has
			// to be unique in the opened project.
			assertEquals("Can not add checkout scenario into PrometheusModel in scenarios diagram",scenario,PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding checkout scenario into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add checkout scenario into scenario entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));
			report.addSuccessfulLog(new Log("Adding checkout scenario into scenario entities list of PrometheusModel"));
			
			// The lookup is made in scenariosDiagram, not in graph, using the same point the
			// scenario was placed at.
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,scenarioPoint);
			assertNotNull("Can not add checkkout scenario graph cell in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding checkkout scenario graph cell in scenarios diagram"));
			
			
			// For this scenario only the name is set; its description, context and variation keep
			// whatever values the Scenario constructor gives them, and those values reach the
			// saved file.
			scenario = new Scenario();
			scenario.name = "Return scenario";
			scenarioPoint = new Point(240,150);
			
			goal = new Goal();
			goal.name = "Return";
			assertTrue("can not add Return goal into PrometheusModel in scenarios diagram",PrometheusModel.getModel().addEntity(goal));
			report.addSuccessfulLog(new Log("Adding Return goal into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Return goal into goal entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding Return goal into goal entities list of PrometheusModel"));
			
			// A fresh overview diagram is created for each goal, so every lookup starts from a new
			// diagram built after that goal exists.
			goalOverviewDiagram = new GoalOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),goal).getLocation();
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram,point);
			assertNotNull("Can not propagate Return goal graph cell in goal overview diagram by adding a Return scenario in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating Return goal graph cell in goal overview diagram by adding a Return scenario in scenarios diagram"));
			
			scenario.linkedGoals.addLast(goal);
			ScenariosDiagramUtil.addDiagramEntity(scenario, scenarioPoint, graph, true);
			assertEquals("Can not add Return scenario into PrometheusModel in scenarios diagram",scenario,PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding Return scenario into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Return scenario into scenario entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));
			report.addSuccessfulLog(new Log("Adding Return scenario into scenario entities list of PrometheusModel"));
			
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,scenarioPoint);
			assertNotNull("Can not add Return scenario graph cell in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding Return scenario graph cell in scenarios diagram"));
			
			
			// Third block: it follows the same order, with the cell expected at (491,178) in
			// scenariosDiagram.
			scenario = new Scenario();
			scenario.name = "Notify overdue scenario";
			scenario.description = "";
			scenario.context = "";
			scenario.variation = "";
			scenarioPoint = new Point(491,178);
			
			goal = new Goal();
			goal.name = "Notify overdue";
			assertTrue("can not add Notify overdue goal into PrometheusModel in scenarios diagram",PrometheusModel.getModel().addEntity(goal));
			report.addSuccessfulLog(new Log("Adding Notify overdue goal into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Notify overdue goal into goal entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding Notify overdue goal into goal entities list of PrometheusModel"));
			
			// The location comes from DiagramCellSettings for this goal, not from the point used
			// for the scenario.
			goalOverviewDiagram = new GoalOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),goal).getLocation();
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram,point);
			assertNotNull("Can not propagate Notify overdue goal graph cell in goal overview diagram by adding a Notify overdue scenario in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating Notify overdue goal graph cell in goal overview diagram by adding a Notify overdue scenario in scenarios diagram"));
			
			scenario.linkedGoals.addLast(goal);
			ScenariosDiagramUtil.addDiagramEntity(scenario, scenarioPoint, graph, true);
			assertEquals("Can not add Notify overdue scenario into PrometheusModel in scenarios diagram",scenario,PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding Notify overdue scenario into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Notify overdue scenario into scenario entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));
			report.addSuccessfulLog(new Log("Adding Notify overdue scenario into scenario entities list of PrometheusModel"));

			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,scenarioPoint);
			assertNotNull("Can not add Notify overdue scenario graph cell in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding Notify overdue scenario graph cell in scenarios diagram"));
			
			
			// Fourth block: same sequence, with the scenario placed and looked up at (516,286).
			scenario = new Scenario();
			scenario.name = "Notify arrival scenario";
			scenario.description = "";
			scenario.context = "";
			scenario.variation = "";
			scenarioPoint = new Point(516,286);
			
			goal = new Goal();
			goal.name = "Notify arrival";
			assertTrue("can not add Notify arrival goal into PrometheusModel in scenarios diagram",PrometheusModel.getModel().addEntity(goal));
			report.addSuccessfulLog(new Log("Adding Notify arrival goal into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Notify arrival goal into goal entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding Notify arrival goal into goal entities list of PrometheusModel"));
			
			goalOverviewDiagram = new GoalOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),goal).getLocation();
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram,point);
			assertNotNull("Can not propagate Notify arrival goal graph cell in goal overview diagram by adding a Notify arrival scenario in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating Notify arrival goal graph cell in goal overview diagram by adding a Notify arrival scenario in scenarios diagram"));
			
			scenario.linkedGoals.addLast(goal);
			ScenariosDiagramUtil.addDiagramEntity(scenario, scenarioPoint, graph, true);
			assertEquals("Can not add Notify arrival scenario into PrometheusModel in scenarios diagram",scenario,PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding Notify arrival scenario into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Notify arrival scenario into scenario entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));
			report.addSuccessfulLog(new Log("Adding Notify arrival scenario into scenario entities list of PrometheusModel"));
			
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,scenarioPoint);
			assertNotNull("Can not add Notify arrival scenario graph cell in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding Notify arrival scenario graph cell in scenarios diagram"));
			
			
			// Fifth block: same sequence, with the scenario placed and looked up at (194,297).
			scenario = new Scenario();
			scenario.name = "Reserve scenario";
			scenario.description = "";
			scenario.context = "";
			scenario.variation = "";
			scenarioPoint = new Point(194,297);
			
			goal = new Goal();
			goal.name = "Reserve";
			assertTrue("can not add Reserve goal into PrometheusModel in scenarios diagram",PrometheusModel.getModel().addEntity(goal));
			report.addSuccessfulLog(new Log("Adding Reserve goal into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Reserve goal into goal entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding Reserve goal into goal entities list of PrometheusModel"));
			
			goalOverviewDiagram = new GoalOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(),goal).getLocation();
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram,point);
			assertNotNull("Can not propagate Reserve goal graph cell in goal overview diagram by adding a Reserve scenario in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating Reserve goal graph cell in goal overview diagram by adding a Reserve scenario in scenarios diagram"));
			
			scenario.linkedGoals.addLast(goal);
			ScenariosDiagramUtil.addDiagramEntity(scenario, scenarioPoint, graph, true);
			assertEquals("Can not add Reserve scenario into PrometheusModel in scenarios diagram",scenario,PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding Reserve scenario into PrometheusModel in scenarios diagram"));
			assertTrue("Can not add Reserve scenario into scenario entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));
			report.addSuccessfulLog(new Log("Adding Reserve scenario into scenario entities list of PrometheusModel"));
			
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,scenarioPoint);
			assertNotNull("Can not add Reserve scenario graph cell in scenarios diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding Reserve scenario graph cell in scenarios diagram"));
			
			
			// The note is linked to no goal. It must show up in two places: the notes of the
			// scenarios diagram data and the model's Notes entities.
			Notes notes = new Notes();
			notes.name = "note1";
			notes.notes = "note1";
			// The point variable is reused here as the note's placement and lookup point,
			// replacing the last goal location.
			point = new Point(707,65);
			ScenariosDiagramUtil.addDiagramEntity(notes, point, graph, true);
			
			assertTrue("Can not add note1 into scenarios diagram data",JacobUtil.convertToList(PrometheusModel.getModel().getScenariosDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding note1 into scenarios diagram data"));
			
			assertTrue("Can not add note1 into notes entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding note1 into notes entities list of PrometheusModel"));
			
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(scenariosDiagram,point);
			assertNotNull("Can not add note1 graph cell in scenarios overview diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding note1 graph cell in scenarios overview diagram"));
			
			// The temporary path is built from the tmp directory and this class's simple name, so
			// it matches the end file path below except for the directory.
			String tmp = TestUtil.getResourcePath(getClass().getPackage().getName(),TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,getClass().getSimpleName()));				
			tmpFile = new File(tmp);
			// The parent directory is created first so that saving to a tmp directory that does
			// not exist yet can still succeed.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile,true);
			String end = TestUtil.getResourcePath(getClass().getPackage().getName(),TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,getClass().getSimpleName()));				
			File storedEndFile = new File(end);
	
			// Both files are cleaned of position and project data before the comparison, so cell
			// coordinates do not affect the result; tmpFile now refers to the cleaned result.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes when isDiff returns true, which the assertion message treats as the
			// two files matching.
			assertTrue("tmp file is different with the end file of ScenariosTestAddEntities test case",TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of ScenariosTestAddEntities test case"));
		}catch (Throwable e)
		{
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}finally
		{
			// Only the files these variables refer to are deleted. storedEndFile itself is never
			// deleted, and if the test fails before cleaning, tmpFile still refers to the saved
			// file and endFile is null.
			if(endFile != null)
				endFile.delete();
			
			if(tmpFile != null)
				tmpFile.delete();
		}
	}
		
	/**
	 * Removes nothing from the model, so the goals, scenarios and note added here stay in the
	 * model from PrometheusModel.getModel() after the test.
	 */
	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}
}
