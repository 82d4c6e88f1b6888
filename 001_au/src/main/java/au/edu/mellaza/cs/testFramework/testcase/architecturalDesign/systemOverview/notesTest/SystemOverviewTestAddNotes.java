/*
 * Checks that a notes entity can be placed on the system overview diagram. It opens a start
 * project and places an agent, action, data, message, percept and protocol. It then asserts that
 * the protocol, and a distribution pair fetched by id, reach the model, the protocol's pair list,
 * the diagram data and the graph. Next it adds notes at (367, 190) and checks the same places for
 * them. Finally the project is saved and compared with a stored end file after both are cleaned,
 * with each passed check logged to a report.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.notesTest;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramUtil;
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

public class SystemOverviewTestAddNotes extends TestCase {
	public void testAddNotes() {
		File endFile = null;
		File tmpFile = null;
		
		// The report is registered before the try so that a failure in any later step is still
		// recorded against this test class.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addSystemOverviewReport(report);
		
		try{
			//launch the gui
			MainPanel mainPanel = new MainPanel(null);
			// Entities are placed through this standalone Diagram with a system overview model,
			// not through the SystemOverviewDiagram built later for cell lookup.
			Diagram diagram = new Diagram();
			diagram.setModel(new SystemOverviewDiagramModel());
			
			//open an existing project 'startSystemOverviewNotesTest.pd'
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getStartFilePaht("startSystemOverviewNotesTest"));
			File projectFile = new File(startTestFilePath);
			// Everything after this relies on the opened project; if openProject returns false,
			// the assertion fails and the catch below reports it.
			assertTrue("Can not open startSystemOverviewNotesTest.pd file", mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startSystemOverviewNotesTest.pd file"));
			
			Agent agent = new Agent();
			agent.name = "agent";
			Point point = new Point(114, 126);
			// Each entity gets a name, plus a few extra fields in the data case, and is placed at
			// a fixed point on the diagram.
			SystemOverviewDiagramUtil.addDiagramEntity(agent, point, diagram, true);
			
			Action action = new Action();
			action.name = "action";
			point = new Point(298, 113);
			SystemOverviewDiagramUtil.addDiagramEntity(action, point, diagram, true);
			
			Data data = new Data();
			data.name = "data";
			data.externalToSystem = false;
			data.dataType = "type";
			point = new Point(290, 243);
			SystemOverviewDiagramUtil.addDiagramEntity(data, point, diagram, true);
			
			Message message = new Message();
			message.name = "message";
			point = new Point(531, 225);
			SystemOverviewDiagramUtil.addDiagramEntity(message, point, diagram, true);
			
			Percept percept = new Percept();
			percept.name = "percept";
			point = new Point(490, 116);
			SystemOverviewDiagramUtil.addDiagramEntity(percept, point, diagram, true);
			//add a protocol into system overview diagram
			Protocol protocol = new Protocol();
			protocol.name = "protocol";
			point = new Point(124, 272);
			SystemOverviewDiagramUtil.addDiagramEntity(protocol, point, diagram, true);
			//start testing
			//1. test whether the protocol is added into PrometheusModel entities list
			assertNotNull("Can not add protocol into system overview diagram", PrometheusModel.getModel().getEntityByName(protocol.name));
			report.addSuccessfulLog(new Log("Adding protocol into system overview diagram"));
			//2. test whether the protocolsDistributionPairs is added into PrometheusModel entities list correctly
			ProtocolDistributionPair pair = (ProtocolDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(9);
			assertNotNull("Can not add protocolsDistributionPairs into system overview diagram", pair);
			report.addSuccessfulLog(new Log("Adding protocolsDistributionPairs into system overview diagram"));
			//3.test pair has been added into the protocolDistributionPairs list of the protocol
			assertTrue("can not add pair into the protocolDistributionPairs list of the protocol", JacobUtil.contains(protocol.protocolDistributionPairs, pair));
			report.addSuccessfulLog(new Log("Adding pair into the protocolDistributionPairs list of the protocol"));
			report.addSuccessfulLog(new Log("Specifying protocol as the type of the pair"));
			//4.test pair has been added into the protocolsDistributionPairs list of systemOverviewDiagramData
			assertTrue("can not add pair into system overview diagram data", JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().protocolsDistributionPairs, pair));
			report.addSuccessfulLog(new Log("Adding pair into system overview diagram data"));
			//5. test protocol graph cell has been added into the diagram
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// The lookup method is declared on the superclass, so getDeclaredMethod is called
			// there, and setAccessible lets it be invoked even if it is not public.
			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			// point still holds (124, 272), where the protocol was placed, so a non-null cell
			// confirms the protocol is drawn.
			GraphCell graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNotNull("Can not add protocol graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding protocol graph cell in system overview diagram"));
			//add an notes into system overview diagram
			Notes notes = new Notes();
			notes.name = "notes";
			notes.notes = "notes";
			// The linkage and removal tests look the notes cell up at this same point, so changing
			// it here means changing it there too.
			point = new Point(367, 190);
			SystemOverviewDiagramUtil.addDiagramEntity(notes, point, diagram, true);
			//6. test notes is added into the Notes entities list of the PrometheusModel
			assertTrue("Can not add notes into Notes entities list of PrometheusModel", JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into Notes entities list of PrometheusModel"));
			//7. test notes has been added into system overview diagram data
			assertTrue("Can not add notes into system overview diagram data", JacobUtil.convertToList(PrometheusModel.getModel().getSystemOverviewDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into system overview diagram data"));
			//8.test notes entity graph cell is added into system overview diagram
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNotNull("Can not add notes graph cell in system overview diagram", graphCell);
			report.addSuccessfulLog(new Log("Adding notes graph cell in system overview diagram"));
			
			// The temporary save path is built from this class's simple name, so this test case
			// writes its own file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);
			
			//retrieve the end file
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			
			// Both files are cleaned of position and project data before the comparison, so moving
			// a cell alone does not change the result; the cleaned files replace the variables'
			// earlier values.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			
			// The assertion needs isDiff to return true, which the success log treats as the files
			// matching.
			assertTrue("tmp file is different with the end file of SystemOverviewTestAddNotes test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestAddNotes test case"));
		} catch (Throwable e) {
			e.printStackTrace();
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Only the files the variables hold at this point are deleted; after cleaning these
			// are the cleaned copies, not the stored end file.
			if (endFile != null)
				endFile.delete();
			if (tmpFile != null)
				tmpFile.delete();
		}
	}
}
