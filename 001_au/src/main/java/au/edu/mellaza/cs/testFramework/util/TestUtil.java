package au.edu.mellaza.cs.testFramework.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class is a util class, which offers some functions to help to locate the
 * resources.
 * 
 */
public class TestUtil {

    /**
     * Gets resource path
     * 
     * @param packageName
     * @param filePath
     * @return
     */
    public static String getResourcePath(String packageName, String filePath) {
        // Built from the working directory: package "a.b" and file "x.pd" give
        // "<user.dir>/code/bin/a/b/x.pd" on a / system.
        String path = System.getProperty("user.dir") + File.separator + "code"
                + File.separator + "bin" + File.separator;
        // turn the package into path, such as if package is au.edu.mellaza,
        // the path will be au/edu/mellaza or au\edu\rmit depends on the
        // operating system's support.
        path += packageName.replace('.', File.separatorChar);
        // attach the given file path
        path += File.separator + filePath;
        return path;
    }

    /**
     * Gets package name
     * 
     * @param filePath
     * @return
     */
    public static String getPackageName(String filePath) {
        // Takes the text from the first "au" folder (or the start of the path) up to ".class", so
        // the path must hold ".class", or substring throws. Example: "bin/au/x/Y.class" gives
        // "au.x.Y" on a / system.
        return filePath.substring(filePath.indexOf(File.separator + "au" + File.separator) + 1, filePath
                .indexOf(".class")).replace(File.separatorChar, '.');
    }

    /**
     * Checks if there are differences between the provided files
     * 
     * @param oldFile
     * @param newFile
     * @return
     */
    public static boolean isDiff(File oldFile, File newFile) {
        Diff diff = new Diff();
        diff.doDiff(oldFile, newFile);
        // True when the diff produced no lines.
        if (diff.differences.size() == 0) {
            return true;
        } else
            return false;
    }

    /**
     * create a parent directory
     * 
     * @param file
     */
    public static void createParentDirectory(File file) {
        // getParent is null for a bare file name, and new File with a null path throws
        // NullPointerException.
        File directory = new File(file.getParent());
        if (!directory.exists())
            directory.mkdirs();
    }

    /**
     * Removes position and project data elements
     * 
     * @param file
     * @return
     */
    public static File cleanPositionAndProjectDataInformation(File file) {
        BufferedReader in = null;
        // Always writes tmp.pd beside the input, replacing any earlier one. The same path is
        // returned even when reading fails.
        File tmpFile = new File(file.getParent(), "tmp.pd");
        PrintWriter out = null;
        try {
            in = new BufferedReader(new FileReader(file));
            out = new PrintWriter(tmpFile);
            String line;
            int firstIndex, lastIndex;
            boolean isProjectData = false;
            while ((line = in.readLine()) != null) {
                // Lines from the ProjectData opening tag, whatever its id (the root project object
                // is written first and takes id 0), through the next line holding </object> are
                // left out of the output.
                if (line.indexOf("<object type=\"ProjectData\" id=\"") != -1) {
                    isProjectData = true;
                    continue;
                } else if (isProjectData && line.indexOf("</object>") != -1) {
                    isProjectData = false;
                    continue;
                }
                if (!isProjectData) {
                    // x and y values are set to 0, so files that differ only in coordinates
                    // compare equal.
                    if ((firstIndex = line.indexOf("<field name=\"x\">")) != -1
                            || (firstIndex = line.indexOf("<field name=\"y\">")) != -1) {
                        lastIndex = line.indexOf("</field>");
                        // Using the x tag's length also fits the y tag, because both tags are the
                        // same length. Example: '<field name="y">42</field>' becomes '<field
                        // name="y">0</field>'. The closing </field> must be on the same line.
                        line = line.substring(0, firstIndex
                                + "<field name=\"x\">".length())
                                + "0"
                                + line.substring(lastIndex, line.length());
                    }
                    out.println(line);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null)
                out.close();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpFile;
    }

    /**
     * Gets component by name.
     * 
     * @param parent
     * @param name
     * @return
     */
    public static Component getChildComponentByName(Component parent, String name) {
        // Depth-first search, so the first match in component order wins. The comparison ignores
        // case, and a null component name never matches.
        if (name.equalsIgnoreCase(parent.getName())) {
            return parent;
        }
        if (parent instanceof Container) {
            Container container = (Container) parent;
            Component[] children = container.getComponents();
            for (Component child : children) {
                Component result = getChildComponentByName(child, name);
                if (result != null)
                    return result;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Gets active child window
     * 
     * @param parent
     * @param className
     * @return
     */
    public static Component getActiveChildWindowByName(Component parent,
            String className) {
        if (parent instanceof Window) {
            Component[] children = ((Window) parent).getOwnedWindows();
            for (int i = 0; i < children.length; i++) {
                if (!(children[i] instanceof Window)) {
                    return children[i];
                }
                // Returns the first active owned window whose fully qualified class name matches,
                // ignoring case.
                if (((Window) children[i]).isActive()
                        && children[i].getClass().getName()
                                .equalsIgnoreCase(className)) {
                    return children[i];
                }
            }
            return null;
        }
        return null;
    }
}
