/*
 * Drives a system roles diagram through reflection to draw edges between percepts, roles, actions
 * and goals that already exist in the shared Prometheus model, then checks the saved project
 * against a stored expected file. For each edge it looks up an entity by name and reads that
 * entity's location for this diagram from the shared cell settings. It finds the graph cell at
 * that point through a non-public superclass method and asks the diagram model to connect the two
 * cells. Each passed assertion adds a success entry to a report registered with the shared report
 * repository. Any throwable ends in a fail entry, a stop signal to the shared test indicator and a
 * JUnit failure. The named entities and their diagram positions must exist before the test runs,
 * since nothing here creates them.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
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

/**
 * Runs as a JUnit 3 test case, so the runner finds testLinkage by its test prefix rather than by
 * an annotation.
 */
public class SystemRolesTestLinkage extends TestCase {

    /**
     * Only delegates to the superclass; all state the test uses comes from singletons at run time,
     * so there is nothing to build or reset here.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Connects twenty-three edges across five roles: each role gets one incoming percept, then
     * outgoing edges to its action, if it has one, and to its goals. Only the first three edges,
     * all on the Checkout books role, are also checked against the role's percepts, actions and
     * goals lists. Return books gets no action edge. After every edge succeeds, the project is
     * saved and compared with the stored end file.
     */
    public void testLinkage() {
        // Both start as null so that finally can tell whether a file was produced before a
        // failure; only non-null references are deleted.
        File endFile = null;
        File tmpFile = null;
        // The report is created and registered before the try, so even a failure on the very first
        // reflective lookup is recorded against this class.
        UnitTestReport report = new UnitTestReport();
        report.setTestCaseClass(this.getClass());
        ReportRepository.getInstance().addSystemRolesReport(report);
        try {
            // Both panels are built with a null argument. mainPanel is used only at the end to
            // save the project, while rolesPanel supplies the diagram id and the cells that get
            // connected.
            MainPanel mainPanel = new MainPanel(null);
            RolesDiagram rolesPanel = new RolesDiagram(null);

            Percept perceptEntity;
            Point fromPoint, toPoint;
            GraphCell fromCell, toCell;
            Method getDiagramModel;
            Method getGraphCellAtLocation;
            DiagramModel diagramModel;

            // getDeclaredMethod on the superclass finds only a method declared directly on
            // RolesDiagram's immediate parent, not one inherited from further up. Otherwise
            // NoSuchMethodException lands in the catch and the test fails before any edge is
            // drawn.
            getGraphCellAtLocation = rolesPanel.getClass().getSuperclass()
                    .getDeclaredMethod("getGraphCellAtLocation",
                                       new Class[] {java.awt.Point.class});
            // setAccessible lets invoke reach the method even when it is private or protected;
            // without it a non-public method makes invoke throw IllegalAccessException.
            getGraphCellAtLocation.setAccessible(true);

            // The cast makes an entity of the wrong type fail at once with ClassCastException,
            // which the catch turns into a test failure carrying that exception's message.
            perceptEntity = (Percept) PrometheusModel.getModel().
                                   getEntityByName("Request for check out");
            // The cell is found by position rather than by entity, so this step depends on the
            // location stored for this diagram id actually falling inside that entity's cell on
            // rolesPanel.
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       perceptEntity).getLocation();
            // The Object array matches the method's single Point parameter; an exception thrown
            // inside the invoked method arrives wrapped in InvocationTargetException and is
            // handled by the catch.
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {fromPoint});

