/*
 * Item is a test type in the same streamable pattern as the data model: its __SS streamer
 * describes five fields, a string, a long, a reference to an Item, a list and any Java object. It
 * reads, writes and scans them by field numbers 0 to 4. StreamRoundTripTest builds graphs of Items
 * with shared references and a cycle, and checks that they come back the same from each stream
 * kind.
 */
package aos.apib;

import java.io.Serializable;

/**
 * Test type in the generated pattern: a name, a long, a reference, a list and a plain Java object.
 */
public class Item implements Base, Serializable {

  public static final __SS streamer = new __SS();
  public StreamerSupport getStreamer() { return streamer; }

  public String name;
  public long stamp;
  public Item ref;
  public BaseList kids;
  public Object note;

  public Item() {
    streamer.setup();
    // Before StreamerSupport.initialized is set, an Item is built without its kids list; after
    // that each new Item gets an empty aggregate from the streamer.
    if (!StreamerSupport.initialized) { return; }
    __init__Item();
  }

  void __init__Item() {
    kids = (BaseList) streamer.newAggregate();
  }

  static class __SS extends StreamerSupport {
    Item __def = null;
    public Base getDefaultInstance() { return __def; }

    private String[] fn = {":name", ":stamp", ":ref", ":kids", ":note"};
    private int[] ft = {7, 3, 8, 9, 13};
    /**
     * Only the reference and the list name allowed streamers, each allowing just Item; readField
     * passes these entries to getObject and getAggregate.
     */
    private StreamerSupport[][] al = {null, null, {this}, {this}, null};

    public __SS() {
      __type = "Item";
      __field_names = fn;
      __display_names = fn;
      __field_types = ft;
      __field_static = new boolean[5];
      __field_hidden = new boolean[5];
      __field_transient = new boolean[5];
      __field_subtypes = new String[5];
      __field_comments = new String[5];
      __enuminfos = new EnumInfo[5];
      __allowed = al;
      register(__type, this);
    }

    private boolean setup_done = false;
    protected void setup() {
      if (setup_done) { return; }
      setup_done = true;
      // The flag is set before newInstance, so the nested setup call from the Item constructor
      // returns at once.
      __def = (Item) newInstance();
      setStreamedType(__def.getClass());
    }

    protected void init() {
      setup();
      __def.__init__Item();
    }

    public boolean isDummy() { return false; }
    public Base new_instance() { return new Item(); }
    public Base[] new_array(int size) { return new Item[size]; }

    public boolean read(InStream in, Base ob) {
      for (int id = in.nextField(-1, this); id >= 0; id = in.nextField(id, this)) {
        if (!readField(in, ob, id)) { return false; }
      }
      return true;
    }

    public boolean readField(InStream in, Base ob, int id) {
      Item v = (Item) ob;
      switch (id) {
      case 0: v.name = in.getString(false); break;
      case 1: v.stamp = in.getLong(); break;
      case 2: v.ref = (Item) in.getObject(__allowed[2]); break;
      // getAggregate receives the list the constructor already made.
      case 3: v.kids = (BaseList) in.getAggregate(v.kids, __allowed[3]); break;
      case 4: v.note = in.getOther(__allowed[4]); break;
      // There is no base-class field number here, so any number outside 0 to 4 is an error.
      default:
        in.error("Reader for Item: illegal field number:" + id);
        return false;
      }
      return true;
    }

    public boolean write(OutStream out, Base ob) {
      Item v = (Item) ob;
      for (int id = out.nextField(-1, this); id >= 0; id = out.nextField(id, this)) {
        switch (id) {
        case 0: out.putString(v.name, id, __def.name, this); break;
        case 1: out.putLong(v.stamp, id, __def.stamp, this); break;
        case 2: out.putObject(v.ref, id, __def.ref, this); break;
        case 3: out.putAggregate(v.kids, id, __def.kids, this); break;
        case 4: out.putOther(v.note, id, __def.note, this); break;
        default:
          out.error("Writer for Item: illegal field number:" + id);
          return false;
        }
      }
      return true;
    }

    /**
     * Every Item counts as differing from the default, whatever its fields hold.
     */
    public boolean isDefault(Base ob) {
      return false;
    }

    /**
     * Only the fields that can hold objects are scanned: the reference, the list and the plain
     * Java object, while name and stamp are passed over.
     */
    public void findNonApib(OutStream out, Base ob) {
      Item v = (Item) ob;
      checkNonApibObj(out, v.ref);
      checkNonApibAgg(out, v.kids);
      checkNonApibObj(out, v.note);
    }
  }
}
