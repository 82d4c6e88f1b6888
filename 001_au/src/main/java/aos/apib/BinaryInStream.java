/*
 * Decodes one binary APIB message per readObject call, either read from an InputStream into its
 * own buffer or taken from a caller-supplied ApibBuffer. readObject creates an empty instance for
 * every type listed in the message's trailing tables. Each object's streamer then pulls its fields
 * through the get methods below, which turn stored indices back into strings and object
 * references. The first object decoded is returned.
 */
package aos.apib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class BinaryInStream extends InStream
{
  public synchronized void close()
  {
    try { stream.close(); }
    catch (Exception e) { }
  }


  /**
   * data and limit mirror the buffer's array, so they are refreshed whenever the buffer grows or
   * is replaced.
   */
  private void syncFromBuffer()
  {
    limit = buffer.data.length;
    data = buffer.data;
  }


  private void ensureCapacity (int growth)
  {
    buffer.ensureCapacity(growth);
    syncFromBuffer();
  }


  /**
   * Returns null at end of stream or after reporting a problem.
   */
  public synchronized Base readObject()
  {
    int magicWord;

    if (stream != null)
    {
      // First read the fixed size data into the i/o buffer

      if (limit < 1000) ensureCapacity(1000);

      try
      {
        // The first eight bytes hold the magic word and the total message size; reading loops
        // because a read may return fewer bytes than asked.
        int toRead = 8; 
        int totalRead = 0;
        int count = 0;

        while (count < toRead)
        {
          int bytesRead = stream.read(data, count, toRead-count);

          if (bytesRead <= 0) 
          {
            // No bytes at all means the stream ended between messages; a partial header is
            // reported as corruption.
            if (count == 0) return null;
            error("Corrupted packet - tried to read "+totalRead+" got "+count);
            return null;
          }
          count += bytesRead; 
          totalRead += bytesRead;
        }

        pos = 0;

        magicWord = getInt();

        // Only the top three bytes must match the prefix; the low byte carries flags.
        if ((magicWord & ~0xFF) != MAGIC_PREFIX)
        {
          error("Not a binary message"); 
          return null;
        }

        int objectStreamSize = getInt();

        if (objectStreamSize > limit) ensureCapacity(objectStreamSize);

        // The size includes the eight header bytes already read, so only the remainder is fetched,
        // placed right after them.
        int remainingToRead = objectStreamSize - toRead;

        pos = toRead;
        count = pos;

        while (remainingToRead > 0)
        {
          int bytesRead = stream.read(data, count, remainingToRead);

          if (bytesRead < 0) 
          {
            error("Corrupted packet: tried to read "+totalRead+" got "+count);
            return null;
          }
          count += bytesRead; 
          remainingToRead -= bytesRead;
        }

        buffer.length = count;
        limit = count;
        // Back to the word after magic and size, where both paths read the offset of the trailing
        // tables.
        pos = 8;
        syncFromBuffer();
      }
      catch (IOException e)
      {
        error("BinaryInStream: readObject:"+e);
        return null;
      }
    }
    else
    {
      // Buffer path: decoding starts at pos, which resetBuffer sets from the buffer's position,
      // and the size word is skipped.
      syncFromBuffer();

      magicWord = getInt();

      if ((magicWord & ~0xFF) != MAGIC_PREFIX)
      {
        error("Not a binary message"); 
        return null;
      }

      getInt();
    }

    endObjOffset = getInt();

    // Low bit of the magic word marks serialized Java objects ahead of the APIB objects
    if ((magicWord & 0x1) == 0x1)
    {
      getInt();
      // One word is skipped, then comes the byte length of the serialized Object array that
      // follows.
      int javaSize = getInt();

      try
      {
        ByteArrayInputStream bas = new ByteArrayInputStream(data, pos, javaSize);
        ObjectInputStream os = new ObjectInputStream(bas);
        objectCache = (Object[])os.readObject();
        javaObjectCount = objectCache.length;
      }
      catch (Exception e) { System.err.println("Non apib transport: "+e); return null; }

      pos += javaSize;
    }

    objectsStart = pos;

    // At endObjOffset lie the object count, one string index per object naming its type, the
    // string count, one end offset per string, and then the string bytes.
    pos = endObjOffset;

    objectCount = getInt();

    endObjOffset = pos;

    int[] startObj = new int[objectCount];

    for (int i=0; i<objectCount; i++) startObj[i] = getInt();

    stringCount = getInt();

    int[] stringStart = new int[stringCount];

    for (int i=0; i<stringCount; i++) stringStart[i] = getInt();

    strings = new String[stringCount];

    for (int i=0; i<stringCount; i++)
    {
      // stringStart holds end offsets, so each length is the gap from the current position; each
      // byte becomes one char with a zero high byte.
      int stringSize = stringStart[i] - pos;
      strings[i] = new String(data, 0, pos, stringSize);
      pos += stringSize;
    }

    // Get streamers for objects

    objects = new Base[objectCount];

    for (int i=0; i<objectCount; i++)
    {
      // All objects are created empty before any fields are read, so references between them
      // resolve in any order.
      StreamerSupport tsts = known_types.find(strings[startObj[i]]);

      if (tsts == null)
      {
        error("No definition found for JACOB type: " + strings[startObj[i]]);
        return null;
      }

      objects[i] = tsts.newInstance(strings[startObj[i]]);
              
      if (objects[i] == null)
      {
        error("JACOB type "+ tsts + " could not be instantiated");
        return null;
      }
    }

    // Field data begins right after the header or Java block, and each streamer reads its object's
    // fields in sequence from there.
    pos = objectsStart;

    // Do the actual decoding

    for (int i=0; i<objectCount; i++)
    {
      objects[i].getStreamer().read(this, objects[i]);
    }

    for (int i=objectCount-1; i>=0; --i)
    {
      if (objects[i] != null) notifyReadObject(objects[i]);
    }

    // Cleared so that Java object indices from this message do not shift references in the next
    // one.
    javaObjectCount = 0;
    objectCache = null;

    return objects[0]; 
  }


  public final boolean getBool() 
  { 
    return data[pos++]==0?false:true;
  }


  public final char getChar()
  { 
    return (char)getShort();
  }


  public final short getShort()
  {
    return
      (short)((short)((short)(data[pos++]&0xFF) << 8) | (short)(data[pos++]&0xFF));
  }


  /**
   * Big-endian: the bytes 0x00 0x00 0x01 0x02 give 258.
   */
  public final int getInt()
  { 
    int word = data[pos+0]&0xFF; // Top byte
    word =  word << 8 | (data[pos+1]&0xFF);
    word =  word << 8 | (data[pos+2]&0xFF);
    word =  word << 8 | (data[pos+3]&0xFF);
    pos += 4;
    return word;
  }


  public final long getLong()
  { 
    long dw = data[pos+0]&0xFF; // Top byte
    dw = dw << 8 | (data[pos+1]&0xFF);
    dw = dw << 8 | (data[pos+2]&0xFF);
    dw = dw << 8 | (data[pos+3]&0xFF);
    dw = dw << 8 | (data[pos+4]&0xFF);
    dw = dw << 8 | (data[pos+5]&0xFF);
    dw = dw << 8 | (data[pos+6]&0xFF);
    dw = dw << 8 | (data[pos+7]&0xFF); // bottom byte
    pos += 8;
    return dw;
  }


  /**
   * A negative index stands for null; otherwise it selects from the string table read with the
   * message.
   */
  public final String getString(boolean nullable)
  { 
    int stringNo = getInt();
    if (stringNo < 0) return null;
    else return strings[stringNo];
  }


  public final int getEnum(EnumInfo info)
  {
    return getInt();
  }


  /**
   * Floats are stored as eight-byte doubles and narrowed on read.
   */
  public final float getFloat() 
  { 
    return (float)getDouble(); 
  }


  public final double getDouble() 
  { 
    return Double.longBitsToDouble(getLong()); 
  }


  /**
   * A length word, negative for null, followed by that many raw bytes.
   */
  public byte[] getData() 
  {
    int len = getInt();
            
    if (len < 0) return null;

    byte[] newdata = new byte[len];

    for (int i=0; i<len; i++) {newdata[i] = data[pos++];}

    return newdata;
  }


  /**
   * Indices below javaObjectCount select from the deserialized Java objects; higher ones are
   * shifted down into the decoded objects, so with two Java objects index 3 gives objects[1].
   */
  public final Base getObject(StreamerSupport[] known)
  { 
    int objectNo = getInt();
    if (objectNo < 0) return null;
    if (javaObjectCount > 0)
    {
      if (objectNo < javaObjectCount)
      {
        if (objectCache[objectNo] instanceof Base)
        {
          return (Base)objectCache[objectNo];
        }
        else
        {
          System.err.println("Non APIB received were APIB expected");
          return null;
        }
      }
      else objectNo -= javaObjectCount;
    }
    return objects[objectNo];
  }


  /**
   * Like getObject, but a Java object of any type is returned as it is.
   */
  public final Object getOther(StreamerSupport[] known)
  { 
    int objectNo = getInt();
    if (objectNo < 0) return null;
    if (javaObjectCount > 0)
    {
      if (objectNo < javaObjectCount)
      {
        return objectCache[objectNo];
      }
      else objectNo -= javaObjectCount;
    }
    return objects[objectNo];
  }


  /**
   * A count word, negative for null, then one object index per element, shifted past the Java
   * objects.
   */
  public final Base[] getAggregate(StreamerSupport sts, StreamerSupport[] known)
  {
    int n = getInt();

    if (n < 0) return null;

    Base[] ba = sts.new_array(n);

    for (int i=0; i<n; i++)
    {
      int j = getInt();

      if (j < 0) ba[i] = null;
      else ba[i] = objects[j-javaObjectCount];
    }

    return ba;
  }


  /**
   * Elements are appended after any that a already holds, and negative indices append null.
   */
  public final Aggregate getAggregate(Aggregate a, StreamerSupport[] known)
  {
    int n = getInt();      

    for (int i=0; i<n; i++)
    {
      int j = getInt();
      if (j < 0) a.addLast(null);
      else a.addLast(objects[j-javaObjectCount]);
    }

    return a;
  }


  public BinaryInStream (InputStream is, TypeDict td)
  {
    super(td); 
    stream = is;
    buffer = new ApibBuffer(2000);
  }


  public BinaryInStream (ApibBuffer b, TypeDict td)
  {
    super(td); 
    stream = null;
    buffer = b;
  }


  /**
   * Only for buffer-backed streams; the next readObject starts at the new buffer's position.
   */
  public final void resetBuffer(ApibBuffer b)
  {
    if (stream != null)
         throw new Error("Can't reset memory buffer on a BinaryInStream with a stream");
    buffer = b;
    syncFromBuffer();
    pos = buffer.position;
  }


  private InputStream stream;
  private ApibBuffer buffer;
  private byte[] data;
  private int limit;
  private int pos;
  private int spare;
  private int objectsStart;
  private int endObjOffset;
  private int objectCount;
  private Base[] objects;
  private int stringCount;
  private String[] strings;
  private int javaObjectCount;

  public final static int MAGIC_PREFIX = 0x35792400;
}
