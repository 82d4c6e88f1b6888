/*
 * Holds a growable byte array with a logical length and a shared read/write position, and reads or
 * writes whole objects in it. readObject2 peeks at the first four bytes without moving the
 * position, then hands off to a binary APIB reader, to Java deserialization, or to an ASCII
 * reader. The two APIB readers are created on first use, need a TypeDict from the constructor or
 * setTypeDict, and are reused afterwards. Writes leave length equal to position, and toByteArray
 * copies bytes up to position.
 */
package aos.apib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ApibBuffer {
	/**
	 * Only the top three bytes are compared in readObject2, so any low byte after 0x357924 selects
	 * the binary reader.
	 */
	public static final int APIB_MAGIC = 0x35792400;
	/**
	 * The standard Java serialization stream header: magic 0xACED followed by version 5.
	 */
	public static final int SERIAL_MAGIC = 0xaced0005;

    public byte[]  data;
    public int     length;
    public int     position;

    private TypeDict typeDict;
    private AsciiInStream asciiIn;
    private BinaryInStream binaryIn;
    private OutStream asciiOut;
    public ByteArrayOutputStream javaBuffer;
    
    private static final boolean debug=false;

    /**
     * Adds each of the first length bytes, shifted into byte lane k%4, so the hash covers exactly
     * the bytes that equals compares.
     */
    public int hashCode () {
    	int h=0;
    	for (int k=0;k<length;k++) {
    		h+=data[k]<<((k%4)*8);
    	}
    	return h;
    }

    public boolean equals (Object o) {
    	if (!(o instanceof ApibBuffer)) return false;
    	ApibBuffer b = (ApibBuffer)o;
    	if (b.length != length) return false;
    	for (int k=0;k<length;k++) {
    		if (b.data[k] != data[k]) return false;
    	}
    	return true;
    }


    /**
     * Grows to at least double the current size: with data.length 8, n=10 gives 16 bytes and n=20
     * gives 20 bytes.
     */
    public void ensureCapacity (int n) {
    	if (n<data.length) return;
    	if (data.length<<1 > n) n=data.length<<1;

    	byte[] new_data=new byte[n];
    	System.arraycopy(data,0,new_data,0,data.length);
    	data=new_data;
    }

	public ApibBuffer(int size) {
		length=0;
		position=0;
		data=new byte[size];
	}

	/**
	 * Wraps the given array as is, with length set to its full size, so it can be read at once.
	 */
	public ApibBuffer (byte[] data) {
		length=data.length;
		position=0;
		this.data=data;
	}

    public ApibBuffer(int size, TypeDict types) {
		length=0;
		position=0;
		data=new byte[size];
		this.typeDict = types;
    }

    public void setTypeDict(TypeDict types) {
    	this.typeDict = types;
    }

    public void reset () {
    	length=0;
    	position=0;
    }

    public void rewind () {
    	position=0;
    }
    
    /**
     * Reads four bytes big-endian at position and advances by 4; bytes 00 00 01 02 give 258.
     */
    public int readInt () {
    	int n = (data[position]&0xff);
    	n<<=8;
    	n|=(data[position+1]&0xff);
    	n<<=8;
    	n|=(data[position+2]&0xff);
    	n<<=8;
    	n|=(data[position+3]&0xff);
    	position+=4;
    	return n;
    }

    public void writeInt (int n) {
    	if (position+4 >= length) ensureCapacity(position+4);
    	data[position]=(byte)(n>>24);
    	data[position+1]=(byte)((n>>16)&0xff);
    	data[position+2]=(byte)((n>>8)&0xff);
    	data[position+3]=(byte)(n&0xff);
    	position+=4;
    	// Length is cut back to the new position, so bytes written earlier beyond it drop out of
    	// the buffer.
    	length=position;
    }

	// The leading magic number picks binary APIB, Java serialization or ASCII APIB
	public Object readObject2 () {
		// The peek is undone so that the chosen reader sees the magic number itself.
		int save = position;
		int magic = readInt ();
		position = save;
		if ((magic & 0xffffff00) == APIB_MAGIC) {
			if (binaryIn == null) {
				if (typeDict == null) throw new Error ("Can't read APIB input without a TypeDict");
				binaryIn = new BinaryInStream(this, typeDict);
			}
			// A reused reader is rebound to this buffer before each read.
			binaryIn.resetBuffer(this);
			return binaryIn.readObject ();
		} else if (magic == SERIAL_MAGIC) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream (data,position,length-position);
				ObjectInputStream ois = new ObjectInputStream (bais);
				Object result = ois.readObject();
				// Consumed bytes are the remainder minus what is still unread: with length 100 and
				// 30 bytes left unread, position becomes 70.
				position = length - bais.available();
				return result;
			} catch (Exception e) {
				throw new RuntimeException ("readObject: "+e, e);
			}
		} else {
			if (asciiIn == null) {
				if (typeDict == null) throw new Error ("Can't read APIB input without a TypeDict");
				asciiIn = new AsciiInStream(this, typeDict);
			}
			asciiIn.reset(this);
			return asciiIn.readObject ();
		}
	}

	public void writeObject (Object o) {
		// Java serialization is used for non-Base objects and for Base objects whose streamer
		// declines APIB; the APIB.Transport property set to "java" forces it for all objects.
		boolean usingJava = (!(o instanceof Base) || !((Base)o).getStreamer().isApibStreamable((Base)o));
		String transport = System.getProperties().getProperty("APIB.Transport","APIB");
		if (transport.equalsIgnoreCase("java")) usingJava=true;
		if (usingJava) {
			// use Java's Serialization
			try {
				if (javaBuffer == null) javaBuffer=new ByteArrayOutputStream(10000);
				javaBuffer.reset ();
				// A new ObjectOutputStream on each call writes a fresh header, so every object
				// written starts with SERIAL_MAGIC for readObject2 to detect.
				ObjectOutputStream oos = new ObjectOutputStream (javaBuffer);
				oos.writeObject(o);
				oos.flush();
				byte[] data=javaBuffer.toByteArray();
				int len=data.length;
				ensureCapacity(position+len);
				System.arraycopy(data,0,this.data,position,len);
				position+=len;
				length=position;
				return;
			} catch (Exception e) {
				throw new RuntimeException ("writeObject: "+e, e);
			}
		} else {
			// The stream is created once; if it is ASCII, it is set up without indentation,
			// comments, ids or verbose tags to keep output compact.
			if (asciiOut == null) {
				asciiOut = OutStream.newApibStream(this);
				if (asciiOut instanceof AsciiOutStream) {
					AsciiOutStream aos=(AsciiOutStream)asciiOut;
					aos.indent_size=0;
					aos.output_comments=false;
					aos.output_ids=false;
					aos.verbose_tags=false;
				}
			}
			asciiOut.reset(this);
			asciiOut.writeObject((Base)o);
			// Position is moved to the length the stream left, so later writes and toByteArray
			// include the new data.
			position=length;
		}
	}

	public byte[] toByteArray () {
		byte[] result=new byte[position];
		System.arraycopy(data,0,result,0,position);
		return result;
	}
}
