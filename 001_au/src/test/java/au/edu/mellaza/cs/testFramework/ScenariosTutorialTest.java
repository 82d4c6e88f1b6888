/*
 * Exposes the scenarios tutorial cases to JUnit through a static suite() that wraps their AllTests
 * suite in an IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The scenarios tutorial cases. */
public class ScenariosTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.scenarios.PDTtutorialTestCases.ScenariosAllTests.suite());
	}
}
