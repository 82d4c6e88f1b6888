package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.propagationTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SystemRolesAllTests
{
	/***
	 * Builds the suite from the test case classes listed in the stored properties.
	 * @return the suite of system roles propagation test cases
	 */
	public static Test suite()
	{
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.basicsTest");
		Properties settings = new Properties();
	
		// Keys must run "1", "2", ... with no gaps, because the loop below reads them by counting
		// up to the number of entries.
		settings.put("1", SystemRolesPropagationTestAddEntities.class.getName());
		settings.put("2", SystemRolesPropagationTestRemoveEntities.class.getName());
		
		FileOutputStream out = null;
		try
		{
			// The file is written for other readers. The suite is built from the in-memory
			// settings, so a failed write still gives a full suite.
			out = new FileOutputStream(TestUtil.getResourcePath(SystemRolesAllTests.class.getPackage().getName(), "SystemRolesAllTests.properties"));
			settings.store(out, "System roles properties");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		//Using resource bundle or classloader to read the property file or any other write/read methods to read the class name from persistent layer. In order to get the full class name, we use reflection...
		int totalTestCases = settings.size();
		for(int i = 1; i <= totalTestCases; i++)
		{
			String testCaseName = (String)settings.get(Integer.toString(i));
			try
			{
				suite.addTestSuite((Class) Class.forName(testCaseName));
			}
			catch (ClassNotFoundException e)
			{
				// A class that cannot be loaded is skipped, and the suite is returned without it.
				e.printStackTrace();
			}
		}
		return suite;
	}
}
