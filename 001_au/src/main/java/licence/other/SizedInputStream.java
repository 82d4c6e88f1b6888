package licence.other;

import java.io.IOException;
import java.io.InputStream;

/** A poor man's <code>JarInputStream</code>.
 */
public class SizedInputStream extends InputStream {

    /** The source InputStream.
     */
    InputStream source;

    /** The compressed length of the resource.
     */
    long length;

    /** Construct a new <code>SizedInputStream</code> object.
     */
    public SizedInputStream(InputStream is, long compressedSize) {
        source = is;
        length = compressedSize;
    }

    /** Standard method for reading.
     */
    public int read() throws IOException {
        return source.read();
    }

    /** Standard method for reading.
     */
    public int read(byte buf[]) throws IOException {
        return source.read(buf);
    }

    /** Standard method for reading.
     */
    public int read(byte buf[], int off, int len) throws IOException {
        return source.read(buf, off, len);
    }

    /** Standard method for reading.
     */
    public long skip(long n) throws IOException {
        return source.skip(n);
    }

    /** Standard method for reading.
     */
    public int available() throws IOException {
        return (int) length;
    }

    /** Does not close the source.
     */
    public void close() {
    }

    /** Standard method for reading.
     */
    public synchronized void mark(int limit) {
        source.mark(limit);
    }

    /** Standard method for reading.
     */
    public synchronized void reset() throws IOException {
        source.reset();
    }

    /** Standard method for reading.
     */
    public boolean markSupported() {
        return source.markSupported();
    }
}
