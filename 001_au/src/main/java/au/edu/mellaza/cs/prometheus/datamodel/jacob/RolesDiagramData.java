/*
 * Describes the content of a roles diagram as four lists (goals, actions, percepts and notes) and
 * pairs it with one shared nested streamer that reads, writes, compares and defaults those lists
 * by index. The streamer's parallel per-field tables follow the field order 0 to 3; index 4 stands
 * for the base-class block, and higher indexes go to the base-class streamer. The constructor and
 * hashCode run setup first, which builds the default instance that write and isDefault compare
 * against.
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
 * The data for roles diagram descriptor.
 *
 */
public class RolesDiagramData extends Entity implements Base, Serializable
{
  /** A list of the goals in the functionlity diagram. Each item int this list is a Goal. */
  public BaseList goals;

  /** A list of the actions in the functionlity diagram. Each item int this list is a Action. */
  public BaseList actions;

  /** A list of the percepts in the functionlity diagram. Each item int this list is a Percept. */
  public BaseList percepts;

  /** A list of the notes for this diagram. Each item int this list is a Notes. */
  public BaseList notes;

  /** Return the streamer instance for this class.
   */
  public StreamerSupport getStreamer()
  {
    return streamer;
  }

  /**
   * Delegates to the APIB utilities.
   */
  @Override
  public int hashCode()
  {
    // Runs the one-time streamer setup before hashing, so the default instance and base-class
    // streamers exist when hashing is handed to Util.
    streamer.setup(); 
    return Util.hashCode(this);
  }

  /**
   * Delegates to the APIB utilities.
   */
  @Override
  public boolean equals(Object o)
  {
    // A null argument or a non-Base object fails instanceof and yields false.
    if (o instanceof Base) return Util.equals(this, (Base)o);
    return false;
  }

  public RolesDiagramData()
  {
    // Setup runs first; while the framework is not initialized the lists stay null, and init later
    // fills the default instance.
    streamer.setup(); 
    getStreamer();
    if (!StreamerSupport.initialized) return;
    __init__RolesDiagramData();
  }

  /**
   * Initialize a new template with default field values.
   */
  void __init__RolesDiagramData()
  {
    // These are the default values held by the instance built in setup, which write passes along
    // and isDefault compares against.
    goals = (BaseList)streamer.newAggregate();
    actions = (BaseList)streamer.newAggregate();
    percepts = (BaseList)streamer.newAggregate();
    notes = (BaseList)streamer.newAggregate();
  }

  public static final __SS streamer = new __SS();
  static class __SS extends StreamerSupport
  {
    RolesDiagramData __def = null;

    public Base getDefaultInstance() { return __def; }

    /**
     * A name's position is the field index shared by every table and switch, so a new field means
     * extending all tables of length 4 and moving the base-class index 4.
     */
    private String[] fn = { 
      ":goals", 
      ":actions", 
      ":percepts", 
      ":notes"
    };

    private String[] dn = { 
      ":goals", 
      ":actions", 
      ":percepts", 
      ":notes"
    };

    private boolean[] ftr = new boolean[4];
    private boolean[] fst = new boolean[4];
    private boolean[] fhd = new boolean[4];
    private int[] ft = {
      10, 
      10, 
      10, 
      10
    };

    /**
     * No field is an enum, so all four enum-info slots stay null.
     */
    private EnumInfo[] fe = new EnumInfo[4];
    private String[] cm = { 
      "A list of the goals in the functionlity diagram.", 
      "A list of the actions in the functionlity diagram.", 
      "A list of the percepts in the functionlity diagram.", 
      "A list of the notes for this diagram."
    };

    /**
     * Setup assigns each single slot again, so it holds the named streamer even if that was still
     * null when the static array was built.
     */
    private static StreamerSupport[] _Allowed_goals 
      = new StreamerSupport[] { Goal.streamer };
    private static StreamerSupport[] _Allowed_actions 
      = new StreamerSupport[] { Action.streamer };
    private static StreamerSupport[] _Allowed_percepts 
      = new StreamerSupport[] { Percept.streamer };
    private static StreamerSupport[] _Allowed_notes 
      = new StreamerSupport[] { Notes.streamer };

    /**
     * These are the same array objects, so setup's reassignment of slot 0 is seen through
     * __allowed.
     */
    private StreamerSupport[][] al = new StreamerSupport[][] { 
      _Allowed_goals, 
      _Allowed_actions, 
      _Allowed_percepts, 
      _Allowed_notes
   };

    private String[] fsubt = new String[4];

    public __SS()
    {
      __type = "RolesDiagramData";
      __icon = null;
      __comment = "The data for roles diagram descriptor.";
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
      register(__type, this);
    }

