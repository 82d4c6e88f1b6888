/*
 * Exposes the data coupling notes AllTests suite as a JUnit suite wrapped in an IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The data coupling notes cases. */
public class DataCouplingNotesTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.notesTest.DataCouplingAllTests.suite());
	}
}
