/*
 * Builds a JUnit suite for the delete-linkage tests. It puts the delete-linkage test class name
 * under key "1" in a Properties object and stores that object to SystemOverviewTest.properties in
 * the package's resource folder. It then loads each class named in the in-memory Properties into
 * the suite. Errors in writing the file or loading a class are printed and skipped, so the suite
 * can come back with fewer tests.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.deleteLinkage;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SystemOverviewAllTests {
	public static Test suite() {
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.systemOverview");
		Properties p = new Properties();
		p.put("1", SystemOverviewTestDeleteLinkage.class.getName());
		FileOutputStream fop = null;
		try {
			fop = new FileOutputStream(TestUtil.getResourcePath(SystemOverviewAllTests.class.getPackage()
				.getName(), "SystemOverviewTest.properties"));
			p.store(fop, "System overview properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fop != null) {
				try {
					fop.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int totalTestCases = p.size();
		// Keys are read as consecutive integers from 1 up to the entry count, so each test class
		// must be stored under the next unused number.
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) p.get(Integer.toString(i));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return suite;
	}
}
