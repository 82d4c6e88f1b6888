/*
 * Checks that removing note links and note entities from the agent role diagram updates both the
 * model and the diagram. It uses the agent, role and notes placed by AgentRoleGroupingTestAddNotes
 * and linked by AgentRoleGroupingTestNotesLinkage, so it has to run after them. It opens no
 * project of its own. First it unlinks the notes at (247, 63) from the agent and deletes the role.
 * Then it deletes that notes, and after it the notes at (256, 257), checking the note lists and
 * the diagram cells each time. Finally it saves the project and compares it with a stored end
 * file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.noteTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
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

public class AgentRoleGroupingRemoveNotes extends TestCase {
    @SuppressWarnings("all")
    public void testRemoveNotes() {
        File endFile = null;
        File tmpFile = null;

        UnitTestReport r = new UnitTestReport();
        r.setTestCaseClass(this.getClass());

        // The report is registered before the try block, so the catch block below can add a fail
        // log to an already recorded report.
        ReportRepository.getInstance().addAgentRoleGrouplingReport(r);

        try {
            MainPanel prometheus = new MainPanel(null);
            AgentRoleCouplingDiagram agentRolesDiagram = new AgentRoleCouplingDiagram(null);

            // getGraphCellAtLocation and getDiagramModel are looked up on the direct superclass of
            // AgentRoleCouplingDiagram. setAccessible lets the test call them even when they are
            // not public.
            Method getGraphCellAtLocation = agentRolesDiagram.getClass().getSuperclass().getDeclaredMethod(
                    "getGraphCellAtLocation", Point.class);
            getGraphCellAtLocation.setAccessible(true);

            Method getDiagramModel = agentRolesDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
            getDiagramModel.setAccessible(true);

            // The test unlinks cells through this DiagramModel, so the model-side effects of
            // disconnecting can be asserted.
            DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(agentRolesDiagram);

            Point toPoint = null;
            Point fromPoint = null;
            GraphCell toCell = null;
            GraphCell fromCell = null;
            Notes notes = null;

            /**
             * Notes removing test case
             */
            Agent agent = (Agent) PrometheusModel.getModel().getEntityByName("agent");

            // remove the link between agent and notes
            toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), agent).getLocation();
            // The agent's cell is found from the location stored in DiagramCellSettings, not from
            // a hard-coded point.
            toCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, toPoint);

            // (247, 63) is where the add test placed its second notes entity. The linkage test
            // connected that notes to both the agent and the role.
            fromPoint = new Point(247, 63);

            fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();

            // disconnectEntities must return true. The next assertion then checks that the model
            // side changed as well, with the agent gone from notes.belongs.
            assertTrue("Can not remove the link between agent and notes in agent role diagram", diagramModel
                    .disconnectEntities(fromCell, toCell));

            r.addSuccessfulLog(new Log("Removing the link between agent and notes in agent role diagram"));

            assertFalse(
                    "Can not remove the agent from the belongs list of the notes by deleting the link in agent role diagram",
                    JacobUtil.contains(notes.belongs, agent));

            r.addSuccessfulLog(new Log("Removing the agent from the belongs list of the notes by deleting the link" +
                    " in agent role diagram"));

            Role role = (Role) PrometheusModel.getModel().getEntityByName("role");

            // delete the role
            toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(
                    agentRolesDiagram.getDiagramId(), role).getLocation();

            // Only the lookup by the role's name is asserted afterwards. The link between this
            // notes and the role is not checked here.
            DeleteRole.deleteRole(role);

            assertNull("Can not remove role from prometheus model after deletion in agent role grouping diagram",
                    PrometheusModel.getModel().getEntityByName(role.name));

            r.addSuccessfulLog(new Log("Removing role from prometheus model after deletion in agent role grouping " +
                    "diagram"));

            // delete the notes which is related to the agent
            DeleteNotes.deleteNotes(notes);

            // One deleteNotes call is checked in three places: the diagram data's notes list, the
            // model's Notes entity list, and the cell at its old location.
            assertFalse("can not remove notes from agent role diagram data after deletion in agent role diagram",
                    JacobUtil.contains(PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes, notes));

            r.addSuccessfulLog(new Log("Removing notes from agent role diagram data after deletion in agent role " +
                    "diagram"));

            assertFalse("Can not remove notes from note entity list of PrometheusModel", JacobUtil.contains(
                    PrometheusModel.getModel().getEntities(Notes.class), notes));

            r.addSuccessfulLog(new Log("Removing notes from note entity list of PrometheusModel"));

            fromPoint = new Point(247, 63);
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            // With the notes deleted, the lookup at its old point must find no cell at all.
            assertNull("Can not remove notes graph cell in agent role diagram", fromCell);
            
            r.addSuccessfulLog(new Log("Removing notes graph cell in agent role diagram"));

            // remove the first notes
            fromPoint = new Point(256, 257);

            fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            // This is the first notes added by the add test. It still has its links to the agent
            // and the role, so this case deletes a notes without unlinking it first.
            notes = (Notes) ((DefaultGraphCell) fromCell).getUserObject();
            
            // delete the notes which is related to the agent
            DeleteNotes.deleteNotes(notes);

            assertFalse("can not remove notes from agent role diagram data after deletion in agent role diagram",
                    JacobUtil.contains(PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes, notes));

            r.addSuccessfulLog(new Log("Removing notes from agent role diagram data after deletion in agent role " +
                    "diagram"));

            assertFalse("Can not remove notes from note entity list of PrometheusModel", JacobUtil.contains(
                    PrometheusModel.getModel().getEntities(Notes.class), notes));

            r.addSuccessfulLog(new Log("Removing notes from note entity list of PrometheusModel"));

            fromCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, fromPoint);

            assertNull("Can not remove notes graph cell in agent role diagram", fromCell);

            r.addSuccessfulLog(new Log("Removing notes graph cell in agent role diagram"));

            // The project is saved to a tmp path built from this class's simple name, and the end
            // file is resolved the same way, so each test case has its own pair of files.
            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
            tmpFile = new File(tmp);
            TestUtil.createParentDirectory(tmpFile);
            prometheus.saveProject(tmpFile, true);

            String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
            File storedEndFile = new File(end);
            // Position and project data information is stripped from both files before the
            // comparison. The test passes only when TestUtil.isDiff returns true for the cleaned
            // pair.
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

            assertTrue("tmp file is different with the end file of AgentRoleGroupingRemoveNotes test case",
                    TestUtil.isDiff(endFile, tmpFile));

            r.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGroupingRemoveNotes " +
                    "test case"));
        } catch (Throwable ex) {
            // Throwable also catches failed assertions. Each failure is logged in the report and
            // the shared TestIndicator result is stopped. fail then reports it to JUnit again.
            r.addFailLog(new Log(ex.getMessage()));
            TestIndicator.getInstance().getResult().stop();
            fail(ex.getMessage());
        } finally {
            // The files deleted are the ones endFile and tmpFile point to after cleaning.
            // storedEndFile itself is never deleted.
            if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
        }
    }
}
