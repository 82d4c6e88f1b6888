/*
 * Exposes the analysis overview basic AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The analysis overview basic cases. */
public class AnalysisOverviewBasicTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest.AnalysisOverviewAllTests.suite());
	}
}
