package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.systemRoles.noteTest;

import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This class is used to test the basic notes operations in system role diagram. 
 * Including testing linking operations of notes in system role diagram, 
 * Deleting operations of notes in system role diagram. 
 *
 */
public class SystemRolesAllTests {

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		// Test classes are registered under keys "1", "2", ... in run order. The loop below reads
		// keys 1 to size(), so keys must stay consecutive from 1 or classes past a gap are
		// skipped.
		TestSuite suite = new TestSuite("Test for au.edu.mellaza.cs.testFramework.test.systemSpecification.systemRoles");
		Properties p = new Properties();
		int key = 1;
		p.put(Integer.toString(key++), SystemRolesTestNotesLinkage.class.getName());
		p.put(Integer.toString(key++), SystemRolesTestRemoveNotes.class.getName());
		
		// A failure to write the properties file is only printed. The suite is still built from
		// the in-memory properties.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(TestUtil.getResourcePath(SystemRolesAllTests.class.getPackage().getName(), "SystemRolesAllTests.properties"));
			p.store(out, "System role properties");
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
		
		int totalTestCases = p.size();
		
		for (int i = 1; i <= totalTestCases; i++) {
			String testCaseName = (String) p.get(Integer.toString(i));
			try {
				// A class name that cannot be loaded is printed and left out of the suite, not
				// reported as a failure.
				suite.addTestSuite((Class) Class.forName(testCaseName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return suite;
	}
	
}
