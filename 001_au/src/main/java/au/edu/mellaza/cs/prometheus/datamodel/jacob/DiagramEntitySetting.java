/*
 * Stores how one entity appears in a diagram: a reference to the entity, its icon location, and
 * approved and visible flags that both start true. It does not extend Entity. The static streamer
 * supplies metadata, a default instance and the read, write and default-check logic. Field ids 0
 * to 3 map to entity, location, userApproved and visible, and id 4 is the base-class part. Object
 * fields are read through the stream using the declared subtype names, and default checks compare
 * object fields by reference.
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
 * A setting for a diagram entity.
 */
public class DiagramEntitySetting implements Base, Serializable {

  public static final __SS   streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  /**
   * setup() runs before Util so the default instance and base-class streamers are in place.
   */
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }
  public boolean equals(Object that) {
    if(!(that instanceof Base)) { return false; }
    return Util.equals(this, (Base)that);
  }

  /**
   * The entity for which the attributes are saved..
   *
   */
  public Entity entity;
  /**
   * The location of the entity icon in the diagram.
   *
   */
  public Coordinate location;
  /**
   * If the entity is approved by the user. If it is not added by user but rather automatically.
   * @default true
   */
  public boolean userApproved;
  /**
   * Whether or not the entity is visible in the diagram.
   * @default true
   */
  public boolean visible;


  public DiagramEntitySetting() { 
  streamer.setup();
  getStreamer();
  // Skipping init here leaves both flags false rather than true until init() runs on the instance.
  if(!StreamerSupport.initialized) { return; }
  __init__DiagramEntitySetting();
  }
  void __init__DiagramEntitySetting() { 
  // Both flags start true, so a setting that hides or unapproves an entity differs from the
  // default and is not default.
  userApproved = true; 
  visible = true; 
  }

  static class __SS extends StreamerSupport {
    DiagramEntitySetting __def = null;
    public Base getDefaultInstance() { return __def; }
    
    private String[] fn = {":entity", ":location", ":userApproved", ":visible"};
    private String[] dn = {":entity", ":location", ":userApproved", ":visible"};
    private boolean[] ftr = new boolean[4];
    private boolean[] fst = new boolean[4];
    private boolean[] fhd = new boolean[4];
    /**
     * The two leading fields are object references, and fsubt below names their subtypes; the
     * trailing two are flags.
     */
    private int[] ft = {9, 9, 5, 5};
    private EnumInfo[] fe = new EnumInfo[4];
    private String[] cm = {"The entity for which the attributes are saved..",
      "The location of the entity icon in the diagram.",
      "If the entity is approved by the user. If it is not added by user but rather automatically.",
      "Whether or not the entity is visible in the diagram."};
    /**
     * Every row is left null, so no allowed-streamer list is set up here for the object fields
     * read with getObject.
     */
    private StreamerSupport[][] al = new StreamerSupport[4][];
    private String[] fsubt = {"Entity","Coordinate",null,null};

    public __SS() {
      __type = "DiagramEntitySetting";
      __icon = null;
      __comment = "A setting for a diagram entity.";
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
      // Set before building the default instance, so nested setup() calls during that construction
      // return at once.
      setup_done = true;
      __def = (DiagramEntitySetting) newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    } 

    /**
     * Without this, a default built while initialization was off would have both flags false.
     */
    protected void init() {
      setup();
      __def.__init__DiagramEntitySetting();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new DiagramEntitySetting(); }
    public Base[] new_array(int size) { return new DiagramEntitySetting[size]; }

    /**
     * Reads fields until a negative id; a failed field returns false and leaves earlier fields
     * assigned.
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
      // With four fields, id 4 is the base-class case below; for example id 7 reaches the base
      // streamer as id 2.
      if(id > __field_names.length) {
        return getBaseClassStreamer().readField(in, ob, id - __field_names.length - 1);
      }
      DiagramEntitySetting v = (DiagramEntitySetting) ob;
      switch(id) {
      case 0: // :entity
        // Each object field is read with its own row of allowed streamers, matched by field index.
        v.entity = (Entity) in.getObject(__allowed[0]);
        break;
      case 1: // :location
        v.location = (Coordinate) in.getObject(__allowed[1]);
        break;
      case 2: // :userApproved
        v.userApproved = in.getBool();
        break;
      case 3: // :visible
        v.visible = in.getBool();
        break;
      case 4: // super
        in.readBaseClasses(ob, this, 0);
        break;
      default:
        // Only negative ids get here, since 0 to 4 have cases and larger ids were delegated.
        if ((id < 0) || (id > 4)) {
          in.error("Reader for DiagramEntitySetting: illegal field number:"+id);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      DiagramEntitySetting v = (DiagramEntitySetting) ob;
      int id = -1;
      while(true) {
        id = out.nextField(id, this);
        if(id < 0) { break; }
        switch(id) {
        case 0: // :entity
          // The default's value is passed so the stream can compare the field against the default.
          out.putObject(v.entity, id, __def.entity, this);
          break;
        case 1: // :location
          out.putObject(v.location, id, __def.location, this);
          break;
        case 2: // :userApproved
          out.putBool(v.userApproved, id, __def.userApproved, this);
          break;
        case 3: // :visible
          out.putBool(v.visible, id, __def.visible, this);
          break;
        case 4: // super
          out.writeBaseClasses(ob, this);
          break;
        default:
          if ((id < 0) || (id > 4)) {
          out.error("Writer for DiagramEntitySetting: illegal field number:"+id);
          return false;
        }
        }
      }
      return true;
    }

    public boolean isDefault(Base ob) {
      DiagramEntitySetting v = (DiagramEntitySetting) ob;
      // Object fields compare by reference, so a location equal in value but held in a distinct
      // object counts as non-default.
      if(v.entity != __def.entity) { return false; }
      if(v.location != __def.location) { return false; }
      // With both flags true by default, either flag being false makes the object non-default.
      if(v.userApproved != __def.userApproved) { return false; }
      if(v.visible != __def.visible) { return false; }
      if((baseclasses != null) && (baseclasses.length == 1)) {
        if(!baseclasses[0].isDefault(ob)) { return false; }
      }
      return true;
    }


    /**
     * Only the two object fields are checked; the flags are primitives.
     */
    public void findNonApib(OutStream out, Base ob) {
      DiagramEntitySetting v = (DiagramEntitySetting) ob;
      checkNonApibObj(out, v.entity);
      checkNonApibObj(out, v.location);
      if((baseclasses != null) && (baseclasses.length == 1)) {
        baseclasses[0].findNonApib(out, ob);
      }
    }

  }

}
