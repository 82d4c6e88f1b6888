/*
 * Reads objects back from a database through ObjectDatabase instead of from a byte buffer. open
 * strips "#apib_" attributes out of a connect string, optionally loads a driver class, and builds
 * the stream from the remaining text. readObject takes the next root ReadNode from a batch
 * returned by loadObjects and walks the node chain. For each node it fills the object with its
 * streamer's read, which calls back into nextField and the get methods to take column values from
 * the open row. rootId and pendingNode persist between calls, so successive calls return
 * successive roots.
 */
package aos.apib;

import java.sql.SQLException;

public class JdbcInStream extends InStream
{
     public ObjectDatabase connection;
     public int referenceCount;
     /**
      * currentNode is the node being filled, firstNode heads the chain for the current root, and
      * pendingNode holds the roots still left from the last loadObjects batch.
      */
     public ReadNode currentNode, firstNode, pendingNode;
     /**
      * -1 before the first read; afterwards the id of the last root returned, which is passed to
      * the next loadObjects call.
      */
     public int rootId = -1;
     public String stream,  query;
     /**
      * Field id from the latest nextField, used as the first index into currentNode.children by
      * the object and aggregate getters.
      */
     public int currentField;

     public JdbcInStream (String cstr, TypeDict revDict, String streamName, String jquery)
     {
          super (revDict);
          try
          {
               // If opening fails, the error is reported through error and the stream and query
               // names stay null.
               this.connection = ObjectDatabase.open(cstr);
               stream = streamName;
               query = jquery;
          }
          catch (Exception e)
          {
               if (connection != null && e instanceof SQLException)
                    error ("JDBCInStream.connect:"+this.connection.errorMessage(e));
               else
                    error ("JDBCInStream.connect: failed"+e.getMessage());

               try {connection.rollback();}
               catch (Exception ex) {}
          }
     }

     /*
      *  Reset is not supported on this stream
      */
     public void reset (ApibBuffer b) 
     {
          error ("JDBCInStream:reset called when not supported");
     }


public void close ()
{
    try { connection.close();
    } catch (Exception e) {}
}


/**
 * Example: "jdbc:x#apib_stream=S#apib_query=Q" leaves ignore as "jdbc:x", stream as "S" and query
 * as "Q". Each key runs up to the next '#', and the 13 and 12 passed to substring are the lengths
 * of the key prefixes.
 */
public static InStream open (String connectString, TypeDict revDict)
{
     String ignore = "";
     String stream = null;
     String drv = null;
     String query = null;

     int ix;
     String key, s = connectString;

     while((ix = s.indexOf("#apib_")) >= 0)
     {
          ignore += s.substring(0, ix);
          key = s.substring(ix);

          // The search starts at 1 so the key's own leading '#' is skipped.
          int ix2 = key.indexOf("#", 1);
          if (ix2 >= 0)
          {
               s = key.substring(ix2);
               key = key.substring(0, ix2);
          }
          else
               s = "";

          if (key.startsWith("#apib_stream="))
               stream = key.substring(13); 
          else if (key.startsWith("#apib_driver="))
               drv = key.substring(13); 
          else if (key.startsWith("#apib_query="))
               query = key.substring(12); 
          else
               System.err.println ("Unknown apib attribute "+key);
     }
     // Text after the last attribute is kept as part of the connect string.
     ignore += s;

     // A failed driver load is only printed; the stream is still built.
     if (drv != null)
          try {JdbcDriverLoader.loadDriver(drv);}
          catch (Exception e) {System.err.println("Can't load jdbc driver "+drv+" "+e);}

     return new JdbcInStream (ignore, revDict, stream, query);
}
     /**
      * Turns the field id into a 1-based column index. Example: with three own field names and two
      * base classes, field 1 maps to column 1+2+1 = 4. Ids of 3 or more have 3 subtracted instead,
      * so id 3 maps to column 1.
      */
     public int nextField(int lastField, StreamerSupport fields)
     {
          int rval = super.nextField(lastField, fields);

          currentField = rval;
          // Set before the negative check, so a negative result is recorded as well.
          connection.columnIndex = rval;
          if (rval < 0)
               return rval;

          if (rval >= fields.__field_names.length)
               connection.columnIndex -= fields.__field_names.length;
          else
               if (fields.baseclasses != null)
                    connection.columnIndex += fields.baseclasses.length;

          connection.columnIndex++;
          return rval;
     }

