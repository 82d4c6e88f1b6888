/*
 * Exposes the agent role grouping tutorial AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The agent role grouping tutorial cases. */
public class AgentRoleGroupingTutorialTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.PDTtutorialTestCases.AgentRoleGroupingAllTests.suite());
	}
}
