/*
 * Drives the roles-diagram editing code end to end as a JUnit 3 test: it opens a start project,
 * adds 28 entities (5 roles, 4 actions, 5 percepts, 14 goals) to a roles diagram, and checks that
 * each one appears in the shared PrometheusModel. It then saves the project to a temporary file
 * and compares it with a stored end file. All checks read the model through the static
 * PrometheusModel.getModel(), so the project must be opened before any entity is added. Each
 * passed check adds a success log to a UnitTestReport that is registered with ReportRepository
 * before any work starts. Any throwable is logged as a failure and rethrown through fail, and both
 * working files are deleted in the finally block.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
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

import junit.framework.TestCase;

/**
 * Extending TestCase lets the JUnit 3 runner find testAddEntities by reflection and call setUp
 * before it and tearDown after it.
 */
public class SystemRolesTestAddEntities extends TestCase {

	// name of the test case has to start with "test"
	// failure of any assertion call will cause the whole
	// test case to fail.
	public void testAddEntities() {
		// Both files start as null so the finally block can tell whether a failure happened before
		// they were assigned, and skip deleting a file that never existed.
		File endFile = null;
		File tmpFile = null;
		// The report is created outside the try so the catch block can still record a failure that
		// happens while the project is being opened.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// Registering the report before any step runs means the repository holds this test's
		// report even when the test fails at its first step. Counting one log for opening and one
		// for the final comparison, a full pass adds 62 success logs: 5 for roles, 12 for actions,
		// 15 for percepts and 28 for goals, plus those 2.
		ReportRepository.getInstance().addSystemRolesReport(report);
		try {

			// The frame supplies openProject and saveProject, so it brackets the whole test: it
			// loads the start file that the model is built from and later writes the edited model
			// out for comparison.
			MainPanel frame = new MainPanel(null);
			// open the start file
			
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(),
					TestFilePath.getStartFilePaht("startSystemRolesTest"));
			File open = new File(startTestFilePath);
					
			// openProject returns a boolean, and the assertion stops the test here if loading
			// fails, because every later lookup through PrometheusModel.getModel() depends on the
			// project being loaded.
			assertTrue("Can not open startSystemRolesTest.pd file",frame.openProject(open));
			report.addSuccessfulLog(new Log(
					"Opening startSystemRolesTest.pd file"));
			
			// A standalone Diagram with a RolesDiagramModel is the target for every
			// addDiagramEntity call below; the test checks only what lands in the model, never the
			// diagram itself.
			Diagram systemRole = new Diagram();
			systemRole.setModel(new RolesDiagramModel());
			
			// Roles come first. Each block builds an entity, names it, places it at a point, adds
			// it, and then checks the model before moving to the next entity.
			Role role = new Role();
			role.name = "Return books";
			Point loc = new Point(400, 100);
			// The same call is used for every entity kind, so any difference in where an entity
			// ends up comes from its type, not from the arguments passed here.
			RolesDiagramUtil.addDiagramEntity(role, loc, systemRole, true);
			// For roles the test uses assertEquals. It passes only when the entity that the model
			// returns for this name equals the object just added, which is stricter than the
			// not-null check used later for actions and goals.
			assertEquals("Can not add role1 into  PrometheusModel in system role diagram",  role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding role1 into  PrometheusModel in system role diagram"));
			
			// The role and loc variables are rebound to new objects rather than changed in place,
			// so a Role or Point already handed to addDiagramEntity is never modified by a later
			// block.
			role = new Role();
			role.name = "Checkout books";
			loc = new Point(40, 100);
			RolesDiagramUtil.addDiagramEntity(role, loc, systemRole, true);
			assertEquals("Can not add checkout books role into system role diagram",  role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding checkout books role into system role diagram"));
			
			role = new Role();
			role.name = "Reserve books";
			loc = new Point(200, 700);
			RolesDiagramUtil.addDiagramEntity(role, loc, systemRole, true);
			assertEquals("Can not add reserve books role into system role diagram",  role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding reserve books role into system role diagram"));
			
			role = new Role();
			role.name = "Overdue books";
			loc = new Point(700, 100);
			RolesDiagramUtil.addDiagramEntity(role, loc, systemRole, true);
			assertEquals("Can not add overdue books role into system role diagram",  role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding overdue books role into system role diagram"));
			
			role = new Role();
			role.name = "Arrival notification";
			loc = new Point(600, 700);
			RolesDiagramUtil.addDiagramEntity(role, loc, systemRole, true);
			assertEquals("Can not add arrival notification role into system role diagram",  role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding arrival notification role into system role diagram"));
		
			
			// For actions, three checks follow each add: the name resolves in the model, and the
			// same object is found in the action lists of both the roles diagram data and the
			// system overview diagram data.
			Action action = new Action();
			action.name = "Provide book";
			loc = new Point(200, 100);
			RolesDiagramUtil.addDiagramEntity(action, loc, systemRole, true);
			// This check only requires that the name lookup returns something. The following
			// contains checks are the ones that tie the result to this particular Action object.
			assertNotNull("can not add provide book action into system role diagam",  PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding provide book action into system role diagram"));
			assertTrue("Can not add provide book action into role diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding provide book action into role diagram data"));
			// Adding an action through the roles diagram has to reach the system overview diagram
			// data as well, and this assertion is what enforces that cross-diagram link.
			assertTrue("can not add provide book action into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding provide book action into system overview diagram data"));
			
			
			// Each action block repeats the same three checks with a new object and a new point.
			// For example, "Send overdue email" at (900, 100) must resolve by name and appear in
			// both action lists.
			action = new Action();
			action.name = "Send overdue email";
			loc = new Point(900, 100);
			RolesDiagramUtil.addDiagramEntity(action, loc, systemRole, true);
			assertNotNull("can not add Send overdue email action into system role diagam",  PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Send overdue email action into system role diagram"));
			assertTrue("Can not add Send overdue email action into role diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send overdue email action into role diagram data"));
			assertTrue("can not add Send overdue email action into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send overdue email action into system overview diagram data"));
			
			action = new Action();
			action.name = "Send arrival email";
			loc = new Point(800, 700);
			RolesDiagramUtil.addDiagramEntity(action, loc, systemRole, true);
			assertNotNull("can not add Send arrival email action into system role diagam",  PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Send arrival email action into system role diagram"));
			assertTrue("Can not add Send arrival email action into role diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send arrival email action into role diagram data"));
			assertTrue("can not add Send arrival email action into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send arrival email action into system overview diagram data"));
			
			
			action = new Action();
			action.name = "Provide current due date";
			loc = new Point(400, 700);
			RolesDiagramUtil.addDiagramEntity(action, loc, systemRole, true);
			assertNotNull("can not add Provide current due date action into system role diagam",  PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Provide current due date action into system role diagram"));
			assertTrue("Can not add Provide current due date action into role diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Provide current due date action into role diagram data"));
			assertTrue("can not add Provide current due date action into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Provide current due date action into system overview diagram data"));
			
			
			// Percepts get the strictest checks: the name lookup must equal the object just added,
			// and the object must appear in the percept lists of both the roles diagram data and
			// the system overview diagram data.
			Percept percept = new Percept();
			percept.name = "Request for check out";
			loc = new Point(50,50);
			RolesDiagramUtil.addDiagramEntity(percept, loc, systemRole, true);
			assertEquals("Can not add Request for check out percept into system role diagram",  percept, PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Request for check out percept into system role diagram"));
			// The roles diagram data and the system overview diagram data are read again on every
			// check rather than cached, so each assertion sees the model's current state after the
			// latest add.
			assertTrue("can not add Request for check out percept into roles diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for check out percept into roles diagram data"));
			assertTrue("can not add Request for check out percept into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for check out percept into system overview diagram data"));
			
			
			percept = new Percept();
			percept.name = "Book returned";
			loc = new Point(400,50);
			RolesDiagramUtil.addDiagramEntity(percept, loc, systemRole, true);
			assertEquals("Can not add Book returned percept into system role diagram",  percept, PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Book returned percept into system role diagram"));
			assertTrue("can not add Book returned percept into roles diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Book returned percept into roles diagram data"));
			assertTrue("can not add Book returned percept into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Book returned percept into system overview diagram data"));
			
			
			percept = new Percept();
			percept.name = "Start of day";
			loc = new Point(700,50);
			RolesDiagramUtil.addDiagramEntity(percept, loc, systemRole, true);
			assertEquals("Can not add Start of day percept into system role diagram",  percept, PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Start of day percept into system role diagram"));
			assertTrue("can not add Start of day percept into roles diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Start of day percept into roles diagram data"));
			assertTrue("can not add Start of day percept into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Start of day percept into system overview diagram data"));
			
			
			percept = new Percept();
			percept.name = "Request for reservation";
			loc = new Point(200,500);
			RolesDiagramUtil.addDiagramEntity(percept, loc, systemRole, true);
			assertEquals("Can not add Request for reservation percept into system role diagram",  percept, PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Request for reservation percept into system role diagram"));
			assertTrue("can not add Request for reservation percept into roles diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for reservation percept into roles diagram data"));
			assertTrue("can not add Request for reservation percept into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for reservation percept into system overview diagram data"));
			
			
			percept = new Percept();
			percept.name = "Reserved book arrives";
			loc = new Point(600,500);
			RolesDiagramUtil.addDiagramEntity(percept, loc, systemRole, true);
			assertEquals("Can not add Reserved book arrives percept into system role diagram",  percept, PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Reserved book arrives percept into system role diagram"));
			assertTrue("can not add Reserved book arrives percept into roles diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Reserved book arrives percept into roles diagram data"));
			assertTrue("can not add Reserved book arrives percept into system overview diagram data",  JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Reserved book arrives percept into system overview diagram data"));
			
			
			// Goals are checked against the roles diagram data only. Unlike actions and percepts,
			// nothing here requires a goal to appear in the system overview diagram data.
			Goal goal = new Goal();
			goal.name = "Checkout";
			loc = new Point(100,300);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			// As with actions, only a non-null lookup is required here; the contains check on the
			// next assertion ties the result to this exact Goal object.
			assertNotNull("Can not add checkout goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding checkout goal into system role diagram"));
			assertTrue("can not add checkout goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding checkout goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Record book code as check out";
			loc = new Point(20,400);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Record book code as check out goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Record book code as check out goal into system role diagram"));
			assertTrue("can not add Record book code as check out goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Record book code as check out goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Provide return date";
			loc = new Point(300,400);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Provide return date goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Provide return date goal into system role diagram"));
			assertTrue("can not add Provide return date goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Provide return date goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Return";
			loc = new Point(500,300);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Return goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Return goal into system role diagram"));
			assertTrue("can not add Return goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Return goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Remove book code as from checkout list";
			loc = new Point(600,400);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Remove book code as from checkout list goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Remove book code as from checkout list goal into system role diagram"));
			assertTrue("can not add Remove book code as from checkout list goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Remove book code as from checkout list goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Notify overdue";
			loc = new Point(800,300);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Notify overdue goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Notify overdue goal into system role diagram"));
			assertTrue("can not add Notify overdue goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Notify overdue goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Send email for overdue books";
			loc = new Point(1000,500);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Send email for overdue books goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Send email for overdue books goal into system role diagram"));
			assertTrue("can not add Send email for overdue books goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Send email for overdue books goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Show current due date";
			loc = new Point(100,900);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Show current due date goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Show current due date goal into system role diagram"));
			assertTrue("can not add Show current due date goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Show current due date goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Reserve";
			loc = new Point(300,800);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Reserve goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Reserve goal into system role diagram"));
			assertTrue("can not add Reserve goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Reserve goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Record book code as reserved";
			loc = new Point(500,800);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Record book code as reserved goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Record book code as reserved goal into system role diagram"));
			assertTrue("can not add Record book code as reserved goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Record book code as reserved goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Find the reserved user";
			loc = new Point(600,900);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Find the reserved user goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Find the reserved user goal into system role diagram"));
			assertTrue("can not add Find the reserved user goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Find the reserved user goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Notify arrival";
			loc = new Point(700,830);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Notify arrival goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Notify arrival goal into system role diagram"));
			assertTrue("can not add Notify arrival goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Notify arrival goal into role diagram data"));
			
			
			goal = new Goal();
			goal.name = "Send email mentioning arrival";
			loc = new Point(900,930);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Send email mentioning arrival goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Send email mentioning arrival goal into system role diagram"));
			assertTrue("can not add Send email mentioning arrival goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Send email mentioning arrival goal into role diagram data"));
			
			
			// This is the last of the 14 goal blocks. After it, the model should hold all 28
			// entities added by this test together with whatever the start file already contained.
			goal = new Goal();
			goal.name = "Find overdue books at the start of the day";
			loc = new Point(900,300);
			RolesDiagramUtil.addDiagramEntity(goal, loc, systemRole, true);
			assertNotNull("Can not add Find overdue books at the start of the day goal into system role diagram",  PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding Find overdue books at the start of the day goal into system role diagram"));
			assertTrue("can not add Find overdue books at the start of the day goal into roloes diagram data",  JacobUtil.contains(PrometheusModel.getModel().getRolesDiagramData().goals, goal));
			report.addSuccessfulLog(new Log("Adding Find overdue books at the start of the day goal into role diagram data"));
			
			
			// The temporary path is built from the tmp directory and this class's simple name.
			// Renaming the class therefore changes where the output is written.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			tmpFile = new File(tmp);
			// Creating the parent directories first lets the save below write into a directory
			// that does not exist yet.
			TestUtil.createParentDirectory(tmpFile);
			// The save writes the current model state, including all 28 additions, to the file
			// that is compared against the stored expectation below.
			frame.saveProject(tmpFile, true);
			
			// The expected file is found by the same scheme in the end directory, keyed on the
			// simple name SystemRolesTestAddEntities, so the stored end file must keep that name
			// for the lookup to succeed.
			String end = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.endFileDirectory, this.getClass()
							.getSimpleName()));
			File storedEndFile = new File(end);
			
			// Both the expected and the actual file go through the same cleaning call, so whatever
			// it removes is removed from both sides equally. The variables now refer to the
			// cleaned results, and those are what the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes only when TestUtil.isDiff returns true, and the log that follows
			// records that outcome as a match.
			assertTrue(
					"tmp file is different with the end file of SystemRolesTestAddEntities test case",
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log(
					"tmp file matches the end file of SystemRolesTestAddEntities test case"));
			
			
		} catch (Throwable e) { 
			// Catching Throwable also catches JUnit's own assertion failures, so every failed
			// check, not just unexpected exceptions, produces a fail log in the registered report.
			report.addFailLog(new Log(e.getMessage()));
			// The shared TestIndicator's result is stopped before the test fails, so anything
			// watching that indicator sees the stop once any check in this test has failed.
			TestIndicator.getInstance().getResult().stop();
			// Calling fail throws again with the same message, so the runner still marks this test
			// as failed after the failure has been logged.
			fail(e.getMessage());
		}finally{
			// The finally block runs on both pass and failure. The null check covers a failure
			// before the comparison step assigned endFile.
			if(endFile!=null)
				endFile.delete();
			
			// If the test fails after saving but before cleaning, tmpFile still refers to the
			// saved temporary file, so that file is what gets deleted here.
			if(tmpFile != null)
			   tmpFile.delete();
			
		}

	}

	/**
	 * setUp only calls the superclass; all state for this test is created inside testAddEntities.
	 */
	protected void setUp() throws Exception {
		super.setUp();

	}

	/**
	 * tearDown only calls the superclass; file cleanup is done in the test's own finally block
	 * rather than here.
	 */
	protected void tearDown() throws Exception {

		super.tearDown();
	}

}
