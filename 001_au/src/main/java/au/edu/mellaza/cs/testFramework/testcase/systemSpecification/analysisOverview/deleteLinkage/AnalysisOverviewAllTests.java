/*
 * Builds a JUnit 3 suite from a numbered list of test class names. The list is first put into an
 * in-memory Properties and written to a properties file under this package's resource path. Class
 * names are then read back from memory by the keys "1" to N and each one is added as a test suite.
 * If the file write fails, the error is only printed and the suite is still built.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.deleteLinkage;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AnalysisOverviewAllTests {
    public static Test suite() {
        TestSuite suite = new TestSuite(
                "Test for au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.deleteLinkage");
        Properties settings = new Properties();

        // Keys must run consecutively from "1", because the loop below fetches names by index up
        // to settings.size().
        settings.put(1 + "", AnalysisOverviewTestDeleteLinkage.class.getName());

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(TestUtil.getResourcePath(
                    AnalysisOverviewAllTests.class.getPackage().getName(),
                    "AnalysisOverviewTest.properties"));
            settings.store(out, "Analysis overview properties");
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

        int totalTestCases = settings.size();

        // $JUnit-BEGIN$
        for (int i = 1; i <= totalTestCases; i++) {
            String testCaseName = (String) settings.get(Integer.toString(i));
            try {
                // A class that cannot be loaded is printed and skipped, so the suite just holds
                // fewer tests.
                suite.addTestSuite((Class) Class.forName(testCaseName));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // $JUnit-END$
        return suite;
    }

}
