/*
 * Drives the analysis overview diagram the way a user would: each entity is looked up by name in
 * the model, its stored location is turned into the graph cell at that point, and the cell is
 * connected to an agent cell through the diagram model. After each link, the entity's relation
 * lists are checked to hold the agent. The project is then saved to a temporary file and compared
 * with an expected end file, both stripped of position and project data. Every check is written to
 * a report that is registered in the shared repository before any step runs.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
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

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

/**
 * Holds a single test whose steps share one diagram, one diagram model and the agent cell, so
 * later links depend on earlier lookups succeeding.
 */
public class AnalysisOverviewTestLinkage extends TestCase {

	/**
	 * Order matters: the agent cell found first is reused as the target of every later connection,
	 * and as the source of the agent-to-actor link.
	 */
	public void testLinkage() {

		// Declared outside the try so the finally block can delete whichever files were created,
		// even after a failure part way through.
		File endFile = null;
		File tmpFile = null;

		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// Registering the report before the work starts means a failing run still appears in the
		// repository with its fail log.
		ReportRepository.getInstance().addAnalysisOverviewReport(report);
		try {

			// Kept only for the final saveProject call that writes the model to the temporary
			// file.
			MainPanel mainPanel = new MainPanel(null);
			AnalysisOverviewDiagram analysisOverviewPanel = new AnalysisOverviewDiagram(null);

			/*
			 * Test add relation between actor and agent
			 */
			Actor actorEntity = (Actor) PrometheusModel.getModel().getEntityByName("actor1");
			// The cell is found by position, so this relies on the diagram cell settings holding a
			// location for this entity under this diagram's id.
			Point fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), actorEntity).getLocation();
			// getDeclaredMethod on the direct superclass finds only methods declared there, so
			// moving the method further up the hierarchy makes this throw NoSuchMethodException,
			// which the catch block reports as a failure.
			Method getGraphCellAtLocation = analysisOverviewPanel.getClass().getSuperclass()
					.getDeclaredMethod("getGraphCellAtLocation", Point.class);
			// Lets invoke succeed even when the method is not public; the same Method object is
			// reused for every later cell lookup.
			getGraphCellAtLocation.setAccessible(true);
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel,
					fromPoint);

			Agent agentEntity = (Agent) PrometheusModel.getModel().getEntityByName("agent1");
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), agentEntity).getLocation();
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel,
					toPoint);

			// The diagram model is fetched the same way, by reflection on the superclass, and this
			// one instance performs every connectEntities call below.
			Method getDiagramModel = analysisOverviewPanel.getClass().getSuperclass()
					.getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel) getDiagramModel
					.invoke(analysisOverviewPanel);
			// Two checks per link: connectEntities must return true, and the model entity must
			// then list the target in its connectTo list.
			assertTrue("Can not connect actor to agent in analysis overview diagram", diagramModel
					.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting actor to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the actor in analysis overview diagram",
					JacobUtil.contains(actorEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the connecto list of the actor in analysis overview diagram"));

			/*
			 * Test add relation between notes and agent
			 */
			fromPoint = new Point(457, 45);
			// Unlike the other cells, this one is found at a fixed coordinate, so the step depends
			// on the diagram laying out a Notes cell at exactly this point.
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			// Casting the user object to Notes throws ClassCastException if a different kind of
			// cell sits at that point, which ends the test through the catch block.
			Notes notesEntity = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

			assertTrue("Can not connect notes to agent in analysis overview diagram", diagramModel
					.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to agent in analysis overview diagram"));
			// A notes link is expected to fill two lists, belongs and connectTo, both pointing at
			// the agent.
			assertTrue(
					"Can not add the agent into the belongs list of the notes in analysis overview diagram",
					JacobUtil.contains(notesEntity.belongs, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the belongs list of the notes in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the notes in analysis overview diagram",
					JacobUtil.contains(notesEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the connecto list of the notes in analysis overview diagram"));

			/*
			 * Test add relation between agent and actor
			 */
			fromCell = toCell;
			// actorEntity is rebound to a second actor, so the later assertion checks the agent's
			// connectTo against actor2, not actor1.
			actorEntity = (Actor) PrometheusModel.getModel().getEntityByName("actor2");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), actorEntity).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, toPoint);
			assertTrue("Can not connect agent to actor in analysis overview diagram", diagramModel
					.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting agent to actor in analysis overview diagram"));
			assertTrue(
					"Can not add the actor into the connecto list of the agent in analysis overview diagram",
					JacobUtil.contains(agentEntity.connectTo, actorEntity));
			report.addSuccessfulLog(new Log("Adding the actor into the connecto list of the agent in analysis overview diagram"));

			/*
			 * Test add relation between data and agent
			 */
			toCell = fromCell;
			Data dataEntity = (Data) PrometheusModel.getModel().getEntityByName("data1");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), dataEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect data to agent in analysis overview diagram", diagramModel
					.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting data to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the data in analysis overview diagram",
					JacobUtil.contains(dataEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log("Adding the agent into the connecto list of the data in analysis overview diagram"));

			/*
			 * Test add relation between scenario and agent
			 */
			Scenario scenarioEntity = (Scenario) PrometheusModel.getModel().getEntityByName(
					"scenario1 scenario");
			// From here on each block repeats the same pattern with a different entity kind as
			// source and the agent cell as target.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), scenarioEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect scenario1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting agent to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the scenario1 in analysis overview diagram",
					JacobUtil.contains(scenarioEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the scenario1 in analysis overview diagram"));

			/*
			 * Test add relation between goal and agent
			 */
			Goal goalEntity = (Goal) PrometheusModel.getModel().getEntityByName("goal1");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), goalEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect goal1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting goal1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the goal1 in analysis overview diagram",
					JacobUtil.contains(goalEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the goal1 in analysis overview diagram"));

			/*
			 * Test add relation between message and agent
			 */
			Message messageEntity = (Message) PrometheusModel.getModel()
					.getEntityByName("message1");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), messageEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect message1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting message1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the message1 in analysis overview diagram",
					JacobUtil.contains(messageEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the message1 in analysis overview diagram"));

			/*
			 * Test add relation between protocol and agent
			 */
			Protocol protocolEntity = (Protocol) PrometheusModel.getModel().getEntityByName(
					"protocol1");
			// A protocol is linked like the others and must gain the agent in its own connectTo
			// list.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), protocolEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect protocol1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report
					.addSuccessfulLog(new Log("Connecting protocol1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the protocol1 in analysis overview diagram",
					JacobUtil.contains(protocolEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the protocol1 in analysis overview diagram"));

			/*
			 * Test add relation between action and agent
			 */
			Action actionEntity = (Action) PrometheusModel.getModel().getEntityByName("action1");
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), actionEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect action1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting action1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the action1 in analysis overview diagram",
					JacobUtil.contains(actionEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the action1 in analysis overview diagram"));

			/*
			 * Test add relation between percept and agent
			 */
			Percept perceptEntity = (Percept) PrometheusModel.getModel().getEntityByName("percept");
			// The entity is looked up under the name "percept", so a model whose percept uses
			// another name returns null here and the location lookup fails.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), perceptEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect percept1 to agent in analysis overview diagram",
					diagramModel.connectEntities(fromCell, toCell));
			report
					.addSuccessfulLog(new Log("Connecting percept1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the percept1 in analysis overview diagram",
					JacobUtil.contains(perceptEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
							"Adding the agent into the connecto list of the percept1 in analysis overview diagram"));

			/*
			 * Test add relation between role and agent
			 */
			Role roleEntity = (Role) PrometheusModel.getModel().getEntityByName("role1");
			// Role is the last link; all connections must be in the model before the project is
			// saved below.
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					analysisOverviewPanel.getDiagramId(), roleEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, fromPoint);
			assertTrue("Can not connect role1 to agent in analysis overview diagram", diagramModel
					.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting role1 to agent in analysis overview diagram"));
			assertTrue(
					"Can not add the agent into the connecto list of the role1 in analysis overview diagram",
					JacobUtil.contains(roleEntity.connectTo, agentEntity));
			report.addSuccessfulLog(new Log(
					"Adding the agent into the connecto list of the role1 in analysis overview diagram"));

			/*
			 * Save the tmp File
			 */
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			// The path is built from this class's simple name, so each test case writes its own
			// temporary file and reads its own end file.
			tmpFile = new File(tmp);
			// Create new directories if necessary
			TestUtil.createParentDirectory(tmpFile);
			// Saves the whole project as changed by the links above, so the file reflects every
			// connection made in this test.
			mainPanel.saveProject(tmpFile, true);

			/*
			 * Compare tmpFile with endFile
			 */
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass()
							.getSimpleName()));
			// The finally block deletes whatever endFile names, so endFile only ever holds the
			// cleaned copy and never the expected file itself.
			File expectedFile = new File(end);
			// Strip position and project data information before comparing
			endFile = TestUtil.cleanPositionAndProjectDataInformation(expectedFile);
			// tmpFile is rebound to the cleaned copy, so the finally block deletes that copy
			// rather than the file first saved.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes only when TestUtil.isDiff returns true for the cleaned end file and
			// the cleaned temporary file.
			assertTrue("tmp file is different with the end file of AnalysisOverviewTestLinkage test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of AnalysisOverviewTestLinkage test case"));
		} catch (Throwable e) {
			// Catching Throwable also catches the AssertionFailedError thrown by a failed
			// assertTrue, so every failed check is logged here before fail rethrows it; after a
			// reflective invoke the exception may be an InvocationTargetException, whose message
			// may be null.
			report.addFailLog(new Log(e.getMessage()));
			// The shared indicator's result is stopped before fail is called, since fail throws
			// and nothing after it in this block would run.
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Delete created file
			if (endFile != null) {
				// Runs whether the test passed or failed, and only once the cleaned copy has been
				// created.
				endFile.delete();
			}
			// Null only when the failure came before the save step, in which case there is nothing
			// to delete.
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}

}
