/*
 * Builds a search list of class path locations and opens named resources from it. The static
 * entries array is filled once, on first use, in this order: the application class path, then the
 * boot class path, then each file in every extension directory. openResource asks each ClassPath
 * object in that order through openEntry and returns the first stream found. If none has the name,
 * it falls back to a class loader. Each object opens its path as a zip file the first time it is
 * asked; a path that is not a readable zip is searched as a directory.
 */
package licence.other;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/** A class for getting resources.
 */
public class ClassPath {

    /** The entries of the classpath are stored in this array.
     */
    static ClassPath entries[] = null;

    /** Fetch the names of the classpath entries.
     */
    private static synchronized void initClassPath() {
        // The check is repeated inside the class lock, so a caller that saw null in openResource
        // does not rebuild a list that another thread has just built.
        if (entries != null) return;
        String cp = System.getProperty("java.class.path");
        String xcp = System.getProperty("sun.boot.class.path");
        // Boot entries come after the application class path, so application entries are searched
        // first.
        if (xcp != null && xcp.length() > 0)
            cp = cp + File.pathSeparatorChar + xcp;
        // For example, "a:b" with ':' as separator gives {"a", "b"}, and each becomes one
        // ClassPath entry.
        String path[] = splitPath(cp, File.pathSeparatorChar);
        entries = new ClassPath[path.length];
        for (int i=0; i<path.length; i++) {
            if (path[i] == null) path[i] = ".";
            entries[i] = new ClassPath(path[i]);
        }
        // Extension directory contents are appended last and so have the lowest search priority.
        addExtensionDirs();
    }

    /** Add an entry to the classpath.
     */
    private static void appendEntry(String name) {
        // Each append copies the whole array into one that is a single slot longer; a null array
        // counts as empty.
        int level = (entries == null) ? 0: entries.length;
        ClassPath newentr[] = new ClassPath[level +1];
        for (int i=0; i<level; i++) newentr[i] = entries[i];
        newentr[level] = new ClassPath(name);
        entries = newentr;
    }

    /** Add all the entries from the extensions dirs.
     */
    private static void addExtensionDirs() {
        String path = System.getProperty("java.ext.dirs");
        if (path == null || path.length() == 0) return;
        while (path != null) {
            int i = path.indexOf(File.pathSeparatorChar);
            String thedir = null;
            // Only a separator after position 0 splits the string. For example, "/x:/y" gives "/x"
            // and then "/y", but a string that starts with a separator is taken whole as one
            // directory.
            if (i > 0) {
                thedir = path.substring(0,i);
                path = path.substring(i+1);
            } else {
                thedir = path;
                path = null;
            }
            addJarsFrom(thedir);
        }
    }

    /** Add the files of a directory to the classpath.
     */
    private static void addJarsFrom(String name) {
        File fn = new File(name);
        // A missing path, a plain file, or a failed listing adds nothing and raises no error.
        if (!fn.exists() || !fn.isDirectory()) return;
        String files[] = fn.list();
        if (files == null) return;
        for (int i=0; i<files.length; i++) {
            File fn1 = new File(files[i]);
            String tail1 = fn1.getName();
            // Apart from names ending in '.', every listed name becomes an entry, not only jar
            // files.
            if (tail1.endsWith("."))
                continue;
            appendEntry(name + File.separator + tail1);
        }
    }

    /** Read a resource from the classpath.
     */
    static public InputStream openResource(String name) throws IOException {
        ClassLoader cl = null;
        if (entries == null) initClassPath();
        // Search order decides the result: the first entry that yields a stream wins.
        for (int i=0; i<entries.length; i++) {
            InputStream br = entries[i].openEntry(name);
            if (br != null)
                return br;
        }
        // entries[0] is itself a ClassPath, so the fallback is the class loader that loaded this
        // class.
        if (cl == null) {
            if (entries[0] != null)
                cl = entries[0].getClass().getClassLoader();
            else cl = (new ClassPath(".")).getClass().getClassLoader();
        }
        InputStream in = openFromLoader(name, cl);
        if (in != null)
            return in;
        // This is reached only when neither the entries nor the loader supply the resource.
        throw new FileNotFoundException(name);
    }

