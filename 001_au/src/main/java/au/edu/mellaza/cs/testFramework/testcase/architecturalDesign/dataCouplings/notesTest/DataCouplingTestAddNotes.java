/*
 * Tests adding a Notes entity to the data coupling diagram. It opens a start project and places a
 * data, a notes and a role entity. It checks that the notes reached the model's entity list and
 * the diagram data and have a graph cell. It then saves the project and compares it with a stored
 * end file. Each passing step is logged to a report registered with the shared ReportRepository,
 * and the linkage and remove tests later look up what this test creates.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.notesTest;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagramModel;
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

public class DataCouplingTestAddNotes extends TestCase {

	public void testAddNotes() {
		
		File endFile = null;
		File tmpFile = null;
		
		// The report is registered before any step runs, so a failure is still recorded in the
		// repository.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addDataCouplingReport(report);
	
		try{
			MainPanel mainPanel = new MainPanel(null);
			Diagram diagram = new Diagram();
			diagram.setModel(new DataCouplingDiagramModel());
			
			// Open project file
			String startTestFilePath = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(),TestFilePath.getStartFilePaht("startDataCouplingNotesTest"));
			final File projectFile = new File(startTestFilePath);			
			assertTrue("Can not open startDataCouplingNotesTest.pd file",mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startDataCouplingNotesTest.pd file"));
			
			//create and add data entity into Data entity list of PrometheusModel
			Data data = new Data();
	        data.name = "data";
	        data.externalToSystem = false;
	        data.dataType = "type";
	        
	        Point point = new Point(136,132);
			diagram.getDiagramModel().addEntity(data, point, true);;
			
			//create and add Notes entity
			Notes notes = new Notes();
			notes.name = "notes";
			notes.notes = "notes";
			
			// (319,114) is the spot the linkage and remove tests probe to find this notes cell, so
			// moving it affects them too.
			point = new Point(319,114);	 	
			PrometheusModel.getModel().getDataCouplingDiagramData().notes.addLast(notes);
			diagram.getDiagramModel().addEntity(notes,point, true);
			
			assertTrue("Can not add notes into Notes entities list of PrometheusModel",JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into Notes entities list of PrometheusModel"));
			
			assertTrue("Can not add notes into data coupling diagram data in data coupling diagram",JacobUtil.convertToList(PrometheusModel.getModel().getDataCouplingDiagramData().notes).contains(notes));
			report.addSuccessfulLog(new Log("Adding notes into data coupling diagram data in data couling diagram"));
			
			// A new DataCouplingDiagram is built rather than reusing diagram, yet the test still
			// expects the notes cell at (319,114) in it.
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);					
			// getDeclaredMethod only sees methods declared on that exact class, hence the lookup
			// on the superclass. setAccessible lifts access checks so the helper can be invoked
			// even if it is not public.
			Method getGraphCellAtLocation = dataCouplingDiagram.getClass().getSuperclass().
					getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
			
			assertNotNull("Can not add notes graph cell in data couling diagram",graphCell);	
			report.addSuccessfulLog(new Log("Adding notes graph cell in data couling diagram"));
			
			Role role = new Role();
			role.name = "role";
			
			point = new Point(412,224);
			diagram.getDiagramModel().addEntity(role, point, true);
			
			final String tmp = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile,true);

			final String end = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);	
			
			// Both files pass through cleanPositionAndProjectDataInformation so positions and
			// project data are left out of the comparison. The returned files replace the
			// references, so those are what finally deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of DataCouplingTestAddNotes test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestAddNotes test case"));
		} catch (Throwable e) {
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
			return;
		} finally {
			if (endFile != null)
				endFile.delete();
			if (tmpFile != null)
				tmpFile.delete();
		}
	}
}
