/*
 * Exposes the system overview notes cases to JUnit by wrapping their AllTests suite in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The system overview notes cases. */
public class SystemOverviewNotesTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.notesTest.SystemOverviewAllTests.suite());
	}
}
