/*
 * Exposes the system roles notes cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system roles notes cases. */
public class SystemRolesNotesTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.noteTest.SystemRolesAllTests.suite());
	}
}
