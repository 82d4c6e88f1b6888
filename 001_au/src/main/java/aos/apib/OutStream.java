package aos.apib;

import aos.util.FileUtils;
import aos.util.IdentityHashtable;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.GZIPOutputStream;

/** OutStream is an abstract superclass for a stream you can write things to.
	You can write a single Base object and its related sub-objects (and super-object)
	to the stream.
	
	Abstractly, there are two ways you might decide to format that data: you might
	make it a human-readable stream (that is, ASCII) or you might optimize for manipulation
	from other programs (that is, binary).
	
	APIB currently provides AsciiOutStream, BinaryOutStream and XMLOutStream.
*/
public abstract class OutStream extends BaseStream 
{
	/** Write a representation of a Base object out to the stream.
		This service will use the type information, and the data in the
		object to write out the fully-unwrapped representation of the object.
		The representation will be later read by an InStream - which will
		read back the instances of these objects.
		@param o - the object to write out.
		@return none
	*/
	public abstract void writeObject(Base o);

	/** Write multiple objects out to the stream.
		@param objs - the set of objects to write out.
		@return none
	*/
	public void writeMultipleObjects(BaseList objs)
	{
		System.err.println("Error: writeMultipleObjects() is not implemented in " + getClass());
	}

	public void notifyObjectWritten(Base o, boolean multiple)
	{
		if ( o != null && o instanceof WriteObjectNotifier )
		{
			((WriteObjectNotifier) o).writeObjectNotify(this, multiple);
		}
	}

	public abstract void writeBaseClasses(Base o,
											int version,
											StreamerSupport streamer);

	public void writeBaseClasses(Base o, StreamerSupport streamer)

	{
		writeBaseClasses(o, 0, streamer);
	}

	public abstract void putBool(boolean nval,
								int offset,
								boolean origValue,
								StreamerSupport streamer);

	public abstract void putChar(char nval,
								int offset,
								char origValue,
								StreamerSupport streamer);

	public abstract void putShort(short nval,
								int offset,
								short origValue,
								StreamerSupport streamer);

	public abstract void putInt(int nval,
								int offset,
								int origValue,
								StreamerSupport streamer);

	public abstract void putLong(long nval,
								int offset,
								long origValue,
								StreamerSupport streamer);

	public abstract void putString(String nval,
								int offset,
								String origValue,
								StreamerSupport streamer);

	/** Write a String as a filename, after converting it with
		FileUtils.externalFilename().
	*/
	public void putFilename(String nval,
								int offset,
								String origValue,
								StreamerSupport streamer)
	{
		putString(FileUtils.externalFilename(nval), offset, origValue, streamer);
	}


	public abstract void putEnum(int nval,
								int offset,
								int origValue,
								StreamerSupport streamer,
								EnumInfo info);

	public abstract void putFloat(float nval,
								int offset,
								float origValue,
								StreamerSupport streamer);

	public abstract void putDouble(double nval,
								int offset,
								double origValue,
								StreamerSupport streamer);

	public abstract void putData(byte[] nval,
								int offset,
								byte[] origValue,
								StreamerSupport streamer);

	public abstract void putObject(Base nval,
								int offset,
								Base origValue,
								StreamerSupport streamer);

	public abstract void putOther(Object nval,
								int offset,
								Object origValue,
								StreamerSupport streamer);

	public abstract void putAggregate(Base[] nval,
								int offset,
								Base[] origValue,
								StreamerSupport streamer);

	public abstract void putAggregate( Aggregate nval,
								int offset,
								Aggregate origValue,
								StreamerSupport streamer);

	public void prelude () {};
	public void trailer () {};
	public void close   () { trailer (); };

	/** Open a file, and create an outstream writer for it.
	*	"-" writes to standard output; a "jdbc:" prefix opens a JdbcOutStream.
	*/
	public static OutStream open(String s) {
		OutputStream out=null;
		String encoding = null;
		int colon = s.indexOf(':');
		if (colon > 0) {
			String head = s.substring(0,colon);
			if (head.equalsIgnoreCase("jdbc")) {
				return JdbcOutStream.open (s);
			} else if (head.equalsIgnoreCase("apib") ||
					   head.equalsIgnoreCase("jacob")
						) {
				s = s.substring(colon+1);
				int secondColon=s.indexOf(':');
				if (secondColon > 0) {
					encoding=s.substring(0,secondColon);
					if (encoding.equalsIgnoreCase("jdbc")) {
						return open (s);
					}
					s=s.substring(secondColon+1);
				}
			}
		}
		if (s.equals("-")) {
			out = System.out;
		} else {
			try {
				out = new FileOutputStream (s);
			} catch (Exception e) {
				// We'll handle the problem if we can detect that out is null later.
			}
		}
		if (out != null) {
			if (encoding == null || encoding.equalsIgnoreCase("ascii")) {
				return new AsciiOutStream (out);
			} else if (encoding.equalsIgnoreCase ("binary")) {
				return new BinaryOutStream (out);
			} else if (encoding.equalsIgnoreCase ("xml")) {
				return new XMLOutStream (out);
			} else {
				// BUG: this logic needs fixing
				System.err.println ("BUG: OutStream.open: logic flawed - NEEDS FIXING");
				return new AsciiOutStream (out);
			}
		}
		System.err.println("Error: could not open file: " + s);
		return null;
	}

