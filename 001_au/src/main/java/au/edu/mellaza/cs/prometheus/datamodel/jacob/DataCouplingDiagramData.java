/*
 * Holds the list of notes for a data-coupling diagram and streams it through the aos.apib
 * framework. One static streamer carries the field metadata and a default instance, which it
 * builds in setup(). Writes and default checks compare against that instance. Reading and writing
 * walk field ids handed out by the stream: id 0 is the notes list, id 1 is the base-class part,
 * and higher ids are shifted and passed to the base-class streamer. Equality and hashing go
 * through Util once setup has run.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

/**
 * The data for DataCoupling diagram descriptor.
 */
public class DataCouplingDiagramData extends Entity implements Base, Serializable {

  /**
   * One streamer shared by every instance; getStreamer() returns it, so all instances share its
   * metadata and default instance.
   */
  public static final __SS   streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  /**
   * setup() runs first so the default instance and base-class streamers exist before Util walks
   * the fields.
   */
  public int hashCode() { streamer.setup(); return Util.hashCode(this); }
  public boolean equals(Object that) {
    if(!(that instanceof Base)) { return false; }
    return Util.equals(this, (Base)that);
  }


  /**
   * A list of the notes for this diagram.
   *
   */
  public BaseList notes;


  public DataCouplingDiagramData() { 
  streamer.setup();
  getStreamer();
  // When the framework is not yet initialized, field setup is skipped and notes stays null;
  // isDefault and init() both allow for that.
  if(!StreamerSupport.initialized) { return; }
  __init__DataCouplingDiagramData();
  }
  void __init__DataCouplingDiagramData() { 
  // The list comes from the streamer rather than a plain constructor, so it is an aggregate the
  // stream readers and writers accept.
  notes = (BaseList) streamer.newAggregate(); 
  }

  static class __SS extends StreamerSupport {
    DataCouplingDiagramData __def = null;
    public Base getDefaultInstance() { return __def; }
    
    private String[] fn = {":notes"};
    private String[] dn = {":notes"};
    private boolean[] ftr = new boolean[1];
    private boolean[] fst = new boolean[1];
    private boolean[] fhd = new boolean[1];
    private int[] ft = {10};
    private EnumInfo[] fe = new EnumInfo[1];
    private String[] cm = {"A list of the notes for this diagram."};
    /**
     * Only Notes elements are allowed in the notes list. The static slot is stored again in
     * setup() because its initializer may run before Notes.streamer is assigned.
     */
    private static StreamerSupport[] _Allowed_notes = {Notes.streamer};
    private StreamerSupport[][] al = {_Allowed_notes};
    private String[] fsubt = new String[1];

    public __SS() {
      __type = "DataCouplingDiagramData";
      __icon = null;
      __comment = "The data for DataCoupling diagram descriptor.";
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
      // The flag is set before the default instance is built, so any setup() call reached while
      // building it returns at once instead of starting over.
      setup_done = true;
      // Initialize local arrays. Those are initialized here to
      // avoid initialization loops.
      _Allowed_notes[0] = Notes.streamer;
      // The default instance must exist before the streamed type and base-class streamers are
      // derived, because both come from its runtime class.
      __def = (DataCouplingDiagramData) newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    } 

    /**
     * Re-runs field setup on the default instance, which may have been built while initialization
     * was off and so have a null notes list.
     */
    protected void init() {
      setup();
      __def.__init__DataCouplingDiagramData();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new DataCouplingDiagramData(); }
    public Base[] new_array(int size) { return new DataCouplingDiagramData[size]; }

    /**
     * Ids come from the stream, starting after -1; a negative id ends the loop. The first field
     * that fails stops the read with false, and fields already read stay assigned.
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
      // Id equal to the field count is the base-class slot; larger ids belong to the base
      // streamer. With one field, id 1 is case 1 and id 3 goes to the base as id 1.
      if(id > __field_names.length) {
        return getBaseClassStreamer().readField(in, ob, id - __field_names.length - 1);
      }
      DataCouplingDiagramData v = (DataCouplingDiagramData) ob;
      switch(id) {
      case 0: // :notes
        // The current list and the allowed element streamers are handed to the stream, which
        // returns the list to store.
        v.notes = (BaseList) in.getAggregate(v.notes, __allowed[0]);
        break;
      case 1: // super
        in.readBaseClasses(ob, this, 0);
        break;
      default:
        // Only a negative id can reach this test, since ids above 1 were delegated earlier.
        if ((id < 0) || (id > 1)) {
          in.error("Reader for DataCouplingDiagramData: illegal field number:"+id);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      DataCouplingDiagramData v = (DataCouplingDiagramData) ob;
      int id = -1;
      while(true) {
        id = out.nextField(id, this);
        if(id < 0) { break; }
        switch(id) {
        case 0: // :notes
          // The default's list is passed alongside, so the stream can compare the value against
          // the default.
          out.putAggregate(v.notes, id, __def.notes, this);
          break;
        case 1: // super
          out.writeBaseClasses(ob, this);
          break;
        default:
          if ((id < 0) || (id > 1)) {
          out.error("Writer for DataCouplingDiagramData: illegal field number:"+id);
          return false;
        }
        }
      }
      return true;
    }

    public boolean isDefault(Base ob) {
      DataCouplingDiagramData v = (DataCouplingDiagramData) ob;
      // Two distinct lists still count as default when both are non-null and empty; a null list
      // set against a non-null default list does not.
      if(v.notes != __def.notes) {
        if(v.notes == null) { return false; }
        if(__def.notes == null) { return false; }
        if(v.notes.getSize() != 0) { return false; }
        if(__def.notes.getSize() != 0) { return false; }
      }
      // The base-class part is checked only when exactly one base streamer was found.
      if((baseclasses != null) && (baseclasses.length == 1)) {
        if(!baseclasses[0].isDefault(ob)) { return false; }
      }
      return true;
    }


    public void findNonApib(OutStream out, Base ob) {
      DataCouplingDiagramData v = (DataCouplingDiagramData) ob;
      checkNonApibAgg(out, v.notes);
      if((baseclasses != null) && (baseclasses.length == 1)) {
        baseclasses[0].findNonApib(out, ob);
      }
    }

  }

}