    private boolean setup_done = false;
    protected void setup()
    {
      // The flag is set before newInstance is called, so a nested call to setup during instance
      // creation returns at once.
      if (setup_done) return;
      setup_done = true;
      _Allowed_goals[0] = Goal.streamer;
      _Allowed_actions[0] = Action.streamer;
      _Allowed_percepts[0] = Percept.streamer;
      _Allowed_notes[0] = Notes.streamer;

      __def = (RolesDiagramData)newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    }

    /**
     * Fills the default instance's lists through __init__RolesDiagramData, which the constructor
     * skips while the framework is not initialized.
     */
    protected void init()
    {
      setup();
      __def.__init__RolesDiagramData();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new RolesDiagramData(); }
    public Base[] new_array(int n) { return new RolesDiagramData[n]; }

    public boolean read(InStream in, Base o)
    {
      // The loop reads fields in the order nextField gives; a negative index ends with success,
      // and the first failed field stops it with false.
      int i = -1;
      while (true) {
        if ((i = in.nextField(i, this)) < 0) {
          return true;
        }
        else if (!readField(in, o, i)) return false;
      } 
    }

    public boolean readField(InStream in, Base o, int i)
    {
      // With 4 fields, index 4 is the base-class block; larger indexes shift down by 5, so 5 reads
      // base field 0 and 7 reads base field 2.
      if (i > __field_names.length)
        return getBaseClassStreamer().readField(in, o, i - __field_names.length - 1);

      RolesDiagramData v = (RolesDiagramData)o;
      switch (i) {
      case 0:
        v.goals = (BaseList)in.getAggregate(v.goals, __allowed[0]);
        break;
      case 1:
        v.actions = (BaseList)in.getAggregate(v.actions, __allowed[1]);
        break;
      case 2:
        v.percepts = (BaseList)in.getAggregate(v.percepts, __allowed[2]);
        break;
      case 3:
        v.notes = (BaseList)in.getAggregate(v.notes, __allowed[3]);
        break;
      case 4:
        in.readBaseClasses(o, this, 0);
        break;
      default:
        // Indexes 0 to 4 have cases and larger ones are delegated above, so only a negative index
        // reaches this error.
        if (i < 0 || i > 4) {
          in.error("Reader for RolesDiagramData: illegal field number:" + i);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base o)
    {
      RolesDiagramData v = (RolesDiagramData)o;
      int i = -1;
      while (true) {
        // The stream chooses the field order; each list is written with its counterpart in the
        // default instance.
        if ((i = out.nextField(i, this)) < 0) return true;
        switch (i) {
        case 0:
        out.putAggregate(v.goals, i, __def.goals, this);
        break;
        case 1:
        out.putAggregate(v.actions, i, __def.actions, this);
        break;
        case 2:
        out.putAggregate(v.percepts, i, __def.percepts, this);
        break;
        case 3:
        out.putAggregate(v.notes, i, __def.notes, this);
        break;
        case 4:
          out.writeBaseClasses(o, this);
          break;
        default:
          if (i < 0 || i > 4) {
            out.error("Writer for RolesDiagramData: illegal field number:" + i);
            return false;
          }
        }
      }
    }

    public boolean isDefault(Base o)
    {
      RolesDiagramData v = (RolesDiagramData)o;
      // A list is default if it is the default's own object, or if both are non-null and empty; a
      // null list against a non-null default returns false.
      if (v.goals != __def.goals) {
        if (v.goals == null) return false;
        if (__def.goals == null) return false;
        if (v.goals.getSize() != 0) return false;
        if (__def.goals.getSize() != 0) return false;
      }
      if (v.actions != __def.actions) {
        if (v.actions == null) return false;
        if (__def.actions == null) return false;
        if (v.actions.getSize() != 0) return false;
        if (__def.actions.getSize() != 0) return false;
      }
      if (v.percepts != __def.percepts) {
        if (v.percepts == null) return false;
        if (__def.percepts == null) return false;
        if (v.percepts.getSize() != 0) return false;
        if (__def.percepts.getSize() != 0) return false;
      }
      if (v.notes != __def.notes) {
        if (v.notes == null) return false;
        if (__def.notes == null) return false;
        if (v.notes.getSize() != 0) return false;
        if (__def.notes.getSize() != 0) return false;
      }

      // The base-class fields are checked only when exactly one base-class streamer exists;
      // otherwise the four list checks decide.
      if (baseclasses != null && baseclasses.length == 1)
        return baseclasses[0].isDefault(o);
      return true;
    }

    public void findNonApib(OutStream out, Base o)
    {
      RolesDiagramData v = (RolesDiagramData)o;
      // Each list is checked with checkNonApibAgg before the single base-class streamer, if any,
      // checks its own fields.
      checkNonApibAgg(out, v.goals);
      checkNonApibAgg(out, v.actions);
      checkNonApibAgg(out, v.percepts);
      checkNonApibAgg(out, v.notes);
      if (baseclasses != null && baseclasses.length == 1)
        baseclasses[0].findNonApib(out, o);
    }
  }
}
