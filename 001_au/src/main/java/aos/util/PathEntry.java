/*
 * Finds named resources along a search path built once from java.class.path, then
 * sun.boot.class.path, then every directory entry under each java.ext.dirs directory. Each
 * PathEntry wraps one path element and lazily decides, on first lookup, whether it is a zip/jar
 * file or a directory. open and exists scan the shared static array in order and stop at the first
 * hit. If none matches, open tries the class loader and then a plain file, while exists tries only
 * a plain file. loadObject drains a found stream into a byte array.
 */
package aos.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PathEntry
{
  /**
   * Shared by every caller; array order is search order, and it is built on the first call to open
   * or exists.
   */
  static PathEntry pathEntries[] = null;
  String     path;
  ZipFile    zipFile;

  private synchronized static void initPathEntries()
  { if (pathEntries != null) return;
    String sunClassPathString=System.getProperty("sun.boot.class.path");
    String classPathString=System.getProperty("java.class.path");
    if (sunClassPathString!=null && sunClassPathString.length()>0) {
      String newClassPathString=(new StringBuffer())
        .append(classPathString)
        .append(File.pathSeparatorChar)
        .append(sunClassPathString)
        .toString();
      classPathString=newClassPathString;
    }
    // A missing property gives one empty piece, and empty pieces become "."; for example
    // "a.jar::lib" searches a.jar, the current directory, then lib.
    String paths[]     = split(classPathString, File.pathSeparatorChar);
    pathEntries        = new PathEntry[paths.length];
    for (int i=0; i<paths.length; i++)
    { if (paths[i]==null || paths[i].length()==0)
        paths[i]="." ;
      pathEntries[i] = new PathEntry(paths[i]);
    }
    addExtensionDirs();
  }

  private static void addPathEntry(String path) {
    int n=(pathEntries==null?0:pathEntries.length);
    // Grows the array by copying it into one more slot for each added path.
    PathEntry peNew[]=new PathEntry[n+1];
    for(int i=0;i<n;i++) peNew[i]=pathEntries[i];
    peNew[n]=new PathEntry(path);
    pathEntries=peNew;
  }

  private static void addExtensionDirs() {
    String ExtensionDirs=System.getProperty("java.ext.dirs");
    if (ExtensionDirs==null || ExtensionDirs.length()==0) return;
    while (ExtensionDirs!=null) {
      // Splits the directory list on the platform separator; on Unix "x:y" visits x and then y.
      int semiColon=ExtensionDirs.indexOf(File.pathSeparatorChar);
      String nextExtensionDir;
      if (semiColon>=0) {
        nextExtensionDir = ExtensionDirs.substring(0,semiColon);
        ExtensionDirs    = ExtensionDirs.substring(semiColon+1);
      } else {
        nextExtensionDir=ExtensionDirs;
        ExtensionDirs=null;
      }
      addJarsFromDir(nextExtensionDir);
    }
  }

  private static void addJarsFromDir(String directory) {
    File   dir = new File(directory);
    if (!dir.exists() || !dir.isDirectory()) return;
    String list[] = dir.list();
    if (list == null) return;
    for (int i = 0;i < list.length;i++){
      String entryName = (new File(list[i])).getName();
      // Every directory member not ending in "." is added, whatever its type; one that cannot be
      // opened as a zip is then treated as a directory.
      if (!entryName.endsWith(".")){
        addPathEntry((new StringBuffer(String.valueOf(directory))).append(File.separator).append(entryName).toString());
      }
    }
  }

  public  static InputStream open(String name) throws IOException
  { return open(name, true);
  }

  public  static InputStream open(String name, boolean fail)
    throws IOException
  { if (pathEntries==null) initPathEntries();
    for (int i=0; i<pathEntries.length; i++)
    { InputStream is = pathEntries[i].openInEntry(name);
      if (is != null) return is;
    }
    Object obj=null;
    ClassLoader classLoader;
    // Uses the class loader that loaded PathEntry itself.
    if (pathEntries[0]!=null) classLoader=pathEntries[0].getClass().getClassLoader();
    else                      classLoader=(new PathEntry(".")).getClass().getClassLoader();
    InputStream is=getResourceStream(name,classLoader);
    if (is!=null) return is;
    // With fail true the plain file is tried relative to the working directory, and
    // FileInputStream throws FileNotFoundException if it is absent.
    if (fail)     return new FileInputStream(name);
    throw new FileNotFoundException(name);
  }

  // Looks the name up through the class loader, also with backslashes as separators
  private synchronized static InputStream getResourceStream(String name,ClassLoader cl)
                   throws IOException {
    if (cl==null) return null;
    InputStream connectToResource=cl.getResourceAsStream(name);
    if (connectToResource!=null) return connectToResource;
    // Retried with backslashes for class loaders whose resource names use them.
    String backSlashedName=name.replace('/','\\');
    connectToResource=cl.getResourceAsStream(backSlashedName);
    if (connectToResource!=null) return connectToResource;
    return null;
  }

  public  static boolean exists(String name)
  { if (pathEntries==null) initPathEntries();
    for (int i=0; i<pathEntries.length; i++)
    { if (pathEntries[i].containsInEntry(name)) return true;
    }
    File file=new File(name);
    return file.isFile();
  }

  public static String[] split(String s, char delim)
  { int count = 1;
    // Counts one piece more than there are delimiters, so "a;b;" gives three pieces: "a", "b" and
    // "".
    for (int i=0; (i=s!=null?s.indexOf(delim, i):-1) != -1; i++) count++;
    String ret[]=new String[count];
    int b=0, c=0;
    if(s!=null) {
       for(int i=0; (i=s.indexOf(delim, i))!=-1; )
       { ret[c++] = s.substring(b, i);
         i++;
         b = i;
       }
       ret[c] = s.substring(b);
    } else ret[0]="";
    return ret;
  }

  public  static byte[] loadObject(InputStream in) throws IOException
  { if (in == null)
      throw new IOException("null InputStream");
    ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
    byte buf[] = new byte[4096];
    int rc;
    // Stops when read returns 0 or -1; closing a NoCloseInputStream afterwards leaves its zip file
    // open for later lookups.
    while ((rc = in.read(buf, 0, buf.length)) > 0) {
      bufOut.write(buf, 0, rc);
    }
    in.close();
    return bufOut.toByteArray();
  }

  public  static byte[] loadObject(String name) throws IOException
  { return loadObject(open(name)); }

  /**
   * The zip test runs once per entry; if opening as a zip fails, the entry is treated as a
   * directory from then on.
   */
  boolean zipChecked = false;

  PathEntry(String n) { path = n; }

  private synchronized InputStream openInEntry(String name) throws IOException
  { if (!zipChecked) {
      File file=new File(path);
      if (file.isFile()) {
        try
        { zipFile = new ZipFile(file);
        } catch (ZipException e)
        { zipFile = null;
        } catch (IOException ioe)
        { zipFile = null;
        }
      }
      zipChecked = true;
    }
    if (zipFile != null){
      // Zip entry names use '/', so backslashes are converted before the lookup.
      ZipEntry zipEntry = zipFile.getEntry(name.replace('\\', '/'));
      if (zipEntry != null) {
        // available() on the returned stream counts down from the entry's uncompressed size.
        return new NoCloseInputStream(zipFile.getInputStream(zipEntry),
                                      zipEntry.getSize());
      }
    }else{
      // A directory entry is tried as path/name and then with the name's slashes turned into
      // backslashes.
      File file=new File((new StringBuffer(String.valueOf(path))).append(File.separator).append(name).toString());
      if (file.isFile()) return new FileInputStream(file);
      String  backSlashedName=name.replace('/', '\\');
      File file1=new File((new StringBuffer(String.valueOf(path))).append(File.separator).append(backSlashedName).toString());
      if (file1.isFile()) return new FileInputStream(file1);
    }
    return null;
  }

  private synchronized boolean containsInEntry(String name) {
    if (!zipChecked) {
      File file=new File(path);
      if (file.isFile()) {
        try
        { zipFile = new ZipFile(file);
        } catch (ZipException e)
        { zipFile = null;
        } catch  (IOException ioe)
        { zipFile = null;
        }
      }
      zipChecked = true;
    }
    if (zipFile != null) {
      // Here the name is looked up as given, without the backslash-to-slash conversion that
      // openInEntry applies.
      if (zipFile.getEntry(name) != null){
        return true;
      }
    }else {
      File file=new File((new StringBuffer(String.valueOf(path))).append(File.separator).append(name).toString());
      if (file.isFile()) return true;
      String backSlashedName=name.replace('/', '\\');
      File file1=new File((new StringBuffer(String.valueOf(path))).append(File.separator).append(backSlashedName).toString());
      if (file1.isFile()) return true;
    }
    return false;
 }
}
