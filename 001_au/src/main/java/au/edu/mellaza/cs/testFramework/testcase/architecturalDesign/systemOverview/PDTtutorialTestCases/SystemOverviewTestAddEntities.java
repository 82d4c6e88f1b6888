/*
 * Runs one scenario against the shared PrometheusModel. It opens a start project and adds
 * percepts, agents, data, actions and messages through SystemOverviewDiagramUtil one by one. After
 * an addition it asserts some mix of: the entity can be found by name, it appears in the system
 * overview diagram data, it is in the model's entity list for its class, and it has a graph cell
 * at its point. Each passing check logs to a registered UnitTestReport. Finally the project is
 * saved, cleaned and compared with a stored end file, and any failure is logged before the test
 * fails.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramUtil;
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
 * Every step reads and changes the one model returned by PrometheusModel.getModel(), so the order
 * of additions matters. Later lookups by unique ID and the saved file both depend on every earlier
 * addition.
 */
public class SystemOverviewTestAddEntities extends TestCase {

	public void testAddEntities() {
		// These are declared outside the try so the finally block can delete whichever files were
		// assigned. Both stay null if a step fails before the save.
		File endFile = null, tmpFile = null;

		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());

		// The report is registered before any step runs, so it is already in the repository when
		// the first log entry or failure is added.
		ReportRepository.getInstance().addSystemOverviewReport(report);

		try {
			// openProject loads the start file into the shared model, which every later check
			// reads.
			MainPanel mainPanel = new MainPanel(null);

			// open the start project
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getStartFilePaht("startSystemOverviewTest"));
			File projectFile = new File(startTestFilePath);

			// check if open project is successful
			assertTrue("Can not open startSystemOverviewTest.pd file", mainPanel.openProject(projectFile));
			// The project must open successfully before any entity is added. A false result fails
			// the test here.
			report.addSuccessfulLog(new Log("Opening startSystemOverviewTest.pd file"));

			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// getGraphCellAtLocation is declared on the diagram's superclass and is not accessible
			// from here. It is fetched by reflection with a single Point parameter, and
			// setAccessible opens it. This one Method object is reused for every cell lookup,
			// including the one on the data coupling diagram.
			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass()
					.getDeclaredMethod("getGraphCellAtLocation",
							new Class[] { Point.class });
			getGraphCellAtLocation.setAccessible(true);

			// Entities are added through this Diagram with a fresh SystemOverviewDiagramModel.
			// Cell lookups instead go to the separately built systemOverviewDiagram, so those
			// checks pass only if an addition also reaches that diagram.
			Diagram graph = new Diagram();
			graph.setModel(new SystemOverviewDiagramModel());

