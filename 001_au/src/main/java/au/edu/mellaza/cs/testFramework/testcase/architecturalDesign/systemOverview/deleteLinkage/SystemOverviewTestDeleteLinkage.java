/*
 * Opens a starting project and disconnects a series of links in the system overview diagram
 * through its diagram model. The links run from a percept, a message, a data connection and the
 * agent's own outgoing action and message. After each removal the test asserts that the linked
 * entities' lists no longer refer to each other and that the agent overview diagram no longer
 * shows the removed entity at its old spot. Cells are found by reflectively calling the diagram
 * superclass's cell-at-location lookup with each entity's stored position. The steps share
 * fromCell, toCell and the singleton model, so their order matters. Finally the project is saved
 * and compared with a stored end file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.deleteLinkage;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramModel;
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

public class SystemOverviewTestDeleteLinkage extends TestCase {
	public void testDeleteLinkage() {
		File endFile = null;
		File tmpFile = null;
		// The report is registered with the shared repository before any work, so a failure logged
		// in the catch block still appears there.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemOverviewReport(report);
		try {
			MainPanel mainPanel = new MainPanel(null);
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			Diagram diagram = new Diagram();
			diagram.setModel(new SystemOverviewDiagramModel());
			/*
			 * Use reflection to reach the non-public methods declared in the
			 * diagram's superclass.
			 */
			Method getDiagramModel = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod(
					"getDiagramModel");
			// Without setAccessible, invoking the non-public method would throw
			// IllegalAccessException, which the catch below would turn into a test failure.
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(systemOverviewDiagram);

			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass()
					.getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);

			String startTestFilePath = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.getStartFilePaht("startSystemOverviewLinkageTest"));
			File projectFile = new File(startTestFilePath);
			// Every entity, position and unique ID used below comes from this start project, so
			// editing that file can break later lookups.
			assertTrue("Can not open startSystemOverviewLinkageTest.pd file", mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startSystemOverviewLinkageTest.pd file"));

			Agent agentEntity = (Agent) PrometheusModel.getModel().getEntityByName("checkoutAgent");
			// Get agent details
			Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					systemOverviewDiagram.getDiagramId(), agentEntity).getLocation();
			// The agent's cell is resolved from its saved position in this diagram's cell
			// settings, not from a direct reference to the entity.
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);

			// get Percept details
			Percept perceptEntity = (Percept) PrometheusModel.getModel().getEntityByName("Request for checkout");
			Point fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					systemOverviewDiagram.getDiagramId(), perceptEntity).getLocation();
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, fromPoint);

			AgentOverviewDiagram agentOverviewDiagram = new AgentOverviewDiagram(agentEntity, null);
			// The percept's position in the agent overview is read before the link is removed, so
			// the same point can be checked afterwards.
			Point point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					agentOverviewDiagram.getDiagramId(), perceptEntity).getLocation();

			assertTrue("Can not remove the link from percept to agent in system overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link from percept to agent in system overview diagram"));

			assertFalse(
					"Can not remove the percept from the percepts list of the agent in system overview diagram",
					JacobUtil.contains(agentEntity.percepts, perceptEntity));
			report.addSuccessfulLog(new Log(
					"Removing the percepts from the percepts list of the agent in system overview diagram"));

			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentOverviewDiagram, point);
			// At this point a cell must still occupy the point and hold a different entity. A null
			// cell would throw here and be reported as a failure, unlike the action check further
			// down, which requires null.
			Entity entity = (Entity) ((DefaultGraphCell) graphCell).getUserObject();
			assertFalse(
					"Can not remove percept graph cell in agent overview diagram after deleting the link between agent and percept",
					entity.name.equals(perceptEntity.name));
			report.addSuccessfulLog(new Log(
					"Removing percept graph cell in agent overview diagram after deleting the link between agent and percept"));

			// get message distribution pair details
			MessageDistributionPair pair = (MessageDistributionPair) PrometheusModel.getModel()
					.getEntityByUniqueID(8);
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					systemOverviewDiagram.getDiagramId(), pair).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, fromPoint);

			assertTrue("Can not remove the link from message to agent in system overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link from message to agent in system overview diagram"));

			assertFalse(
					"Can not remove the agent from the toEntities list of the message in system overview diagram",
					JacobUtil.contains(pair.toEntities, agentEntity));
			report.addSuccessfulLog(new Log(
					"Removing the agent from the toEntities list of the message in system overview diagram"));

			// get Data connection details
			DataConnection dataEntity = (DataConnection) PrometheusModel.getModel().getEntityByUniqueID(5);
			fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					systemOverviewDiagram.getDiagramId(), dataEntity).getLocation();
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, fromPoint);

			// A new agent overview is built after the earlier removals. The point checked is the
			// position of the entity with unique ID 22, while the comparison is made against
			// dataEntity's string form.
			agentOverviewDiagram = new AgentOverviewDiagram(agentEntity, null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					agentOverviewDiagram.getDiagramId(), PrometheusModel.getModel().getEntityByUniqueID(22)).getLocation();

			assertTrue("Can not remove the link from data to agent in system overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link from data to agent in system overview diagram"));

			assertFalse(
					"Can not remove the agent from the readingEntities list of the data in system overview diagram",
					JacobUtil.contains(dataEntity.readingEntities, agentEntity));
			report.addSuccessfulLog(new Log(
					"Removing the agent from the readingEntities list of the data in system overview diagram"));

			// One disconnect must clear the agent from both the reading and the writing lists of
			// the data connection.
			assertFalse(
					"Can not remove the agent from the writingEntities list of the data in system overview diagram",
					JacobUtil.contains(dataEntity.writingEntities, agentEntity));
			report.addSuccessfulLog(new Log(
					"Removing the agent from the writingEntities list of the data in system overview diagram"));

			graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentOverviewDiagram, point);
			entity = (Entity) ((DefaultGraphCell) graphCell).getUserObject();
			assertFalse(
					"Can not remove data graph cell in agent overview diagram after deleting the link between agent and data",
					entity.toString().equals(dataEntity.toString()));
			report.addSuccessfulLog(new Log(
					"Removing data graph cell in agent overview diagram after deleting the link between agent and data"));

			// The agent cell is now the source of the links
			fromCell = toCell;

			// Get action details
			Action action = (Action) PrometheusModel.getModel().getEntityByName("Provide book");
			// The agent cell has moved into fromCell, so toCell can now be reused for the targets
			// of the agent's outgoing links.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), action).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);

			agentOverviewDiagram = new AgentOverviewDiagram(agentEntity, null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentOverviewDiagram.getDiagramId(),
					action).getLocation();

			assertTrue("Can not remove the link from agent to action in system overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link from agent to action in system overview diagram"));

			assertFalse(
					"Can not remove the action from the actions list of the agent in system overview diagram",
					JacobUtil.contains(agentEntity.actions, action));
			report.addSuccessfulLog(new Log(
					"Removing the action from the actions list of the agent in system overview diagram"));

			graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentOverviewDiagram, point);
			// After the agent-to-action link is removed, no cell may remain at the action's old
			// point in the agent overview.
			assertNull(
					"Can not remove action graph cell in agent overview diagram after deleting the link between agent and data",
					graphCell);
			report.addSuccessfulLog(new Log(
					"Removing action graph cell in agent overview diagram after deleting the link between agent and data"));

			// get message distribution pair details
			pair = (MessageDistributionPair) PrometheusModel.getModel().getEntityByUniqueID(10);
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
					systemOverviewDiagram.getDiagramId(), pair).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			// fromCell is still the agent cell, so this removes the agent-to-message link.
			assertTrue("Can not remove the link from agent to message in system overview diagram",
					diagramModel.disconnectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Removing the link from agent to message in system overview diagram"));

			assertFalse(
					"Can not remove the agent from the fromEntities list of the message in system overview diagram",
					JacobUtil.contains(pair.fromEntities, agentEntity));
			report.addSuccessfulLog(new Log(
					"Removing the agent from the fromEntities list of the message in system overview diagram"));

			// Save the project to a tmp file
			String tmp = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,
							this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			// The project is written into the temporary directory under this class's simple name,
			// creating the parent folders first if needed.
			mainPanel.saveProject(tmpFile, true);

			// Get the file of the end state
			String end = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,
							this.getClass().getSimpleName()));
			File storedEndFile = new File(end);

			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			// Position and project-data details are stripped from both files before comparison, so
			// only model content is compared. The returned files are the ones compared and later
			// deleted.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			assertTrue(
					"tmp file is different with the end file of SystemOverviewTestDeleteLinkage test case",
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestDeleteLinkage test case"));

		} catch (Throwable e) {
			report.addFailLog(new Log(e.getMessage()));
			// Stopping the shared TestIndicator result signals the failure to the wider test run
			// beyond this single test case.
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());

		} finally {
			// Cleanup runs whether the test passes or fails, and only files that were actually
			// assigned are deleted.
			if (endFile != null) {
				endFile.delete();
			}
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}
}
