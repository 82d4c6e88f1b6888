/*
 * Exposes the data coupling delete linkage AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The data coupling delete linkage case. */
public class DataCouplingDeleteLinkageTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.deleteLinkage.DataCouplingAllTests.suite());
	}
}