	public boolean guess = false;

	/** This writes an object to a StringBuffer using APIB semantics. */
	public static void writeObject (StringBuffer b, Object o) {
		if (o instanceof Base && o != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			OutStream outstream = OutStream.newAsciiOutStream(bos);
			outstream.writeObject((Base) o);
			b.append(bos.toString());
			return;
		}
		b.append (String.valueOf(o));
	}

	/** This writes an object to a String using APIB semantics. */
	public static String writeObject (Object o) {
		StringBuffer b = new StringBuffer();
		writeObject (b,o);
		return b.toString();
	}

	/** Convert a Base to a byte[] of GZIPped APIB data. */
	public static byte[] toGZIP (Base b) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = new GZIPOutputStream (bos);
		OutStream s = OutStream.newBinaryOutStream(gos);
		s.writeObject(b);
		gos.close();
		return bos.toByteArray();
	}

	/** This writes an object to a PrintStream using APIB semantics. */
	public static void writeObject (PrintStream s, Object o) {
		StringBuffer b = new StringBuffer();
		writeObject (b,o);
		s.println (b);
	}

	/** You can cheat, if you really want to write in ASCII, without logic. */
	public static final OutStream newAsciiOutStream (OutputStream s) {
		return new AsciiOutStream(s);
	}

	/** You can cheat, if you really want to write in Binary, without logic. */
	public static final OutStream newBinaryOutStream (OutputStream s) {
		return new BinaryOutStream(s);
	}

    protected ObjectIdTable writtenObjects = new ObjectIdTable();
    /** The binary writer's name for writtenObjects: one table, so Java objects keep the first ids. */
    ObjectIdTable graph = writtenObjects;
    /** When set, writers name each object by its Java class instead of its __type. */
    public boolean seeded = false;
    protected Object[]      seenObjects;
    IdentityHashtable seenTable;

    /** Output type used when neither JACOB.OutputType nor APIB.OutputType is set. */
    public static String defaultOutputType = "binary";
    
	public static final OutStream newOutStream(OutputStream s)
	{
		String type=System.getProperties().getProperty("JACOB.OutputType",null);
		if (type == null) {
			type=System.getProperties().getProperty("APIB.OutputType",defaultOutputType);
		}
		if (type.equalsIgnoreCase("ascii")) {
			return (OutStream) new AsciiOutStream(s);
		} else if (type.equalsIgnoreCase("binary")) {
			return (OutStream) new BinaryOutStream(s);
		} else if (type.equalsIgnoreCase("xml")) {
			return (OutStream) new XMLOutStream(s);
		} else {
			if (!warnedUnknownType) {
				warnedUnknownType = true;
				System.err.println(type+" is not a JACOB stream type - using ascii");
			}
			return (OutStream) new AsciiOutStream(s);
		}
	}
	public static boolean warnedUnknownType;

	public static final OutStream newAsciiApibStream (ApibBuffer s) {
		return new AsciiOutStream(s);
	}

	public static final OutStream newBinaryApibStream (ApibBuffer s) {
		return new BinaryOutStream(s);
	}

	public static final OutStream newApibStream(ApibBuffer s)
	{
		String type=System.getProperties().getProperty("JACOB.OutputType",null);
		if (type == null) {
			type=System.getProperties().getProperty("APIB.OutputType",defaultOutputType);
		}
		if (type.equalsIgnoreCase("ascii")) {
			return (OutStream) new AsciiOutStream(s);
		} else if (type.equalsIgnoreCase("Binary")) {
			return (OutStream) new BinaryOutStream(s);
		} else {
			if (!warnedUnknownType) {
				warnedUnknownType = true;
				System.err.println(type+" is not a known apib stream type. Using to ascii");
			}
			return (OutStream) new AsciiOutStream(s);
		}
	}
	public void rememberObject(Object o)
	{
		if ( seenObjects == null )
		{
			seenObjects = new Object[1];
			seenObjects[0] = o;
			writtenObjects.assignId(o);
			return;
		}
		for(int i=0; i < seenObjects.length; i++)
		{
			if ( seenObjects[i] == o ) return;
		}
		writtenObjects.assignId(o);
		Object[] lastObjects = new Object[seenObjects.length + 1];
		int i=0;
		for(i=0; i < seenObjects.length; i++)
		{
			lastObjects[i] = seenObjects[i];
			seenObjects[i] = null;
		}
		lastObjects[i] = o;
		seenObjects = lastObjects;
		lastObjects = null;
		writtenObjects.assignId(o);
	}
	/** Reset the stream to write into the given ApibBuffer.
	*/
	public abstract void reset(ApibBuffer in);

	public boolean wasSeen(Object o)
	{
		if (seenTable == null)
		{
			System.err.println("Stream " +
				getClass().getName() +
				" did not call initSeen(). Get it fixed");
			initSeen(); // try again....
			return false;
		}
		if(seenTable.get(o) == null)
		{
			seenTable.put(o, o);
			return false;
		}
		return true;
	}
	public void initSeen()
	{
		seenTable = new IdentityHashtable ();
	}
	/** Start of a top-level write: a new seen table. */
	protected void prepareWrite() { initSeen(); }
	protected void resetWrite() { initSeen(); }
	protected void beginWrite() { initSeen(); }
}
