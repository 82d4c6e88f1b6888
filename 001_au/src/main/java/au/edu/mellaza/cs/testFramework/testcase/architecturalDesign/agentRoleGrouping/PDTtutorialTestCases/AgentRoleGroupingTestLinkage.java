/*
 * A JUnit 3 test that links agents to roles through the agent role coupling diagram's model, then
 * checks the saved project against a stored expected file. Entities are looked up by name in the
 * shared PrometheusModel. Each entity's cell is found by passing its recorded location for this
 * diagram to a non-public lookup method reached by reflection, and pairs of cells go to
 * DiagramModel.connectEntities. Each step adds a success entry to a UnitTestReport registered with
 * ReportRepository, and any Throwable is logged there as a failure. The project is then saved to a
 * temporary file, both files pass through a cleaning helper and are compared, and the finally
 * block deletes the files the helper returned.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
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

import org.jgraph.graph.GraphCell;

public class AgentRoleGroupingTestLinkage extends TestCase{

	/**
	 * Only delegates to TestCase; testLinkage builds everything it needs itself.
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Connects agents to their roles in the agent role grouping diagram and
	 * compares the saved project with the expected end file.
	 */
	public void testLinkage(){
		// Both stay null until the save and cleaning steps assign them, so the finally block only
		// deletes files that were actually reached.
		File endFile = null;
		File tmpFile = null;

		// The report is registered before the try block, so a failure caught below is still
		// recorded in the shared repository.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addAgentRoleGrouplingReport(report);

		try{
			MainPanel mainPanel = new MainPanel(null);
			AgentRoleCouplingDiagram agentRoleGroupingPanel = 
					new AgentRoleCouplingDiagram(null);
			// Cells are found by position: the entity's stored location for this diagram's id is
			// handed to getGraphCellAtLocation, so each lookup depends on the diagram placing
			// cells where DiagramCellSettings says they are.
			Agent fromEntity = (Agent)PrometheusModel.getModel().getEntityByName("CheckoutAgent");
			Point fromPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), fromEntity).getLocation();
			// getDeclaredMethod only sees methods declared on the exact class it is called on, so
			// the lookup goes to the superclass; if the method moves elsewhere in the hierarchy
			// this throws NoSuchMethodException, which the catch below turns into a failure, and
			// setAccessible allows the call even when the method is not public.
			Method getGraphCellAtLocation = 
					agentRoleGroupingPanel.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", new Class[]{Point.class});
			getGraphCellAtLocation.setAccessible(true);
			GraphCell fromCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{fromPoint});

			Role toEntity = (Role)PrometheusModel.getModel().getEntityByName("Checkout books");
			Point toPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), toEntity).getLocation();
			GraphCell toCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{toPoint});

			// getDiagramModel is reached the same way; the returned model does the actual linking,
			// and each connectEntities result is asserted true.
			Method getDiagramModel = agentRoleGroupingPanel.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(agentRoleGroupingPanel);
			assertTrue("Can not connect checkoutAgent to checkout books role in agent role groupling diagram", 	diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connection between checkoutAgent agent to checkout books role in agent role groupling diagram"));
			// Only this first link is also checked on the data side, by converting the agent's
			// roles to a list and looking for the Role object itself.
			assertTrue("Can not add checkout books role into CheckoutAgent roles list", 
					JacobUtil.convertToList(fromEntity.roles).contains(toEntity));
			report.addSuccessfulLog(new Log("Adding checkout books role into CheckoutAgent roles list"));
			// fromCell is kept, so this second link also starts at CheckoutAgent's cell.
			toEntity = (Role)PrometheusModel.getModel().getEntityByName("Return books");
			toPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), toEntity).getLocation();
			toCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{toPoint});

			assertTrue("Can not connect checkoutAgent agent to return books role in agent role groupling diagram", 	diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connection between checkoutAgent agent to return books role in agent role groupling diagram"));

			// Each new agent needs its own cell lookup before linking; ReservationAgent's cell is
			// then reused for two roles.
			fromEntity = (Agent)PrometheusModel.getModel().getEntityByName("OverdueAgent");
			fromPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), fromEntity).getLocation();
			fromCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{fromPoint});

			toEntity = (Role)PrometheusModel.getModel().getEntityByName("Overdue books");
			toPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), toEntity).getLocation();
			toCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{toPoint});
			assertTrue("Can not connect overdueAgent agent to overdue books role in agent role groupling diagram", 	diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connection between overdueAgent agent to overdue books role in agent role groupling diagram"));

			fromEntity = (Agent)PrometheusModel.getModel().getEntityByName("ReservationAgent");
			fromPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), fromEntity).getLocation();
			fromCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{fromPoint});

			toEntity = (Role)PrometheusModel.getModel().getEntityByName("Reserve books");
			toPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), toEntity).getLocation();
			toCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{toPoint});
			assertTrue("Can not connect reservationAgent agent to reserve book in agent role groupling diagram", 	diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connection between reservationAgent agent to reserve books role in agent role groupling diagram"));

			toEntity = (Role)PrometheusModel.getModel().getEntityByName("Arrival notification");
			toPoint = 
					DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleGroupingPanel.getDiagramId(), toEntity).getLocation();
			toCell = (GraphCell)
					getGraphCellAtLocation.invoke(agentRoleGroupingPanel, new Object[]{toPoint});
			assertTrue("Can not connect reservationAgent agent to arrival notification role in agent role groupling diagram", 
					diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connection between reservationAgent agent and arrival notification books role in agent role groupling diagram"));

			// Both paths are built from this package name and the class's simple name, differing
			// only in the directory constant, so renaming the class changes which stored end file
			// is compared.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directory is created before saveProject writes the temporary file into
			// it.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);

			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);

			// Both sides go through the same cleaning helper so they are compared in the same
			// processed form; the returned files replace the references in endFile and tmpFile,
			// and those are what finally deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The assertion passes when isDiff returns true, the outcome the success log below
			// records as a match.
			assertTrue("tmp file is different with the end file of AgentRoleGroupingTestLinkage test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of AgentRoleGroupingTestLinkage test case"));
		}catch(Throwable e){
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}finally{
			// tmpFile is assigned before saving, so even a failed save leads to its deletion here.
			if(endFile != null)
				endFile.delete();
			if(tmpFile != null)
				tmpFile.delete();
		}
	}
}
