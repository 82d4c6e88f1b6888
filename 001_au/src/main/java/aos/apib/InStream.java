package aos.apib;

import aos.util.FileUtils;
import aos.util.PathEntry;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.util.zip.GZIPInputStream;

/**
 * Reads Apib messages from an input source.
 *
 */
public abstract class InStream extends BaseStream {

    protected Object[] objectCache;

    /** What a stream's serialized Java block may hold: the program's own types and plain Java values. */
    protected static final ObjectInputFilter JAVA_OBJECTS =
	ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;aos.**;au.edu.mellaza.**;!*");

    public TypeDict known_types;

    public void close () {}
  
    /**
     * Tried in order: "-" for standard input, a readable local file, a PathEntry lookup, then
     * "jdbc:" and "apib:" prefixes.
     */
    public static InStream open (String filename, TypeDict td) {
	if (filename.equals("-")) {
	    return open(System.in, td);
	}

	// first try a local file
	File f = new File(filename);
	// Any failure falls through silently to the next attempt.
	if (f.canRead()) {
	    try {
		return open (new FileInputStream(f), td);
	    } catch (Exception e) {}
	}

	// then try a PathEntry lookup
	try {
	    return open(PathEntry.open(filename), td);
	} catch (Exception e) {}

	// Try other custom InStreams
	int colon = filename.indexOf(':');
	String tag = null;
	if (colon > 0) {
	    tag = filename.substring(0, colon);
	    if (tag.equalsIgnoreCase("jdbc"))
		return JdbcInStream.open (filename, td);

	    // "apib:" prefixed names
	    if (tag.equalsIgnoreCase("apib")) {
		String rest = filename.substring(colon+1);
		colon = rest.indexOf(':');
		if (colon <= 0) {
		    return open(rest, td); // must be bare filename
		} else {
		    tag = rest.substring(0, colon);
		    if (tag.equalsIgnoreCase("jdbc")) {
			// rest starts with "jdbc:", so reopening it reaches the jdbc branch.
			return
			    open(rest, td);
		    } else if (tag.equalsIgnoreCase("binary") ||
			       tag.equalsIgnoreCase("ascii")) {
			// The tag is stripped; the format is chosen from the content, not from the tag.
			return
			    open(rest.substring(colon+1), td);
		    }
		}
	    }
	}
	
	// Callers must handle a null result.
	System.err.println("InStream unable to open " + filename);
	return null;
    }

    public static InStream open (String filename) {
	return open(filename, StreamerSupport.all_messages);
    }
    
    public static InStream open (InputStream in) {
	return open (in, StreamerSupport.all_messages);
    }

    public static InStream open (InputStream in, TypeDict td)
    {
	// try reading the magic number. If it matches, use BinaryInStream,
	// if it starts with "<?xm" use XMLInStream, otherwise assume text format.
	
	// note that in.markSupported() may be false, so this won't work.
	// BufferedInputStream handles the mark/reset stuff for us

	BufferedInputStream bis = new BufferedInputStream(in);
	int MAGIC = BinaryOutStream.MAGIC;

	byte buf[] = new byte[4];
	int bytesread = 0;

	try {
	    // Reset after peeking, so the chosen reader still sees the first four bytes.
	    bis.mark(4);
	    bytesread = bis.read(buf, 0, 4);
	    bis.reset();
	} catch (Exception e) {}

	// If fewer than 4 bytes come back from this single read, for example on a tiny input, the
	// ascii reader is used.
	if (bytesread==4) {
	    int n=0;
	    // Reassembled big-endian, matching BinaryOutStream.writeInt.
	    for(int i=0; i < 4; i++) {
		n <<= 8;
		n |= (buf[i] & 0xff);
	    }

	    if ((n & ~0xFF)==MAGIC) {
		return new BinaryInStream(bis, td);
	    } else if ("<?xm".equals(new String(buf))) {
		return new XMLInStream(bis, td);
	    }
	    

	}

	return new AsciiInStream(bis, td);
    }

    public static final InStream newAsciiInStream(InputStream in, TypeDict td) {
	return new AsciiInStream(in, td);
    }

