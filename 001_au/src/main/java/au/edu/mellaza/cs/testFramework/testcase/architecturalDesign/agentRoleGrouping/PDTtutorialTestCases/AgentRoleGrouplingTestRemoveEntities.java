/*
 * A JUnit 3 test that deletes three agents and five roles from the shared PrometheusModel through
 * DeleteAgent and DeleteRole, then checks the effects in the model and in several diagrams. For
 * each entity it looks up the object by name, asserts that deletion is allowed for agents, deletes
 * it, and asserts that the name no longer resolves; some steps also check entity lists, system
 * overview data or an agent's roles. Diagram cells are probed through a non-public
 * getGraphCellAtLocation reached by reflection, either at fixed points or at locations read before
 * the deletion. The order matters: ReservationAgent is fetched by name to inspect its roles, so it
 * is deleted only after its two roles. At the end the project is saved, cleaned and compared with
 * a stored end file, with every outcome written to a UnitTestReport.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAgent;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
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

public class AgentRoleGrouplingTestRemoveEntities extends TestCase
{
	/**
	 * Removes the agents CheckoutAgent, OverdueAgent and ReservationAgent and the roles
	 * Checkout books, Return books, Reserve books, Arrival notification and Overdue books.
	 * Makes sure they are removed from the model and that the corresponding graph cells
	 * are removed in the relevant diagrams, then compares the saved project with the
	 * expected end file.
	 */
	public void testRemoveEntities()
	{
		// Left null until the save and cleaning steps assign them, so the finally block only
		// deletes files that were reached.
		File endFile = null;
		File tmpFile = null;

		// Registered before the try block so that a caught failure still lands in the shared
		// report repository.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addAgentRoleGrouplingReport(report);

		try
		{
			MainPanel mainPanel = new MainPanel(null);
			AgentRoleCouplingDiagram agentRoleDiagram = 
					new AgentRoleCouplingDiagram(null);
			Diagram diagram = new Diagram();
			diagram.setModel(new AgentRoleCouplingDiagramModel());
			// The Method is looked up once on AgentRoleCouplingDiagram's superclass and later
			// invoked on the acquaintance, system overview, data coupling and roles diagrams too;
			// Method.invoke needs each target to be an instance of the declaring class, otherwise
			// it throws IllegalArgumentException and the catch turns that into a failure.
			Method getGraphCellAtLocation = agentRoleDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", new Class[]{Point.class});
			getGraphCellAtLocation.setAccessible(true);

			// remove checkoutAgent entity
			Agent agent = (Agent)PrometheusModel.getModel().getEntityByName("CheckoutAgent");
			
			// The permission check comes first; if it fails, the assertion throws and deleteAgent
			// is never reached.
			assertTrue("CheckoutAgent is not allowed to be deleted in agent role grouping diagram", DeleteAgent.isDeletionAllowed(agent));
			report.addSuccessfulLog(new Log("CheckoutAgent is allowed to be deleted in agent role grouping diagram"));
			DeleteAgent.deleteAgent(agent);
			assertFalse("can not remove CheckoutAgent from system overview diagram data after deletion in agent role grouping diagram", 
					JacobUtil.contains(
							PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Removing CheckoutAgent from system overview diagram data after deletion in agent role grouping diagram"));
			// agent still refers to the deleted object, so its name field can be used for a fresh
			// lookup; null from getEntityByName is the expected result once the entity is gone.
			assertNull("Can not remove checkout agent from prometheus model after deletion in agent role grouping diagram", 
					PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Removing checkout agent from prometheus model after deletion in agent role grouping diagram"));
			assertFalse("Can not remove CheckoutAgent from agent entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class)).contains(agent));
			report.addSuccessfulLog(new Log("Removing CheckoutAgent from agent entities list of PrometheusModel"));

			// The probe uses a fixed coordinate rather than the agent's recorded location, so it
			// passes whenever no cell is found at that point, whatever stood there before.
			Point point = new Point(100, 30);
			GraphCell graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleDiagram, new Object[]{point});
			assertNull("Can not remove CheckoutAgent graph cell in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing CheckoutAgent graph cell in agent role diagram"));
			
			
			// remove overdueagent entity
			agent = (Agent)PrometheusModel.getModel().getEntityByName("OverdueAgent");
			assertTrue("OverdueAgent is not allowed to be deleted in agent role grouping diagram", DeleteAgent.isDeletionAllowed(agent));
			report.addSuccessfulLog(new Log("OverdueAgent is allowed to be deleted in agent role grouping diagram"));
			// OverdueAgent gets the same checks as CheckoutAgent except the entity list check and
			// the cell probe.
			DeleteAgent.deleteAgent(agent);
			assertFalse("can not remove OverdueAgent from system overview diagram data after deletion in agent role grouping diagram", 
					JacobUtil.contains(
							PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Removing OverdueAgent from system overview diagram data after deletion in agent role grouping diagram"));
			assertNull("Can not remove OverdueAgent from prometheus model after deletion in agent role grouping diagram", 
					PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Removing OverdueAgent from prometheus model after deletion in agent role grouping diagram"));

			// remove checkout books role entity
			Role role = (Role)PrometheusModel.getModel().getEntityByName("Checkout books");
			// No deletion permission is asserted for roles; the role is deleted directly and then
			// checked by name and against the role entity list.
			DeleteRole.deleteRole(role);
			assertNull("Can not remove Checkout books role from prometheus model after deletion in agent role grouping diagram",
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Checkout books role from prometheus model after deletion in agent role grouping diagram"));
			assertFalse("Can not remove Checkout books role from role entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
			report.addSuccessfulLog(new Log("Removing Checkout books from role entities list of PrometheusModel"));
			
			// remove return books role entity
			role = (Role)PrometheusModel.getModel().getEntityByName("Return books");
			// Return books is only checked by name lookup after deletion.
			DeleteRole.deleteRole(role);
			assertNull("Can not remove Return books role from prometheus model after deletion in agent role grouping diagram",
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Return books role from prometheus model after deletion in agent role grouping diagram"));
			
			// remove reserve books role entity
			role = (Role)PrometheusModel.getModel().getEntityByName("Reserve books");
			DeleteRole.deleteRole(role);
			// ReservationAgent is fetched by name after the role deletion, and its roles list is
			// searched for the removed Role object, which checks that deleteRole also unlinks the
			// role from agents that held it.
			agent = (Agent)PrometheusModel.getModel().getEntityByName("ReservationAgent");
			assertFalse("can not remove reserve books role from ReservationAgent in agent role grouping diagram", 
					JacobUtil.convertToList(agent.roles).contains(role));
			report.addSuccessfulLog(new Log("Removing reserve books role from ReservationAgent in agent role grouping diagram"));
			assertNull("Can not remove Reserve books role from prometheus model after deletion in agent role grouping diagram",
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Reserve books role from prometheus model after deletion in agent role grouping diagram"));
			assertFalse("Can not remove Reserve books role from role entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
			report.addSuccessfulLog(new Log("Removing Reserve books from role entities list of PrometheusModel"));

			// Another fixed probe; it only proves that no cell lies at this point after the
			// deletion.
			point = new Point(100, 350);
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleDiagram, new Object[]{point});
			assertNull("Can not remove Reserve books role graph cell in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing Reserve books role graph cell in agent role diagram"));


			// remove arrival notification role entity
			role = (Role)PrometheusModel.getModel().getEntityByName("Arrival notification");
			DeleteRole.deleteRole(role);
			// The agent fetched here is the one whose locations are read and which is deleted
			// next, so ReservationAgent is removed only after both of its roles have been checked
			// as gone.
			agent = (Agent)PrometheusModel.getModel().getEntityByName("ReservationAgent");
			assertFalse("can not remove Arrival notification role from ReservationAgent in agent role grouping diagram", 
					JacobUtil.convertToList(agent.roles).contains(role));
			report.addSuccessfulLog(new Log("Removing Arrival notification role from ReservationAgent in agent role grouping diagram"));
			assertNull("Can not remove Arrival notification role from prometheus model after deletion in agent role grouping diagram",
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Arrival notification role from prometheus model after deletion in agent role grouping diagram"));
			
			// remove reservationAgent entity
			AgentAcquaintanceDiagram agentAcquaintanceDiagram = 
					new AgentAcquaintanceDiagram(null);
			// The diagrams are created and the agent's locations read while it is still in the
			// model, each diagram's id keying its own entry in DiagramCellSettings, so the later
			// probes hit the spots recorded for its cells.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentAcquaintanceDiagram.getDiagramId(), agent).getLocation();
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			Point otherpoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), agent).getLocation();
								
			// Asked after the role deletions, so the permission check sees the agent without those
			// roles.
			assertTrue("ReservationAgent is not allowed to be deleted in agent role grouping diagram", DeleteAgent.isDeletionAllowed(agent));
			report.addSuccessfulLog(new Log("CheckoutAgent is allowed to be deleted in agent role grouping diagram"));
			DeleteAgent.deleteAgent(agent);
			assertFalse("can not remove ReservationAgent from system overview diagram data after deletion in agent role grouping diagram", 
					JacobUtil.contains(
							PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Removing ReservationAgent from system overview diagram data after deletion in agent role grouping diagram"));
			assertNull("Can not remove ReservationAgent from prometheus model after deletion in agent role grouping diagram", 
					PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Removing ReservationAgent from prometheus model after deletion in agent role grouping diagram"));
			
			// The agent role diagram is probed at this fixed point. The acquaintance diagram below
			// is probed at the location recorded before the deletion.
			Point rolePoint = new Point(350, 250);
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleDiagram, new Object[]{rolePoint});
			assertNull("Can not remove ReservationAgent graph cell in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing ReservationAgent graph cell in agent role diagram"));
			// The same Method object is invoked on the acquaintance and system overview diagrams,
			// each at the location read for that diagram before the deletion.
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentAcquaintanceDiagram, new Object[]{point});
			assertNull("Can not remove agent graph cell in " +
					"agent Acquaintance diagram by removing a agent in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing agent graph cell in agent Acquaintance diagram by removing a agent in agent role diagram"));
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(systemOverviewDiagram, new Object[]{otherpoint});
			assertNull("Can not remove agent graph cell in " +
					"system overview diagram by removing a agent in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing agent graph cell in system overview diagram by removing a agent in agent role diagram"));
			
			// remove overdue books role entity
			role = (Role)PrometheusModel.getModel().getEntityByName("Overdue books");
			// As with the agent, the data coupling and roles diagrams are created and the role's
			// locations read before deleteRole runs.
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), role).getLocation();
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			otherpoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), role).getLocation();

			DeleteRole.deleteRole(role);
			assertNull("Can not remove Overdue books role from prometheus model after deletion in agent role grouping diagram",
					PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Overdue books role from prometheus model after deletion in agent role grouping diagram"));
			// The agent role diagram is probed at this fixed point. The data coupling diagram below
			// is probed at the location recorded before deleteRole.
			rolePoint = new Point(450, 150);
			// Three probes follow: a fixed point in the agent role diagram, then the recorded
			// points in the data coupling and system roles diagrams.
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleDiagram, new Object[]{rolePoint});
			assertNull("Can not remove Reserve books role graph cell in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing Reserve books role graph cell in agent role diagram"));
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(dataCouplingDiagram, new Object[]{point});
			assertNull("Can not remove role graph cell in " +
					"data coupling diagram by removing a role in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing role graph cell in data coupling diagram by removing a role in agent role diagram"));
			graphCell = (GraphCell)
					getGraphCellAtLocation.invoke(rolesDiagram, new Object[]{otherpoint});
			assertNull("Can not remove role graph cell in " +
					"system roles diagram by removing a role in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Removing role graph cell in system roles diagram by removing a role in agent role diagram"));
			
			// Both paths are built from this package name and the class's simple name, differing
			// only in the directory constant, so the expected file is tied to the class name.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directory is created before saveProject writes into it.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			
			// Both files pass through the same cleaning helper and the returned files replace the
			// references, so the comparison and the finally block work on what the helper
			// returned.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The assertion passes when isDiff returns true, which the following success log
			// records as a match.
			assertTrue("tmp file is different with the end file of AgentRoleGrouplingTestRemoveEntities test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGrouplingTestRemoveEntities test case"));
			
		}catch(Throwable e){
			// Catching Throwable includes JUnit's AssertionFailedError, so every failed check
			// above is logged to the report and stops the shared TestIndicator result before fail
			// reports it with the same message.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}
		finally
		{
			// tmpFile is assigned before saving, so a save that throws still leaves it set and it
			// is deleted here.
			if(endFile != null)
				endFile.delete();
			if(tmpFile != null)
				tmpFile.delete();
		}
	}
}
