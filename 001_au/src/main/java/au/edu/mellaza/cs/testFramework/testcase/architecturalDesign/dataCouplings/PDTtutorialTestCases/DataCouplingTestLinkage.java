/*
 * Connects roles and data on the data coupling diagram, using entities that
 * DataCouplingTestAddEntities left in PrometheusModel; no project is opened here. For each link,
 * the test resolves an entity by name, reads its location in this diagram from
 * DiagramCellSettings, and finds the cell there through a reflective getGraphCellAtLocation call.
 * It then calls connectEntities on the diagram model, obtained through a reflective
 * getDiagramModel call. Three roles link to Checkout database, two to Reserve database, and one
 * link runs back from Reserve database to a role. The result is saved and compared with a stored
 * end file, as in the add-entities test.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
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

public class DataCouplingTestLinkage extends TestCase {

  public void testLinkage() {
    
    File endFile = null;
    File tmpFile = null;

    // The report is registered before any step runs, so even a failed first lookup is reported
    // under the data coupling report.
    UnitTestReport report = new UnitTestReport();
    report.setTestCaseClass(this.getClass());    
    ReportRepository.getInstance().addDataCouplingReport(report);
    
    try {
      // The panel is used only by saveProject at the end.
      MainPanel mainPanel = new MainPanel(null);
      // The diagram's id selects which stored locations apply, and those locations are what cells
      // are found by.
      DataCouplingDiagram dataCouplingPanel = new DataCouplingDiagram(null);
      
      // The entity names must match those added by DataCouplingTestAddEntities. A name that
      // resolves to a non-Role entity makes this cast throw, and the catch reports it as a
      // failure.
      Role fromEntity = (Role) PrometheusModel.getModel().getEntityByName("Checkout books");
      Point fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), fromEntity).getLocation();
      
      // getGraphCellAtLocation and getDiagramModel are not public, so they are reached through reflection
      Method getGraphCellAtLocation = dataCouplingPanel.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
      getGraphCellAtLocation.setAccessible(true);
      
      GraphCell fromCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);
      
      Data toEntity = (Data)PrometheusModel.getModel().getEntityByName("Checkout database");
      Point toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), toEntity).getLocation();
      
      GraphCell toCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, toPoint);
      
      Method getDiagramModel = dataCouplingPanel.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
      getDiagramModel.setAccessible(true);
      
      // A single diagram model is fetched once and reused for every connection below.
      DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(dataCouplingPanel);
      
      // connectEntities takes the source cell first. Here the role is the source and the data is
      // the target.
      assertTrue("Can not connect checkout books role to checkout database data in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting checkout books role to checkout database data in data coupling diagram"));

      // After the role-to-data link, the data must appear in the role's dataWritten list. For
      // example, Checkout books to Checkout database puts Checkout database into Checkout
      // books.dataWritten.
      assertTrue("Can not add Checkout database data into Checkout books role dataWritten list in data coupling diagram", 
                 JacobUtil.convertToList(fromEntity.dataWritten).contains(toEntity));
      report.addSuccessfulLog(new Log("Adding Checkout database data into Checkout books role dataWritten list in data coupling diagram"));
      
      // toCell still holds the Checkout database cell, so Return books and then Overdue books are
      // linked to the same data.
      fromEntity = (Role) PrometheusModel.getModel().getEntityByName("Return books");
      fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), fromEntity).getLocation();      
      fromCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);
            
      assertTrue("Can not connect Return books role to checkout database data in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting Return books role to checkout database data in data coupling diagram"));
      
      fromEntity = (Role) PrometheusModel.getModel().getEntityByName("Overdue books");
      fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), fromEntity).getLocation();      
      fromCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);
            
      assertTrue("Can not connect Overdue books role to checkout database data in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting Overdue books role to checkout database data in data coupling diagram"));
      
      fromEntity = (Role) PrometheusModel.getModel().getEntityByName("Reserve books");
      fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), fromEntity).getLocation();      
      fromCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);
      
      // The target switches to the Reserve database cell, which serves both Reserve books and
      // Arrival notification.
      toEntity = (Data)PrometheusModel.getModel().getEntityByName("Reserve database");
      toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), toEntity).getLocation();            
      toCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, toPoint);

      assertTrue("Can not connect Reserve books role to Reserve database data in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting Reserve books role to Reserve database data in data coupling diagram"));
            
      // fromPoint now holds Arrival notification's location, and the reverse link below reuses it.
      fromEntity = (Role) PrometheusModel.getModel().getEntityByName("Arrival notification");
      fromPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingPanel.getDiagramId(), fromEntity).getLocation();      
      fromCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);
 
      assertTrue("Can not connect Arrival notification role to Reserve database data in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting Arrival notification role to Reserve database data in data coupling diagram"));
            
      // reverse direction: from Reserve database data back to Arrival notification role
      fromCell = toCell;
      // The cell at fromPoint is looked up again to become the target. The link is now data to
      // role, while fromEntity is still the Arrival notification role and toEntity is still
      // Reserve database.
      toCell = (GraphCell)getGraphCellAtLocation.invoke(dataCouplingPanel, fromPoint);

      assertTrue("Can not connect Reserve database data to Arrival notification role in data coupling diagram", 
                 diagramModel.connectEntities(fromCell, toCell));
      report.addSuccessfulLog(new Log("Connecting Reserve database data to Arrival notification role in data coupling diagram"));
            
      // The reverse link must put Reserve database into Arrival notification's dataRead list. A
      // data-to-role connection is therefore checked as a read, just as a role-to-data connection
      // was checked as a write.
      assertTrue("Can not add Checkout database data into Checkout books role dataWritten list in data coupling diagram", 
                 JacobUtil.convertToList(fromEntity.dataRead).contains(toEntity));
      report.addSuccessfulLog(new Log("Adding Checkout database data into Checkout books role dataWritten list in data coupling diagram"));
            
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

      // The assertion passes when TestUtil.isDiff returns true, which the success log reads as the
      // files matching.
      assertTrue("tmp file is different with the end file of DataCouplingTestLinkage test case",
                 TestUtil.isDiff(endFile, tmpFile));
      report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestLinkage test case"));
      
    } catch (Throwable e) {
      // Caught assertion failures are logged here with their message before the shared result is
      // stopped and fail is raised.
      report.addFailLog(new Log(e.getMessage()));
      TestIndicator.getInstance().getResult().stop();
      
      fail(e.getMessage());
      return;
    } finally {
      // Whatever the cleaning steps returned is deleted on success or failure. The variables are
      // null when the test stopped earlier.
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
    // Adds no fixture. The entities used here come from the previous test's run of the shared
    // model.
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
