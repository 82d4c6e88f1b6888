/*
 * Streams a data field made of a type string and a key flag that starts out false, using the
 * aos.apib streamer pattern. The static streamer builds a default instance in setup(). Reads and
 * writes follow stream-chosen field ids: 0 is type, 1 is isKey, 2 is the base-class part, and
 * higher ids are shifted to the base-class streamer. isDefault compares each field with the
 * default, and equality and hashing go through Util.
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
public class DataField extends Entity implements Base, Serializable {

  public static final __SS   streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  /**
   * setup() must have run so Util can reach the default instance and base-class streamers.
   */
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }
  public boolean equals(Object that) {
    if(!(that instanceof Base)) { return false; }
    return Util.equals(this, (Base)that);
  }


  /**
   * The type of this data field.
   *
   */
  public String type;
  /** 
   * Whether this data field is a key.
   * @default false
   */
  public boolean isKey;


  public DataField() { 
  streamer.setup();
  getStreamer();
  // Before framework initialization isKey keeps the Java default false, which happens to match the
  // value set below.
  if(!StreamerSupport.initialized) { return; }
  __init__DataField();
  }
  void __init__DataField() { 
  isKey = false; 
  }

  static class __SS extends StreamerSupport {
    DataField __def = null;
    public Base getDefaultInstance() { return __def; }
    
    /**
     * The order in these arrays fixes the field ids used in readField and write: type is 0 and
     * isKey is 1.
     */
    private String[] fn = {":type", ":isKey"};
    private String[] dn = {":type", ":isKey"};
    private boolean[] ftr = new boolean[2];
    private boolean[] fst = new boolean[2];
    private boolean[] fhd = new boolean[2];
    private int[] ft = {8, 5};
    private EnumInfo[] fe = new EnumInfo[2];
    private String[] cm = {"The type of the event", "The type of the event"};
    private StreamerSupport[][] al = new StreamerSupport[2][];
    private String[] fsubt = new String[2];

    public __SS() {
      __type = "DataField";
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
      // Set before the default instance is built, so a setup() call reached during that
      // construction returns at once.
      setup_done = true;
      __def = (DataField) newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    } 

    /**
     * Applies the field defaults to the default instance in case it was built before
     * initialization was on.
     */
    protected void init() {
      setup();
      __def.__init__DataField();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new DataField(); }
    public Base[] new_array(int size) { return new DataField[size]; }

    /**
     * Reads ids until the stream returns a negative one. Any field failure returns false, with
     * earlier fields already set.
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
      // With two fields, id 2 is the base-class slot handled below, and id 5 is passed to the base
      // streamer as id 2.
      if(id > __field_names.length) {
        return getBaseClassStreamer().readField(in, ob, id - __field_names.length - 1);
      }
      DataField v = (DataField) ob;
      switch(id) {
      case 0: // :type
        v.type = in.getString(false);
        break;
      case 1: // :isKey
        v.isKey = in.getBool();
        break;
      case 2: // super
        in.readBaseClasses(ob, this, 0);
        break;
      default:
        // Ids 0 to 2 are handled by the cases above and larger ids were delegated, so only
        // negative ids fail here.
        if ((id < 0) || (id > 2)) {
          in.error("Reader for DataField: illegal field number:"+id);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      DataField v = (DataField) ob;
      int id = -1;
      while(true) {
        id = out.nextField(id, this);
        if(id < 0) { break; }
        switch(id) {
        case 0: // :type
          // Each put also gets the default instance's value, so the stream can compare the field
          // against its default.
          out.putString(v.type, id, __def.type, this);
          break;
        case 1: // :isKey
          out.putBool(v.isKey, id, __def.isKey, this);
          break;
        case 2: // super
          out.writeBaseClasses(ob, this);
          break;
        default:
          if ((id < 0) || (id > 2)) {
          out.error("Writer for DataField: illegal field number:"+id);
          return false;
        }
        }
      }
      return true;
    }

    public boolean isDefault(Base ob) {
      DataField v = (DataField) ob;
      // Strings are compared by content; two nulls match by reference, and null against a non-null
      // value does not match.
      if(v.type != __def.type) {
        if(v.type == null) { return false; }
        if(__def.type == null) { return false; }
        if(!v.type.equals(__def.type)) { return false; }
      }
      // With isKey defaulting to false, any object whose key flag is true is never default.
      if(v.isKey != __def.isKey) { return false; }
      if((baseclasses != null) && (baseclasses.length == 1)) {
        if(!baseclasses[0].isDefault(ob)) { return false; }
      }
      return true;
    }


    /**
     * Neither field is an object or an aggregate, so only the base-class part is checked.
     */
    public void findNonApib(OutStream out, Base ob) {
      DataField v = (DataField) ob;
      if((baseclasses != null) && (baseclasses.length == 1)) {
        baseclasses[0].findNonApib(out, ob);
      }
    }

  }

}
