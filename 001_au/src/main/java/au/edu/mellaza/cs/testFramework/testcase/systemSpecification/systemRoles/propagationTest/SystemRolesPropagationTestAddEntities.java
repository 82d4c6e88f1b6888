/*
 * Exercises adding entities through the system roles diagram and checks that each one reaches the
 * shared project model and the other diagrams. A start project is opened first, then a role, goal,
 * action, percept and note are added one after another through RolesDiagramUtil.addDiagramEntity.
 * After each add, the test checks the PrometheusModel singleton's entity lists and per-diagram
 * data, and looks up graph cells by location through a reflectively opened method. Finally the
 * project is saved to a temporary file and compared with a stored end file, with every step logged
 * to a UnitTestReport registered in ReportRepository.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.propagationTest;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagramUtil;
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
 * A JUnit 3 test case whose single test method holds the whole scenario, so all checks share one
 * opened project and one model state.
 */
public class SystemRolesPropagationTestAddEntities extends TestCase
{
	/**
	 * Steps must run in this order, because each add and check relies on the project loaded by
	 * openProject and on entities added earlier. The first failing assertion ends the run through
	 * the catch block.
	 */
	public void testAddEntities()
	{
		// Declared outside the try so the finally block can delete them; they stay null when a
		// failure happens before they are assigned, and the null checks then skip deletion.
		File endFile = null;
		File tmpFile = null;
		// The report is registered before the try so that a failure in any step is still recorded
		// against this class.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemRolesReport(report);
		
		try
		{			
			// The panel is only used here to open the start project and later to save the result.
			MainPanel mainPanel = new MainPanel(null);
			
			//open PD file
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getStartFilePaht("startSystemRolesPropagationTest"));
			File projectFile = new File(startTestFilePath);	
			// A false result means the start file was not loaded, and every later lookup would
			// query a model without that project, so the test stops here.
			assertTrue("Can not open startSystemRolesPropagationTest.pd file", mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startSystemRolesPropagationTest.pd file"));
			
			// Built only as the target for the reflective cell lookup on the roles diagram;
			// entities are added through the separate Diagram below.
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			
			// This diagram, backed by a fresh RolesDiagramModel, is what addDiagramEntity receives
			// for every add in this test.
			Diagram diagram = new Diagram(); 
			diagram.setModel(new RolesDiagramModel());
			
			// getDeclaredMethod finds only methods declared directly on that superclass. The same
			// Method object is later invoked on the data coupling, agent role, goal overview and
			// system overview diagrams; invoke throws IllegalArgumentException if a target is not
			// an instance of the declaring class, and that would land in the catch block.
			Method getGraphCellAtLocation = rolesDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class); //making the method accessible, otherwise, it will throw IllegalAccessException
			getGraphCellAtLocation.setAccessible(true);			
			
			//test adding a role			
			Role role = new Role();
			// The name is the key for getEntityByName below, and the same point is both where the
			// role is added and where its roles diagram cell is looked up.
			role.name = "role1";
			Point point = new Point(74,66);
			RolesDiagramUtil.addDiagramEntity(role, point, diagram, true); //adding process
			//test PrometheusModel
			assertEquals("Can not add return books role into system role diagram", role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding return books role into system role diagram"));
			
			//test entities list of PrometheusModel
			assertTrue("Can not add role1 into role entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
			report.addSuccessfulLog(new Log("Adding role1 into role entities list of PrometheusModel"));
			
			//test graph cell of role diagram
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not add role1 graph cell in system role diagram", graphCell);	
			report.addSuccessfulLog(new Log("Adding role1 graph cell in system role diagram"));
			
			//test data coupling diagram
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
			// The propagated cell's position in another diagram is not the point used when adding,
			// so it is read back from DiagramCellSettings by that diagram's id and the entity,
			// then used for the lookup.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), role).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, point);
			assertNotNull("Can not propagate role1 graph cell in data coupling diagram by adding a role in system role diagram", graphCell);	
			report.addSuccessfulLog(new Log("Propagating role1 graph cell in data coupling diagram by adding a role in system role diagram"));
			
			//test agent role diagram
			AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleDiagram.getDiagramId(), role).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram, point);
			assertNotNull("Can not propagate role1 graph cell to agent role diagram by adding a role in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating role1 graph cell to agent role diagram by adding a role in system role diagram"));
			
