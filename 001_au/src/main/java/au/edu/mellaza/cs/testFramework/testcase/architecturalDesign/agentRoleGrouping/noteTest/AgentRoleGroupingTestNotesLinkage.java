/*
 * Checks that connecting note cells to agent and role cells in the agent role diagram also fills
 * each notes' belongs list in the model. It relies on AgentRoleGroupingTestAddNotes having run
 * first, because it finds the entities by the names "agent" and "role" and the notes cells at the
 * points where that test placed them. Each of the two notes is connected to the agent and then to
 * the role. After every connect it asserts both the boolean result and the belongs entry. The
 * saved project is then compared with a stored end file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.noteTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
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
 * This test case tests the link between notes entity and
 * agent role entity.
 *
 */
public class AgentRoleGroupingTestNotesLinkage extends TestCase {
    @SuppressWarnings("all")
    public void testNotesLinkage() {
        File endFile = null;
        File tmpFile = null;

        UnitTestReport r = new UnitTestReport();
        r.setTestCaseClass(this.getClass());

        ReportRepository.getInstance().addAgentRoleGrouplingReport(r);

        try {
            MainPanel prometheus = new MainPanel(null);
            AgentRoleCouplingDiagram agentRolesDiagram = new AgentRoleCouplingDiagram(null);

            // Both methods come from the direct superclass of AgentRoleCouplingDiagram and are
            // made accessible so the test can call them reflectively.
            Method getGraphCellAtLocation = agentRolesDiagram.getClass().getSuperclass().getDeclaredMethod(
                    "getGraphCellAtLocation", Point.class);
            getGraphCellAtLocation.setAccessible(true);

            Method getDiagramModel = agentRolesDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
            getDiagramModel.setAccessible(true);

            // Links are made through this model instead of through user gestures, and its boolean
            // results are asserted.
            DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(agentRolesDiagram);

            // The agent is found by the name the add test gave it. If that test has not run first,
            // the cast and the location lookup below fail, and the catch block records the
            // failure.
            Agent agent = (Agent) PrometheusModel.getModel().getEntityByName("agent");

            // create the link between the notes with id "256,257" and agent with id "98,108"
            Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), agent).getLocation();
            // The target cell is found from the agent's location in DiagramCellSettings for this
            // diagram's id. For the agent added at (98, 108), that is the cell the lookup is
            // expected to find.
            GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, toPoint);

            Point fromPoint = new Point(256, 257);

            GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            // The cell's user object is cast to Notes. If no cell sits at (256, 257), fromCell is
            // null and this step throws, which fails the test.
            Notes notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

            // connect the notes to the agent in prometheus model
            assertTrue("Can not connect notes to agent in agent role diagram", diagramModel.connectEntities(fromCell,
                    toCell));

            // Each log is added only after its assertion passes, so the report lists every step
            // that succeeded before a failure.
            r.addSuccessfulLog(new Log("Connecting notes to agent in agent role diagram"));

            // check whether the agent has been added to belongs list or not
            assertTrue(
                    "Can not add the agent into the belongs list of the notes in agent role diagram",
                    JacobUtil.contains(notes.belongs, agent));

            r.addSuccessfulLog(new Log(
                    "Adding the agent into the belongs list of the notes in agent role diagram"));

            // create the link between the notes with id "256,257" and role with id "435,129"

            Role role = (Role) PrometheusModel.getModel().getEntityByName("role");

            // fromCell still holds the first notes, so this second connect gives that same notes a
            // link to the role as well.
            toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), role).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, toPoint);

            assertTrue("Can not connect notes to role in agent role diagram", diagramModel.connectEntities(fromCell,
                    toCell));

            r.addSuccessfulLog(new Log("Connecting notes to role in agent role diagram"));

            assertTrue("Can not add the role into the belongs list of the notes", JacobUtil.contains(notes.belongs,
                    role));

            r.addSuccessfulLog(new Log("Adding the role into the belongs list of the notes"));

            // create the link between the notes with id "247, 63" and agent with id "98,108"
            toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), agent).getLocation();
            // The agent's cell is looked up again from its stored location, the same way as
            // before.
            toCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, toPoint);

            fromPoint = new Point(247, 63);

            fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            // notes is reassigned to the entity at (247, 63), so the belongs checks below apply to
            // the second notes.
            notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

            // connect the notes to the agent
            assertTrue("Can not connect notes to agent in agent role diagram", diagramModel.connectEntities(fromCell,
                    toCell));

            r.addSuccessfulLog(new Log("Connecting notes to agent in agent role diagram"));

            // check whether the agent has been added to belongs list or not
            assertTrue(
                    "Can not add the goal1 into the belongs list of the notes in agent role diagram",
                    JacobUtil.contains(notes.belongs, agent));

            r.addSuccessfulLog(new Log(
                    "Adding the agent into the belongs list of the notes in agent role diagram"));

            // create the link between the notes with id "247, 63" and role with id "435,129"

            toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), role).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, toPoint);

            assertTrue("Can not connect notes to role in agent role diagram", diagramModel.connectEntities(fromCell,
                    toCell));

            r.addSuccessfulLog(new Log("Connecting notes to role in agent role diagram"));

            assertTrue("Can not add the role into the belongs list of the notes", JacobUtil.contains(notes.belongs,
                    role));

            r.addSuccessfulLog(new Log("Adding the role into the belongs list of the notes"));

            // The tmp and end paths are both derived from this class's simple name under the
            // package resource path.
            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
            tmpFile = new File(tmp);
            TestUtil.createParentDirectory(tmpFile);
            prometheus.saveProject(tmpFile, true);

            String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
            File storedEndFile = new File(end);
            // Both files are cleaned of position and project data information before
            // TestUtil.isDiff, and the test requires it to return true.
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

            assertTrue("tmp file is different with the end file of AgentRoleGroupingTestNotesLinkage test case",
                    TestUtil.isDiff(endFile, tmpFile));

            r.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGroupingTestNotesLinkage " +
                    "test case"));
        } catch (Throwable ex) {
            // Failed assertions are caught here too. They are logged, the shared TestIndicator
            // result is stopped, and fail then reports them to JUnit.
            r.addFailLog(new Log(ex.getMessage()));
            TestIndicator.getInstance().getResult().stop();
            fail(ex.getMessage());
        } finally {
            // Only the cleaned files referenced by endFile and tmpFile are deleted. The stored end
            // file is kept.
            if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
        }
    }
}
