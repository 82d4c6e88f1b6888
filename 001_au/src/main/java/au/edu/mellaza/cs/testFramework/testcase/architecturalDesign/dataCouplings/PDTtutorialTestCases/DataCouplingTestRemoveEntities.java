/*
 * Runs one JUnit test that deletes data and role entities through DeleteData and DeleteRole. It
 * checks each deletion in the shared PrometheusModel, in the dataWritten lists of roles and in a
 * data coupling diagram. Every passing check adds a success entry to a UnitTestReport, which is
 * registered with ReportRepository before any work starts. The model is then saved to a temporary
 * project file, and that file and a stored end file are both cleaned before TestUtil.isDiff
 * compares them. Any Throwable is logged as a failure, stops the shared TestIndicator result and
 * fails the test.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteData;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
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

public class DataCouplingTestRemoveEntities extends TestCase {

	/**
	 * This case will test:
	 * 
	 * all delete data entity operation in data coupling diagram
	 * 
	 * all delete role entity operation in data coupling diagram
	 * 
	 */
	public void testRemoveEntities() {
		// Declared outside the try so the finally block can delete whatever files these hold; both
		// stay null if a failure comes before the save and compare steps.
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered before the try, so a failure even in constructing the panel
		// still appears in the repository with its fail log.
		ReportRepository.getInstance().addDataCouplingReport(report);
		try {
			// No project is opened here: every entity below is fetched by name from the static
			// PrometheusModel, so those names must already be in that model. A missing role name
			// gives null, and reading its dataWritten then throws into the catch block.
			MainPanel mainPanel = new MainPanel(null);

			/***
			 * removing data in data coupling diagram
			 * 
			 ***/
			// 1. select a data
			Data data = (Data) PrometheusModel.getModel().getEntityByName("Checkout database");
			// 2. remove data
			DeleteData.deleteData(data);
			// 3. compare new data using in roles and the old ones
			Role role = (Role) PrometheusModel.getModel().getEntityByName("Overdue books");
			// JacobUtil.convertToList turns the role's dataWritten collection into a list so
			// contains can confirm deleteData dropped the reference; the three roles that wrote
			// this data are each checked this way.
			assertFalse("can not remove Checkout database data from dataWritten list of Overdue books role in data coupling diagram", JacobUtil
					.convertToList(role.dataWritten).contains(data));
			report.addSuccessfulLog(new Log("Removing Checkout database data from dataWritten list of Overdue books role in data coupling diagram"));
			role = (Role) PrometheusModel.getModel().getEntityByName("Return books");
			assertFalse("can not remove Checkout database data from dataWritten list of Return books role in data coupling diagram", JacobUtil
					.convertToList(role.dataWritten).contains(data));
			report.addSuccessfulLog(new Log("Removing Checkout database data from dataWritten list of Return books role in data coupling diagram"));
			role = (Role) PrometheusModel.getModel().getEntityByName("Checkout books");
			assertFalse("can not remove Checkout database data from dataWritten list of Checkout books role in data coupling diagram", JacobUtil
					.convertToList(role.dataWritten).contains(data));
			report.addSuccessfulLog(new Log("Removing Checkout database data from dataWritten list of Checkout books role in data coupling diagram"));
			// 4.compare new data in pd file and old one
			assertNull("Can not remove Checkout database data from prometheus model after deletion in data coupling diagram",PrometheusModel
					.getModel().getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Removing Checkout database data from prometheus model after deletion in data coupling diagram"));
			// 5.compare graph cell
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(
					null);
			// The method is looked up only on the direct superclass of DataCouplingDiagram, so
			// this works only while it is declared exactly there; setAccessible lets it be invoked
			// even if it is not public.
			Method getGraphCellAtLocation = dataCouplingDiagram.getClass()
					.getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
							Point.class);
			getGraphCellAtLocation.setAccessible(true);
			// get graph cell
			Point point = new Point(200, 200);
			// The diagram was built after the deletion, so a null result at this fixed point means
			// the new diagram places no cell there.
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					dataCouplingDiagram, point);
			assertNull("Can not remove Checkout database data graph cell in data coupling diagram",graphCell);
			// The role variable still refers to Checkout books from the last check above, so the
			// deleteRole call after this log removes that role.
			report.addSuccessfulLog(new Log("Removing Checkout database data graph cell in data coupling diagram"));

			// remove role (Checkout books) in data coupling diagram
			DeleteRole.deleteRole(role);
			// compare new role and the old ones
			assertNull("Can not remove Checkout books role from prometheus model after deletion in date coupling diagram",PrometheusModel
					.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Checkout books role from prometheus model after deletion in date coupling diagram"));
			// compare role entities list of the model
			assertFalse("Can not remove Checkout books role from role entities list of PrometheusModel", JacobUtil
					.convertToList(PrometheusModel.getModel().getEntities(Role.class))
					.contains(role));
			report.addSuccessfulLog(new Log("Removing Checkout books from role entities list of PrometheusModel"));
			// compare graph cell
			point = new Point(100, 30);
			// The same diagram and reflected method are reused, probed at a second fixed point
			// where no cell may remain after the role deletion.
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					dataCouplingDiagram, point);
			assertNull("Can not remove Checkout books role graph cell in data coupling diagram",graphCell);
			report.addSuccessfulLog(new Log("Removing Checkout books role graph cell in data coupling diagram"));

			// remove role in data coupling diagram
			// 1. select a role
			role = (Role) PrometheusModel.getModel().getEntityByName(
					"Reserve books");
			// 2. remove role
			DeleteRole.deleteRole(role);
			// 3. compare new role and the old ones
			assertNull("Can not remove Reserve books role from prometheus model after deletion in date coupling diagram",PrometheusModel
					.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Reserve books role from prometheus model after deletion in date coupling diagram"));

			// remove role in data coupling diagram
			// 1. select a role
			role = (Role) PrometheusModel.getModel().getEntityByName(
					"Arrival notification");
			// 2. remove role
			DeleteRole.deleteRole(role);
			// 3. compare new role and the old ones
			assertNull("Can not remove Reserve books role from prometheus model after deletion in date coupling diagram",PrometheusModel
					.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Removing Reserve books role from prometheus model after deletion in date coupling diagram"));

			// 1. select a data
			data = (Data) PrometheusModel.getModel().getEntityByName(
					"Reserve database");
			// 2. remove data
			DeleteData.deleteData(data);

			// 3.compare new data in pd file and old one
			assertNull("Can not remove Reserve database data from prometheus model after deletion in date coupling diagram",PrometheusModel
					.getModel().getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Removing Reserve database data from prometheus model after deletion in date coupling diagram"));

			// save project
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			// The tmp path is built from this package's name and the class's simple name under
			// tmpFileDirectory, so each test class saves to its own file.
			tmpFile = new File(tmp);
			// The parent folder is created first so the path exists before saveProject writes to
			// it.
			TestUtil.createParentDirectory(tmpFile);
			mainPanel.saveProject(tmpFile, true);

			// The expected file path is derived the same way but under endFileDirectory.
			String end = TestUtil.getResourcePath(this.getClass().getPackage()
					.getName(), TestFilePath.getEndFilePath(
					TestFilePath.endFileDirectory, this.getClass()
							.getSimpleName()));
			File storedEndFile = new File(end);
			// Both sides go through the same cleaning call before comparison; the test passes only
			// when isDiff returns true for the cleaned pair.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			// tmpFile now holds the file returned by the cleaning call, so that is the file the
			// finally block deletes.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
			assertTrue("tmp file is different with the end file of DataCouplingTestRemoveEntities test case",TestUtil.isDiff(endFile,tmpFile));
			
			report.addSuccessfulLog(new Log("tmp file matches the end file of DataCouplingTestRemoveEntities test case"));
			
		} catch (Throwable e) {
			// A failed assert is also a Throwable, so it lands here too: its message is logged,
			// the shared TestIndicator result is stopped, and fail raises the failure again so
			// JUnit records it.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			fail(e.getMessage());
		} finally {
			// Null checks cover failures that happen before these variables are set.
			if (endFile != null) {
				endFile.delete();
			}
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}

}
