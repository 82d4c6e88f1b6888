/*
 * Checks that goals added through GoalOverviewDiagramUtil reach the project model and the goal
 * overview diagram, then that the saved project matches a stored expected file. The single test
 * opens a starting project file and adds fourteen goals one by one. After each add it checks three
 * things: that PrometheusModel returns that goal object by its name, that the model's goal list
 * contains it, and that a graph cell can be found at its point through a reflectively invoked
 * method. Each passed check adds a success entry to a UnitTestReport registered with
 * ReportRepository. Any failure is logged to that report, stops the shared TestIndicator result
 * and fails the test. The temporary files made for the comparison are deleted in every case.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramUtil;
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
 * A JUnit 3 test case whose public test methods are found by their "test" prefix when
 * GoalOverviewAllTests adds this class to its suite.
 */
public class GoalOverviewTestAddEntities extends TestCase {
    /**
     * JUnit 3 can build each test instance through this public no-argument constructor and set the
     * test name afterwards.
     */
    public GoalOverviewTestAddEntities() {
    }

    /**
     * Runs the full add-and-compare scenario; the order of goals and their points are part of what
     * the stored end file expects.
     */
    public void testAddFunction() {
        
        // Both start as null so the finally block deletes only files that were actually created
        // before any failure.
        File endFile = null;
        File tmpFile = null;
        
        // The report is registered before any work, so a failure at any later step still shows up
        // in the goal overview reports.
        UnitTestReport report = new UnitTestReport();
        report.setTestCaseClass(this.getClass());
        ReportRepository.getInstance().addGoalOverviewReport(report);
        
        try {
            // The panel is built with a null argument and used only to open and save the project
            // file.
            MainPanel mainPanel = new MainPanel(null);
            
            // open the startGoalOverViewTest.pd file
            String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                                                                TestFilePath.getStartFilePaht("startGoalOverViewTest"));
            // The start file path is resolved inside this class's package resource folder, so the
            // test depends on that file being present there.
            File projectFile = new File(startTestFilePath);
            // openProject returns false when the project cannot be opened, which fails the test
            // before any goal is added.
            assertTrue("Can not open a project file", mainPanel.openProject(projectFile));
            report.addSuccessfulLog(new Log("Opening startGoalOverview.pd file"));
            
            // Graph cells are looked up on this diagram instance, which is built with a null
            // argument.
            GoalOverviewDiagram goalOverviewDiagram = new GoalOverviewDiagram(null);
            Diagram diagram = new Diagram();
            diagram.setModel(new GoalOverviewDiagramModel());

            // getDeclaredMethod only searches the class it is called on, so
            // getGraphCellAtLocation(Point) must be declared on GoalOverviewDiagram's direct
            // superclass. Otherwise NoSuchMethodException is thrown and reported through the catch
            // block.
            Method getGraphCellAtLocation = goalOverviewDiagram.getClass().getSuperclass()
                                                               .getDeclaredMethod("getGraphCellAtLocation", 
                                                                                  Point.class);
            // Lets the reflective call succeed even when the method is not public.
            getGraphCellAtLocation.setAccessible(true);
            
            // Each goal is a new object, so the equality and list checks below look for this exact
            // instance.
            Goal goal = new Goal();
            goal.name = "Checkout";
            // construct goal diagram cell location is (83, 14)
            Diagram graph = new Diagram();
            graph.setModel(new GoalOverviewDiagramModel());
            Point point = new Point(83, 14);
            // The goal is placed at the given point; the same point is used later to look for its
            // graph cell.
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, 
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add checkout goal into goal overview diagram",
                         goal, 
                         PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding checkout goal into goal overview diagram"));
            
            // Membership is checked on a list converted from the model's Goal entities, using the
            // list's contains and so Goal's equals.
            assertTrue("Can not add Checkout goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Checkout goal into goal entities list of PrometheusModel"));
            
