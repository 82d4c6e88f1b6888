/*
 * Opens a prepared project and removes a chain of links in the analysis overview diagram, checking
 * that each removal also drops the target from the source entity's connectTo list. Diagram cells
 * are found by reflection, through the private getDiagramModel and getGraphCellAtLocation methods
 * on the diagram's superclass, at each entity's stored location from DiagramCellSettings. The
 * first removal is agent1 to actor2. After that, agent1's cell is the fixed target, and each of
 * the other entities is in turn unlinked from it. The edited project is then saved to a temporary
 * file and compared with a stored end file after both are cleaned. Every step is logged to a
 * UnitTestReport that is registered with ReportRepository.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.deleteLinkage;

import au.edu.mellaza.cs.prometheus.Diagram;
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
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramModel;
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
 * Holds one test method whose steps must run in order, since each later removal reuses cells and
 * model state left by earlier ones.
 */
public class AnalysisOverviewTestDeleteLinkage extends TestCase {

    /**
     * Any failed assertion or reflection error leaves the try block for the catch, which logs it,
     * stops the shared indicator's result and fails the test, so later steps are skipped.
     */
    public void testDeleteLinkage() {
        // Declared outside the try so the finally block can delete them. Both stay null if the
        // test fails before the comparison step, and then nothing is deleted.
        File endFile = null, tmpFile = null;
        UnitTestReport report = new UnitTestReport();
        report.setTestCaseClass(this.getClass());
        // The report is registered before any step runs, so a failing run still appears in the
        // repository with its fail log.
        ReportRepository.getInstance().addAnalysisOverviewReport(report);

        try {
            // The entity lookups below go through PrometheusModel.getModel() and expect to find
            // the entities of the project opened through this panel.
            MainPanel mainPanel = new MainPanel(null);
            AnalysisOverviewDiagram analysisOverviewPanel = new AnalysisOverviewDiagram(
                    null);
            Diagram diagram = new Diagram();
            diagram.setModel(new AnalysisOverviewDiagramModel());
            // getDeclaredMethod only sees methods declared on the exact class, so the lookup goes
            // to the superclass where getDiagramModel is declared. setAccessible lifts the access
            // check. If the method were declared at another level, NoSuchMethodException would be
            // caught below as a test failure.
            Method getDiagramModel = analysisOverviewPanel.getClass()
                    .getSuperclass().getDeclaredMethod("getDiagramModel");
            getDiagramModel.setAccessible(true);
            // Every disconnectEntities call below goes through this single DiagramModel instance.
            DiagramModel diagramModel = (DiagramModel) getDiagramModel
                    .invoke(analysisOverviewPanel);
            // Same superclass lookup, here for the overload that takes a Point. It turns each
            // entity's stored location into the GraphCell drawn there.
            Method getGraphCellAtLocation = analysisOverviewPanel.getClass()
                    .getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
                            Point.class);
            getGraphCellAtLocation.setAccessible(true);
            // The start project path is resolved under this package's resources from the key
            // "startAnalysisOverviewLinkageTest".
            String startTestFilePath = TestUtil.getResourcePath(this
                    .getClass().getPackage().getName(),
                    TestFilePath
                            .getStartFilePaht("startAnalysisOverviewLinkageTest"));
            File projectFile = new File(startTestFilePath);
            // Every entity name and location used below comes from this project, so the test
            // cannot proceed if it does not open.
            assertTrue("Can not open startAnalysisOverviewLinkageTest.pd file",
                    mainPanel.openProject(projectFile));
            report
                    .addSuccessfulLog(new Log(
                            "Opening startAnalysisOverviewLinkageTest.pd file"));

            // testing removing link from agent1 of type agent to actor2 of type
            // actor in analysis overview diagram.
            Actor actorEntity = (Actor) PrometheusModel.getModel()
                    .getEntityByName("actor2");
            // The location is the entity's stored setting for this diagram id. The cell lookup at
            // that point only finds actor2 if the stored position is where its cell sits.
            Point toPoint = DiagramCellSettings.getDiagramCellSettings().
                    getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            actorEntity).getLocation();
            // invoke returns Object, so the result is cast. An exception thrown inside the method
            // arrives wrapped in InvocationTargetException and is caught as a failure.
            GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, toPoint);
            Agent agentEntity = (Agent) PrometheusModel.getModel()
                    .getEntityByName("agent1");
            Point fromPoint = DiagramCellSettings.getDiagramCellSettings().
                    getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            agentEntity).getLocation();
            GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // disconnectEntities reports success on the diagram side. The model side is checked
            // separately against connectTo right after.
            assertTrue("Can not remove the link from agent1 to actor2 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from agent1 to" +
                    " actor2 in analysis overview diagram"));
            // The removal counts only if actor2 is gone from agent1's own connectTo list, since
            // agent1 was the source of this link.
            assertFalse("Can not remove the actor2 from the connectTo list of" +
                    " the agent in analysis overview diagram",
                    JacobUtil.contains(agentEntity.connectTo, actorEntity));
            report.addSuccessfulLog(new Log("Removing the actor2 from the " +
                    "connectTo list of the agent in analysis overview diagram"));

            // testing removing link from actor1 to agent1
            toCell = fromCell;
            // actorEntity is reused for actor1, and actor2 is not referenced again.
            actorEntity = (Actor) PrometheusModel.getModel().
                    getEntityByName("actor1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            actorEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // The direction is now reversed: agent1 is the target and actor1 is the source.
            assertTrue("Can not remove the link from actor1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from actor1 to " +
                    "agent1 in analysis overview diagram"));
            // The source's list is what is checked, so actor1.connectTo must no longer hold
            // agent1.
            assertFalse("Can not remove the agent1 from the connectTo list of" +
                    " the actor in analysis overview diagram", JacobUtil.
                    contains(actorEntity.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the actor in analysis overview diagram"));

            // testing removing link from note1 to agent1
            Notes notesEntity = (Notes) PrometheusModel.getModel().
                    getEntityByUniqueID(14);
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            notesEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // toCell is still agent1's cell from the reassignment above. Only the source cell
            // changes from here on.
            assertTrue("Can not remove the link from note1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from note1 to " +
                    "agent1 in analysis overview diagram"));
            // Notes carry two lists, connectTo and belongs. Both are checked, and agent1 must be
            // gone from each.
            assertFalse("Can not remove the agent1 from the connectTo list of" +
                    " the notes in analysis overview diagram",
                    JacobUtil.contains(notesEntity.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the notes in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the belongs list of " +
                    "the notes in analysis overview diagram",
                    JacobUtil.contains(notesEntity.belongs, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "belongs list of the notes in analysis overview diagram"));

            // testing removing link from data1 to agent1
            Data data = (Data) PrometheusModel.getModel().getEntityByName("data1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            data).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // Each removal runs against the model already changed by the steps before it, so a
            // failure here can come from an earlier step.
            assertTrue("Can not remove the link from data1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from data1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the data in analysis overview diagram",
                    JacobUtil.contains(data.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the data in analysis overview diagram"));

            // testing removing link from scenario1 to agent1
            Scenario scenario = (Scenario) PrometheusModel.getModel().
                    getEntityByName("scenario1 scenario");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            scenario).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // Like the others, this assertion stops the test, so the later links are not tested if
            // this one cannot be removed.
            assertTrue("Can not remove the link from scenario1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from scenario1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the scenario in analysis overview diagram",
                    JacobUtil.contains(scenario.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the scenario in analysis overview diagram"));

            // testing removing link from action1 to agent1
            Action action = (Action) PrometheusModel.getModel().
                    getEntityByName("action1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            action).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            assertTrue("Can not remove the link from action1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from action1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the action in analysis overview diagram",
                    JacobUtil.contains(action.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the action in analysis overview diagram"));

            // testing removing link from percept to agent1
            Percept percept = (Percept) PrometheusModel.getModel().
                    getEntityByName("percept");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            percept).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // A null cell from the location lookup would reach disconnectEntities unchanged.
            // Whatever that call then does decides whether this step fails.
            assertTrue("Can not remove the link from percept to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from percept " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the percept in analysis overview diagram",
                    JacobUtil.contains(percept.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the percept in analysis overview diagram"));

            // testing removing link from goal1 to agent1
            Goal goal = (Goal) PrometheusModel.getModel().
                    getEntityByName("goal1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            goal).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // The goal is unlinked from agent1 in the same way and checked through goal.connectTo.
            assertTrue("Can not remove the link from goal1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from goal1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the goal in analysis overview diagram",
                    JacobUtil.contains(goal.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the goal in analysis overview diagram"));

            // testing removing link from role1 to agent1
            Role role = (Role) PrometheusModel.getModel().
                    getEntityByName("role1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            role).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // The role link follows the same disconnect-then-check pattern.
            assertTrue("Can not remove the link from role1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from role1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the role in analysis overview diagram",
                    JacobUtil.contains(role.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the role in analysis overview diagram"));

            // testing removing link from message1 to agent1
            Message message = (Message) PrometheusModel.getModel().
                    getEntityByName("message1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            message).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // Message and protocol are the last two sources. After them, all links that this test
            // removes into agent1 are gone.
            assertTrue("Can not remove the link from message1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from message1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the message in analysis overview diagram",
                    JacobUtil.contains(message.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the message in analysis overview diagram"));

            // testing removing link from protocol1 to agent1
            Protocol protocol = (Protocol) PrometheusModel.getModel().
                    getEntityByName("protocol1");
            fromPoint = DiagramCellSettings.getDiagramCellSettings().
                    getEntitySettings(analysisOverviewPanel.getDiagramId(),
                            protocol).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(
                    analysisOverviewPanel, fromPoint);
            // The protocol link is the final removal before the project is saved.
            assertTrue("Can not remove the link from protocol1 to agent1 in " +
                    "analysis overview diagram",
                    diagramModel.disconnectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log("Removing the link from protocol1 " +
                    "to agent1 in analysis overview diagram"));
            assertFalse("Can not remove the agent1 from the connectTo list of " +
                    "the protocol in analysis overview diagram",
                    JacobUtil.contains(protocol.connectTo, agentEntity));
            report.addSuccessfulLog(new Log("Removing the agent1 from the " +
                    "connectTo list of the protocol in analysis overview diagram"));

            // The tmp path is built from the tmp directory and this class's simple name. The
            // stored end file below uses the same name under the end directory.
            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().
                    getName(), TestFilePath.getEndFilePath(TestFilePath.
                            tmpFileDirectory, this.getClass().getSimpleName()));
            tmpFile = new File(tmp);
            // The parent directory is created first so that saveProject has a directory to write
            // into.
            TestUtil.createParentDirectory(tmpFile);
            mainPanel.saveProject(tmpFile, true);
            String end = TestUtil.getResourcePath(this.getClass().getPackage().
                    getName(), TestFilePath.getEndFilePath(TestFilePath.
                            endFileDirectory, this.getClass().getSimpleName()));
            File storedEndFile = new File(end);
            // Both files are cleaned of position and project data, so the comparison leaves those
            // parts out. The returned files replace the originals, and it is the returned files
            // that finally deletes.
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

            // The test treats a true result from isDiff as a match: when it passes, the success
            // log that follows records that the files match.
            assertTrue("tmp file is different with the end file of AnalysisOver" +
                    "viewTestDeleteLinkage test case", TestUtil.isDiff(endFile,
                            tmpFile));
            report.addSuccessfulLog(new Log("tmp file matches the end file of " +
                    "AnalysisOverviewTestDeleteLinkage test case"));

        } catch (Throwable e) {
            // Catching Throwable also catches the AssertionFailedError thrown by each assert, so
            // every failure is logged to the report before fail() reports it to JUnit again.
            report.addFailLog(new Log(e.getMessage()));
            TestIndicator.getInstance().getResult().stop();
            fail(e.getMessage());
        } finally {
            // This runs on both pass and fail, and deletes only the files that were actually
            // assigned before the exit.
            if (endFile != null)
                endFile.delete();
            if (tmpFile != null)
                tmpFile.delete();
        }
    }
}
