package aos.apib;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * A JDBC OutputStream object.
 */
public class JdbcOutStream extends OutStream {
    /** The connection to the database. */
    public ObjectDatabase connection;

    /**
     * The aos database identifier of the object that corresponds to this
     * stream.
     */
    public int objectId = 1;

    /** The name of the stream. */
    public String streamName;

    /** Closes the database connection, ignoring any error. */
    public void close() {
        try {
            connection.close();
        } catch (Exception ignoreException) {
        }
    }

    /**
     * Opens a JDBC output stream. Attributes of the form
     * "#apib_stream=name" and "#apib_driver=class" are taken out of the url;
     * the rest is used as the database url.
     *
     * @param url The database url, with optional apib attributes.
     */
    public static OutStream open(String url) {
        String tail = "";
        String streamName = null;
        String driver = null;

        int ix;
        // Each pass moves the text before an attribute into tail and strips one attribute. For
        // "db#apib_stream=s#x", ix is 2, tail becomes "db", str is "#apib_stream=s" and url
        // becomes "#x".
        while ((ix = url.indexOf("#apib_")) >= 0) {
            tail += url.substring(0, ix);
            url = url.substring(ix);
            String str = url;
            // The search starts at 1 to skip the attribute's own leading '#'. The '#' that ends
            // the attribute is kept, so a following attribute is still found.
            ix = url.indexOf("#", 1);
            if (ix >= 0) {
                str = url.substring(0, ix);
                url = url.substring(ix);
            } else url = "";
            if (str.startsWith("#apib_stream=")) {
                streamName = str.substring("#apib_stream=".length());
            } else if (str.startsWith("#apib_driver=")) {
                driver = str.substring("#apib_driver=".length());
            } else
                System.err.println(
                        "Unknown apib attribute " + str);
        }
        tail += url;

        // A driver that fails to load is only reported, and the connection is still attempted.
        if (driver != null) {
            try {
                JdbcDriverLoader.loadDriver(driver);
            } catch (Exception e) {
                System.err.println(
                        "Can't load JDBC driver " + driver + " " + e);
            }
        }

        return new JdbcOutStream(tail, streamName);
    }

    /** Not supported; reports an error. */
    public void reset(ApibBuffer buff) {
        error("JDBCOutStream:reset not implemented");
    }

    /**
     * Connects to the database and, if a stream name is given, registers
     * the stream under a new object id.
     *
     * @param url The database url.
     * @param streamName The name of the stream, or null.
     */
    public JdbcOutStream(String url, String streamName) {
        try {
            connection = ObjectDatabase.open(url);
            this.streamName = streamName;
            // Without a stream name, objectId keeps its default of 1 and no stream record is
            // written.
            if (streamName == null) return;
            objectId = connection.nextOtherId();
            connection.updateStream(streamName, objectId);
            connection.commit();
        } catch (Exception ouch) {
            // When ObjectDatabase.open itself fails, connection is still null, so the plain
            // exception message is used.
            if (connection != null && ouch instanceof SQLException)
                error("JDBCOutStream.connect: " + url + " " +
                        connection.errorMessage(ouch));
            else
                error("JDBCOutStream.connect: failed " + url +
                        " " + ouch.getMessage());

            try {
                connection.rollback();
            } catch (Exception ignoreException) {
            }

            ouch.printStackTrace();
            // Failures are reported, not thrown, so the constructor and open always return a
            // stream, whose connection may be null.
            return;
        }
    }

    public JdbcOutStream(String url) {
        this(url, null);
    }

    /** Close the connection when the object is thrown away. */
    public void finalize() throws Exception {
        if (connection != null) {
            // Uncommitted work is discarded, not committed, when the stream is collected.
            connection.rollback();
            connection.close();
            connection = null;
        }
    }

    // ------------------------------------------------------------
    // -- Output streaming functions.
    //

    /**
     * The handle of the record holding the serialized non-apib objects,
     * or -1 if there is none.
     */
    public int serialHandle = -1;

    /**
     * The number of serialized non-apib objects.
     */
    public int serialLength;

    /** The offset added to an object's position to get its handle. */
    public int handleBase;

    public int objectHandle;

