/*
 * Exposes the data coupling tutorial AllTests suite as a JUnit suite wrapped in an IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The data coupling tutorial cases. */
public class DataCouplingTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.PDTtutorialTestCases.DataCouplingAllTests.suite());
	}
}
