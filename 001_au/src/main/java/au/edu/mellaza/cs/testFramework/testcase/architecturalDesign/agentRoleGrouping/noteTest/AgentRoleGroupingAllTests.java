/*
 * Builds the JUnit suite for the agent role grouping note tests. A Properties table maps the keys
 * "1" to "3" to the add, linkage and remove test classes. The table is written to
 * AgentRoleGroupingTest.properties under this package's resource path, and each class is then
 * loaded by name in key order. The order matters: the linkage and remove tests look up entities
 * and diagram cells that the earlier tests leave in the shared model.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.agentRoleGrouping.noteTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * this is the test case entry for all test cases that are belonged to
 * agent role grouping diagram.
 *
 */
@SuppressWarnings("all")
public class AgentRoleGroupingAllTests {
    public static Test suite() {
        TestSuite suite = new TestSuite(
                "Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.agentRoleGrouping");

        Properties properties = new Properties();
        // The numeric keys set the run order, because the loop below reads "1", "2", "3" in turn
        // rather than iterating the table.
        properties.put("1", AgentRoleGroupingTestAddNotes.class.getName());
        properties.put("2", AgentRoleGroupingTestNotesLinkage.class.getName());
        properties.put("3", AgentRoleGroupingRemoveNotes.class.getName());

        FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(TestUtil.getResourcePath(AgentRoleGroupingAllTests.class.getPackage().getName(),
					"AgentRoleGroupingTest.properties"));
			// A failure to write the file is only printed. The suite is still built from the
			// in-memory table.
			properties.store(fos, "Agent role grouping properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        
        int totalTestCases = properties.size();

        
        // size() is 3, so i runs from 1 to 3. A class that cannot be loaded is printed and left
        // out of the suite.
        for (int i = 1; i <= totalTestCases; i++) {
            String testCaseName = (String) properties.get(Integer.toString(i));

            try {
                suite.addTestSuite((Class) Class.forName(testCaseName));
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        return suite;
    }
}