            Role roleEntity = (Role) PrometheusModel.getModel().
                    getEntityByName("Checkout books");
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       roleEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});

            // Fetched once and reused for every edge below; the empty Class and Object arrays
            // match a method that takes no parameters.
            getDiagramModel = rolesPanel.getClass().getSuperclass()
                    .getDeclaredMethod("getDiagramModel", new Class[]{});
            getDiagramModel.setAccessible(true);
            diagramModel = (DiagramModel) getDiagramModel.invoke(rolesPanel,
                    new Object[]{});

            // connectEntities reports success as a boolean, so a false return fails with this
            // message, and the resulting assertion error is handled by the catch like any other
            // throwable.
            assertTrue("Can not connect request for checkout percept to checkout " +
                        "books role in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            // A success entry is added only after its assertion passes, so the report lists steps
            // in the order they completed and stops at the first one that fails.
            report.addSuccessfulLog(new Log(
                    "Connecting request for checkout percept to checkout " +
                    "books role in system roles diagram"));
            // Besides drawing the edge, the connection must update the role in the model: after
            // connecting, the role's percepts, converted to a list by JacobUtil, must contain this
            // percept object.
            assertTrue("Can not add Request for check out percept into percepts " +
                        "list of Checkout books role",
                       JacobUtil.convertToList(roleEntity.percepts).contains(
                            perceptEntity));
            report.addSuccessfulLog(new Log(
                    "Adding Request for check out percept into percepts list of " +
                    "Checkout books role"));

            Action actionEntity = (Action) PrometheusModel.getModel().
                    getEntityByName("Provide book");
            // The role becomes the source for its outgoing edges: its point and cell move into
            // fromPoint and fromCell. Only toPoint and toCell are replaced for each following
            // action or goal, so every later edge in this group starts at Checkout books.
            fromPoint = toPoint;
            fromCell = toCell;
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       actionEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});
            // Second edge: source is the Checkout books cell, target the Provide book action cell.
            assertTrue("Can not connect checkout books role to Provide book " +
                        "action in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting checkout books role to Provide book action in " +
                    "system roles diagram"));
            // Checks the role's actions list, not its percepts, for the Provide book action.
            assertTrue("Can not add Provide book action into percepts list of " +
                        "Checkout books role",
                       JacobUtil.convertToList(roleEntity.actions).contains(actionEntity));
            report.addSuccessfulLog(new Log(
                    "Adding Provide book action into percepts list of Checkout " +
                    "books role"));

            Goal goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Record book code as check out");
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});
            assertTrue("Can not connect checkout books role to Record book code " +
                        "as check out goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting checkout books role to Record book code as check " +
                    "out goal in system roles diagram"));
            // Checks the goals list. From here on, every remaining edge, for this role and the
            // others, is asserted only as a diagram connection with no model list check.
            assertTrue("Can not add Record book code as check out goal into " +
                        "percepts list of Checkout books role",
                       JacobUtil.convertToList(roleEntity.goals).contains(goalEntity));
            report.addSuccessfulLog(new Log(
                    "Adding Record book code as check out goal into percepts list " +
                    "of Checkout books role"));

            // goalEntity is reused for the next target, while fromCell is still the Checkout books
            // cell.
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Checkout");
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});
            assertTrue("Can not connect checkout books role to Checkout goal " +
                        "in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting checkout books role to Checkout goal in system " +
                    "roles diagram"));

            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Provide return date");
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});
            assertTrue("Can not connect checkout books role to Provide return " +
                        "date goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting checkout books role to Provide return date goal " +
                    "in system roles diagram"));
            
            // A new group starts here: both ends are looked up afresh, because the source is now a
            // percept and the target a different role.
            perceptEntity = (Percept) PrometheusModel.getModel().
                    getEntityByName("Book returned");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       perceptEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {fromPoint});

            // roleEntity now refers to Return books, so the earlier Checkout books entity is no
            // longer held by any variable in this method.
            roleEntity = (Role) PrometheusModel.getModel().
                    getEntityByName("Return books");                       
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       roleEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                       
            
            assertTrue("Can not connect Book returned percept to Return books " +
                        "role in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Book returned percept to Return books role in " +
                    "system roles diagram"));
            
            // Return books has no action edge, so the role's cell becomes the source straight away
            // for its two goals.
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Return");
            fromPoint = toPoint;
            fromCell = toCell;
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});  
            
            assertTrue("Can not connect Return books role to return goal in " +
                        "system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Return books role to return goal in system roles " +
                    "diagram"));
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Remove book code as from checkout list");     
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                       
            
            assertTrue("Can not connect Return books role to Remove book code " +
                        "as from checkout list goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Return books role to Remove book code as from " +
                    "checkout list goal in system roles diagram"));         
            
            // Overdue books follows the Checkout books pattern: one percept in, then one action
            // and three goals out, without the model list checks.
            perceptEntity = (Percept) PrometheusModel.getModel().
                    getEntityByName("Start of day");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       perceptEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {fromPoint});
            
            roleEntity = (Role) PrometheusModel.getModel().
                    getEntityByName("Overdue books");                       
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       roleEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Start of day percept to Overdue books " +
                        "role in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Start of day percept to Overdue books role in " +
                    "system roles diagram"));
            
            actionEntity = (Action) PrometheusModel.getModel().
                    getEntityByName("Send overdue email");  
            // Hands the Overdue books role over as the source for its action and its three goals.
            fromPoint = toPoint;
            fromCell = toCell;
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       actionEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});     
            
            assertTrue("Can not connect Overdue books role to Send overdue email " +
                        "action in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Overdue books role to Send overdue email action " +
                    "in system roles diagram"));
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Notify overdue");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Overdue books role to Notify overdue " +
                        "goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Overdue books role to Notify overdue goal in " +
                    "system roles diagram"));            
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Send email for overdue books");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Overdue books role to Send email for " +
                        "overdue books goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Overdue books role to Send email for overdue " +
                    "books goal in system roles diagram")); 
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Find overdue books at the start of the day");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Overdue books role to Find overdue " +
                        "books at the start of the day goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Overdue books role to Find overdue books at " +
                    "the start of the day goal in system roles diagram")); 
            
            // Reserve books group: one percept in, then one action and three goals out from the
            // role.
            perceptEntity = (Percept) PrometheusModel.getModel().
                    getEntityByName("Request for reservation");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       perceptEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {fromPoint});
            
            roleEntity = (Role) PrometheusModel.getModel().
                    getEntityByName("Reserve books");                       
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       roleEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                            
            
            assertTrue("Can not connect Request for reservation percept to " +
                        "Reserve books role in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            // The log text names the percept by the role's name, while the edge actually starts
            // from the Request for reservation percept.
            report.addSuccessfulLog(new Log(
                    "Connecting Reserve books percept to Reserve books role in " +
                    "system roles diagram"));
            
            actionEntity = (Action) PrometheusModel.getModel().
                    getEntityByName("Provide current due date");  
            // Hands the Reserve books role over as the source for its remaining four edges.
            fromPoint = toPoint;
            fromCell = toCell;
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       actionEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint}); 
            
            assertTrue("Can not connect Reserve books role to Provide current " +
                        "due date action in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Reserve books role to Provide current due date " +
                    "action in system roles diagram"));  
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Show current due date");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Reserve books role to Show current " +
                        "due date goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Reserve books role to Show current due date goal " +
                    "in system roles diagram"));             
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Reserve");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Reserve books role to Reserve goal " +
                        "in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Reserve books role to Reserve goal in system " +
                    "roles diagram"));         
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Record book code as reserved");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Reserve books role to Record book " +
                        "code as reserved goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Reserve books role to Record book code as reserved " +
                    "goal in system roles diagram")); 
            
            // Arrival notification is the last group: one percept in, then one action and three
            // goals out.
            perceptEntity = (Percept) PrometheusModel.getModel().
                    getEntityByName("Reserved book arrives");
            fromPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       perceptEntity).getLocation();
            fromCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {fromPoint});
            
            roleEntity = (Role) PrometheusModel.getModel().
                    getEntityByName("Arrival notification");                       
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       roleEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});             
            
            assertTrue("Can not connect Reserved book arrives percept to " +
                        "Arrival notification role in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Reserved book arrives percept to Arrival " +
                    "notification role in system roles diagram"));
            
            actionEntity = (Action) PrometheusModel.getModel().
                    getEntityByName("Send arrival email");  
            // Hands the Arrival notification role over as the source for its action and goals.
            fromPoint = toPoint;
            fromCell = toCell;
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       actionEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});   
            
            assertTrue("Can not connect Arrival notification role to Send " +
                        "arrival email action in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Arrival notification role to Send arrival email " +
                    "action in system roles diagram"));   

            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Find the reserved user");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Arrival notification role to Find " +
                        "the reserved user goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Arrival notification role to Find the reserved " +
                    "user goal in system roles diagram")); 
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Notify arrival");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Arrival notification role to Notify " +
                        "arrival goal in system roles diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Arrival notification role to Notify arrival goal " +
                    "in system roles diagram"));  
            
            goalEntity = (Goal) PrometheusModel.getModel().
                    getEntityByName("Send email mentioning arrival");  
            toPoint = DiagramCellSettings.getDiagramCellSettings()
                    .getEntitySettings(rolesPanel.getDiagramId(),
                                       goalEntity).getLocation();
            toCell = (GraphCell) getGraphCellAtLocation.invoke(rolesPanel,
                    new Object[] {toPoint});                           
            
            assertTrue("Can not connect Arrival notification role to Send " +
                        "email mentioning arrival goal in system roles " +
                        "diagram",
                       diagramModel.connectEntities(fromCell, toCell));
            report.addSuccessfulLog(new Log(
                    "Connecting Arrival notification role to Send email mentioning " +
                    "arrival goal in system roles diagram"));              
            
            // The path is built from this package name and the class's simple name inside the
            // temporary directory, so renaming or moving the class changes where the file is
            // written. The expected file is located the same way in the end directory.
            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                                                  TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,
                                                                          this.getClass().getSimpleName()));
            tmpFile = new File(tmp);
            // The parent directory is created first so that the target directory exists before
            // saveProject writes the file.
            TestUtil.createParentDirectory(tmpFile);
            // Saving happens only after all twenty-three edges succeeded, so a partly connected
            // diagram never reaches the comparison.
            mainPanel.saveProject(tmpFile, true);

            String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                                                  TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,
                                                                          this.getClass().getSimpleName()));
            // storedEndFile is passed to the cleaning call but never deleted itself; only the File
            // returned from cleaning, held in endFile, is removed in finally.
            File storedEndFile = new File(end);

            // Both files go through the same cleaning call so they are compared in the same form.
            // tmpFile is reassigned to whatever File the call returns, and finally deletes that
            // reference.
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
            // The assertion passes when isDiff returns true, which the success entry below records
            // as the files matching.
            assertTrue("tmp file is different with the end file of SystemRolesTestLinkage test case",
                       TestUtil.isDiff(endFile, tmpFile));
            report.addSuccessfulLog(new Log(
                    "tmp file matches the end file of SystemRolesTestLinkage test case"));
        } catch (Throwable e) {
            report.addFailLog(new Log(e.getMessage()));
            // The shared indicator's result is stopped before fail, since fail throws and nothing
            // after it would run.
            TestIndicator.getInstance().getResult().stop();
            // Rethrows as a JUnit failure with the same message, so the runner still counts the
            // test as failed after the catch has handled the original throwable.
            fail(e.getMessage());
        } finally {
            // Runs on success and failure alike; a reference that is still null means the test
            // never got far enough to produce that file.
            if (endFile != null) {
                endFile.delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }
}
