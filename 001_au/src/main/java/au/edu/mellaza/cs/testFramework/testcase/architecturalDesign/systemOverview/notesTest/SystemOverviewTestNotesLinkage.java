/*
 * Connects the notes cell at (367, 190) to six other entities on the system overview diagram and
 * checks that each target lands in the notes' belongs list. It opens no project and creates no
 * entities. It therefore expects the model state left by the add-notes test: entities named agent,
 * action and percept, plus pairs with ids 6, 4 and 9. Diagram helpers are reached by reflection to
 * find cells and the diagram model. The project is then saved and compared with a stored end file
 * after both are cleaned.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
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

public class SystemOverviewTestNotesLinkage extends TestCase {
	public void testNotesLinkage(){
		File endFile = null;
		File tmpFile = null;
		File cleanedEndFile = null;
		
		// Registering the report first means a failure anywhere in the try is still reported for
		// this class.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemOverviewReport(report);
		
		try {
			// launch the gui
			MainPanel mainPanel = new MainPanel(null);
			// create a system overview diagram
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// Both helpers are declared on the superclass of SystemOverviewDiagram, hence the
			// getSuperclass call, and setAccessible allows calling them if they are not public.
			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			Method getDiagramModel = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			// connectEntities is called on this model, so links go through the diagram model
			// rather than being set on the entities directly.
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(systemOverviewDiagram);
			
			GraphCell fromCell, toCell;
			Point fromPoint, toPoint;
			//find the agent graph cell
			Agent agent = (Agent)PrometheusModel.getModel().getEntityByName("agent");
			// The agent's location comes from the stored cell settings for this diagram id, so the
			// lookup follows wherever the agent was placed instead of a hard-coded point.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), agent).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			//find the notes graph cell
			fromPoint = new Point(367, 190);
			// The notes position is hard-coded to match the add-notes test; if no cell is there,
			// the getUserObject call below throws and the test fails.
			fromCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, fromPoint);
			// fromCell stays the notes cell for all six links below; only toPoint and toCell
			// change.
			Notes notes = (Notes)((DefaultGraphCell)fromCell).getUserObject();
			
			//link between notes and agent
			assertTrue("Can not connect notes to agent in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to agent in system overview diagram"));
			// A successful connection must also update the model: the agent has to appear in the
			// notes' belongs list, not just as an edge in the graph.
			assertTrue("Can not add the agent into the belongs list of the notes", JacobUtil.contains(notes.belongs, agent));
			report.addSuccessfulLog(new Log("Adding the agent into the belongs list of the notes"));
			
			//link between notes and action
			Action action = (Action)PrometheusModel.getModel().getEntityByName("action");
			// Each further link repeats the pattern: look up the entity, read its stored location,
			// find its cell there, connect, then check belongs.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), action).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			assertTrue("Can not connect notes to action in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to action in system overview diagram"));
			assertTrue("Can not add the action into the belongs list of the notes", JacobUtil.contains(notes.belongs, action));
			report.addSuccessfulLog(new Log("Adding the action into the belongs list of the notes"));
			
			//link between notes and percept
			Percept percept = (Percept)PrometheusModel.getModel().getEntityByName("percept");
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), percept).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			assertTrue("Can not connect notes to percept in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to percept in system overview diagram"));
			assertTrue("Can not add the percept into the belongs list of the notes", JacobUtil.contains(notes.belongs, percept));
			report.addSuccessfulLog(new Log("Adding the percept into the belongs list of the notes"));
			
			//link between notes and messagePair
			MessageDistributionPair messagePair = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(6);
			// Pairs are looked up by unique id instead of name; if id 6 holds another type, the
			// cast throws and the catch reports it.
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), messagePair).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			assertTrue("Can not connect notes to messagePair in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to messagePair in system overview diagram"));
			assertTrue("Can not add the messagePair into the belongs list of the notes", JacobUtil.contains(notes.belongs, messagePair));
			report.addSuccessfulLog(new Log("Adding the messagePair into the belongs list of the notes"));
			
			//link between notes and dataPair
			DataConnection dataPair = (DataConnection)PrometheusModel.getModel().getEntityByUniqueID(4);
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), dataPair).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			assertTrue("Can not connect notes to dataPair in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to dataPair in system overview diagram"));
			assertTrue("Can not add the dataPair into the belongs list of the notes", JacobUtil.contains(notes.belongs, dataPair));
			report.addSuccessfulLog(new Log("Adding the dataPair into the belongs list of the notes"));
			
			//link between notes and protocolPair
			ProtocolDistributionPair protocolPair = (ProtocolDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(9);
			toPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(systemOverviewDiagram.getDiagramId(), protocolPair).getLocation();
			toCell = (GraphCell) getGraphCellAtLocation.invoke(systemOverviewDiagram, toPoint);
			assertTrue("Can not connect notes to protocolPair in system overview diagram",diagramModel.connectEntities(fromCell, toCell));
			report.addSuccessfulLog(new Log("Connecting notes to protocolPair in system overview diagram"));
			assertTrue("Can not add the protocolPair into the belongs list of the notes", JacobUtil.contains(notes.belongs, protocolPair));
			report.addSuccessfulLog(new Log("Adding the protocolPair into the belongs list of the notes"));
			
			// Saving under the same simple-name scheme as the other tests keeps this case's
			// temporary file separate.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			endFile = new File(end);
			
			endFile = TestUtil.cleanPositionAndProjectDataInformation(endFile);
			// cleanedEndFile is set only after cleaning returns, so the finally block deletes the
			// cleaned copy and never the stored end file that endFile named first.
			cleanedEndFile = endFile;
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			
			// isDiff must return true for the test to pass; the log below reads that as the two
			// cleaned files matching.
			assertTrue("tmp file is different with the end file of SystemOverviewTestNotesLinkage test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestNotesLinkage test case"));
			
		} catch (Throwable e) {
			// Assertion failures land here too: the message is logged, the result is stopped, and
			// fail marks the test failed, with no stack trace printed.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// If the failure came before cleaning, tmpFile still names the saved file; either way,
			// the file it names is removed.
			if (tmpFile != null) {
				tmpFile.delete();
			}
			if (cleanedEndFile != null) {
				cleanedEndFile.delete();
			}
		}
	}
}
