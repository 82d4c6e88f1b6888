/*
 * Tests linking the notes made by the add test to the data and role entities in the data coupling
 * diagram. It needs that test's state: entities named "data" and "role" in the shared
 * PrometheusModel and the notes cell at (319,114). Cells are found by location through diagram
 * helpers called by reflection and connected through the diagram model. Each link is checked in
 * the notes' belongs list before the project is saved and compared with a stored end file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.notesTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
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

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

public class DataCouplingTestNotesLinkage extends TestCase {

	public void testNotesLinkage() {
		
		File endFile = null;
		File tmpFile = null;
		
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addDataCouplingReport(report);
	
		try{
			MainPanel mainPanel = new MainPanel(null);
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);	
			
			Method getGraphCellAtLocation = dataCouplingDiagram.getClass().getSuperclass().
					getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			
			// connectEntities is called below on the model returned by this reflective call, not
			// on a separately built model.
			Method getDiagramModel = dataCouplingDiagram.getClass().getSuperclass().
					getDeclaredMethod("getDiagramModel");
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel)getDiagramModel.invoke(dataCouplingDiagram);
			
            //get the location of the data entity
			Data data =(Data) PrometheusModel.getModel().getEntityByName("data");
			// The data cell is found at the location DiagramCellSettings stores for "data" under
			// this diagram's id, not at a fixed point.
			Point point = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(dataCouplingDiagram.getDiagramId(), data)
							.getLocation();			
			GraphCell targetGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
						
			// This is the fixed point where the add test placed the notes. The Notes object is
			// read from the cell's user object rather than looked up by name.
			point = new Point(319,114);
			GraphCell sourceGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
			Notes notes = (Notes) ((DefaultGraphCell)sourceGraphCell).getUserObject();
	
			// The notes cell is the source and data the target. The next assertion expects the
			// link to have put data into the notes' belongs list.
			assertTrue("Can not connect notes to data in data coupling diagram", diagramModel.connectEntities(sourceGraphCell, targetGraphCell));
			report.addSuccessfulLog(new Log("Connecting notes to data in data coupling"));
			
			assertTrue("Can not add the data into the belongs list of the notes in data coupling diagram", JacobUtil.contains(notes.belongs, data));
			report.addSuccessfulLog(new Log("Adding the data into the belongs list of the notes in data coupling diagram"));
			
			//get the location of the role entity
			Role role = (Role) PrometheusModel.getModel().getEntityByName("role");
	
			// The role is located the same way, and sourceGraphCell is reused so the same notes
			// gain a second link.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), role).getLocation();
			targetGraphCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram,point);
			
			assertTrue("Can not connect notes to role in data coupling diagram", diagramModel.connectEntities(sourceGraphCell, targetGraphCell));
			report.addSuccessfulLog(new Log("Connecting notes to role in data coupling"));
			
			assertTrue("Can not add the role into the belongs list of the notes in data coupling diagram", JacobUtil.contains(notes.belongs, role));
			report.addSuccessfulLog(new Log("Adding the role into the belongs list of the notes in data coupling diagram"));
			
			// The save goes to a tmp path named after this class, and its parent folders are
			// created first.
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
			
			// Positions and project data are stripped from both files, then TestUtil.isDiff must
			// return true for them.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			assertTrue("tmp file is different with the end file of DataCouplingTestNotesLinkage test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestNotesLinkage test case"));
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
