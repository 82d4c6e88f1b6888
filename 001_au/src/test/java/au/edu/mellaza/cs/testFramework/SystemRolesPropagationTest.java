/*
 * Exposes the system roles propagation cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system roles propagation cases. */
public class SystemRolesPropagationTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.propagationTest.SystemRolesAllTests.suite());
	}
}
