/*
 * Exposes the goal overview delete linkage AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The goal overview delete linkage case. */
public class GoalOverviewDeleteLinkageTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.deleteLinkage.GoalOverviewAllTests.suite());
	}
}
