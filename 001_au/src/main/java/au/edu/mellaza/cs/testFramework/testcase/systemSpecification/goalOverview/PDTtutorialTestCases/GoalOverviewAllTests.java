/*
 * Builds the JUnit 3 suite for the goal overview diagram tests from an ordered index of test class
 * names. The names go into a Properties table under the keys "1", "2" and "3", which set the order
 * in which the classes join the suite. The table is first written to GoalOverviewTest.properties
 * in this package's resource folder, then read back from memory to load each class by name.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.goalOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class GoalOverviewAllTests {

    public static Test suite() {
        TestSuite suite = new TestSuite(
                "Test for au.edu.mellaza.cs.testFramework.test.systemSpecification.goalOverview");

        Properties settings = new Properties();

        settings.put(Integer.toString(1),
                GoalOverviewTestAddEntities.class.getName());

        settings.put(Integer.toString(2),
                GoalOverviewTestLinkage.class.getName());

        settings.put(Integer.toString(3),
                GoalOverviewTestRemoveEntities.class.getName());

        // Kept outside the try so the finally block can close the stream even when store fails
        // part way.
        FileOutputStream out = null;
        try {
            String src = TestUtil.getResourcePath(GoalOverviewAllTests.class
                    .getPackage().getName(), "GoalOverviewTest.properties");
            out = new FileOutputStream(src);
            // A failed write is only printed, and the suite is still built from the in-memory
            // settings.
            settings.store(out, "Goal overview properties");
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

        // The loop reads keys "1" up to size(), so the keys must run from 1 without gaps: with
        // three entries it looks up "1", "2" and "3".
        int totalTestCases = settings.size();
        for (int i = 1; i <= totalTestCases; i++) {
            String testCaseName = (String) settings.get(Integer.toString(i));
            try {
                // An unknown class name is printed and skipped, so the suite simply holds fewer
                // test classes.
                suite.addTestSuite((Class) Class.forName(testCaseName));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return suite;
    }

}
