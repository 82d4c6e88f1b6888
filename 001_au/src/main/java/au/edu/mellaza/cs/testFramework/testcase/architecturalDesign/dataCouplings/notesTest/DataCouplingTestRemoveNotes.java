/*
 * Tests removing the notes left by the linkage test from the data coupling diagram. It finds the
 * notes and data cells by location, disconnects them through the diagram model and checks that
 * data left the notes' belongs list. It then deletes the notes with DeleteNotes and checks they
 * are gone from the diagram data, from the model's Notes entities and from the diagram at
 * (319,114). Finally the project is saved and compared with a stored end file; the link from the
 * notes to the role is not disconnected here.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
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

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

public class DataCouplingTestRemoveNotes extends TestCase {

	public void testRemoveNotes() {
		
		File endFile = null;
		File tmpFile = null;
		
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addDataCouplingReport(report);
	
		try{
			MainPanel mainPanel = new MainPanel(null);
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);	
			
			// Both helpers are declared on the superclass, so they are looked up there and opened
			// with setAccessible before being invoked.
			Method getGraphCellAtLocation = dataCouplingDiagram.getClass().getSuperclass().
					getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			
			Method getDiagramModel = dataCouplingDiagram.getClass().getSuperclass().
					getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(dataCouplingDiagram);
			
            //get the location of the data entity
			Data data =(Data) PrometheusModel.getModel().getEntityByName("data");
			// The data cell is found through the location DiagramCellSettings holds for it under
			// this diagram's id.
			Point point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), data).getLocation();			
			GraphCell targetGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
						
			point = new Point(319,114);
			GraphCell sourceGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
			// The Notes removed below is the user object of the cell at (319,114), the spot where
			// the add test placed it.
			Notes notes = (Notes) ((DefaultGraphCell)sourceGraphCell).getUserObject();
	
			// The cells are passed in the same order connectEntities was given them: notes first,
			// data second.
			assertTrue("Can not remove the link between data and notes in data coupling diagram", diagramModel.disconnectEntities(sourceGraphCell, targetGraphCell));
			report.addSuccessfulLog(new Log("Removing the link between data and notes in data coupling diagram"));
			
			assertFalse("Can not remove the data from the belongs list of the notes by deleting the link in data coupling diagram", JacobUtil.contains(notes.belongs, data));
			report.addSuccessfulLog(new Log("Removing the data from the belongs list of the notes by deleting the link in data coupling diagram"));
			
			// Deletion runs only after the data link has been removed and checked. The belongs
			// assertion above therefore tests disconnection alone, not deletion.
			DeleteNotes.deleteNotes(notes);
			
			assertFalse("can not remove notes from data coupling diagram data after deletion in data coupling diagram", JacobUtil.contains(PrometheusModel.getModel().getDataCouplingDiagramData().notes, notes));
			report.addSuccessfulLog(new Log("Removing notes from data coupling diagram data after deletion in data coupling diagram"));
			
			assertFalse("Can not remove notes from note entity list of PrometheusModel",JacobUtil.contains(PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log("Removing notes from note entity list of PrometheusModel"));
			
            // point still holds (319,114), so this queries the notes' old spot; a null cell means
            // the diagram no longer shows them.
            sourceGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);			
            
            assertNull("Can not remove notes graph cell in data coupling diagram",sourceGraphCell);	
			report.addSuccessfulLog(new Log("Removing notes graph cell in data coupling diagram"));
			
			final String tmp = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			// The end file comparison checks this saved project, so it must reflect both the
			// removed link and the deleted notes.
			mainPanel.saveProject(tmpFile,true);

			final String end = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
							TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			File storedEndFile = new File(end);	
			
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of DataCouplingTestRemoveNotes test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestRemoveNotes test case"));
		} catch (Throwable e) {
			// Every caught Throwable, failed assertions included, is logged to the report and
			// stops the shared TestIndicator result before fail hands it to JUnit.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
			return;
		} finally {
			// The cleaned files are deleted whether the test passed or failed. A null reference
			// means the failure came before it was set.
			if (endFile != null)
				endFile.delete();
			if (tmpFile != null)
				tmpFile.delete();
		}
	}
}
