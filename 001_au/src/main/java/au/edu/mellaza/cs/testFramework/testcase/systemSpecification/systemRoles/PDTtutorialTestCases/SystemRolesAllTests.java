/*
 * Builds a JUnit suite of three system-roles test classes: their class names are saved to a
 * properties file under keys "1" to "3", then read back from the in-memory Properties in key order
 * and added. Errors while writing the file are printed and ignored, so the suite is still built.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SystemRolesAllTests {
    
    public static Test suite() {
        TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.systemSpecification.systemRoles");
        //$JUnit-BEGIN$
        
        Properties props = new Properties();
        // Keys must run 1, 2, 3 without gaps, because the loop looks up each number from 1 to
        // props.size(); a gap would give a null name.
        props.put("1", SystemRolesTestAddEntities.class.getName());
        props.put("2", SystemRolesTestLinkage.class.getName());
        props.put("3", SystemRolesTestRemoveEntities.class.getName());  
        
        FileOutputStream out = null;
        
        try {
            out = new FileOutputStream(TestUtil.getResourcePath(SystemRolesAllTests.class.getPackage().getName(), "SystemRolesAllTests.properties"));
            // The saved file is only output; the suite below is built from props in memory.
            props.store(out, "System roles properties");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when the file cannot be opened, so close is skipped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
                
        // Test cases are added in the order of their numeric property keys
        int noProperties = props.size();
        String testd = null;
        for (int i=1; i<=noProperties; i++) {
            
            testd = (String) props.get(Integer.toString(i));
            
            try {
                // A class that cannot be found is printed and skipped, so the remaining tests
                // still run.
                suite.addTestSuite((Class) Class.forName(testd));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        
        //$JUnit-END$
        return suite;
    
    }

}
