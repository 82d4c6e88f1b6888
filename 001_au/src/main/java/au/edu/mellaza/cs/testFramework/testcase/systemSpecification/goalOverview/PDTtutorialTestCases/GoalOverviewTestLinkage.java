/*
 * Links parent goals to their subgoals in a goal overview diagram, checks that each link reaches
 * the parent's subGoals list, then saves the project and compares it with a stored end file. For
 * each pair, both goals are looked up by name in the shared PrometheusModel. Each goal's stored
 * location for this diagram comes from DiagramCellSettings, and that point is used to fetch its
 * graph cell through a non-public helper reached by reflection. Each successful step is logged to
 * a UnitTestReport that is registered before any work starts. The named goals and their positions
 * must already be in the shared model, because nothing here loads them.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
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
 * JUnit 3 style test: the runner finds testLinkage by its "test" prefix, and setUp and tearDown
 * run around it.
 */
public class GoalOverviewTestLinkage extends TestCase {
	/**
	 * Makes nine links in a fixed sequence across five parent goals. The saved project is compared
	 * with a fixed end file, so adding, dropping or reordering links means that file must change
	 * too.
	 */
	public void testLinkage(){
		// Both file references are declared outside the try so the finally block can delete
		// whatever was created, even when an early step throws.
		File endFile = null;
		File tmpFile = null;
		// The report is registered with ReportRepository before the try, so a failure at any later
		// step still leaves a report to record it.
		UnitTestReport report = new UnitTestReport();
		(report).setTestCaseClass(this.getClass());
		(ReportRepository.getInstance()).addGoalOverviewReport(report);
		try {
			// The panel is used only at the end to save the project. It is built first so the save
			// has a project to write.
			MainPanel mainPanel=new MainPanel(null);
			GoalOverviewDiagram goalPanel=new GoalOverviewDiagram(null);
			Goal fromGoal=(Goal)PrometheusModel.getModel().getEntityByName("Checkout");
			// The location is read from the settings kept per diagram id and entity, so the cell
			// found at that point is right only if the stored positions match where the diagram
			// placed the cells.
			Point fromGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), fromGoal).getLocation();
			// getDeclaredMethod only sees methods declared on that exact class, so the lookup goes
			// to the direct superclass. If the helper moves up or down the hierarchy, this throws
			// NoSuchMethodException, which the catch block turns into a failure.
			Method getGraphCellAtLocation=goalPanel.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation",Point.class);
			// The helper is not public, so access must be enabled before invoking it. The same
			// Method object is then reused for every later cell lookup.
			getGraphCellAtLocation.setAccessible(true);
			GraphCell fromCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, fromGoalPoint);
			Goal toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Record book code as check out");
			Point toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			GraphCell toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			// The diagram model is also reached through a non-public superclass method. It is
			// fetched once and used for all nine connections.
			Method getDiagramModel=goalPanel.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel=(DiagramModel)getDiagramModel.invoke(goalPanel);
			// Two checks per link: connectEntities must report success, and the next assertion
			// confirms the side effect on the model, that the target now appears in the source
			// goal's subGoals.
			assertTrue("Can not connect checkout goal to Record book code as check out goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting chekcout goal to Record book code as check out goal in goal overview diagram"));
			assertTrue("Can not add the Record book code as check out goal into the subGoals list of the Checkout in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Record book code as check out goal into the subGoals list of the Checkout in goal overview diagram"));
			
			// fromCell and fromGoal are not re-resolved here. Checkout stays the source and only
			// the target changes, so this second link also hangs off Checkout.
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Provide return date");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect checkout goal to Provide return date goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting chekcout goal to Provide return date goal in goal overview diagram"));
			assertTrue("Can not add the Provide return date goal into the subGoals list of the Checkout in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Provide return date goal into the subGoals list of the Checkout in goal overview diagram"));
			
			// A new parent goal starts here, so both the source and the target are looked up again
			// from their names and stored positions.
			fromGoal=(Goal)PrometheusModel.getModel().getEntityByName("Reserve");
			fromGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), fromGoal).getLocation();
			fromCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, fromGoalPoint);
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Record book code as reserved");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect reserve goal to Record book code as reserved goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting reserve goal to Record book code as reserved goal in goal overview diagram"));
			assertTrue("Can not add the Record book code as reserved goal into the subGoals list of the Reserve in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Record book code as reserved goal into the subGoals list of the Reserve in goal overview diagram"));
			
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Show current due date");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect reserve goal to Show current due date goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting reserve goal to Show current due date goal in goal overview diagram"));
			assertTrue("Can not add the Show current due date goal into the subGoals list of the Reserve in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Show current due date goal into the subGoals list of the Reserve in goal overview diagram"));
			
			// Return gets a single subgoal, unlike the other parents, which each get two.
			fromGoal=(Goal)PrometheusModel.getModel().getEntityByName("Return");
			fromGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), fromGoal).getLocation();
			fromCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, fromGoalPoint);
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Remove book code as from checkout list");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect return goal to Remove book code as from checkout list goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting return goal to Remove book code as from checkout list goal in goal overview diagram"));
			assertTrue("Can not add the Remove book code as from checkout list goal into the subGoals list of the Return in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Remove book code as from checkout list goal into the subGoals list of the Return in goal overview diagram"));
			
			// Notify overdue becomes the source and keeps that role for the next two links.
			fromGoal=(Goal)PrometheusModel.getModel().getEntityByName("Notify overdue");
			fromGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), fromGoal).getLocation();
			fromCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, fromGoalPoint);
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Find overdue books at the start of the day");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect notify overdue goal to Find overdue books at the start of the day goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting notify overdue goal to Find overdue books at the start of the day goal in goal overview diagram"));
			assertTrue("Can not add the Find overdue books at the start of the day goal into the subGoals list of the Notify overdue in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Find overdue books at the start of the day goal into the subGoals list of the Notify overdue in goal overview diagram"));
			
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Send email for overdue books");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect notify overdue goal to Send email for overdue books in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting notify overdue goal to Send email for overdue books goal in goal overview diagram"));
			assertTrue("Can not add the Send email for overdue books goal into the subGoals list of the Notify overdue in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Send email for overdue books goal into the subGoals list of the Notify overdue in goal overview diagram"));
			
			// Notify arrival is the last parent, and its two links end the linking phase before
			// the project is saved.
			fromGoal=(Goal)PrometheusModel.getModel().getEntityByName("Notify arrival");
			fromGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), fromGoal).getLocation();
			fromCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, fromGoalPoint);
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Find the reserved user");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect notify arrival goal to Find the reserved user in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting notify arrival goal to Find the reserved user goal in goal overview diagram"));
			assertTrue("Can not add the Find the reserved user goal into the subGoals list of the Notify arrival in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Find the reserved user goal into the subGoals list of the Notify arrival in goal overview diagram"));
			
			toGoal=(Goal)PrometheusModel.getModel().getEntityByName("Send email mentioning arrival");
			toGoalPoint=DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goalPanel.getDiagramId(), toGoal).getLocation();
			toCell=(GraphCell)getGraphCellAtLocation.invoke(goalPanel, toGoalPoint);
			assertTrue("Can not connect notify arrival goal to Send email mentioning arrival goal in goal overview diagram",diagramModel.connectEntities(fromCell, toCell));
			(report).addSuccessfulLog(new Log("Connecting notify arrival goal to Send email mentioning arrival goal in goal overview diagram"));
			assertTrue("Can not add the Send email mentioning arrival goal into the subGoals list of the Notify arrival in goal overview diagram",JacobUtil.contains(fromGoal.subGoals, toGoal));
			(report).addSuccessfulLog(new Log("Adding the Send email mentioning arrival goal into the subGoals list of the Notify arrival in goal overview diagram"));
			
			// The temporary path is built from this package name and the class's simple name, the
			// same inputs the end-file path uses below, with only the directory differing.
			String tmp=TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,this.getClass().getSimpleName()));
			tmpFile=new File(tmp);
			// The parent directory is created first so that saving into a fresh temporary folder
			// does not fail on a missing directory.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			// The expected end file sits next to the test resources under the end-file directory
			// and is keyed by this class's simple name.
			String end=TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,this.getClass().getSimpleName()));
			File endSource=new File(end);
			// Position and project data are stripped from both files before comparing, so
			// differences in layout alone do not fail the test. The references are set to
			// the returned files, and those are the ones the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(endSource);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			// The test passes only when TestUtil.isDiff returns true for the two cleaned files, as
			// the failure message shows a false result counts as a mismatch.
			assertTrue("tmp file is different with the end file of GoalOverviewTestLinkage test case",TestUtil.isDiff(endFile, tmpFile));
			(report).addSuccessfulLog(new Log("tmp file matches the end file of GoalOverviewTestLinkage test case"));
		} catch (Throwable e) {
			(report).addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		}finally{
			// If the test fails before the cleaning step, endFile is still null and tmpFile points
			// at the raw saved file, if it was created. Each is deleted only when set.
			if(endFile!=null)
			endFile.delete();
			if(tmpFile!=null)
			tmpFile.delete();
		}
	}
	/**
	 * Only delegates to TestCase, so no per-test fixture is prepared. The shared model must be
	 * populated some other way before testLinkage runs.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}
	/**
	 * Only delegates to TestCase: nothing is undone here, so links made on the shared model stay
	 * in place after the test.
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	
}
