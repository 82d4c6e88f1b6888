/*
 * Streams a diagram identifier that holds either a string id or an entity reference, with both
 * starting null. A static streamer keeps the metadata and a default instance built in setup().
 * Stream-driven field ids map 0 to stringId, 1 to entityId and 2 to the base-class part, and
 * higher ids are passed on to the base-class streamer. Default checks compare the string by
 * content and the entity by reference, and equality and hashing use Util.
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
 * Unique Id for a diagram.
 */
public class DiagramId implements Base, Serializable {

  public static final __SS   streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  /**
   * setup() must precede Util so the default instance exists.
   */
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }
  public boolean equals(Object that) {
    if(!(that instanceof Base)) { return false; }
    return Util.equals(this, (Base)that);
  }

  /**
   * Diagram id in form of a entity for a static diagram.
   *
   */
  public String stringId;
  /**
   * Diagram id in form of a entity for a dynamic diagram.
   *
   */
  public Entity entityId;


  public DiagramId() { 
  streamer.setup();
  getStreamer();
  if(!StreamerSupport.initialized) { return; }
  __init__DiagramId();
  }
  /**
   * There is nothing to set, so both ids stay null here and on the default instance.
   */
  void __init__DiagramId() { 
  }

  static class __SS extends StreamerSupport {
    DiagramId __def = null;
    public Base getDefaultInstance() { return __def; }
    
    private String[] fn = {":stringId", ":entityId"};
    private String[] dn = {":stringId", ":entityId"};
    private boolean[] ftr = new boolean[2];
    private boolean[] fst = new boolean[2];
    private boolean[] fhd = new boolean[2];
    private int[] ft = {8, 9};
    private EnumInfo[] fe = new EnumInfo[2];
    private String[] cm = {"Diagram id in form of a entity for a static diagram.",
      "Diagram id in form of a entity for a dynamic diagram."};
    private StreamerSupport[][] al = new StreamerSupport[2][];
    /**
     * Only entityId is an object field, so only its slot names a subtype.
     */
    private String[] fsubt = {null,"Entity"};

    public __SS() {
      __type = "DiagramId";
      __icon = null;
      __comment = "An unique identifier for a diagram.";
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
      // Set before the default instance is built, so a setup() call made during that construction
      // returns at once.
      setup_done = true;
      __def = (DiagramId) newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    } 

    protected void init() {
      setup();
      __def.__init__DiagramId();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new DiagramId(); }
    public Base[] new_array(int size) { return new DiagramId[size]; }

    /**
     * Ids come from the stream until a negative one; any field failure stops the read with false.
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
      // Two fields make id 2 the base-class case; id 4, for example, reaches the base streamer as
      // id 1.
      if(id > __field_names.length) {
        return getBaseClassStreamer().readField(in, ob, id - __field_names.length - 1);
      }
      DiagramId v = (DiagramId) ob;
      switch(id) {
      case 0: // :stringId
        v.stringId = in.getString(false);
        break;
      case 1: // :entityId
        // The entity is read using the allowed-streamer row at index 1, matching its field id.
        v.entityId = (Entity) in.getObject(__allowed[1]);
        break;
      case 2: // super
        in.readBaseClasses(ob, this, 0);
        break;
      default:
        // Only negative ids fail here, since 0 to 2 have cases and larger ids were delegated.
        if ((id < 0) || (id > 2)) {
          in.error("Reader for DiagramId: illegal field number:"+id);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      DiagramId v = (DiagramId) ob;
      int id = -1;
      while(true) {
        id = out.nextField(id, this);
        if(id < 0) { break; }
        switch(id) {
        case 0: // :stringId
          // Each put gets the default's value, which is null for both fields, so the stream can
          // compare against it.
          out.putString(v.stringId, id, __def.stringId, this);
          break;
        case 1: // :entityId
          out.putObject(v.entityId, id, __def.entityId, this);
          break;
        case 2: // super
          out.writeBaseClasses(ob, this);
          break;
        default:
          if ((id < 0) || (id > 2)) {
          out.error("Writer for DiagramId: illegal field number:"+id);
          return false;
        }
        }
      }
      return true;
    }

    public boolean isDefault(Base ob) {
      DiagramId v = (DiagramId) ob;
      // The default stringId is null, so any non-null stringId, whatever its content, makes the
      // object non-default.
      if(v.stringId != __def.stringId) {
        if(v.stringId == null) { return false; }
        if(__def.stringId == null) { return false; }
        if(!v.stringId.equals(__def.stringId)) { return false; }
      }
      // The entity id is compared by reference, so any non-null entityId differs from the null
      // default.
      if(v.entityId != __def.entityId) { return false; }
      if((baseclasses != null) && (baseclasses.length == 1)) {
        if(!baseclasses[0].isDefault(ob)) { return false; }
      }
      return true;
    }


    /**
     * Only entityId is an object field and gets checked; stringId is a plain string.
     */
    public void findNonApib(OutStream out, Base ob) {
      DiagramId v = (DiagramId) ob;
      checkNonApibObj(out, v.entityId);
      if((baseclasses != null) && (baseclasses.length == 1)) {
        baseclasses[0].findNonApib(out, ob);
      }
    }

  }

}
