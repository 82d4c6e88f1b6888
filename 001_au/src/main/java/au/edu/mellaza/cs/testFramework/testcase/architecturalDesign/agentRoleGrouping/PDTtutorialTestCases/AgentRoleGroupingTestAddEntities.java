/*
 * Adds a set of agents and roles through an agent role coupling model and checks each step. Every
 * entity must reach the model, and the first agent and first role must also get graph cells in the
 * other diagrams they belong to. Each passing check appends a success log to a UnitTestReport
 * registered with ReportRepository, and any failure adds a fail log. Cells are found by calling
 * getGraphCellAtLocation reflectively on diagram objects built here, at the location
 * DiagramCellSettings holds for each diagram id and entity. The run ends by saving the project and
 * comparing the cleaned temporary file with the cleaned stored end file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramUtil;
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

public class AgentRoleGroupingTestAddEntities extends TestCase {
	
	public void testAddEntity(){
		File endFile = null;
		File tmpFile = null;
		// The report is registered before the try, so a run that fails at any step still leaves a
		// report holding the success logs reached so far plus the fail log.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addAgentRoleGrouplingReport(report);
		try{
		
			MainPanel mainPanel = new MainPanel(null);
			AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(null);
			// The method is looked up on the direct superclass of AgentRoleCouplingDiagram, and
			// setAccessible allows the call even if it is not public. The same Method is later
			// invoked on four other diagram types, which only works if each is an instance of that
			// declaring class; otherwise invoke throws IllegalArgumentException, which ends in the
			// catch block.
			Method getGraphCellAtLocation = agentRoleDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", 
					new Class[]{Point.class});
			getGraphCellAtLocation.setAccessible(true);
			
			//open startAgentRoleGrouping project
			String startTestFilePath = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.
						getStartFilePaht("startAgentRoleGroupingTest"));
			File projectFile = new File(startTestFilePath);
			// A false return stops the test before any entity is added. Each success log is
			// written only after its assertion passes, and every log below follows that pattern.
			assertTrue(
					"Can not open startAgentRoleGroupling file",
					mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startAgentRoleGroupling.pd file"));
			
			Diagram graph = new Diagram();
			// Every entity below is added through this one graph, and its model stays an agent
			// role coupling model throughout.
			graph.setModel(new AgentRoleCouplingDiagramModel());
			
			//create a checkout agent that is able to process checkout books request
			Agent agent = new Agent();
			agent.name = "CheckoutAgent";
			Point point = new Point(100, 30);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(agent, point, graph, true);
			// assertEquals, unlike a null check, requires the name lookup to return an entity that
			// equals this exact agent object.
			assertEquals("Can not add checkout agent into agent role diagram",agent, PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding checkout agent into agent role diagram"));
			assertTrue("can not add checkoutAgent agent into system overview diagram data",
					JacobUtil.contains(
							PrometheusModel.
								getModel().
									getSystemOverviewDiagramData().agents, 
							agent));
			report.addSuccessfulLog(new Log("Adding checkoutAgent agent into system overview diagram data"));
			//unit test
			assertTrue(
					"Can not add CheckoutAgent into agent entities list of PrometheusModel",
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class)).contains(agent));
			report.addSuccessfulLog(new Log("Adding CheckoutAgent into agent entities list of PrometheusModel"));
			//class Diagram		
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram,point);
			assertNotNull("Can not add CheckoutAgent graph cell in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding CheckoutAgent graph cell in agent role diagram"));
						
			//propagate agent graph cell in agent acquaintance diagram
			AgentAcquaintanceDiagram agentAcquaintanceDiagram = new AgentAcquaintanceDiagram(null);
			// The agent's position in the acquaintance diagram is not fixed by the test. It is
			// read from DiagramCellSettings for that diagram's id and this agent, and the cell is
			// looked up at that location.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentAcquaintanceDiagram.getDiagramId(), agent).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentAcquaintanceDiagram, point);
			assertNotNull("Can not propagate agent graph cell in agent Acquaintance diagram by adding a agent in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating agent graph cell in agent Acquaintance diagram by adding a agent in agent role diagram"));
			
			//propagate agent graph cell in system overview diagram
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// The system overview diagram is checked the same way, using its own diagram id to get
			// the agent's stored location.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), agent).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram,point);
			assertNotNull("Can not propagate agent graph cell in system overview diagram by adding a agent in agent role diagram", graphCell);
			report.addSuccessfulLog(new Log("Propagating agent graph cell in system overview diagram by adding a agent in agent role diagram"));
			
			//create a role that can manage check out books
			Role role = new Role();
			role.name = "Checkout books";
			// point keeps (50, 150) for the agent role cell lookup just below. It is then
			// overwritten with each propagated diagram's location.
			point = new Point(50, 150);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);
			assertEquals("Can not add checkout books role into agent role diagram",role,PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding checkout books role into agent role diagram"));
			//unit test
			assertTrue(
					"Can not add Checkout books role into role entities list of PrometheusModel",
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
			report.addSuccessfulLog(new Log("Adding Checkout books role into role entities list of PrometheusModel"));
			//class Diagram			
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram,point);
			assertNotNull("Can not add Checkout books role graph cell in agent role diagram",graphCell);
			report.addSuccessfulLog(new Log("Adding Checkout books role graph cell in agent role diagram"));
			
			//propagate role graph cell in data coupling diagram
			DataCouplingDiagram dataCouplingDiagram =  new DataCouplingDiagram(null);
			// The role is expected to propagate to the data coupling diagram and, next, to the
			// roles diagram. The agent diagrams are not checked for the role.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), role).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
			assertNotNull("Can not propagate role graph cell in data coupling diagram by adding a role in agent role diagram",graphCell);
			report.addSuccessfulLog(new Log("Propagating role graph cell in data coupling diagram by adding a role in agent role diagram"));
			
			//propagate role graph cell in role diagram
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), role).getLocation();
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram,point);
			assertNotNull("Can not propagate role graph cell in system roles diagram by adding a role in agent role diagram",graphCell);	
			report.addSuccessfulLog(new Log("Propagating role graph cell in system roles diagram by adding a role in agent role diagram"));
			
			//create a return books role
			role = new Role();
			// Roles added after the first are checked by name lookup only, with no cell lookups in
			// any diagram.
			role.name = "Return books";
			point = new Point(200, 150);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);
			assertEquals("Can not add return books role into agent role diagram",role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding return books role into agent role diagram"));
			
			//create a OverdueAgent agent that is able to process notify overdue
			agent = new Agent();
			// For each further agent the checks are the name lookup and the system overview data's
			// agents, without cell lookups.
			agent.name = "OverdueAgent";
			point = new Point(500, 30);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(agent, point, graph, true);
			assertEquals("Can not add overdueagent agent into agent role diagram",agent,PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding overdueAgent agent into agent role diagram"));
			assertTrue("can not add OverdueAgent agent into system overview diagram data",
					JacobUtil.contains(
							PrometheusModel.
								getModel().
									getSystemOverviewDiagramData().agents, 
							agent));
			report.addSuccessfulLog(new Log("Adding OverdueAgent agent into system overview diagram data"));
			
			//create a role that means something is overdue
			role = new Role();
			role.name = "Overdue books";
			point = new Point(450, 150);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);
			assertEquals("Can not add overdue books role into agent role diagram",role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding overdie books role into agent role diagram"));
			
			//create a ReservationAgent that is able to reserve books and send an arrival notification
			agent = new Agent();
			// Each entity sits at a different point on the agent role diagram, ranging from (50,
			// 150) to (500, 30).
			agent.name = "ReservationAgent";
			point = new Point(350, 250);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(agent, point, graph, true);
			assertEquals("Can not add reservationAgent agent into agent role diagram",agent,PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Adding reservationAgent agent role into agent role diagram"));
			assertTrue("can not add ReservationAgent agent into system overview diagram data",
					JacobUtil.contains(
							PrometheusModel.
								getModel().
									getSystemOverviewDiagramData().agents, 
							agent));
			report.addSuccessfulLog(new Log("Adding ReservationAgent agent into system overview diagram data"));
			
			//create a role that can assign books to called reservation
			role = new Role();
			role.name = "Reserve books";
			point = new Point(100, 350);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);
			assertEquals("Can not add reserve books role into agent role diagram",role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding reserve books role into agent role diagram"));
			
			//create a role for notification that means a reservation is arrived
			role = new Role();
			role.name = "Arrival notification";
			point = new Point(450, 350);
			AgentRoleCouplingDiagramUtil.addDiagramEntity(role, point, graph, true);
			assertEquals("Can not add arrvial notification role into agent role diagram", role, PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding arrival notification role into agent role diagram"));					
			
			//save tmp file
			String tmp = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(
							TestFilePath.tmpFileDirectory,
							this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directory is created before saving. The tmp and end paths differ only in
			// directory, and both are named after this class's simple name.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile,true);
			
			//compare end file with tmp file
			String end = TestUtil.getResourcePath(
					this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(
							TestFilePath.endFileDirectory,
							this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			// Both files go through the same cleaning call, and the variables now hold its
			// results, so the comparison and the deletes in finally act on those returned files.
			endFile =  TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test requires isDiff to return true, and the success log below treats that
			// result as the two files matching.
			assertTrue("tmp file is different with the end file of AgentRoleGroupingTestAddEntities test case",
					TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGroupingTestAddEntities test case"));
		}//end try
		catch(Throwable e){
			// Assertion failures are Throwables too, so every failed check lands here. Its message
			// becomes the fail log, the shared test result is stopped, and fail reports the same
			// message.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}		
		finally{
			// The files are deleted whether the test passed or failed; a variable left null by an
			// early failure is skipped.
			if(endFile!=null)
				endFile.delete();
			if(tmpFile != null)
				tmpFile.delete();
		}
	}
	
	protected void setUp() throws Exception {
		super.setUp();
	}
	
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
