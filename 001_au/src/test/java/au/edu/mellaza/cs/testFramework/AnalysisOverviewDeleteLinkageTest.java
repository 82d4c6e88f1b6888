/*
 * Exposes the analysis overview delete linkage AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The analysis overview delete linkage case. */
public class AnalysisOverviewDeleteLinkageTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.deleteLinkage.AnalysisOverviewAllTests.suite());
	}
}
