/*
 * Exposes the goal overview notes AllTests suite as a JUnit suite wrapped in an IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The goal overview notes cases. */
public class GoalOverviewNotesTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.notesTest.GoalOverviewAllTests.suite());
	}
}
