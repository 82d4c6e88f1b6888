package aos.apib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes Apib messages as binary data.
 *
 */
public class BinaryOutStream extends OutStream {
    /**
     * MAGIC marks a binary message, and MAGIC+1 marks one that also carries a block of
     * Java-serialized objects. InStream.open takes both as binary.
     */
    public final static int MAGIC = 0x35792400; // magic number of binary streams
    public final static int VERSION = 10;

    private OutputStream out;
    private ApibBuffer buffer;

    // table of names and strings written so far
    private NameTable stringTable = new NameTable();

    private int position; // output cursor
    private int bufferLimit;

    private byte[] bytes; // cache of buffer.data

    private int stringTablePos; // next slot of the name table's offsets
    private int serializedLength; // number of objects written by java serialization

    /**
     * In buffer mode out is null, and the resulting exception is swallowed like any other.
     */
    synchronized public void close() {
	try {
	    out.close();
	} catch (Exception e) {}
    }

    /**
     * bytes and bufferLimit mirror buffer.data. They must be refreshed whenever the buffer may
     * have grown or been replaced, otherwise writes land in a stale array.
     */
    private void updateBufferRef() {
	bufferLimit = buffer.data.length;
	bytes = buffer.data;
    }

    public void writeInt(int n) {
	if (position + 4 >= bufferLimit) {
	    ensureCapacity(position+4);
	}
	// Big-endian: 0x01020304 is written as 01 02 03 04, the byte order InStream.open assumes when
	// it reassembles the magic number.
	bytes[position] = (byte) (n >> 24);
	bytes[position+1] = (byte) ((n >> 16) & 0xff);
	bytes[position+2] = (byte) ((n >> 8) & 0xff);
	bytes[position+3] = (byte) (n & 0xff);
	position += 4;
    }

    /**
     * Write 4-bytes at a position in the output buffer.
     *
     * @param pos position to write data
     * @param n data to write
     */
    public void writeIntAt(int pos, int n) {
	// Leaves position unchanged, so it can backpatch slots that were reserved earlier.
	if (pos + 4 >= bufferLimit) {
	    ensureCapacity(pos+4);
	}
	bytes[pos] = (byte) (n >> 24);
	bytes[pos+1] = (byte) ((n >> 16) & 0xff);
	bytes[pos+2] = (byte) ((n >> 8) & 0xff);
	bytes[pos+3] = (byte) (n & 0xff);
    }

    private void ensureCapacity(int n) {
	buffer.ensureCapacity(n);
	updateBufferRef();
    }

    public void writeLabel (LabelNode ss) {
	// Label bytes go at the cursor and the label's end offset goes into the next reserved table
	// slot. For example, "ab" and "cde" written from position 100 give offsets 102 and 105, so
	// each label's start is the previous label's end.
	int len = ss.label.length();
	if (bufferLimit <= position + len) {
	    ensureCapacity(position+len);
	}
	// only the low byte of each character is written
	ss.label.getBytes(0, len, bytes, position);
	position += len;
	// record the end offset of this label in the table
	writeIntAt(stringTablePos, position);
	stringTablePos += 4;
    }

    /**
     * Write multiple objects, one message each.
     *
     * @param objs list of objects to write
     */
    synchronized public void writeMultipleObjects(BaseList objs) {
	Enumeration e = objs.elements();
	prepareWrite();
	// One prepareWrite covers the whole batch. Each object is its own message, so graph and
	// name table are cleared after every object.
	graph.reset();
	while(e.hasMoreElements()) {
	    writeObjectInternal((Base)e.nextElement(), true);
	    stringTable.clear();
	    graph.reset();
	}
    }

    /**
     * Write and object.
     *
     * @param obj the object to write
     * @see aos.apib.Base
     */
    synchronized public void writeObject(Base obj) {
	writeObjectInternal(obj, false);
    }

