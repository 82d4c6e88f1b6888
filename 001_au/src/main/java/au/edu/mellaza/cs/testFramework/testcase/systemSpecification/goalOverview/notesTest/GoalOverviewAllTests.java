/*
 * Builds the JUnit suite for the goal overview notes tests, running the add, linkage and remove
 * cases in that order. Class names go into a Properties object keyed by position and are written
 * to GoalOverviewTest.properties under the package's resource path. Each class is then read back
 * from the in-memory Properties, not from the file, and added as a test suite.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class GoalOverviewAllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest");

		Properties p = new Properties();

		// The numeric keys set the run order, and the later cases depend on it because they read
		// the model state left by the earlier ones.
		p.put("1", GoalOverviewTestAddNotes.class.getName());
		p.put("2", GoalOverviewTestNotesLinkage.class.getName());
		p.put("3", GoalOverviewTestRemoveNotes.class.getName());

		FileOutputStream out = null;
		// A failed write is only printed, and the suite is still built from p.
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(GoalOverviewAllTests.class.getPackage().getName(),
					"GoalOverviewTest.properties"));
			p.store(out, "Goal overview properties");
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

		int totalTestCases = p.size();

		// The keys run from 1 to size, so with three entries the loop asks for "1", "2" and "3". A
		// class that cannot be loaded is printed and left out of the suite.
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) p.get(Integer.toString(i));
			Class<?> testCaseClass;
			try {
				testCaseClass = Class.forName(testCaseName);
				suite.addTestSuite((Class) testCaseClass);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return suite;
	}
}
