/*
 * Exposes the goal overview tutorial cases to JUnit through a static suite() that wraps their
 * AllTests suite in an IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The goal overview tutorial cases. */
public class GoalOverviewTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.PDTtutorialTestCases.GoalOverviewAllTests.suite());
	}
}
