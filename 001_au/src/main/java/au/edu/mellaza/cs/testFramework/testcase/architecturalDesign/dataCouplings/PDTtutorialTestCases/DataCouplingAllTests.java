/*
 * Builds the JUnit suite for the data coupling tests. Three test classes are numbered 1 to 3 in a
 * Properties table, which is written to DataCouplingTest.properties in the package's resource
 * directory. The classes are then loaded by name in key order and added, and that order matters
 * because the linkage test looks up, by name, entities that the add-entities test creates.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.dataCouplings.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class DataCouplingAllTests {

  public static Test suite() {
    TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.architecturalDesign.dataCouplings");

    Properties settings = new Properties();
    settings.put("1", DataCouplingTestAddEntities.class.getName());
    settings.put("2", DataCouplingTestLinkage.class.getName());
    settings.put("3", DataCouplingTestRemoveEntities.class.getName());

    FileOutputStream out = null;
    try {
      out = new FileOutputStream(TestUtil.getResourcePath(DataCouplingAllTests.class.getPackage().getName(), "DataCouplingTest.properties"));
      settings.store(out, "Data Coupling properties");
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
    
    // Keys are read as 1 to size, so they must run consecutively from 1. A failed write above only
    // prints a trace, and the suite is still built from the in-memory table.
    for (int i = 1; i <= totalTestCases; i++) {
      String testCaseName = (String) settings.get(Integer.toString(i));
      try {
        Class<?> testCaseClass = Class.forName(testCaseName);
        suite.addTestSuite((Class) testCaseClass);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }       
    }
    return suite;
  }

}