    public static final InStream newBinaryInStream(InputStream in, TypeDict td) {
	return new BinaryInStream(in, td);
    }

    public static final InStream newAsciiInStreamFromBuffer(ApibBuffer buf, TypeDict td) {
	return new AsciiInStream(buf, td);
    }

    public static final InStream newBinaryInStreamFromBuffer(ApibBuffer buf, TypeDict td) {
	return new BinaryInStream(buf, td);
    }

    /**
     * Implemented by subclasses to read an object from this stream.
     *
     * @return object or null on error.
     */
    public abstract Base readObject();

    /**
     * Read an array of objects, returned a list.
     * 
     * @return list of objects
     * @see aos.apib.BaseList
     */
    public BaseList readMultipleObjects() {
	// This default only reports the problem and returns null.
	System.err.println("Error: readMultipleObjects() is not implemented in " + this.getClass());
	return null;
    }

    public void notifyReadObject(Base obj) {
	// Null objects and objects that are not ReadObjectNotifiers are ignored.
	if (obj == null || ! (obj instanceof ReadObjectNotifier))
	    return;
	((ReadObjectNotifier)obj).readObjectNotify(this);
    }

    /** Read a character field. */
    public abstract char getChar();

    /** Read a boolean field. */
    public abstract boolean getBool();

    /** Read a short field. */
    public abstract short getShort();

    /** Read an int field. */
    public abstract int getInt();

    /** Read a long field. */
    public abstract long getLong();

    /**
     * Read a string field.
     */
    public abstract String getString(boolean require);

    public String getFilename() {
	String fn = getString(false);
	return FileUtils.internalFilename(fn);
    }

    /**
     * Read an enum field.
     */
    public abstract int getEnum(EnumInfo einfo);

    public abstract float getFloat();
    public abstract double getDouble();

    public abstract byte[] getData();

    /**
     * Recurse at current stream position for object matching
     * streamer's support for next stream element.
     *
     * @param sts supports that we've seen so far, current on the stack
     * @return  Base object we've got/created
     */
    public abstract Base getObject(StreamerSupport[] sts);

    /**
     * Read an object field that is not necessarily a Base.
     *
     * @param sts supports that we've seen so far, current on the stack
     * @return the object read
     * @see aos.apib.Base
     */
    public abstract Object getOther(StreamerSupport[] sts);

    /**
     * Read an aggregate of Base objects and return a representation of it.
     *
     * @param eles singular StreamerSupport the element of this aggregate
     * @param sts current supports in the stack.
     * @see aos.apib.StreamerSupport
     */
    public abstract Base[] getAggregate (final StreamerSupport eles, StreamerSupport[] sts);
    public abstract Aggregate getAggregate (Aggregate c, StreamerSupport[] sts);

    /**
     * Default TypeDict if one is not provided by opening stream.
     */
    public static TypeDict defaultTypes =
	new ReflectionTypeDict();

    /**
     * Constructor.
     *
     * @param td used to map transmitted names to object streamers.
     */
    public InStream(TypeDict td) {
	known_types = td;
	// With no dictionary supplied, all such streams share one ReflectionTypeDict.
	if (known_types == null)
	    known_types = defaultTypes;
    }

    public void readBaseClasses (Base obj, StreamerSupport sts, int bindex) {
	// A bad index is reported and nothing is read for that base class.
	if (sts.baseclasses == null || bindex >= sts.baseclasses.length) {
	    error("readBaseClasses " + bindex + " illegal base class index");
	    return;
	}
	StreamerSupport bsts = sts.baseclasses[bindex];
	Base bobj = sts.getBaseClass(obj, bindex);
	bsts.read(this, bobj);
    }

    public static Base fromGZIP (byte[] gzipBuf, TypeDict td) throws IOException {
	InputStream gz = new ByteArrayInputStream(gzipBuf);
	// The format is detected on the decompressed bytes, and only the first object is returned.
	InStream in = InStream.open(new GZIPInputStream(gz), td);
	return in.readObject();
    }

}
