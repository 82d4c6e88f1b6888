package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.deleteLinkage;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * <pre>
 * Description: This class have all test cases for system roles diagram test.
 *                                               
 * You can add your own test case into this class, and then they will automatically
 * added into the system role test suite, they will run together.
 * </pre>
 */
public class SystemRolesAllTests 
{
	public static Test suite() 
	{
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.systemSpecification.systemRoles");
		//$JUnit-BEGIN$
		
		//add test files into this properties file.
		Properties settings = new Properties();
		
		//add test cases for each different test
		settings.put("1", SystemRolesTestDeleteLinkage.class.getName());
		
		// save properties
		FileOutputStream out = null;
		try 
		{
			// The properties are rewritten to the package resource directory each time the suite
			// is built. If writing fails, the error is only printed and the suite is still built
			// from the in-memory settings.
			out = new FileOutputStream(TestUtil.getResourcePath(SystemRolesAllTests.class.getPackage().getName(),
					"SystemRolesAllTests.properties"));
			settings.store(out, "System role properties");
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
			if (out != null)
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
		
		// add all test cases
		int totalTestCases = settings.size();
		// Keys must run consecutively from "1". A gap leaves a null class name, and Class.forName
		// then throws NullPointerException, which is not caught here.
		for(int i = 1; i <= totalTestCases; ++i)
		{
			String testCaseName = (String)settings.get(Integer.toString(i));
			try 
			{
				Class clazz = Class.forName(testCaseName);
				suite.addTestSuite(clazz);
			} 
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}	
		//$JUnit-END$
		return suite;
	}
}
