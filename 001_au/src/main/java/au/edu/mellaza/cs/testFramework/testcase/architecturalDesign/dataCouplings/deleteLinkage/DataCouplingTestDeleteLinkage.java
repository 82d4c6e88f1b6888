/*
 * Opens a start project, then removes first the role-to-data link and then the data-to-role link
 * between the Reserve database data and the Arrival notification role, using the data coupling
 * diagram's model. After each removal it checks that the data is gone from the role's dataWritten
 * or dataRead list and logs success to a UnitTestReport registered with ReportRepository. Last, it
 * saves the project to a temporary file and compares a cleaned copy of it with a cleaned stored
 * end file. Any Throwable is logged as a failure, stops the shared TestIndicator result and fails
 * the test.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.deleteLinkage;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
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

public class DataCouplingTestDeleteLinkage extends TestCase {

	/**
	 * This case will test:
	 * 
	 * all delete linkage operation in data coupling diagram
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void testDeleteLinkage()
	{
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addDataCouplingReport(report);
		try {
			// The panel both opens the start project and saves the result, so it is used at the
			// start and at the end of the test.
			MainPanel mainPanel = new MainPanel(null);
			// create a data coupling diagram
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
			// Create diagram structure
			Diagram diagram = new Diagram();		
			// Create diagram model structure
			diagram.setModel(new DataCouplingDiagramModel());
			
			// get diagram model
			Method getDiagramModel = dataCouplingDiagram.getClass().getSuperclass().getDeclaredMethod("getDiagramModel");
			// getDiagramModel is reached by reflection on the direct superclass and made
			// accessible; its result supplies disconnectEntities for both link removals.
			getDiagramModel.setAccessible(true);
			DiagramModel diagramModel = (DiagramModel) getDiagramModel.invoke(dataCouplingDiagram);
			//get getGraphCellAtLocation method
			Method getGraphCellAtLocation = dataCouplingDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			// The diagram and both reflected methods are set up before openProject, but every cell
			// lookup happens after the project is open.
			getGraphCellAtLocation.setAccessible(true);
			
			
			// open startDataCouplingLinkageTest.pd
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(),TestFilePath.getStartFilePaht("startDataCouplingLinkageTest"));
			File projectFile = new File(startTestFilePath);
			
			// openProject must return true; the start path comes from the package name and the
			// name given to TestFilePath.getStartFilePaht.
			assertTrue("Can not open startDataCouplingLinkageTest.pd file",mainPanel.openProject(projectFile));
			report.addSuccessfulLog(new Log("Opening startDataCouplingLinkageTest.pd file"));
			
			// 1. delete link from role to data
				// data Reserve database
			Data dataEntity = (Data) PrometheusModel.getModel().getEntityByName("Reserve database");
			// Each cell is found by reading the entity's stored location for this diagram's id
			// from DiagramCellSettings, then asking the diagram which cell lies at that point.
			Point  toPoint=  DiagramCellSettings.getDiagramCellSettings()
								.getEntitySettings(dataCouplingDiagram.getDiagramId(), dataEntity)
							    .getLocation();
			GraphCell toCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, toPoint);
				// role Arrival notification
			Role roleEntity = (Role) PrometheusModel.getModel().getEntityByName("Arrival notification");
			Point  fromPoint=  DiagramCellSettings.getDiagramCellSettings()
							.getEntitySettings(dataCouplingDiagram.getDiagramId(), roleEntity)
						    .getLocation();
			// fromPoint is kept because step 2 looks up the role cell at it again.
			GraphCell fromCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, fromPoint);
			// delete link from fromCell to toCell
			
			assertTrue("Can not remove the link from role to data in data coupling diagram", diagramModel.disconnectEntities(fromCell,toCell));
			report.addSuccessfulLog(new Log("Removing the link from role to data in data coupling diagram"));
			//compare database check role
			assertFalse("Can not remove the data from the dataWritten list of the role in data coupling diagram", JacobUtil.contains(roleEntity.dataWritten, dataEntity));
			// After this log, step 2 reverses direction: the data cell from step 1 becomes the
			// source, and the role cell, found again at fromPoint, becomes the target. Step 1 must
			// therefore run first.
			report.addSuccessfulLog(new Log("Removing the data from the dataWritten list of the role in data coupling diagram"));
			// 2. delete link from data to role
				// from Reserve database
				fromCell = toCell;
				// to Arrival notification
				toCell = (GraphCell) getGraphCellAtLocation.invoke(dataCouplingDiagram, fromPoint);
				// delete link from fromCell to toCell
				assertTrue("Can not remove the link from data to role in data coupling diagram",diagramModel.disconnectEntities(fromCell,toCell));
				report.addSuccessfulLog(new Log("Removing the link from data to role in data coupling diagram"));
				//compare database check role
				assertFalse("Can not remove the data from the dataRead list of the role in data coupling diagram",JacobUtil.contains(roleEntity.dataRead,dataEntity));
				report.addSuccessfulLog(new Log("Removing the data from the dataRead list of the role in data coupling diagram"));
				// save project
				String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
						TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,this.getClass().getSimpleName()));
				tmpFile = new File(tmp);
				// The folder is created before saveProject so the tmp path exists; the path uses
				// this class's simple name under tmpFileDirectory.
				TestUtil.createParentDirectory(tmpFile);
				mainPanel.saveProject(tmpFile, true);
				
				// Compare tmp.pd and endXX.pd
				String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
				TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,this.getClass().getSimpleName()));
				
				// storedEndFile itself is never passed to delete; only the cleaned result held in
				// endFile is.
				File storedEndFile = new File(end);
				endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
				tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
				// The test passes only when isDiff returns true for the two cleaned files.
				assertTrue("tmp file is different with the end file of DataCouplingTestDeleteLinkage test case",TestUtil.isDiff(endFile,tmpFile));
				report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestDeleteLinkage test case"));
				
			}
			catch (Throwable e) {
				// A failed assert is also a Throwable, so it is logged here, stops the
				// TestIndicator result and is raised again through fail.
				report.addFailLog(new Log(e.getMessage()));
				TestIndicator.getInstance().getResult().stop();
				fail(e.getMessage());
			}
			finally
			{
				// If a failure occurs after the save but before cleaning, tmpFile still holds the
				// raw saved file and endFile stays null.
				if (endFile != null) {
					endFile.delete();
				}
				
				if (tmpFile != null) {
					tmpFile.delete();
				}
			}
	}

}
