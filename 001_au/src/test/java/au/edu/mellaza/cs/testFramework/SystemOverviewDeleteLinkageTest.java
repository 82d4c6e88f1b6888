/*
 * Exposes the system overview delete linkage cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system overview delete linkage case. */
public class SystemOverviewDeleteLinkageTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.deleteLinkage.SystemOverviewAllTests.suite());
	}
}
