/*
 * Exposes the system roles delete linkage cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system roles delete linkage case. */
public class SystemRolesDeleteLinkageTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.deleteLinkage.SystemRolesAllTests.suite());
	}
}