            // invoke returns Object, cast here to GraphCell; a null result means no cell was found
            // at that point. An exception thrown inside the method arrives wrapped and is handled
            // by the catch block.
            GraphCell graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (83, 14)
            assertNotNull("Can not add Checkout goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Checkout goal graph cell in goal overview diagram"));

            // The same add, look up by name, check list and check cell sequence repeats for each
            // further goal, with only the name and point changed.
            goal = new Goal();
            goal.name = "Record book code as check out";
            point = new Point(247, 74);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, 
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Record book code as check out goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Record book code as check out goal into goal overview diagram"));
            
            assertTrue("Can not add Record book code as check out goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Record book code as check out goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (247, 74)
            assertNotNull("Can not add Record book code as check out goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Record book code as check out goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Provide return date";
            point = new Point(49, 73);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Provide return date goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Provide return date goal into goal overview diagram"));
            
            assertTrue("Can not add Provide return date goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Provide return date goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (49, 73)
            assertNotNull("Can not add Provide return date goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Provide return date goal graph cell in goal overview diagram"));

            // goal diagram cell location is (710, 80)
            goal = new Goal();
            // A new top-level block for the Reserve goal starts at (710, 80), to the right of the
            // Checkout group.
            goal.name = "Reserve";
            point = new Point(710, 80);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, 
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add reserve goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding reserve goal into goal overview diagram"));
            
            assertTrue("Can not add Reserve goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Reserve goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (710, 80)
            assertNotNull("Can not add Reserve goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Reserve goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Record book code as reserved";
            point = new Point(570, 148);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Record book code as reserved goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Record book code as reserved goal into goal overview diagram"));
            
            assertTrue("Can not add Record book code as reserved goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Record book code as reserved goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (570, 148)
            assertNotNull("Can not add Record book code as reserved goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Record book code as reserved goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Show current due date";
            point = new Point(860, 161);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Show current due date goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Show current due date goal into goal overview diagram"));
            
            assertTrue("Can not add Show current due date goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Show current due date goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (860, 161)
            assertNotNull("Can not add Show current due date goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Show current due date goal graph cell in goal overview diagram"));

            // goal diagram cell location is (750, 315)
            goal = new Goal();
            // The Return goal starts its own group at (750, 315), above the goal added next at
            // (681, 393).
            goal.name = "Return";
            point = new Point(750, 315);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add return goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding return goal into goal overview diagram"));
            
            assertTrue("Can not add Return goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Return goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (750, 315)
            assertNotNull("Can not add Return goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Return goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Remove book code as from checkout list";
            point = new Point(681, 393);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Remove book code as from checkout list goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Remove book code as from checkout list goal into goal overview diagram"));
            
            assertTrue("Can not add Remove book code as from checkout list goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Remove book code as from checkout list goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (681, 393)
            assertNotNull("Can not add Remove book code as from checkout list goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Remove book code as from checkout list goal graph cell in goal overview diagram"));

            // goal diagram cell location is (253, 168)
            goal = new Goal();
            // Notify overdue at (253, 168) heads the group that includes the two overdue goals
            // added after it.
            goal.name = "Notify overdue";
            point = new Point(253, 168);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Notify overdue goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Notify overdue goal into goal overview diagram"));
            
            assertTrue("Can not add Notify overdue goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Notify overdue goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (253, 168)
            assertNotNull("Can not add Notify overdue goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Notify overdue goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Find overdue books at the start of the day";
            point = new Point(34, 232);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Find overdue books at the start of the day goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Find overdue books at the start of the day goal into goal overview diagram"));
            
            assertTrue("Can not add Find overdue books at the start of the day goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Find overdue books at the start of the day goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (34, 232)
            assertNotNull("Can not add Find overdue books at the start of the day goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Find overdue books at the start of the day goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Send email for overdue books";
            point = new Point(423, 238);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Send email for overdue books goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Send email for overdue books goal into goal overview diagram"));
            
            assertTrue("Can not add Send email for overdue books goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Send email for overdue books goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (423, 238)
            assertNotNull("Can not add Send email for overdue books goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Send email for overdue books goal graph cell in goal overview diagram"));
            
            // goal diagram cell location is (109, 347); 
            // the new added goal should be or-refined
            goal = new Goal();
            goal.name = "Notify arrival";
            // The flag is set before the add call so the goal enters the model and diagram already
            // marked or-refined; it is the only goal here with that flag.
            goal.orRefined = true;
            point = new Point(109, 347);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, 
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Notify arrival goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Notify arrival goal into goal overview diagram"));
            
            assertTrue("Can not add Notify arrival goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Notify arrival goal into goal entities list of PrometheusModel"));

            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (109, 347)
            assertNotNull("Can not add Notify arrival goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Notify arrival goal graph cell in goal overview diagram"));

            goal = new Goal();
            // Find the reserved user and the next goal are placed near Notify arrival at (109,
            // 347).
            goal.name = "Find the reserved user";
            point = new Point(265, 310);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph, 
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Find the reserved user goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Find the reserved user goal into goal overview diagram"));
            
            assertTrue("Can not add Find the reserved user goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Find the reserved user goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (265, 310)
            assertNotNull("Can not add Find the reserved user goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Find the reserved user goal graph cell in goal overview diagram"));

            goal = new Goal();
            goal.name = "Send email mentioning arrival";
            point = new Point(235, 396);
            GoalOverviewDiagramUtil.addDiagramEntity(goal, point, graph,
            										 true);
            // Verify goal name is added into goal diagram
            assertEquals("Can not add Send email mentioning arrival goal into goal overview diagram",
            			 goal, 
            			 PrometheusModel.getModel().getEntityByName(goal.name));
            report.addSuccessfulLog(new Log("Adding Send email mentioning arrival goal into goal overview diagram"));
            
            assertTrue("Can not add Send email mentioning arrival goal into goal entities list of PrometheusModel", 
                       JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
            report.addSuccessfulLog(new Log("Adding Send email mentioning arrival goal into goal entities list of PrometheusModel"));
            
            graphCell = (GraphCell)getGraphCellAtLocation.invoke(goalOverviewDiagram, point);
            // Verify there is a graph cell in the position (235, 396)
            assertNotNull("Can not add Send email mentioning arrival goal graph cell in goal overview diagram", 
            			  graphCell);
            report.addSuccessfulLog(new Log("Adding Send email mentioning arrival goal graph cell in goal overview diagram"));
            
            // The temporary save path is built from the temporary file directory and this class's
            // simple name, within this package's resource folder.
            String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
                    TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, 
                    							this.getClass().getSimpleName()));
            // Stored now so the finally block deletes it even if saving or the comparison fails.
            tmpFile = new File(tmp);
            
            // Creates the parent folders first so saving to a new temporary directory does not
            // fail on a missing path.
            TestUtil.createParentDirectory(tmpFile);
    
            // Writes the project after all fourteen goals have been added; this is the output
            // compared with the expected file.
            mainPanel.saveProject(tmpFile, true);
    
            // The expected result is looked up by this class's simple name under the end file
            // directory.
            String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
                                                  TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,
                                                                             this.getClass().getSimpleName()));
            File storedEndFile = new File(end);
    
            // endFile now holds the file returned by the cleaning call, so the finally block
            // deletes that returned file rather than acting on storedEndFile.
            endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);

            // The saved file gets the same cleaning, so point and project data details do not take
            // part in the comparison.
            tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

            // The check passes only when TestUtil.isDiff returns true for the two cleaned files.
            assertTrue("tmp file is different with the end file of GoalOverviewTestAddEntities test case",
                       TestUtil.isDiff(endFile, tmpFile));

            report.addSuccessfulLog(new Log("tmp file matches the end file of GoalOverviewTestAddEntities test case"));
        } catch (Throwable e) {
            report.addFailLog(new Log(e.getMessage()));
            // Stops the shared result held by TestIndicator before the test is marked failed.
            TestIndicator.getInstance().getResult().stop();
            fail(e.getMessage());
        } finally {
            // Runs on both success and failure, so the cleaned and temporary files do not remain
            // between runs.
            if (endFile != null) {
                endFile.delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }    

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // Only defers to TestCase; the test method does all setup itself.
        super.setUp();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
    }
}
