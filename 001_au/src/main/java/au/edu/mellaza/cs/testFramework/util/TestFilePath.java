package au.edu.mellaza.cs.testFramework.util;

import java.io.File;

/**
 * This class is used to locate test files.
 * 
 */
public class TestFilePath {
    public static String endFileDirectory = "testFiles";
    public static String tmpFileDirectory = "temp";
    public static String testPackage = "testcase";

    /**
     * Gets start File Path
     * 
     * @param name
     * @return
     */
    public static String getStartFilePaht(String name) {
        // Relative to the working directory: name "foo" gives "testFiles/foo.pd" with a /
        // separator.
        return endFileDirectory + File.separator + name + ".pd";
    }
    
    /**
     * Gets end File Path
     * 
     * @param directory
     * @param name
     * @return
     */
    public static String getEndFilePath(String directory, String name) {
        // Adds an "end" prefix: directory "out" and name "A" give "out/endA.pd" with a /
        // separator.
        return directory + File.separator + "end" + name + ".pd";
    }
}