    /**
     * Layout from mark: magic, end offset, offset of the type-id list, an optional serialized
     * block (count, length, bytes), object fields, object count, one type id per object, name
     * count, name end offsets, and name bytes. Writing starts at buffer.length, so in buffer mode
     * messages are appended.
     */
    synchronized public void writeObjectInternal (Base obj,
						  boolean multiple) {
	if (! multiple) {
	    prepareWrite();
	}
	// Cleared so that only findNonApib for this object can set it; the magic choice and the
	// skipped graph slots depend on it.
	seenObjects = null;
	serializedLength = 0; 
	int mark;
	position = buffer.length;
	updateBufferRef();
	mark = position; // mark
	obj.getStreamer().findNonApib(this, obj);
	if (seenObjects != null) {
	    // we had unknown classes
	    writeInt(MAGIC+1); // variant with serialized objects
	} else {
	    writeInt(MAGIC); // Magic number to identify apib object stream
	}
	// Slot mark+4 gets the final end, and mark+8 gets the start of the object count and type ids.
	position += 8; // room for end offset and name-table offset
	if (seenObjects != null) {
	    // Insert info for unknown classes at beginning
	    serializedLength = seenObjects.length;
	    try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(10000);
		ObjectOutputStream objOut = new ObjectOutputStream(bytes);
		objOut.writeObject(seenObjects);
		objOut.flush();
		byte[] buf = bytes.toByteArray();
		writeInt(seenObjects.length); // number of serialized objects
		writeBytes(buf);
	    } catch (Exception e) {
		System.err.println("writeObject: " + e);
		position = mark;
		stringTable.clear();
		graph.reset();
		return;
	    }
	}
	// Step through objects needing streaming
	graph.addObject(obj);
	// Fields written through putObject, putOther or putAggregate add objects to graph while this
	// loop runs. next is read after each write, so nodes linked in during the walk are visited
	// too.
	for (StreamerNode sn = graph.head; sn!= null; sn = sn.next) {
	    // Graph positions below seenObjects.length were written by Java serialization above, so
	    // they get no fields here.
	    if (seenObjects == null || sn.position >= seenObjects.length) {
		Base ob = (Base)sn.value;
		notifyObjectWritten(ob, false); // notify of start of streaming
		writeWith(ob, ob.getStreamer());
		notifyObjectWritten(ob, true); // notify of end of streaming
	    }
	}
	writeIntAt(mark+8, position);
	// number of objects, not counting serialized ones
	writeInt(graph.nextId - serializedLength);
	// Same order and same skip test as the field loop, so the nth type id belongs to the nth
	// streamed object.
	for (StreamerNode sn = graph.head; sn!= null; sn = sn.next) {
	    if (seenObjects == null || sn.position >= seenObjects.length) {
		Base ob = (Base)sn.value;
		// seeded streams name the Java class. A JacobExtender with a target is named
		// "__type#target".
		if (seeded) {
		    writeInt(stringTable.nameId(sn.value.getClass().getName()));
		} else if (ob instanceof JacobExtender) {
		    String target = ((JacobExtender)ob).getTarget();
		    if (target != null) {
			writeInt(stringTable.nameId(ob.getStreamer().__type+"#"+target));
		    } else {
			writeInt(stringTable.nameId(ob.getStreamer().__type));
		    }
		} else {
		    // enter class-name in table, output id
		    writeInt(stringTable.nameId(ob.getStreamer().__type));
		}
	    }
	}
	// Written last because nameId calls for type ids above, and putString during the fields, add
	// names. A count taken earlier would miss them.
	writeInt(stringTable.count);
	stringTablePos = position;
	// For example, 3 names reserve 12 bytes, filled in by writeLabel.
	position += stringTable.count*4; // Leave room for positions
	for (LabelNode sn = stringTable.head; sn!= null; sn = sn.next) {
	    writeLabel(sn);
	}
	// set final position
	writeIntAt(mark+4, position);
	// The next message starts at buffer.length.
	buffer.length = position;
	buffer.position = position;
	// flush the buffer to the output stream, if any
	if (out != null) {
	    try {
		out.write(buffer.data, 0, buffer.length);
		out.flush();
	    } catch (IOException e) {
		error("BinaryOutStream: writeObject got " + e);
	    }
	    // After the flush, the next message starts again at offset 0.
	    buffer.length = 0; // reset buffer
	}
	// For a single object, name and object ids restart with every message.
	if (! multiple) {
	    stringTable.clear();
	    graph.reset();
	}
    }

    /**
     * The length prefix and the bytes are made to fit up front. An empty array writes only a 0
     * length.
     */
    void writeBytes (byte[]buf) {
	int len = buf.length;
	ensureCapacity(position + len + 4);
	writeInt(len);
	System.arraycopy(buf, 0, bytes, position, len);
	position += len;
    }

    /**
     * Write an object's base class information.
     *
     * @param obj the object
     * @param index the base class index
     * @param sts StreamerSupport holding the base class call pattern
     */
    synchronized public void writeBaseClasses (Base obj, int index, StreamerSupport sts) {
	// A missing support or base-class list writes nothing. So does a dummy support, and an
	// out-of-range index is reported and also writes nothing.
	if (sts == null || sts.baseclasses == null) 
	    return;
	if (index >= sts.baseclasses.length) {
	    error("writeBaseClasses " + index + " Illegal base class");
	    return;
	}
	if (sts.isDummy()) {
	    return;
	}
	Base base = sts.getBaseClass(obj, index);
	writeWith(base, sts.baseclasses[index]);
    }

    /** Calls StreamerSupport.write(). */
    synchronized public void writeWith (Base obj, StreamerSupport sts) {
	// A null object is reported and none of its fields are written.
	if (obj == null) {
	    error("Trying to send null class (not null pointer)");
	    return;
	}
	sts.write(this, obj);
    }

    // field types
    public void putBool(boolean __v, int __i, boolean __d, StreamerSupport sts) {
	if (position + 1 >= bufferLimit) {
	    ensureCapacity(position + 1);
	}
	bytes[position++] = (byte)(__v ? 1 : 0);
    }

    public void putChar(char __v, int __i, char __d, StreamerSupport sts) {
	if (position + 2 >= bufferLimit) {
	    ensureCapacity(position + 2);
	}
	bytes[position++] = (byte)(((short)__v) >> 8);
	bytes[position++] = (byte)(((short)__v) & 0xff);
    }

    public void putShort(short __v, int __i, short __d, StreamerSupport sts) {
	if (position + 2 >= bufferLimit) {
	    ensureCapacity(position + 2);
	}
	bytes[position++] = (byte)(__v >> 8);
	bytes[position++] = (byte)(__v & 0xff);
    }

    public void putInt(int __v, int __i, int __d, StreamerSupport sts) {
	if (position + 4 >= bufferLimit) {
	    ensureCapacity(position + 4);
	}
	bytes[position++] = (byte)(__v >> 24);
	bytes[position++] = (byte)((__v >> 16) & 0xff);
	bytes[position++] = (byte)((__v >> 8) & 0xff);
	bytes[position++] = (byte)(__v & 0xff);
    }

    public void putLong(long __v, int __i, long __d, StreamerSupport sts) {
	if (position + 8 >= bufferLimit) {
	    ensureCapacity(position + 8);
	}
	bytes[position++] = (byte)((__v >> 56) & 0xff);
	bytes[position++] = (byte)((__v >> 48) & 0xff);
	bytes[position++] = (byte)((__v >> 40) & 0xff);
	bytes[position++] = (byte)((__v >> 32) & 0xff);
	bytes[position++] = (byte)((__v >> 24) & 0xff);
	bytes[position++] = (byte)((__v >> 16) & 0xff);
	bytes[position++] = (byte)((__v >> 8) & 0xff);
	bytes[position++] = (byte)(__v & 0xff);
    }

    public void putString(String __v, int __i, String __d, StreamerSupport sts) {
	int nameId;
	// Only the 4-byte name id is written here; the text goes into the name table at the end of the
	// message.
	writeInt(nameId = stringTable.nameId(__v));
    }

    public void putEnum(int __v, int __i, int __d, StreamerSupport sts, EnumInfo ei) {
	putInt(__v, __i, __d, sts);
    }

    public void putFloat(float __v, int __i, float __d, StreamerSupport sts) {
	// Widened to double, so a float takes 8 bytes in the stream.
	putDouble(__v, __i, 0.0, sts);
    }

    public void putDouble(double __v, int __i, double __d, StreamerSupport sts) {
	putLong(Double.doubleToLongBits(__v), __i, 0, sts);
    }

    public void putData(byte[] __v, int __i, byte[] __d, StreamerSupport sts) {
	// A length of -1 distinguishes null from an empty array, which writes length 0.
	if (__v == null) {
	    writeInt(-1);
	    return;
	}
	writeBytes(__v);
    }

    public void putOther(Object __v, int __i, Object __d, StreamerSupport sts) {
	int objId;
	writeInt(objId = graph.addObject(__v));
    }

    public void putObject(Base __v, int __i, Base __d, StreamerSupport sts) {
	int objId;
	// Writes the graph id; the object's own fields are streamed later by the loop in
	// writeObjectInternal.
	writeInt(objId = graph.addObject(__v));
    }

    public void putAggregate(Base[] __v, int __i, Base[] __d, StreamerSupport sts) {
	// A null array writes -1 instead of a count, and null elements write id -1.
	if (__v == null) {
	    writeInt(-1);
	    return;
	}
	putInt(__v.length, __i, 0, sts);
	for (int ii=0; ii < __v.length; ii++) {
	    int objId;
	    if (__v[ii] == null) {
		objId = -1;
	    } else {
		objId = graph.addObject(__v[ii]);
	    }
	    writeInt(objId);
	}
    }

    public void putAggregate(Aggregate __v, int __i, Aggregate __d, StreamerSupport __sts) {
	if (__v == null) {
	    putInt(-1, __i, 0, __sts);
	    return;
	}
	// The count slot is reserved now and backpatched once the elements have been counted.
	int countos = position; // will fill in on the fly
	position += 4;
	final StreamerSupport sts = __sts;

	Enumeration it = __v.elements();
	int total=0;
	while(it.hasMoreElements()) {
	    putInt(graph.addObject((Base)it.nextElement()), __i, 0, sts);
	    total++;
	}
	int endpos = position;
	// Rewrites the reserved slot, then restores the cursor to the end of the element ids.
	position = countos;
	putInt(total, __i, 0, sts);
	position = endpos;
    }

    /**
     * Stream mode: each message is flushed to out and the buffer is emptied.
     */
    public BinaryOutStream (OutputStream out) {
	this.out = out;
	buffer = new ApibBuffer(300000);
	updateBufferRef();
    }

    /**
     * Buffer mode: writes continue after buffer.position and nothing is flushed.
     */
    public BinaryOutStream (ApibBuffer buffer) {
	this.out = null;
	this.buffer = buffer;
	updateBufferRef();
	position = buffer.position;
    }

    public void reset(ApibBuffer buffer) {
	this.buffer = buffer;
	// must update buffer information after buffer reassigned
	updateBufferRef();
	position = buffer.position;
	// Anything past the cursor is dropped, because the next message starts at buffer.length.
	buffer.length = position;
    }

}