    /**
     * Writes all the references of this object (and all these objects
     * that follow references that haven't been seen yet), into the stream.
     * An object doesn't have to be :primitive to be sent.
     *
     * @param base The object you want to write into the stream.
     */
    synchronized public void writeObject(Base base) {
        beginWrite();
        // Positions restart at 0 for each write, so handles from a previous call are never reused.
        writtenObjects.clear();

        try {
            int nobjects = 0;
            // Cleared so non-apib objects from a previous write don't carry over. It stays null
            // unless findNonApib fills it.
            seenObjects = null;
            serialLength = 0;
            base.getStreamer().findNonApib(this, base);

            // The stored object count is the first free handle.
            handleBase = connection.readObjectCount();
            serialHandle = -1;
            if (seenObjects != null) {
                // reserve a serial number, and add prior objects
                serialHandle = handleBase;
                // With 3 serialized objects and a count of 100, the serial record gets handle 100
                // and handleBase ends at 98. The first written object, at position 3, then gets
                // 101.
                handleBase++;

                serialLength = seenObjects.length;
                // set up byte buffer to write objects
                ByteArrayOutputStream byteData =
                        new ByteArrayOutputStream(10000);
                ObjectOutputStream objectStream =
                        new ObjectOutputStream(byteData);

                // serialize the objects into the buffer
                objectStream.writeObject(seenObjects);
                objectStream.flush();
                byte[] data = byteData.toByteArray();
                int size = data.length;

                // convert to hex, and insert string
                HexData hexString = new HexData(data);
                connection.insertSerialized(hexString.toString(), serialHandle);
                nobjects++;

                handleBase -= seenObjects.length;
            }

            // make sure the root object is registered
            writtenObjects.indexOf(base);

            // write the objects
            for (StreamerNode node = writtenObjects.head; node != null; node = node.next) {
                // The first seenObjects.length positions live inside the serial record and get no
                // record of their own. The list can grow during this loop, because indexOf in the
                // put methods registers newly reached objects.
                if (seenObjects == null || node.position >= seenObjects.length) {
                    nobjects++;

                    // put each object into its own buffer
                    Base obj = (Base) node.value;
                    StreamerSupport support = node.streamer;
                    // The node's own streamer wins; the object's streamer is only the fallback.
                    if (support == null) support = obj.getStreamer();

                    // Set before the contents are written, because putOther and putAggregate link
                    // their targets to this handle.
                    objectHandle = node.position + handleBase;
                    // The put methods append to the connection's pending SQL, so it must be
                    // emptied for each object.
                    connection.resetSql();
                    writeObjectContents(obj, support);

                    connection.appendInt(objectHandle);
                    // Only the root carries the stream's id. Every other object is tagged with its
                    // negation.
                    if (obj == base)
                        connection.appendInt(objectId);
                    else
                        connection.appendInt(-objectId);

                    // flush it into the database
                    connection.insertRecord(support);

                    // write an index record
                    if (obj == base)
                        connection.insertObject(support, objectHandle, objectId, serialHandle);
                    else
                        connection.insertObject(support, objectHandle, -objectId, serialHandle);

                }
            }

            // Counts the serial record and every object record, so the next write starts past
            // these handles. One commit covers the whole graph, and any failure rolls all of it
            // back.
            connection.addObjectCount(nobjects);
            connection.commit();
        } catch (Exception ouch) {
            if (ouch instanceof SQLException)
                error("JDBCOutStream.writeObject: " +
                        connection.errorMessage(ouch));
            else
                error("JDBCOutStream.writeObject: failed " + ouch.getMessage());

            try {
                connection.rollback();
            } catch (Exception ignoreException) {
            }

            ouch.printStackTrace();
            return;
        }
    }

    /**
     * This is called by the streamer for your class when streaming objects
     * that you have told it to stream as one of the base classes.
     * You should not call it directly.
     *
     * @param root The object you are streaming.
     * @param which The index for the baseclass on the "baseclasses" list
     * in the Streamer class, which you want to write.
     * The first base class in the list should be 0.
     */
    public void writeBaseClasses(Base root, int which, StreamerSupport objv) {
        // Classes without base classes write nothing.
        if (objv == null || objv.baseclasses == null) return;
        if (which >= objv.baseclasses.length) {
            error("writeBaseClasses " + which +
                    " illegal base class number");
            return;
        }

        // Written as the base-class object's handle, in the same numbering as putObject.
        int bcIndex = writtenObjects.baseClassIndex(objv.getBaseClass(root, which), objv.baseclasses[which]) + handleBase;
        connection.appendInt(bcIndex);
    }


    /**
     * Streams an object.
     * You should not call this.
     * @param base The object to write.
     */
    public void writeObjectContents(Base base, StreamerSupport objv) {
        if (base == null) {
            error("Trying to send null class (not null pointer)");
            return;
        }

        // Listeners are told once before and once after the contents are streamed.
        notifyObjectWritten(base, false);

        /* put the object's non-apib version into a buffer */
        objv.write(this, base);

        notifyObjectWritten(base, true);
    }

