/*
 * Builds the JUnit suite for the goal overview link-deletion test. It first writes a properties
 * file naming the test class, then adds that class's test methods. Failures while writing the file
 * are only printed, so the suite is returned either way.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.deleteLinkage;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class GoalOverviewAllTests {
	public static Test suite() {
		TestSuite suite = new TestSuite(
				"Test for au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.deleteLinkage");

		// The test class is registered under key "1" in a properties file written into this
		// package's resource path.
		Properties settings = new Properties();
		settings.put("1", GoalOverviewTestDeleteLinkage.class.getName());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(
					GoalOverviewAllTests.class.getPackage().getName(),
					"GoalOverviewTest.properties"));
			settings.store(out, "Goal overview properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					// Closing in finally releases the stream whether or not store succeeded.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		suite.addTestSuite(GoalOverviewTestDeleteLinkage.class);
		return suite;
	}
}
