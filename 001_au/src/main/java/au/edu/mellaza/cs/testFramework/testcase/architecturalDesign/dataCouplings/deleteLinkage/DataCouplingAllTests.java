/*
 * Builds a JUnit suite from a Properties table whose keys are 1-based indices and whose values are
 * test class names. The table is stored as DataCouplingTest.properties under this package, and
 * then each class is loaded by name into the suite.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.deleteLinkage;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class DataCouplingAllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.dataCouplings");
		Properties settings = new Properties();
		settings.put("1", DataCouplingTestDeleteLinkage.class.getName());
				
		FileOutputStream out = null;

		// A failure to write the file is only printed; the suite is still built from the in-memory
		// settings.
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(DataCouplingAllTests.class.getPackage().getName(), "DataCouplingTest.properties"));
			settings.store(out, "Data Coupling properties");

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

		int totalTestCases = settings.size();
		String testCaseName;
		// Keys must run from 1 to size without gaps. A class that cannot be found is printed and
		// skipped.
		for (int i = 1; i <= totalTestCases; i++) {
			testCaseName = (String) settings.get(Integer.toString(i));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return suite;
	}

}