    /**
     * Sends a boolean variable.
     * You should not call this.
     */
    public void putBool(boolean value, int flags, boolean identifier, StreamerSupport streamer) {
        connection.appendBoolean(value);
    }

    /**
     * Sends a character.
     * You should not call this.
     */
    public void putChar(char value, int flags, char identifier, StreamerSupport streamer) {
        connection.appendChar(value);
    }

    /**
     * Sends a short.
     * You should not call this.
     */
    public void putShort(short value, int flags, short identifier, StreamerSupport streamer) {
        connection.appendShort(value);
    }

    /**
     * Sends an integer.
     * You should not call this.
     */
    public void putInt(int value, int flags, int identifier, StreamerSupport streamer) {
        connection.appendInt(value);
    }

    /**
     * Sends a long.
     * You should not call this.
     */
    public void putLong(long value, int flags, long identifier, StreamerSupport streamer) {
        connection.appendLong(value);
    }

    /**
     * Sends a string.
     * You should not call this.
     */
    public void putString(String value, int flags, String identifier, StreamerSupport streamer) {
        connection.appendString(value);
    }

    public void putEnum(int value, int flags, int identifier, StreamerSupport streamer, EnumInfo enumType) {
        // The enum is stored by field name, not number. value must be a valid index into
        // enumType.fields.
        connection.appendString(enumType.fields[value]);
    }

    /**
     * Sends a float.
     * You should not call this.
     */
    public void putFloat(float value, int flags, float identifier, StreamerSupport streamer) {
        connection.appendFloat(value);
    }

    /**
     * Sends a double.
     * You should not call this.
     */
    public void putDouble(double value, int flags, double identifier, StreamerSupport streamer) {
        connection.appendDouble(value);
    }

    /**
     * Sends an array field.
     * You should not call this.
     */
    public void putData(byte value[], int flags, byte identifier[], StreamerSupport streamer) {
        String err = ":data fields not implemented in JDBCStreams yet!!";
        System.err.println(err);
    }

    /**
     * Sends a non-apib object reference.
     * You should not call this.
     */
    public void putOther(Object objValue, int flags, Object identifier, StreamerSupport streamer) {
        if (objValue == null) {
            // -1 marks a null reference.
            connection.appendInt(-1);
            return;
        }

        int handle;
        int position = writtenObjects.indexOf(objValue);
        if (position < serialLength) {
            // Objects inside the serial record get -2, -3, ... by position, so they never collide
            // with -1 or with record handles.
            handle = -position - 2;   // inside previous object
        } else {
            handle = position + handleBase; // local object
            // Only references to objects with their own record are linked to the current object.
            connection.addAggregate(objectHandle, flags, handle);
        }

        connection.appendInt(handle);
    }

    /**
     * Sends an Base variable.
     * You should not call this.
     */
    public void putObject(Base objValue, int flags, Base identifier, StreamerSupport streamer) {
        if (objValue == null) {
            connection.appendInt(-1);
            return;
        }
        // The aggregate link is what JdbcInStream.getObject reads the object from.
        int position = writtenObjects.indexOf(objValue) + handleBase;
        connection.addAggregate(objectHandle, flags, position);
        connection.appendInt(position);
    }

    /**
     * Sends an array field.
     * You should not call this.
     */
    public void putAggregate(Base value[], int flags, Base identifier[], StreamerSupport streamer) {
        if (value == null) {
            connection.appendInt(-1);
            return;
        }

        for (int k = 0; k < value.length; k++) {
            Base oj = value[k];
            int handle;
            if (oj == null)
                handle = -1;
            else
                handle = writtenObjects.indexOf(oj)
                        + handleBase;

            // The element handles go only into aggregate links; null elements are linked as -1.
            // The record itself keeps just the element count.
            connection.addAggregate(objectHandle, flags, handle);
        }
        connection.appendInt(value.length);
    }

    public void putAggregate(Aggregate value, int flags, Aggregate identifier, StreamerSupport streamer) {
        if (value == null) {
            connection.appendInt(-1);
            return;
        }

        int n = 0;
        Enumeration e = value.elements();
        while (e.hasMoreElements()) {
            Base obj = (Base) e.nextElement();
            int handle;
            if (obj == null)
                handle = -1;
            else
                handle = writtenObjects.indexOf(obj)
                        + handleBase;

            connection.addAggregate(objectHandle, flags, handle);
            n++;
        }
        // n counts null elements too, matching the number of links added.
        connection.appendInt(n);
    }
}
