/*
 * Exposes the agent role grouping notes AllTests suite as a JUnit suite wrapped in an
 * IndicatedSuite.
 */
package au.edu.mellaza.cs.testFramework;

import junit.framework.Test;

/** The agent role grouping notes cases. */
public class AgentRoleGroupingNotesTest {
	public static Test suite() {
		return new IndicatedSuite(au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.noteTest.AgentRoleGroupingAllTests.suite());
	}
}
