/*
 * Builds the JUnit suite for the analysis overview basic tests by first writing a properties file
 * that maps the keys "1" to "3" to the three test class names, then loading each class named in
 * the in-memory settings and adding it to the suite. The written file is not read back here.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AnalysisOverviewAllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest");

		Properties settings = new Properties();
		settings.put("1", AnalysisOverviewTestAddEntities.class.getName());
		settings.put("2", AnalysisOverviewTestLinkage.class.getName());
		settings.put("3", AnalysisOverviewTestRemoveEntities.class.getName());

		FileOutputStream out = null;
		// Write failures are only printed, so the suite is still built from the in-memory settings
		// even if the resource file cannot be opened or stored.
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(AnalysisOverviewAllTests.class
					.getPackage().getName(), "AnalysisOverviewTest.properties"));
			settings.store(out, "Analysis overview properties");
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
		// Keys are looked up as "1" to "n" rather than by iterating the Properties table, so suite
		// order follows the numbers and the keys must run without gaps from 1.
		for (int i =1; i <=totalTestCases; i++) {
			String testCaseName = (String)settings.get(Integer.toString(i));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return suite;
	}

}
