/*
 * Exposes the system roles tutorial cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system roles tutorial cases. */
public class SystemRolesTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.PDTtutorialTestCases.SystemRolesAllTests.suite());
	}
}
