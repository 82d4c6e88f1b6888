/*
 * Builds the agent role grouping JUnit suite from a numbered list of test class names. The list is
 * written to AgentRoleGroupingTest.properties under this package's resource path. It is then read
 * back from the in-memory Properties, not from the file. Write errors and unknown class names are
 * printed and skipped, so a suite is still returned.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AgentRoleGroupingAllTests {
	
	public static Test suite() {
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.agentRoleGrouping");
		
		Properties settings = new Properties();
		settings.put("1", AgentRoleGroupingTestAddEntities.class.getName());
		settings.put("2", AgentRoleGroupingTestLinkage.class.getName());
		settings.put("3", AgentRoleGrouplingTestRemoveEntities.class.getName());		
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(
					AgentRoleGroupingAllTests.class.getPackage().getName(),
					"AgentRoleGroupingTest.properties"));
			settings.store(out, "Agent role grouping properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Keys are fetched by number because Properties, a Hashtable, has no iteration order. They
		// must run from 1 to size() without gaps, or Class.forName receives a null name.
		int totalTestCases = settings.size();
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) settings.get(Integer.toString(i));
			try {
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}		
		
		return suite;
	}
}