			//add the first percept
			Percept percept = new Percept();
			percept.name = "Request for checkout";
			// Each entity gets its own point, and the same point is passed to the cell lookup
			// afterwards. For example, the percept placed at (30, 30) is then looked up at (30,
			// 30).
			Point point = new Point(30, 30);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, graph,
					true);

			// The name lookup runs on the whole model, so it also confirms that getEntityByName
			// finds an entity added moments earlier.
			assertNotNull("Can not add Request for checkout percept into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Request for checkout percept into system overview diagram"));

			// JacobUtil.contains checks the percept list held in the diagram data, which is
			// separate from the model's entity list checked next.
			assertTrue("can not add Request for checkout percept into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for checkout percept into system overview diagram data"));		

			// getEntities returns a collection that JacobUtil.convertToList turns into a List, so
			// that contains can test for this exact percept.
			assertTrue("Can not add percept into percept entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class))
					.contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into percept entities list of PrometheusModel"));

			// invoke returns Object, so the result is cast to GraphCell. If no cell sits at the
			// point, the lookup yields null and the assertion below fails.
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					systemOverviewDiagram, point);
			assertNotNull("Can not add percept graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding percept graph cell in system overview diagram"));

			//add the second percept
			percept = new Percept();
			percept.name = "Book returned";
			point = new Point(252, 133);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, graph,
					true);

			assertNotNull("Can not add Book returned percept into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Book returned percept into system overview diagram"));

			assertTrue("can not add Book returned percept into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Book returned percept into system overview diagram data"));	

			//add the first agent
			Agent agent = new Agent();
			agent.name = "CheckoutAgent";
			point = new Point(129, 204);
			SystemOverviewDiagramUtil.addDiagramEntity(agent, point, graph,
					true);

			assertNotNull("Can not add CheckoutAgent agent into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding CheckoutAgent agent into system overview diagram"));

			// Agents get the same name, entity list, diagram data and cell checks as the first
			// percept.
			assertTrue("Can not add agent into agent entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class))
					.contains(agent));
			report.addSuccessfulLog(new Log("Adding agent into agent entities list of PrometheusModel"));

			assertTrue("can not add CheckoutAgent agent into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Adding CheckoutAgent agent into system overview diagram data"));	

			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					systemOverviewDiagram, point);
			assertNotNull("Can not add agent graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding agent graph cell in system overview diagram"));

			//add the checkout database
			Data data = new Data();
			data.name = "Checkout database";
			// The data is set up as internal and typed before it is placed. The checks below
			// expect adding it to create a DataConnection that appears in both data.connections
			// and the diagram data.
			data.externalToSystem = false;
			data.dataType = "type";

			point = new Point(46, 289);
			SystemOverviewDiagramUtil.addDiagramEntity(data, point, graph,
					true);

			assertNotNull("Can not add Checkout database data into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Adding Checkout database data into system overview diagram"));

			assertTrue("Can not add data into data entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class))
					.contains(data));
			report.addSuccessfulLog(new Log("Adding data into data entities list of PrometheusModel"));

			// The connection is fetched by unique ID 5, so the test assumes the IDs issued by the
			// model up to this point leave the connection at 5. Adding, removing or reordering
			// earlier entities shifts that ID. If a different kind of entity held it, the cast
			// would throw ClassCastException, which the catch below turns into a test failure.
			DataConnection dataConnection = (DataConnection) PrometheusModel.getModel().getEntityByUniqueID(5);
			
			assertTrue("can not add checkout database data connection into the connection list of the database data", JacobUtil.contains(data.connections, dataConnection));
			report.addSuccessfulLog(new Log("Adding checkout database data connection into the connection list of the database data"));

			assertTrue("can not add checkout database data connection into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().dataConnections, dataConnection));
			report.addSuccessfulLog(new Log("Adding checkout database data connection into system overview diagram data"));

			// The cell lookup uses the database's own point, (46, 289).
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					systemOverviewDiagram, point);
			assertNotNull("Can not add data graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding data graph cell in system overview diagram"));

			//propogation to data coupling diagram
			DataCouplingDiagram dataDiagram = new DataCouplingDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					dataDiagram.getDiagramId(), data).getLocation();

			// The same reflected method is invoked on the data coupling diagram, which works only
			// because that diagram shares the superclass that declares getGraphCellAtLocation.
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataDiagram, point);
			assertNotNull("Can not propagate data graph cell in data coupling diagram by adding a data in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating data graph cell in data coupling diagram by adding a data in system overview diagram"));

			//add the first action
			Action action = new Action();
			action.name = "Provide book";
			point = new Point(210, 342);
			SystemOverviewDiagramUtil.addDiagramEntity(action, point, graph,
					true);

			assertNotNull("can not add Provide book action into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Provide book action into system overview diagram"));

			assertTrue("Can not add Provide book action into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Provide book action into system overview diagram data"));

			assertTrue("Can not add action into action entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class))
					.contains(action));
			report.addSuccessfulLog(new Log("Adding action into action entities list of PrometheusModel"));

			// The action's cell is looked up at (210, 342), the point it was placed at.
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					systemOverviewDiagram, point);
			assertNotNull("Can not add action graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding action graph cell in system overview diagram"));

			//add the first message
			Message message = new Message();
			message.name = "Get return date";
			point = new Point(469, 204);
			SystemOverviewDiagramUtil.addDiagramEntity(message, point, graph,
					true);

			assertNotNull("can not add Get return date message into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(message.name));
			report.addSuccessfulLog(new Log("Adding Get return date message into system overview diagram"));

			assertTrue("Can not add message into message entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class))
					.contains(message));
			report.addSuccessfulLog(new Log("Adding message into message entities list of PrometheusModel"));

			// Like ID 5 above, ID 8 depends on the exact sequence of additions. The message's
			// distribution pair is expected to hold that ID. A missing entity fails the
			// assertNotNull below; an entity of another type fails on the cast.
			MessageDistributionPair messageDistributionPair = (MessageDistributionPair) 
					PrometheusModel.getModel().getEntityByUniqueID(8);

			assertNotNull("can not add Get return date message pair into system overview diagram", messageDistributionPair);
			report.addSuccessfulLog(new Log("Adding Get return date message pair into system overview diagram"));

			// The pair must be in both the diagram data's pair list and the model's
			// MessageDistributionPair list, checked separately.
			assertTrue("Can not add messageDistributionPairs into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().messageDistributionPairs, messageDistributionPair));
			report.addSuccessfulLog(new Log("Adding messageDistributionPairs into system overview diagram data"));

			assertTrue("Can not add MessageDistributionPair into MessageDistributionPair entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(MessageDistributionPair.class))
					.contains(messageDistributionPair));
			report.addSuccessfulLog(new Log("Adding MessageDistributionPair into MessageDistributionPair entities list of PrometheusModel"));

			// The message's cell is looked up at (469, 204), the point it was placed at.
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					systemOverviewDiagram, point);
			assertNotNull("Can not add message graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding message graph cell in system overview diagram"));

			//the second message
			message = new Message();
			message.name = "Return date";
			point = new Point(474, 330);
			SystemOverviewDiagramUtil.addDiagramEntity(message, point, graph,
					true);

			assertNotNull("can not add Return date message into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(message.name));
			report.addSuccessfulLog(new Log("Adding Return return date message into system overview diagram"));

			// Only existence is checked for ID 10, with no cast, so any entity holding that ID
			// lets this step pass.
			assertNotNull("can not add Return date message pair into system overview diagram", PrometheusModel.getModel().getEntityByUniqueID(10));
			report.addSuccessfulLog(new Log("Adding Return return date message pair into system overview diagram"));

			//add the second agent
			agent = new Agent();
			agent.name = "OverdueAgent";
			point = new Point(466, 379);
			SystemOverviewDiagramUtil.addDiagramEntity(agent, point, graph,
					true);

			assertNotNull("Can not add OverdueAgent agent into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding OverdueAgent agent into system overview diagram"));

			assertTrue("can not add OverdueAgent agent into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Adding OverdueAgent agent into system overview diagram data"));	

			//add the third percept
			percept = new Percept();
			percept.name = "Start of day";
			point = new Point(352, 284);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, graph,
					true);

			assertNotNull("Can not add Start of day percept into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Start of day percept into system overview diagram"));

			assertTrue("can not add Start of day percept into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Start of day percept into system overview diagram data"));	

			//add the second action
			action = new Action();
			action.name = "Send overdue email";
			point = new Point(489, 475);
			SystemOverviewDiagramUtil.addDiagramEntity(action, point, graph,
					true);

			assertNotNull("can not add Send overdue email action into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Send overdue email action into system overview diagram"));

			assertTrue("Can not add Send overdue email action into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send overdue email action into system overview diagram data"));

			//add the forth percept
			percept = new Percept();
			percept.name = "Request for reservation";
			point = new Point(709, 114);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, graph,
					true);

			assertNotNull("Can not add Request for reservation percept into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Request for reservation percept into system overview diagram"));

			assertTrue("can not add Request for reservation percept into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Request for reservation percept into system overview diagram data"));	

			//add the fifth percept
			percept = new Percept();
			percept.name = "Reserved book arrives";
			point = new Point(969, 149);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, graph,
					true);

			assertNotNull("Can not add Reserved book arrives percept into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding Reserved book arrives percept into system overview diagram"));

			assertTrue("can not add Reserved book arrives percept into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Adding Reserved book arrives percept into system overview diagram data"));	

			//add the third agent
			agent = new Agent();
			agent.name = "ReservationAgent";
			point = new Point(860, 284);
			SystemOverviewDiagramUtil.addDiagramEntity(agent, point, graph,
					true);

			assertNotNull("Can not add ReservationAgent agent into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding ReservationAgent agent into system overview diagram"));

			assertTrue("can not add ReservationAgent agent into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Adding ReservationAgent agent into system overview diagram data"));	

			//add the second database
			data = new Data();
			data.name = "Reserve database";
			data.externalToSystem = false;
			data.dataType = "type";

			point = new Point(1119, 322);
			SystemOverviewDiagramUtil.addDiagramEntity(data, point, graph,
					true);

			assertNotNull("Can not add Reserve database data into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Adding Reserve database data into system overview diagram"));

			//add the third action
			action = new Action();
			action.name = "Provide current due date";
			point = new Point(767, 427);
			SystemOverviewDiagramUtil.addDiagramEntity(action, point, graph,
					true);

			assertNotNull("can not add Provide current due date action into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Provide current due date action into system overview diagram"));

			assertTrue("Can not add Provide current due date action into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Provide current due date action into system overview diagram data"));

			//add the forth action
			action = new Action();
			action.name = "Send arrival email";
			point = new Point(1011, 463);
			SystemOverviewDiagramUtil.addDiagramEntity(action, point, graph,
					true);

			assertNotNull("can not add Send arrival email action into system overview diagram", PrometheusModel.getModel()
					.getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding Send arrival email action into system overview diagram"));

			assertTrue("Can not add Send arrival email action into system overview diagram data", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Adding Send arrival email action into system overview diagram data"));

			//create the tmp file
			String tmp = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);

			//create all the ancestor directories if they do not exist
			TestUtil.createParentDirectory(tmpFile);

			//save project
			mainPanel.saveProject(tmpFile, true);

			// The expected file is found by the same naming rule under the end directory. Renaming
			// this class therefore means renaming its stored end file too.
			String end = TestUtil.getResourcePath(this
					.getClass().getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);

			// Both files go through cleanPositionAndProjectDataInformation, and the returned Files
			// replace the values in endFile and tmpFile. The comparison and the later deletion
			// both act on these returned files.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			// This step passes when TestUtil.isDiff returns true for the cleaned pair.
			assertTrue("tmp file is different with the end file of SystemOverviewTestAddEntities test case", TestUtil
					.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestAddEntities test case"));

		} catch (Throwable e) {
			// Catching Throwable also catches the assertion failures above and any reflection
			// error. Each one is logged with its message, and the result held by the TestIndicator
			// instance is stopped before fail reports it to JUnit.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();

			// fail is called again so that JUnit still records the test as failed after the
			// exception has been caught and logged.
			fail(e.getMessage());
		} finally {
			//delete the compared files
			if (endFile != null) {
				// Deletion runs whether the test passed or failed. A variable that was never
				// assigned is skipped.
				endFile.delete(); 
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}

	/**
	 * Both overrides only defer to TestCase, so no fixture is built or cleared per test. State
	 * carries over through the shared model.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
