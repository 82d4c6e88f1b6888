/*
 * Builds the JUnit suite for the scenario test cases. Three test class names are stored under the
 * keys "1" to "3" in a Properties object, which is written to ScenariosTest.properties in this
 * package's resource directory. The classes are then loaded by name and added to the suite in key
 * order. If the file write fails, the error is only printed and the suite is still built from the
 * in-memory properties.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.scenarios.PDTtutorialTestCases;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class ScenariosAllTests
{
	public static Test suite() {
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.systemSpecification.scenarios");
		
		Properties settings = new Properties();
		settings.put("1", ScenariosTestAddEntities.class.getName());
		settings.put("2", ScenariosTestStepInsertion.class.getName());
		settings.put("3", ScenariosTestRemoveEntities.class.getName());
		
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(TestUtil.getResourcePath(ScenariosAllTests.class.getPackage().getName(), "ScenariosTest.properties"));
			settings.store(out, "Scenarios properties");
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Each key is rebuilt from the loop index, so the keys must run from "1" up to the size
		// with no gaps; this numeric key order, not the order of the Properties entries, sets the
		// order of the tests in the suite.
		int totalTestCases = settings.size();
		for(int i = 1; i <= totalTestCases; i++)
		{
			String testCaseName = (String)settings.get(Integer.toString(i));
			try
			{
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return suite;
	}
}