     public synchronized Base readObject()
     {
          if (connection == null)
          {
               error ("JDBCInStream:readObject on invalid stream");
               return null;
          }

          try
          {
               // A new batch is fetched only once the previous one is used up; a null batch means
               // there is nothing left to read.
               if (pendingNode == null)
               {
                    pendingNode = connection.loadObjects(stream, query, rootId, known_types);
                    if (pendingNode == null)
                         return null;
               }
               firstNode = currentNode = pendingNode;
                    
               pendingNode = pendingNode.next;
               rootId = currentNode.objectId;
               
               // Cutting the root off from the remaining roots limits the loop below to this
               // root's chain. That chain still includes nodes that readBaseClasses splices in
               // after currentNode.
               currentNode.next = null;

               // Finish preparing before filling in streamers
               while (currentNode != null)
               {
                    // The read flag keeps a node from being filled twice.
                    if (!currentNode.read)
                    {
                         connection.loadAggregates(currentNode, firstNode, known_types);
                         // objectCache and referenceCount are reset for each node before its read,
                         // so getOther resolves references against this node's serialized objects.
                         objectCache = connection.loadSerialized(currentNode);
                         referenceCount = objectCache == null ? 0 : objectCache.length;

                         // The row must be open before support.read, because every get method
                         // reads from the connection.
                         connection.openObjectRow(currentNode);

                         // An object already set, such as a base-class part from getBaseClass, is
                         // filled in place instead of being replaced.
                         if (currentNode.object == null)
                              currentNode.object = currentNode.support.newInstance();
                         currentNode.read = true;
                         currentNode.support.read(this, currentNode.object);

                         connection.checkSingleInstance(currentNode);
                    }
                    currentNode = currentNode.next;
               }

               // Commits only after the whole chain is read; any exception rolls back and returns
               // null with no notifications.
               connection.commit();
          }
          catch (Exception e)
          {
               if (e instanceof SQLException)
                    error ("JDBCInStream.readObject:"+connection.errorMessage(e));
               else
                    error ("JDBCInStream.readObject: failed"+e.getMessage());

               try {connection.rollback();}
               catch (Exception ex) {}

               e.printStackTrace();

               return null;
          }

          // Notifies each non-null object in chain order, root first.
          currentNode = firstNode;
          while (currentNode != null)
          {
               if (currentNode.object != null)
                    notifyReadObject(currentNode.object);
               currentNode = currentNode.next;
          }
          return firstNode.object;
     }

     /**
      * Reads the base-class row id and builds a node whose object is the base-class part of self.
      * The node is spliced right after currentNode, so readObject's loop reads it next. A failure
      * in resolveStreamer is reported, but the node is still linked.
      */
     public void readBaseClasses(Base self, StreamerSupport fields, int idx)
     {
          int id = connection.readInt();

          if (fields.baseclasses != null && idx < fields.baseclasses.length)
          {
               ReadNode n = new ReadNode();

               n.object = fields.getBaseClass(self, idx);

               StreamerSupport f = fields.baseclasses[idx];

               n.objectId = id;
               n.typeName = f.__type;
               n.support = f;
               n.next = currentNode.next;

               try {connection.resolveStreamer(n, known_types);}
               catch (Exception e) {error (e.getMessage());}

               currentNode.next = n;
          }
          else
               error ("JDBCInStream:readBaseClasses for "+fields.__type+" "+idx+" Illegal baseclass index");
     }

     public boolean getBool()
     {
          return connection.readBoolean();
     }

     public char getChar()
     {
          return connection.readChar();
     }

     public short getShort()
     {
          return connection.readShort();
     }

     public  int getInt()
     {
          return connection.readInt();
     }

     public  long getLong()
     {
          return connection.readLong();
     }

     public  String getString(boolean canBeText)
     {
          String s = connection.readString();

          if (s == null) return null;

          // A multi-line value where plain text was expected is reported, but it is still
          // returned.
          if (!canBeText && s.indexOf('\n') >= 0)
               error ("got TEXT when String Expected");

          return s;
     }

     public  int getEnum(EnumInfo e)
     {
          // Enums are stored by name and turned back into a value by findValue.
          String st = connection.readString();
          return e.findValue(st);
     }

     public  float getFloat()
     {
          return connection.readFloat();
     }

     public  double getDouble()
     {
          return connection.readDouble();
     }

     public byte[] getData()
     {
          System.err.println(":data fields not implemented in JDBCStreams yet!!");
          return null;
     }

     public Base getObject(StreamerSupport f[])
     { 
          // -1 means null and other negative values are errors; otherwise the object is taken from
          // the first child node loaded for the current field.
          int index = connection.readInt();

          if (index == -1)
               return null;
          else if (index < 0)
          {
               error ("Non APIB received were APIB expected");
               return null;
          }
          return currentNode.children[currentField][0].object;
     }

     public Object getOther(StreamerSupport f[])
     {
          // Reads through getInt, which reads the same connection column as getObject.
          int index = this.getInt();

          // When referenceCount is positive, a negative index n reads objectCache[-n-2], as
          // JdbcOutStream.putOther numbers them. For example, -3 reads entry 1.
          if (index == -1)
               return null;
          else if (referenceCount > 0 && index < 0)
               return objectCache[-index - 2];
          else if (index < 0)
          {
               error ("Non APIB received were APIB expected");
               return null;
          }
          return currentNode.children[currentField][0].object;
     }

     public Base[] getAggregate(StreamerSupport fields, StreamerSupport f[])
     {
          int len = connection.readInt();
          Base rval[];

          // A negative length yields null; null child nodes give null slots in the array.
          if (len < 0)
               return null;

          rval = fields.new_array(len);

          for (int i = 0; i < len; i++)
               if (currentNode.children[currentField][i] == null)
                    rval[i] = null;
               else
                    rval[i] = currentNode.children[currentField][i].object;

          return rval;
     }

     public Aggregate getAggregate(Aggregate a, StreamerSupport f[])
     {
          // The count is read first, then the objects of the current field's child nodes are
          // appended in order; a count of zero or less adds nothing and still returns a.
          int len = this.getInt();

          for (int i = 0; i < len; i++)
               a.addLast(currentNode.children[currentField][i].object);

          return a;
     }
}
