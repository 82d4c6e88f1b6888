package licence.other;

/** Read and check a class on the classpath.
 */
public class ClassFileResource extends ChecksumFile {

    /** Convert a class to a resource name.
     */
    static private String classFilePath(Class cl) {
        String tail = cl.getName();
        return tail.replace('.', '/') + ".class";
    }

    /** Construct a class resource.
     */
    public ClassFileResource(Class cl) {
        super(classFilePath(cl));
    }

    /** Construct a class resource.
     */
    public ClassFileResource(Object o) {
        this(o.getClass());
    }
}
