/*
 * Opens the start project, then adds two Data and five Role entities through a fresh data coupling
 * diagram model. Each entity is checked by name lookup in PrometheusModel; some are also checked
 * in their type's entity list and as a graph cell at their drop point. For the first role, the
 * test also checks that its cell appears on the agent role and system roles diagrams. The project
 * is then saved to a temp file and compared with a stored end file after both are stripped of
 * position and project data. Every step logs to a report registered with ReportRepository, and any
 * throwable is logged as a failure and fails the test.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagramModel;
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

public class DataCouplingTestAddEntities extends TestCase {

  public void testAddEntity() {
    
    File endFile = null;
    File tmpFile = null;

    // The report is registered before the try, so a failure on the very first step is still
    // recorded in the data coupling report.
    UnitTestReport report = new UnitTestReport();
    report.setTestCaseClass(this.getClass());    
    ReportRepository.getInstance().addDataCouplingReport(report);
    
    try {
      // This panel is used only to open the start project and to save the result for the final
      // comparison.
      MainPanel mainPanel = new MainPanel(null);
      
      /*
       * Get start file path
       */
      String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getStartFilePaht("startDataCouplingTest"));
     
      /*
       * Test opening start data coupling file
       */
      File projectFile = new File(startTestFilePath);
      // If the start file cannot be opened, assertTrue throws and the catch below records the
      // message in the report.
      assertTrue("Can not open startDataCouplingTest.pd file",
                 mainPanel.openProject(projectFile));
      report.addSuccessfulLog(new Log("Opening startDataCouplingTest.pd file"));
      
      // This Diagram only supplies addEntity. The cells are later looked up on separately
      // constructed diagram objects, so those checks pass only if the added entity reaches them
      // through shared state such as PrometheusModel and DiagramCellSettings.
      Diagram diagram = new Diagram();
      diagram.setModel(new DataCouplingDiagramModel());
      
      /*
       * Test adding Checkout database data
       */
      Data data = new Data();
      data.name = "Checkout database";
      data.externalToSystem = false;
      data.dataType = "type";
      
      Point point = new Point(200, 200);       
      // The same point (200, 200) is kept in point and used below to find the cell that this add
      // placed on the data coupling diagram.
      diagram.getDiagramModel().addEntity(data, point, true);
      
      // assertEquals compares with equals, so the name lookup must return an entity equal to the
      // one just added.
      assertEquals("Can not add Checkout database data into data coupling diagram", 
                   data, PrometheusModel.getModel().getEntityByName(data.name));
      report.addSuccessfulLog(new Log("Adding Checkout database data into data coupling diagram"));
      assertTrue("Can not add Checkout database data into data entities list of PrometheusModel",
                 JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class)).contains(data));
      report.addSuccessfulLog(new Log("Adding Checkout database data into data entities list of PrometheusModel"));
      
      DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
      
      // getGraphCellAtLocation is not public, so it is reached through reflection
      Method getGraphCellAtLocation = dataCouplingDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
      // setAccessible is required because the method is not public. The Method is taken from
      // DataCouplingDiagram's superclass, so invoking it later on AgentRoleCouplingDiagram and
      // RolesDiagram works only if they share that superclass; otherwise invoke throws
      // IllegalArgumentException, which the catch turns into a failure.
      getGraphCellAtLocation.setAccessible(true);
      
      GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, point);
      assertNotNull("Can not add Checkout database data graph cell in data coupling diagram", graphCell);
      report.addSuccessfulLog(new Log("Adding Checkout database data graph cell in data coupling diagram"));
      
      /*
       * Test adding Reserve database data
       */
      data = new Data();
      data.name = "Reserve database";
      data.externalToSystem = false;
      data.dataType = "type";
      
      point = new Point(450, 200);
      diagram.getDiagramModel().addEntity(data, point, true);
      
      assertEquals("Can not add Reserve database data into data coupling diagram", 
                   data, PrometheusModel.getModel().getEntityByName(data.name));
      report.addSuccessfulLog(new Log("Adding Reserve database data into data coupling diagram"));
      
      /*
       * Test adding checkout books role
       */
      Role role = new Role();
      role.name = "Checkout books";
      
      // The first role is dropped at (100, 30) on the data coupling diagram, and the same point is
      // used to find its cell there.
      point = new Point(100, 30);
      diagram.getDiagramModel().addEntity(role, point, true);
      
      assertEquals("Can not add Checkout books role into data coupling diagram", 
                   role, PrometheusModel.getModel().getEntityByName(role.name));
      report.addSuccessfulLog(new Log("Adding Checkout books role into data coupling diagram"));
      assertTrue("Can not add Checkout books role into role entities list of PrometheusModel",
                 JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
      report.addSuccessfulLog(new Log("Adding Checkout books role into role entities list of PrometheusModel"));
      
      graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, point);
      assertNotNull("Can not add Checkout database data graph cell in data coupling diagram", graphCell);
      report.addSuccessfulLog(new Log("Adding Checkout database data graph cell in data coupling diagram"));
      
      AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(null);
      
      // The propagated cell's location is stored per diagram id, so it is read back from
      // DiagramCellSettings for the agent role diagram instead of reusing (100, 30).
      point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleDiagram.getDiagramId(), role).getLocation();
      graphCell = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram, point);
      assertNotNull("Can not propagate role graph cell to agent role diagram by adding a role in data coupling diagram", 
                    graphCell);
      report.addSuccessfulLog(new Log("Propagating role graph cell to agent role diagram by adding a role in data coupling diagram"));
      
      RolesDiagram rolesDiagram = new RolesDiagram(null);
      
      // The same per-diagram lookup is repeated for the system roles diagram, using that diagram's
      // own id.
      point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), role).getLocation();
      graphCell = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
      assertNotNull("Can not propagate role graph cell in system roles diagram by adding a role in data coupling diagram", 
                    graphCell);
      report.addSuccessfulLog(new Log("Propagating role graph cell in system roles diagram by adding a role in data coupling diagram"));
      
      /*
       * Test adding Return books role
       */
      role = new Role();
      role.name = "Return books";
      
      point = new Point(100, 350);
      diagram.getDiagramModel().addEntity(role, point, true);
      
      assertEquals("Can not add Return books role into data coupling diagram", 
                   role, PrometheusModel.getModel().getEntityByName(role.name));
      report.addSuccessfulLog(new Log("Adding Return books role into data coupling diagram"));
      
      /*
       * Test adding Overdue books role
       */
      role = new Role();
      role.name = "Overdue books";
      
      point = new Point(300, 40);
      diagram.getDiagramModel().addEntity(role, point, true);
      
      assertEquals("Can not add Overdue books role into data coupling diagram", 
                   role, PrometheusModel.getModel().getEntityByName(role.name));
      report.addSuccessfulLog(new Log("Adding Overdue books role into data coupling diagram"));
      
      /*
       * Test adding Reserve books role
       */
      
      role = new Role();
      role.name = "Reserve books";
      
      point = new Point(340, 360);
      diagram.getDiagramModel().addEntity(role, point, true);
      
      assertEquals("Can not add Reserve books role into data coupling diagram", 
                   role, PrometheusModel.getModel().getEntityByName(role.name));
      report.addSuccessfulLog(new Log("Adding Reserve books role into data coupling diagram"));
      
      /*
       * Test adding Arrival notification role
       */
      role = new Role();
      role.name = "Arrival notification";
      
      point = new Point(550, 60);
      diagram.getDiagramModel().addEntity(role, point, true);
      
      assertEquals("Can not add Arrival notification role into data coupling diagram", 
                   role, PrometheusModel.getModel().getEntityByName(role.name));
      report.addSuccessfulLog(new Log("Adding Arrival notification role into data coupling diagram"));
      
      /*
       * Get tmp file path 
       */
      String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
      tmpFile = new File(tmp);
      
      /*
       * Save to tmp file
       */
      TestUtil.createParentDirectory(tmpFile);
      mainPanel.saveProject(tmpFile, true);
      
      /*
       *Get end file path  
       */      
      String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
      File storedEndFile = new File(end);
      
      /*
       * clear position information and project data information in endFile and tmpFile
       */
      endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
      tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
        
      // The assertion passes when TestUtil.isDiff returns true, which the success log treats as
      // the two files matching.
      assertTrue("tmp file is different with the end file of DataCouplingTestAddEntities test case",
          TestUtil.isDiff(endFile, tmpFile));
      report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestAddEntities test case"));
      
    } catch (Throwable e) {
      // Because Throwable is caught, assertion failures from the steps above also land here. Their
      // message is logged to the report before the result is stopped and fail is raised.
      report.addFailLog(new Log(e.getMessage()));
      TestIndicator.getInstance().getResult().stop();
      
      fail(e.getMessage());
      return;
    } finally {
      // Runs on success and on failure. The variables are still null if the test failed before the
      // cleaning step.
      if (endFile != null) {
        endFile.delete();
      }
      
      if (tmpFile != null) {
        tmpFile.delete();
      }
    }
    
  }

  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception {
    // Adds no fixture and resets no model state.
    super.setUp();
  }

  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

}