    /** Parse a path.
     */
    static public String[] splitPath(String path, char separator) {
        // This first pass counts separators to size the result. For "a:b:c", it finds two
        // separators, so there are three entries.
        int entries = 1;
        for (int i=0; path != null; i++) {
            i = path.indexOf(separator, i);
            if (i == -1) break;
            entries++;
        }
        String pe[] = new String[entries];
        int last = 0;
        // Each round takes the text from last up to the next separator. When no separator is left,
        // the rest of the string fills the final slot and the method returns.
        for (int pp=0, i=0; path != null; i++) {
            pp = path.indexOf(separator, pp);
            if (pp == -1) {
                pe[i] = path.substring(last);
                return pe;
            } else pe[i] = path.substring(last, pp);
            pp++; last = pp;
        }
        // This is reached only for a null path, which yields a single empty entry.
        pe[0] = "";
        return pe;
    }

    /** Read a serialized object from a decrypted resource.
     */
    static Object readSerialized(String name, long key) throws Exception {
        // The resource bytes are passed through DecryptingInputStream with the given key before
        // one object is deserialized from them.
        DecryptingInputStream in = new DecryptingInputStream(openResource(name), key, false);
        ObjectInputStream os = new ObjectInputStream(new BufferedInputStream(in));
        return os.readObject();
    }

    /** The path of this classpath entry.
     */
    String path;

    /** A zip file for reading.
     */
    ZipFile zip;

    /** True iff. the classpath has been opened.
     */
    boolean opened = false;

    /** Construct a new <code>ClassPath</code> object.
     */
    ClassPath(String e) {
        path = e;
    }

    /** Open an entry of a classpath.
     */
    private synchronized InputStream openEntry(String name) throws IOException {
        ClassLoader cl = getClass().getClassLoader();
        // The zip open is tried only once. A failure leaves zip null, and every later lookup on
        // this entry treats the path as a directory.
        if (!opened) {
            File zf = new File(path);
            if (zf.isFile()) {
                try {
                    zip = new ZipFile(zf);
                } catch (ZipException exc) {
                    zip = null;
                } catch (IOException exc) {
                    zip = null;
                }
            }
            opened = true;
        }
        if (zip != null) {
            // Zip entry names use '/', so any backslashes in the request are converted first.
            ZipEntry ze = zip.getEntry(name.replace('\\', '/'));
            if (ze != null) {
                // The wrapper reports the entry's compressed size from available() and ignores
                // close().
                return new SizedInputStream(zip.getInputStream(ze), ze.getCompressedSize());
            }
        } else {
            // The name is tried first as given, then with '/' turned into '\\'.
            File ffn = new File(path + File.separator + name);
            if (ffn.isFile()) {
                return new FileInputStream(ffn);
            }
            ffn = new File(path + File.separator + name.replace('/', '\\'));
            if (ffn.isFile()) {
                return new FileInputStream(ffn);
            }
        }
        return null;
    }

    /** Try to load a resource with a given classloader.
     */
    static private synchronized InputStream openFromLoader(String resourceName, ClassLoader cl) throws IOException {
        // A null loader yields null, which makes openResource throw FileNotFoundException.
        if (cl == null) return null;
        InputStream in = cl.getResourceAsStream(resourceName);
        if (in != null)
            return in;
        in = cl.getResourceAsStream(resourceName.replace('/', '\\'));
        if (in != null)
            return in;
        return null;
    }

    /** Check the existence of a given file.
     */
    private synchronized boolean hasEntry(String name) {
        // This shares the zip and opened fields with openEntry, so whichever method runs first
        // decides how the path is read.
        if (!opened) {
            File zf = new File(path);
            if (zf.isFile()) {
                try {
                    zip = new ZipFile(zf);
                } catch (ZipException exc) {
                    zip = null;
                } catch (IOException exc) {
                    zip = null;
                }
            }
            opened = true;
        }
        if (zip != null) {
            if (zip.getEntry(name) != null)
                return true;
        } else {
            File zf = new File(path + File.separator + name);
            if (zf.isFile()) {
                return true;
            }
            zf = new File(path + File.separator + name.replace('/', '\\'));
            if (zf.isFile()) {
                return true;
            }
        }
        return false;
    }
}
