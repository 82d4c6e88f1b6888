/*
 * Builds a JUnit suite that runs the notes add, linkage and remove tests in a fixed order. Their
 * class names are stored under keys "1" to "3" and saved to DataCouplingTest.properties for this
 * package. Each name is then looked up by key and its class loaded by name.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.notesTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class DataCouplingAllTests {

	public static Test suite(){
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.dataCouplings");

		Properties testSetting = new Properties();
		testSetting.put("1", DataCouplingTestAddNotes.class.getName());
		testSetting.put("2", DataCouplingTestNotesLinkage.class.getName());
		testSetting.put("3", DataCouplingTestRemoveNotes.class.getName());
				
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(
					DataCouplingAllTests.class.getPackage().getName(),
					"DataCouplingTest.properties"));
			testSetting.store(out, "Data Coupling properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		int totalTestCases = testSetting.size();
		// Reading the keys as "1" up to the size fixes the run order, which the hashtable-backed
		// Properties would not give by iteration. The later tests rely on entities the earlier
		// ones leave.
		for(int i = 1;i<=totalTestCases;i++){
			String testCaseName = (String) testSetting.get(Integer.toString(i));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}			
		}
		
		return suite;
	}
}
