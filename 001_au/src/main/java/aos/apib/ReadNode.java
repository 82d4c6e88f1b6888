package aos.apib;

//
// A node in the linked list of objects being read
//
public class ReadNode
{
     public int objectId;     // Numeric Id
     public String typeName;  // Name of the type
     public String label;
     public StreamerSupport support;  // A streamer for local type
     public Base object;      // An object to be loaded
     /**
      * Set once the streamer has filled object; readObject skips nodes already read.
      */
     public boolean read = false;
     public ReadNode[][] children;  // A list of child nodes
     public ReadNode next;     // Its followed by other objects
}
