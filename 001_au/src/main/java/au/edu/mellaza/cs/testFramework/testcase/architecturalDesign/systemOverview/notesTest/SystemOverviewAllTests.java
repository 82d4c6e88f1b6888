/*
 * Builds a JUnit 3 suite from the test classes listed in SystemOverviewTest.properties next to
 * this package: the file is read once, then each named class is loaded by reflection and added in
 * key order.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.notesTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SystemOverviewAllTests {
	public static Test suite(){
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.systemOverview");
		
		Properties settings= new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(TestUtil.getResourcePath(SystemOverviewAllTests.class.getPackage().getName(), "SystemOverviewTest.properties"));
			settings.load(in);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Suite properties file not found: SystemOverviewTest.properties", e);
		} catch (IOException e){
			throw new RuntimeException("Suite properties file could not be read: SystemOverviewTest.properties", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// If the file could not be read, building the suite fails above.
		int totalTestCases = settings.size();
		// Keys must be the strings "1" to n with no gaps, where n is the entry count; with 1→A and
		// 2→B, A is added before B. A missing key gives null, and Class.forName then throws.
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) settings.get((Integer.toString(i)));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				// A class that cannot be found is only printed and skipped, so the suite still
				// builds without it.
				e.printStackTrace();
			}
		}
		
		return suite;
	}
}
