/*
 * Exposes the system overview tutorial cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system overview tutorial cases. */
public class SystemOverviewTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.PDTtutorialTestCases.SystemOverviewAllTests.suite());
	}
}
