/*
 * Gives a posted event a message type, a condition string and an operation on the data, which
 * defaults to add_opr, and streams these fields through the nested streamer. The static streamer
 * holds the field metadata and a default instance built once by setup(). Reading and writing walk
 * field ids from the stream. Ids 0 to 2 are this class's own fields, id 3 hands over to the base
 * class fields, and larger ids go to the base class streamer. The constructor, hashCode and
 * isDefault all rely on setup() having run first.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

/**
 * A posted event of a particular data.
 */
public class PostedEvent extends Entity implements Base, Serializable {

  /**
   * One streamer is shared by every instance, and getStreamer returns it.
   */
  public static final __SS   streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  /**
   * setup() runs before hashing, so the default instance and base streamers exist; repeated calls
   * return at once through setup_done.
   */
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }
  public boolean equals(Object that) {
    if(!(that instanceof Base)) { return false; }
    return Util.equals(this, (Base)that);
  }


  /**
   * The type of the event.
   */
  public Message type;
  /**
   * The condition under which the event is posted.
   */
  public String condition;
  /**
   * The operation on the data that posts the event.
   * @default add_opr
   */
  public int operation;


  public PostedEvent() { 
  streamer.setup();
  getStreamer();
  // When the streaming support is not yet initialized, the constructor returns early and operation
  // keeps the int default 0 instead of add_opr.
  if(!StreamerSupport.initialized) { return; }
  __init__PostedEvent();
  }
  void __init__PostedEvent() { 
  operation = event_operation.add_opr; 
  }

  static class __SS extends StreamerSupport {
    PostedEvent __def = null;
    public Base getDefaultInstance() { return __def; }
    
    /**
     * These arrays run parallel by field id 0 to 2. Their order must match the cases in readField
     * and write.
     */
    private String[] fn = {":type", ":condition", ":operation"};
    private String[] dn = {":type", ":condition", ":operation"};
    private boolean[] ftr = new boolean[3];
    private boolean[] fst = new boolean[3];
    private boolean[] fhd = new boolean[3];
    private int[] ft = {9, 8, 12};
    private EnumInfo[] fe = {null, null, event_operation.info};
    private String[] cm = {"The type of the event", "The condition under which the event is posted", "The operation on the data that posts the event"};
    private StreamerSupport[][] al = new StreamerSupport[3][];
    private String[] fsubt = {"Message", null, "event_operation"};

    public __SS() {
      __type = "PostedEvent";
      __icon = null;
      __comment = "A posted event of a particular data.";
      __field_names = fn;
      __display_names = dn;
      __field_types = ft;
      __field_static = fst;
      __field_hidden = fhd;
      __field_transient = ftr;
      __field_subtypes = fsubt;
      __field_comments = cm;
      __enuminfos = fe;
      __allowed = al;
      register(__type,this);
    }

    private boolean setup_done = false;
    protected void setup() {
      if(setup_done) { return; }
      // The flag is set before newInstance(), so a constructor reached from that call returns from
      // setup() at once instead of recursing.
      setup_done = true;
      __def = (PostedEvent) newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    } 

    protected void init() {
      setup();
      __def.__init__PostedEvent();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new PostedEvent(); }
    public Base[] new_array(int size) { return new PostedEvent[size]; }

    /**
     * Reading stops at the first negative field id and fails as soon as any field fails.
     */
    public boolean read(InStream in, Base ob) {
      int id = -1;
      while(true) {
        id = in.nextField(id, this);
        if(id < 0) { break; }
        boolean ok = readField(in, ob, id);
        if(!ok) { return false; }
      } 
      return true;
    }

    public boolean readField(InStream in, Base ob, int id) {
      // Ids past this class's fields are shifted to the base streamer's numbering; for example, id
      // 5 becomes 5 - 3 - 1 = 1.
      if(id > __field_names.length) {
        return getBaseClassStreamer().readField(in, ob, id - __field_names.length - 1);
      }
      PostedEvent v = (PostedEvent) ob;
      switch(id) {
      case 0: // :type
        v.type = (Message) in.getObject(__allowed[0]);
        break;
      case 1: // :condition
        v.condition = in.getString(false);
        break;
      case 2: // :operation
        v.operation = in.getEnum(event_operation.info);
        break;
      case 3: // super
        in.readBaseClasses(ob, this, 0);
        break;
      default:
        // Ids above 3 were already handed on above, so only a negative id reaches this error.
        if ((id < 0) || (id > 3)) {
          in.error("Reader for PostedEvent: illegal field number:"+id);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      PostedEvent v = (PostedEvent) ob;
      int id = -1;
      while(true) {
        id = out.nextField(id, this);
        if(id < 0) { break; }
        switch(id) {
        case 0: // :type
          out.putObject(v.type, id, __def.type, this);
          break;
        case 1: // :condition
          out.putString(v.condition, id, __def.condition, this);
          break;
        case 2: // :operation
          out.putEnum(v.operation, id, __def.operation, this, event_operation.info);
          break;
        case 3: // super
          out.writeBaseClasses(ob, this);
          break;
        default:
          if ((id < 0) || (id > 3)) {
          out.error("Writer for PostedEvent: illegal field number:"+id);
          return false;
        }
        }
      }
      return true;
    }

    /**
     * type is compared by reference, condition by equals with nulls handled (for example "x"
     * against a null default gives false), and operation by value. The base class fields are
     * checked only when exactly one base streamer exists.
     */
    public boolean isDefault(Base ob) {
      PostedEvent v = (PostedEvent) ob;
      if(v.type != __def.type) { return false; }
      if(v.condition != __def.condition) {
        if(v.condition == null) { return false; }
        if(__def.condition == null) { return false; }
        if(!v.condition.equals(__def.condition)) { return false; }
      }
      if(v.operation != __def.operation) { return false; }
      if((baseclasses != null) && (baseclasses.length == 1)) {
        if(!baseclasses[0].isDefault(ob)) { return false; }
      }
      return true;
    }


    /**
     * Only the type reference and, through a single base streamer, the base class fields are
     * checked.
     */
    public void findNonApib(OutStream out, Base ob) {
      PostedEvent v = (PostedEvent) ob;
      checkNonApibObj(out, v.type);
      if((baseclasses != null) && (baseclasses.length == 1)) {
        baseclasses[0].findNonApib(out, ob);
      }
    }

  }

}
