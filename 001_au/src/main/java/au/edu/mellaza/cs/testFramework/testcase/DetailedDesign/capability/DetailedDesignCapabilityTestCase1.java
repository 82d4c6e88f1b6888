/*
 * Declares a JUnit TestCase that holds no tests or fixtures.
 */
package au.edu.mellaza.cs.testFramework.testcase.DetailedDesign.capability;

import junit.framework.TestCase;

public class DetailedDesignCapabilityTestCase1 extends TestCase {

}