			//test adding a goal
			Goal goal = new Goal();
			goal.name = "goal";
			// point is reused: it must hold the goal's roles diagram position through the roles
			// diagram lookup below, before it is overwritten with the goal overview location.
			point = new Point(267,116); 
			RolesDiagramUtil.addDiagramEntity(goal, point, diagram, true);	//adding process
			//test PrometheusModel
			assertNotNull("Can not add goal into  PrometheusModel in system role diagram", PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding goal into PrometheusModel in system role diagram"));
			
			//test role diagram data
			assertTrue("Can not add goal into role diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getRolesDiagramData().goals).contains(goal));
			report.addSuccessfulLog(new Log("Adding goal into role diagram data in system role diagram"));
			
			//test entities list of PrometheusModel
			assertTrue("Can not add goal into goal entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding goal into goal entities list of PrometheusModel"));
		
			//test graph cell of role diagram
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not add goal graph cell in system role diagram", graphCell);	
			report.addSuccessfulLog(new Log("Adding goal graph cell in system role diagram"));
			
			//test goal overview diagram
			GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalOverviewDiagram.getDiagramId(), goal).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
			assertNotNull("Can not propagate goal graph cell to goal overview diagram by adding a goal in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating goal graph cell to goal overview diagram by adding a goal in system role diagram"));
			
			//test adding a action
			Action action = new Action();
			action.name = "action";
			// Actions are expected in two data sets, the system overview data and the roles
			// diagram data, checked separately below.
			point = new Point(189,253);			
			RolesDiagramUtil.addDiagramEntity(action, point, diagram, true	);	//adding process
			
			//test PrometheusModel
			assertNotNull("Can not add action into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding action into  PrometheusModel in analysis overview diagram"));
			
			//test system overview diagram data
			assertTrue("Can not add action into system overview diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getSystemOverviewDiagramData().actions).contains(action));
			report.addSuccessfulLog(new Log("Adding action into system overview diagram data in system role diagram"));
			
			//test role diagram data 
			assertTrue("Can not add action into system role diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getRolesDiagramData().actions).contains(action));
			report.addSuccessfulLog(new Log("Adding action into system role diagram data in system role diagram"));
			
			//test entities list of PrometheusModel
			assertTrue("Can not add action1 into action entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class)).contains(action));
			report.addSuccessfulLog(new Log("Adding action1 into action entities list of PrometheusModel"));
		
			//test graph cell of role diagram
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not add action graph cell into system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding action1 graph cell into system role diagram"));
			
			//test system overview diagram
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), action).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, point);	
			assertNotNull("Can not propagate action graph cell to system overview diagram by adding a action in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating action graph cell to system overview diagram by adding a action in system role diagram"));
	
			//test adding a percept
			Percept percept = new Percept();
			percept.name = "percept";
			point = new Point(458,201);			
			RolesDiagramUtil.addDiagramEntity(percept, point, diagram, true);	//adding process

			//test PrometheusModel
			assertNotNull("Can not add percept into  PrometheusModel in system role diagram", PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding percept into  PrometheusModel in system role diagram"));
			
			//test system overview diagram data
			assertTrue("Can not add percept into system overview diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts).contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into system overview diagram data in system role diagram"));
			
			//test role diagram data 
			assertTrue("Can not add percept into system role diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getRolesDiagramData().percepts).contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into system role diagram data in system role diagram"));
			
			//test entities list of PrometheusModel
			assertTrue("Can not add percept into percept entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class)).contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into percept entities list of PrometheusModel"));
		
			//test graph cell of role diagram
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not add percept graph cell in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding percept graph cell in system role diagram"));
			
			//test system overview diagram	
			systemOverviewDiagram = new SystemOverviewDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), percept).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, point);		
			assertNotNull("Can not propagate percept graph cell to system overview diagram by adding a percept in system role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating percept graph cell to system overview diagram by adding a percept in system role diagram"));
		
			
			//test adding a note
			Notes notes = new Notes();
			notes.name = "note";
			notes.notes = "note";
			point = new Point(538,74);
			RolesDiagramUtil.addDiagramEntity(notes, point, diagram, true);	//adding process
			
			//test role diagram data
			assertTrue("Can not add note into system role diagram data in system role diagram", JacobUtil.convertToList(PrometheusModel.getModel().getRolesDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding role1 into analysis overview diagram data in analysis overview diagram"));

			//test entities list of PrometheusModel
			assertTrue("Can not add note1 into notes entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding note1 into notes entities list of PrometheusModel"));

			//test graph cell of role diagram
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not add note1 graph cell in system role diagram", graphCell);		
			report.addSuccessfulLog(new Log("Adding note1 graph cell in system role diagram"));
				
			//save tmp file
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName())); 		
			// The temporary path is built from the tmp directory and this class's simple name; its
			// parent directory is created before saving so the save has a place to write.
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);	//force saving
						
			//compare test
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));						
			File storedEndFile = new File(end);
			// Both files are cleaned of position and project data before comparison, so layout
			// coordinates do not decide the result. The returned files replace the variables, so
			// the finally block deletes the cleaned files rather than storedEndFile.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes when isDiff returns true, which the following log records as a
			// match.
			assertTrue("tmp file is different with the end file of SystemRolesTestAddEntities test case", TestUtil.isDiff(endFile, tmpFile)); 
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemRolesTestAddEntities test case"));
		}
		catch(Throwable e)
		{
			// Catching Throwable also catches the AssertionFailedError from any failed assert
			// above, so its message is logged as a failure here, the shared TestIndicator result
			// is stopped, and fail reports the same message to JUnit.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}
		finally
		{
			// Runs on success and failure alike, removing the cleaned comparison files.
			if(endFile != null)
				endFile.delete();
			if(tmpFile != null)
				tmpFile.delete();
		}
	
	}
}
