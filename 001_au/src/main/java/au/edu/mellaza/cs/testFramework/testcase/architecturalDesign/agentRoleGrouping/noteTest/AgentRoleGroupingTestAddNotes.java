package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.noteTest;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramUtil;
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
 * this test case tests adding the notes entity into the
 * agent role diagram
 *
 */
public class AgentRoleGroupingTestAddNotes extends TestCase {
    /**
     * Runs first in the suite. AgentRoleGroupingTestNotesLinkage and AgentRoleGroupingRemoveNotes
     * later look up the agent, the role, the two notes and their positions that this test creates.
     */
    @SuppressWarnings("all")
	public void testAddNotes() {
        File endFile = null;
        File tmpFile = null;

        UnitTestReport r = new UnitTestReport();
        r.setTestCaseClass(this.getClass());

        ReportRepository.getInstance().addAgentRoleGrouplingReport(r);

        try {
            MainPanel prometheus = new MainPanel(null);
            AgentRoleCouplingDiagram agentRolesDiagram = new AgentRoleCouplingDiagram(null);

            // getGraphCellAtLocation is declared on the superclass of AgentRoleCouplingDiagram, so
            // it is looked up there and made accessible by reflection.
            Method getGraphCellAtLocation = agentRolesDiagram.getClass().getSuperclass().getDeclaredMethod(
                    "getGraphCellAtLocation", Point.class);
            getGraphCellAtLocation.setAccessible(true);

            String startTestFilePath = TestUtil.getResourcePath(
                    this.getClass().getPackage().getName(),
                    TestFilePath.getStartFilePaht("startAgentRoleGroupingNotesTest"));

            // Entities added below go into the project opened from this start file. The saved
            // result is compared with this test's end file.
            File projectFile = new File(startTestFilePath);

            /**
             * open the start file which is named startAgentRoleGroupingNotesTest.pd
             */
            assertTrue("Can not open startAgentRoleGroupingNotesTest.pd file", prometheus.openProject(projectFile));

            r.addSuccessfulLog(new Log("Opening startAgentRoleGroupingNotesTest.pd file"));

            /**
             * This part adds an agent, a role and a notes entity into prometheus model.
             * The graph cells are added into agent role diagram through
             * AgentRoleCouplingDiagramUtil.addDiagramEntity method.
             */
            Agent agent = new Agent();
            agent.name = "agent";
            // The entities are added through a separate Diagram with its own
            // AgentRoleCouplingDiagramModel. Their graph cells are then checked through
            // agentRolesDiagram, which is a different diagram object.
            Diagram graph = new au.edu.mellaza.cs.prometheus.Diagram();
            graph.setModel(new AgentRoleCouplingDiagramModel());
            // Later tests read the agent and role locations from DiagramCellSettings, but they
            // hard-code the notes positions (256,257) and (247,63). Changing the notes positions
            // here breaks those lookups.
            Point point = new Point(98, 108);
            AgentRoleCouplingDiagramUtil.addDiagramEntity(agent, point, graph, true);

            Role role = new Role();
            role.name = "role";
            point = new Point(435, 129);
            AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);

            Notes notes = new Notes();
            notes.name = "notes";
            notes.notes = "notes";

            // point is reused below for the cell lookup, so it must still hold this notes position
            // at that time.
            point = new Point(256, 257);

            AgentRoleCouplingDiagramUtil.addDiagramEntity(notes, point, graph, true);

            /**
             * This test case tests whether the notes entity has been added to prometheus
             * model or not.
             */
            assertTrue("Can not add notes into Notes entities list of PrometheusModel", JacobUtil.convertToList(
                    PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));

            r.addSuccessfulLog(new Log("Adding notes into Notes entities list of PrometheusModel"));

            /**
             * This test case tests whether the notes entity has been added to agent role diagram
             * data or not.
             */
            assertTrue("Can not add notes into agent role diagram data in agent role diagram", JacobUtil
                    .convertToList(
                            PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes)
                    .contains(notes));

            r.addSuccessfulLog(new Log("Adding notes into agent role diagram data in agent role diagram"));

            /**
             * This test case tests whether the graph cell of the notes entity has been added to agent role
             * diagram or not.
             */

            GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, point);

            assertNotNull("Can not add notes graph cell in agent role diagram", graphCell);

            r.addSuccessfulLog(new Log("Adding notes graph cell in agent role diagram"));

            /**
             * This part adds a second notes entity into prometheus model.
             * Its graph cell is added into agent role diagram through
             * AgentRoleCouplingDiagramUtil.addDiagramEntity method.
             */

            Notes notes1 = new Notes();
            // notes1 has the same name and text as notes. Later tests tell the two apart by
            // position, because a lookup by the name "notes" would not distinguish them.
            notes1.name = "notes";
            notes1.notes = "notes";

            point = new Point(247, 63);
            AgentRoleCouplingDiagramUtil.addDiagramEntity(notes1, point, graph, true);

            /**
             * This test case tests whether the notes entity has been added to prometheus
             * model or not.
             */

            assertTrue("Can not add notes1 into Notes entities list of PrometheusModel", JacobUtil.convertToList(
                    PrometheusModel.getModel().getEntities(Notes.class)).contains(notes1));

            r.addSuccessfulLog(new Log("Adding notes1 into Notes entities list of PrometheusModel"));

            /**
             * This test case tests whether the notes entity has been added to agent role diagram
             * data or not.
             */

            assertTrue("Can not add notes1 into agent role diagram data in agent role diagram", JacobUtil
                    .convertToList(
                            PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes)
                    .contains(notes1));

            r.addSuccessfulLog(new Log("Adding notes1 into agent role diagram data in agent role diagram"));

            /**
             * This test case tests whether the graph cell of the notes entity has been added to agent role
             * diagram or not.
             */
            GraphCell graphCell1 = (GraphCell) getGraphCellAtLocation.invoke(agentRolesDiagram, point);

            assertNotNull("Can not add notes1 graph cell in agent role diagram", graphCell1);

            r.addSuccessfulLog(new Log("Adding notes1 graph cell in agent role diagram"));

            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
            tmpFile = new File(tmp);
            TestUtil.createParentDirectory(tmpFile);
            // The saved project is compared with the expected end file after position and project
            // data are stripped from both, so only the entity content has to match.
            prometheus.saveProject(tmpFile, true);

            String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                    TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
            File storedEndFile = new File(end);
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

            assertTrue("tmp file is different with the end file of AgentRoleGroupingTestAddNotes test case",
                    TestUtil.isDiff(endFile, tmpFile));

            r.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGroupingTestAddNotes " +
                    "test case"));
        } catch (Throwable ex) {
            // Any failure, including reflection errors, is logged to the report and stops the
            // overall result before the JUnit failure is raised.
            r.addFailLog(new Log(ex.getMessage()));
            TestIndicator.getInstance().getResult().stop();
            fail(ex.getMessage());
        } finally {
            // Both files are deleted whether or not the test passed. At this point endFile and
            // tmpFile are the files returned by cleanPositionAndProjectDataInformation.
            if (endFile != null) {
				endFile.delete();
			}

			if (tmpFile != null) {
				tmpFile.delete();
			}
        }
    }
}
