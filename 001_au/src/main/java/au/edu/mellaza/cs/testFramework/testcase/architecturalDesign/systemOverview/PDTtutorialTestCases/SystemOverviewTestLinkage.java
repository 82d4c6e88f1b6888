/*
 * Drives the system overview diagram through a fixed series of links between percepts, agents,
 * messages, data and actions, then checks that the saved project matches a stored expected file.
 * Each link follows the same path: an entity is fetched from the PrometheusModel singleton by name
 * or unique ID, its location in this diagram is read from DiagramCellSettings, and the GraphCell
 * at that point is found through a non-public superclass method called by reflection. A
 * DiagramModel, fetched the same way, connects the two cells, and the test asserts both the
 * boolean result and, for some links, the lists the link should fill on each side. The fromCell
 * and toCell variables are reused from step to step, so the order of the steps decides which cells
 * each connection joins. Every passed check adds a success log to a UnitTestReport held by
 * ReportRepository, while any throwable logs a failure, stops the TestIndicator result and fails
 * the test.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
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
 * JUnit 3 test case whose single test expects the model to already hold the named entities and the
 * entities with unique IDs 5, 8, 10 and 18, each with a location in the system overview diagram.
 */
public class SystemOverviewTestLinkage extends TestCase{

	/**
	 * Runs every link in one sequence, so a failed check stops the steps after it, and the final
	 * file comparison runs only if all links succeeded.
	 */
	public void testLinkage(){
		File endFile = null;
		File tmpFile = null;

		// The report is made and registered before the try block so the catch block can still add
		// a failure log to it.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemOverviewReport(report);
		try{
			// The panel is used only at the end, to save the project that the links below have
			// changed.
			MainPanel mainPanel = new MainPanel(null);
			SystemOverviewDiagram systemOverviewPanel = new SystemOverviewDiagram(null);

			// A name that is not a Percept makes this cast throw ClassCastException, which the
			// catch block turns into a test failure.
			Percept perceptEntity = (Percept)PrometheusModel.getModel().getEntityByName("Request for checkout");
			// Settings are keyed by diagram ID and entity, so the point is where this entity sits
			// in this diagram, and the cell is then found by position, not by entity identity.
			Point fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			// getDeclaredMethod searches only the direct superclass, so the method must be
			// declared exactly there; otherwise NoSuchMethodException is thrown and caught below
			// as a failure.
			Method getGraphCellAtLocation = systemOverviewPanel.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", new Class[]{Point.class});
			// Lets the reflective call go through whatever access level the method has.
			getGraphCellAtLocation.setAccessible(true);
			GraphCell fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			
			Agent agentEntity = (Agent)PrometheusModel.getModel().getEntityByName("CheckoutAgent");
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), agentEntity).getLocation();
			// This CheckoutAgent cell stays in toCell as the target of the next two links as well:
			// Book returned, and the message with ID 8.
			GraphCell toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			
			// The no-argument overload of getDeclaredMethod is used because getDiagramModel takes
			// no parameters; the same DiagramModel then makes every connection in this test.
			Method getDiagramModel = systemOverviewPanel.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(systemOverviewPanel);
			// connectEntities reports success as a boolean, and the checks that follow confirm the
			// link was stored on both sides: the percept in the agent's percepts and the agent in
			// the percept's agentsResponding.
			assertTrue("Can not connect Request for checkout percept to CheckoutAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Request for checkout percept to CheckoutAgent agent in system overview diagram"));
			assertTrue("Can not add the percept into the percepts list of the agent in system overview diagram", JacobUtil.contains(agentEntity.percepts, perceptEntity) );
			report.addSuccessfulLog(new Log("Adding the percept into the percepts list of the agent in system overview diagram"));
			assertTrue("Can not add the agent into the agentsResponding list of the agent in system overview diagram", JacobUtil.contains(perceptEntity.agentsResponding, agentEntity) );
			report.addSuccessfulLog(new Log("Adding the agent into the agentsResponding list of the agent in system overview diagram"));

			perceptEntity = (Percept)PrometheusModel.getModel().getEntityByName("Book returned");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			// Only the result of connectEntities is checked here; neither side's lists are
			// inspected for this link.
			assertTrue("Can not connect Book returned percept to CheckoutAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Book returned percept to CheckoutAgent agent in system overview diagram"));

			// connect Get return date message to agent
			MessageDistributionPair pair = (MessageDistributionPair) PrometheusModel.getModel().getEntityByUniqueID(8);
			// Messages are looked up by unique ID rather than by name; ID 8 is used again later
			// for the OverdueAgent and ReservationAgent links.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), pair).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			assertTrue("Can not connect Get return date message to CheckoutAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Get return date message to CheckoutAgent agent in system overview diagram"));
			// A link from a message to an agent is expected to put the agent in the pair's
			// toEntities.
			assertTrue("Can not add the agent into the toEntities list of the MessageDistributionPair in system overview diagram", JacobUtil.contains(pair.toEntities, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the toEntities list of the MessageDistributionPair in system overview diagram"));

			// connect agent to data connection
			fromCell = toCell;
			// fromCell now holds the CheckoutAgent cell kept from the earlier lookup, so the agent
			// is the source of the data link.
			DataConnection dataEntity = (DataConnection) PrometheusModel.getModel().getEntityByUniqueID(5);
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), dataEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect CheckoutAgent agent to checkout database data in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting CheckoutAgent agent to checkout database data in system overview diagram"));
			// A link from agent to data is expected to record the agent as a writer of that
			// DataConnection.
			assertTrue("Can not add the agent into the writingEntities list of the DataConnection in system overview diagram", JacobUtil.contains(dataEntity.writingEntities, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the writingEntities list of the DataConnection in system overview diagram"));

			// Swaps the two cells so the next link runs in the opposite direction between the same
			// agent and data, giving a second edge.
			GraphCell tmpCell = toCell;
			toCell = fromCell;
			fromCell = tmpCell;
			assertTrue("Can not connect checkout database data to CheckoutAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting checkout database data to CheckoutAgent agent in system overview diagram"));
			// The reverse direction, from data to agent, is expected to record the agent as a
			// reader, so after both links the agent is in both writingEntities and
			// readingEntities.
			assertTrue("Can not add the agent into the readingEntities list of the DataConnection in system overview diagram", JacobUtil.contains(dataEntity.readingEntities, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the readingEntities list of the DataConnection in system overview diagram"));

			// connnect agent to Provide book action
			fromCell = toCell;
			// After the swap toCell held the agent cell, so the copy just made makes CheckoutAgent
			// the source again.
			Action actionEntity = (Action) PrometheusModel.getModel().getEntityByName("Provide book");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), actionEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect CheckoutAgent agent to Provide book action in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting CheckoutAgent agent to Provide book action in system overview diagram"));
			assertTrue("Can not add the action into the actions list of the agent in system overview diagram", JacobUtil.contains(agentEntity.actions, actionEntity) );
			report.addSuccessfulLog(new Log("Adding the action into the actions list of the agent in system overview diagram"));

			// connect agent to Return date message
			pair = (MessageDistributionPair) PrometheusModel.getModel().getEntityByUniqueID(10);
			// fromCell is still CheckoutAgent, so this links the agent to message ID 10; only the
			// result of connectEntities is checked.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), pair).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect CheckoutAgent agent to Return date message in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting CheckoutAgent agent to Return date message in system overview diagram"));

			// connect Return date message to OverdueAgent
			fromCell = toCell;
			// The message ID 10 cell, copied into fromCell, is now the source for the link to
			// OverdueAgent.
			agentEntity = (Agent) PrometheusModel.getModel().getEntityByName("OverdueAgent");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), agentEntity).getLocation();
			// The OverdueAgent cell stays in toCell for the Start of day link and is then copied
			// into fromCell for OverdueAgent's outgoing links.
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect Return date message to OverdueAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Return date message to OverdueAgent agent in system overview diagram"));

			// connect Start of day to OverdueAgent
			perceptEntity = (Percept) PrometheusModel.getModel().getEntityByName("Start of day");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			assertTrue("Can not connect Start of day percept to OverdueAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Start of day percept to OverdueAgent agent in system overview diagram"));

			// connect OverdueAgent and Send overdue email action
			fromCell = toCell;
			// fromCell now holds the OverdueAgent cell, which stays the source for this action
			// link and for the message ID 8 link after it.
			actionEntity = (Action) PrometheusModel.getModel().getEntityByName("Send overdue email");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), actionEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect OverdueAgent agent to Send overdue email action in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting OverdueAgent agent to Send overdue email action in system overview diagram"));

			// connect OverdueAgent and get return date
			pair = (MessageDistributionPair) PrometheusModel.getModel().getEntityByUniqueID(8);
			// Same message as the CheckoutAgent link above, now reached as a target, so it is now
			// linked to agents on both sides.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), pair).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect OverdueAgent agent to Get return date message in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting OverdueAgent agent to Get return date message in system overview diagram"));
			// A link from an agent to a message is expected to put the agent in the pair's
			// fromEntities, the opposite list to the one checked for CheckoutAgent.
			assertTrue("Can not add the agent into the fromEntities list of the MessageDistributionPair in system overview diagram", JacobUtil.contains(pair.fromEntities, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the fromEntities list of the MessageDistributionPair in system overview diagram"));

			// connect ReservationAgent to Get return date 
			agentEntity = (Agent) PrometheusModel.getModel().getEntityByName("ReservationAgent");
			// The ReservationAgent cell stays in fromCell as the source of the next four links.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), agentEntity).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			// toCell still holds the message ID 8 cell from the OverdueAgent step, so no new
			// lookup is needed for this target.
			assertTrue("Can not connect ReservationAgent agent to Get return date message in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting ReservationAgent agent to Get return date message in system overview diagram"));

			// connect ReservationAgent to Provide current due date
			actionEntity = (Action) PrometheusModel.getModel().getEntityByName("Provide current due date");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), actionEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect ReservationAgent agent to Provide current due date action in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting ReservationAgent agent to Provide current due date action in system overview diagram"));
			
			// connect ReservationAgent to send arrival email
			actionEntity = (Action) PrometheusModel.getModel().getEntityByName("Send arrival email");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), actionEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect ReservationAgent agent to Send arrival email action in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting ReservationAgent agent to Send arrival email action in system overview diagram"));
			
			// connect ReservationAgent to reserve database
			dataEntity = (DataConnection) PrometheusModel.getModel().getEntityByUniqueID(18);
			// dataEntity now refers to ID 18 and keeps that value for the data-to-message check at
			// the end.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), dataEntity).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect ReservationAgent agent to Reserve database data in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting ReservationAgent agent to Reserve database data in system overview diagram"));
			
			// connect Return date message to ReservationAgent
			toCell = fromCell;
			// The copy just made moves the ReservationAgent cell into toCell, so the agent becomes
			// the target of this and the next two links.
			pair = (MessageDistributionPair) PrometheusModel.getModel().getEntityByUniqueID(10);
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), pair).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			assertTrue("Can not connect Return date message to ReservationAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Return date message to ReservationAgent agent in system overview diagram"));
			
			// connect Request for reservation percept to ReservationAgent
			perceptEntity = (Percept) PrometheusModel.getModel().getEntityByName("Request for reservation");
			// toCell still holds ReservationAgent, so only the source cell is looked up for each
			// percept link.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			assertTrue("Can not connect Request for reservation percept to ReservationAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Request for reservation percept to ReservationAgent agent in system overview diagram"));
			
			// connect Reserved book arrives percept to ReservationAgent
			perceptEntity = (Percept) PrometheusModel.getModel().getEntityByName("Reserved book arrives");
			// Reassigning perceptEntity affects only this step, because no later check reads it.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			assertTrue("Can not connect Reserved book arrives percept to ReservationAgent agent in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting Reserved book arrives percept to ReservationAgent agent in system overview diagram"));
			
			// connecting reserve database to Return date message
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), dataEntity).getLocation();
			// dataEntity (ID 18) and pair (ID 10) still hold the earlier entities, but both cells
			// are found again from their locations because the cell variables were overwritten.
			fromCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ fromPoint });
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewPanel.getDiagramId(), pair).getLocation();
			toCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewPanel, new Object[]{ toPoint });
			assertTrue("Can not connect data to message in system overview diagram", diagramModel.connectEntities(fromCell, toCell) );
			report.addSuccessfulLog(new Log("Connecting data to message in system overview diagram"));
			// A link from data to a message is checked through DataUtil.containEvent, described by
			// the assertion text as the data connection's postevents list.
			assertTrue("Can not add the MessageDistributionPair into the postevents list of the dataConnection in system overview diagram", DataUtil.containEvent(dataEntity, pair));
			report.addSuccessfulLog(new Log("Adding the MessageDistributionPair into the postevents list of the dataConnection in system overview diagram"));
			
			// The path is built from this class's package name and simple name in the tmp file
			// directory, so each test case writes its own file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directory is created first so that saving into a directory that does not
			// exist yet can still succeed.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			// The expected file sits at the same relative path, but under the end file directory.
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			// Both files are passed through cleanPositionAndProjectDataInformation so that layout
			// and project data are left out of the comparison, and the returned files replace the
			// variables that the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The assertion needs isDiff to return true, after which the success log records the
			// saved file as matching the end file.
			assertTrue("tmp file is different with the end file of SystemOverviewTestLinkage test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestLinkage test case"));
		}catch(Throwable e){
			// Catching Throwable also catches the AssertionFailedError thrown by the failed
			// asserts above and the reflection exceptions, so each one is logged before the test
			// fails.
			report.addFailLog(new Log(e.getMessage()));
			// Stops the shared result held by TestIndicator before the failure is reported.
			TestIndicator.getInstance().getResult().stop();
			// Fails again with the same message so JUnit also reports this test as failed after
			// the failure has been logged.
			fail(e.getMessage());
		}finally{
			// Runs after success or failure; the null checks cover a failure that occurs before
			// the files are assigned.
			if (null != endFile)
				endFile.delete();
			if(null != tmpFile)
				tmpFile.delete();
		}
	}
	
	/**
	 * Only delegates to TestCase, so no fixture is built per test and the test depends on whatever
	 * model state already exists.
	 */
	protected void setUp() throws Exception{
		super.setUp();
	}
	protected void tearDown() throws Exception{
		super.tearDown();
	}
}
