/*
 * Builds the JUnit suite for the system overview tests. It maps the keys "1" to "3" to three test
 * class names in a Properties table and writes that table to SystemOverviewTest.properties under
 * this package's resource path. It then reads the class names back from the in-memory table in key
 * order and adds each class to the suite.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SystemOverviewAllTests { 
	
	public static Test suite() { 
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.systemOverview"); 

		Properties settings = new Properties();

		settings.put("1", SystemOverviewTestAddEntities.class.getName());
		settings.put("2", SystemOverviewTestLinkage.class.getName());
		settings.put("3", SystemOverviewTestRemoveEntities.class.getName());

		FileOutputStream out = null;
		// If the write fails, the error is only printed. The suite is still built from the
		// in-memory table, not from the file.
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(SystemOverviewAllTests.class.getPackage().getName(), "SystemOverviewTest.properties"));
			settings.store(out, "System overview properties");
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

		// Three entries give a count of 3, so the keys "1", "2" and "3" are read in that order.
		// Keys must stay consecutive from 1 for each lookup to find a class name.
		int totalTestCases = settings.size();
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) settings.get(Integer
					.toString(i));

			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				// A class that cannot be loaded is printed and skipped, so the suite simply has
				// fewer tests.
				e.printStackTrace();
			}
		}

		return suite; 
	} 
}
