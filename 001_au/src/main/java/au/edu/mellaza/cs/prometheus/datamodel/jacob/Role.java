/*
 * Describes a role as seven lists of related model elements plus an integer scope, and pairs it
 * with one shared nested streamer that reads, writes, compares and defaults those fields by index.
 * The streamer keeps parallel per-field tables (names, display names, types, flags, enum info,
 * comments, allowed element streamers) that follow the field order 0 to 7, and the switches in
 * read, write and isDefault use the same numbering. Index 8 stands for the base-class block, and
 * higher indexes go to the base-class streamer. The constructor and hashCode run setup first,
 * which builds the default instance that write and isDefault compare against.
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
 * A descriptor for a role.
 *
 */
public class Role extends Entity implements Base, Serializable
{
  /** The goals that this role achieves. Each item int this list is a Goal. */
  public BaseList goals;

  /** Actions on the external environment this role is responsible for. Each item int this list is a Action. */
  public BaseList actions;

  /** Percepts from the external environment this role respond to. Each item int this list is a Percept. */
  public BaseList percepts;

  /** Messages received. Each item int this list is a Message. */
  public BaseList incomingMessages;

  /** Messages sent. Each item int this list is a Message. */
  public BaseList outgoingMessages;

  /** The data the role reads. Each item int this list is a Data. */
  public BaseList dataRead;

  /** The data the role writes. Each item int this list is a Data. */
  public BaseList dataWritten;

  /** The scope level of the role. */
  public int scope;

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
    // A null argument, or any object that is not a Base, fails the instanceof test and yields
    // false.
    if (o instanceof Base) return Util.equals(this, (Base)o);
    return false;
  }

  public Role()
  {
    // Setup runs before any field is filled; its setup_done flag makes any nested call during that
    // setup return at once.
    streamer.setup(); 
    getStreamer();
    // While the streamer framework is not yet initialized, the lists stay null; init later fills
    // the default instance through __init__Role.
    if (!StreamerSupport.initialized) return;
    __init__Role();
  }

  /**
   * Initialize a new template with default field values.
   */
  void __init__Role()
  {
    // These are the default values that the default instance built in setup holds, which write
    // passes along and isDefault compares against.
    goals = (BaseList)streamer.newAggregate();
    actions = (BaseList)streamer.newAggregate();
    percepts = (BaseList)streamer.newAggregate();
    incomingMessages = (BaseList)streamer.newAggregate();
    outgoingMessages = (BaseList)streamer.newAggregate();
    dataRead = (BaseList)streamer.newAggregate();
    dataWritten = (BaseList)streamer.newAggregate();
    scope = 0;
  }

  /**
   * One streamer serves every Role; its constructor registers it under the type name "Role" when
   * the class is initialized.
   */
  public static final __SS streamer = new __SS();
  static class __SS extends StreamerSupport
  {
    Role __def = null;

    public Base getDefaultInstance() { return __def; }

    /**
     * A name's position here is the field index used by every table and switch below, so a new
     * field means extending all tables of length 8, the switches and the base-class index 8.
     */
    private String[] fn = { 
      ":goals",
      ":actions",
      ":percepts",
      ":incomingMessages",
      ":outgoingMessages",
      ":dataRead",
      ":dataWritten",
      ":scope"
    };

    private String[] dn = { 
      ":goals",
      ":actions",
      ":percepts",
      ":incomingMessages",
      ":outgoingMessages",
      ":dataRead",
      ":dataWritten",
      ":scope"
    };

    /**
     * The transient, static and hidden flags start false for all eight fields, as Java boolean
     * arrays do.
     */
    private boolean[] ftr = new boolean[8];
    private boolean[] fst = new boolean[8];
    private boolean[] fhd = new boolean[8];
    private int[] ft = {
      10,
      10,
      10,
      10,
      10,
      10,
      10,
      12
    };

    /**
     * Only scope, at index 7, carries enum info; the instance initializer leaves the seven list
     * slots null.
     */
    private EnumInfo[] fe = new EnumInfo[8];
    { fe[7] = role_scope_levels.info; }

    private String[] cm = { 
      "The goals that this role achieves",
      "Actions on the external environment this role is responsible for",
      "Percepts from the external environment this role respond to",
      "Messages received",
      "Messages sent",
      "The data the role reads",
      "The data the role writes",
      "The scope level of the role"
    };

    /**
     * Each array has a single slot that setup assigns again, so the slot holds the named streamer
     * even if it was still null when this static array was built.
     */
    private static StreamerSupport[] _Allowed_goals 
      = new StreamerSupport[] { Goal.streamer };
    private static StreamerSupport[] _Allowed_actions 
      = new StreamerSupport[] { Action.streamer };
    private static StreamerSupport[] _Allowed_percepts 
      = new StreamerSupport[] { Percept.streamer };
    private static StreamerSupport[] _Allowed_incomingMessages 
      = new StreamerSupport[] { Message.streamer };
    private static StreamerSupport[] _Allowed_outgoingMessages 
      = new StreamerSupport[] { Message.streamer };
    private static StreamerSupport[] _Allowed_dataRead 
      = new StreamerSupport[] { Data.streamer };
    private static StreamerSupport[] _Allowed_dataWritten 
      = new StreamerSupport[] { Data.streamer };

    /**
     * The same array objects are held here, so setup's reassignment of slot 0 is also seen through
     * __allowed; there are only seven entries because scope at index 7 is not a list.
     */
    private StreamerSupport[][] al = new StreamerSupport[][] { 
      _Allowed_goals, 
      _Allowed_actions, 
      _Allowed_percepts, 
      _Allowed_incomingMessages, 
      _Allowed_outgoingMessages, 
      _Allowed_dataRead, 
      _Allowed_dataWritten };


    /**
     * Only scope gets a subtype name, the enum name it is read and written with.
     */
    private String[] fsubt = new String[8];
    { fsubt[7] = "role_scope_levels"; }

    public __SS()
    {
      __type = "Role";
      __icon = null;
      __comment = "A descriptor for a role.";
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
      _Allowed_incomingMessages[0] = Message.streamer;
      _Allowed_outgoingMessages[0] = Message.streamer;
      _Allowed_dataRead[0] = Data.streamer;
      _Allowed_dataWritten[0] = Data.streamer;

      // The default instance is the template returned by getDefaultInstance and used by write and
      // isDefault.
      __def = (Role)newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    }

    /**
     * Fills the default instance's lists and scope through __init__Role, which the constructor
     * skips while the framework is not initialized.
     */
    protected void init()
    {
      setup();
      __def.__init__Role();
    }

    public boolean isDummy() { return false; }

    public Base new_instance() { return new Role(); }
    public Base[] new_array(int n) { return new Role[n]; }

    public boolean read(InStream in, Base o)
    {
      // nextField takes the previous index and returns the next one to read; a negative result
      // ends the read with success, and the first field that fails stops it with false.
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
      // With 8 fields, index 8 is the base-class block and is handled below; larger indexes shift
      // down by 9, so 9 reads base field 0 and 12 reads base field 3.
      if (i > __field_names.length)
        return getBaseClassStreamer().readField(in, o, i - __field_names.length - 1);

      Role v = (Role)o;
      switch (i) {
      case 0:
        // Each list is read through getAggregate with its current value and the allowed element
        // streamers for that index.
        v.goals = (BaseList)in.getAggregate(v.goals, __allowed[0]);
        break;
      case 1:
        v.actions = (BaseList)in.getAggregate(v.actions, __allowed[1]);
        break;
      case 2:
        v.percepts = (BaseList)in.getAggregate(v.percepts, __allowed[2]);
        break;
      case 3:
        v.incomingMessages = (BaseList)in.getAggregate(v.incomingMessages, __allowed[3]);
        break;
      case 4:
        v.outgoingMessages = (BaseList)in.getAggregate(v.outgoingMessages, __allowed[4]);
        break;
      case 5:
        v.dataRead = (BaseList)in.getAggregate(v.dataRead, __allowed[5]);
        break;
      case 6:
        v.dataWritten = (BaseList)in.getAggregate(v.dataWritten, __allowed[6]);
        break;
      case 7:
        // Scope is read as an enum value described by role_scope_levels.
        v.scope = in.getEnum(role_scope_levels.info);
        break;
      case 8:
        in.readBaseClasses(o, this, 0);
        break;
      default:
        // Indexes 0 to 8 have cases and larger ones are delegated above, so only a negative index
        // reaches this error.
        if (i < 0 || i > 8) {
          in.error("Reader for Role: illegal field number:" + i);
          return false;
        }
      }
      return true;
    }

    public boolean write(OutStream out, Base o)
    {
      Role v = (Role)o;
      int i = -1;
      while (true) {
        // The stream chooses the field order; each field is written together with its value in the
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
        out.putAggregate(v.incomingMessages, i, __def.incomingMessages, this);
        break;
        case 4:
        out.putAggregate(v.outgoingMessages, i, __def.outgoingMessages, this);
        break;
        case 5:
        out.putAggregate(v.dataRead, i, __def.dataRead, this);
        break;
        case 6:
        out.putAggregate(v.dataWritten, i, __def.dataWritten, this);
        break;
        case 7:
        out.putEnum(v.scope, i, __def.scope, this, role_scope_levels.info);
        break;
        case 8:
          out.writeBaseClasses(o, this);
          break;
        default:
          if (i < 0 || i > 8) {
            out.error("Writer for Role: illegal field number:" + i);
            return false;
          }
        }
      }
    }

    public boolean isDefault(Base o)
    {
      Role v = (Role)o;
      // A list counts as default if it is the same object as the default's, or if both are
      // non-null and empty. For example, two different empty lists pass, while a one-element goals
      // list, or a null one against a non-null default, returns false.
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
      if (v.incomingMessages != __def.incomingMessages) {
        if (v.incomingMessages == null) return false;
        if (__def.incomingMessages == null) return false;
        if (v.incomingMessages.getSize() != 0) return false;
        if (__def.incomingMessages.getSize() != 0) return false;
      }
      if (v.outgoingMessages != __def.outgoingMessages) {
        if (v.outgoingMessages == null) return false;
        if (__def.outgoingMessages == null) return false;
        if (v.outgoingMessages.getSize() != 0) return false;
        if (__def.outgoingMessages.getSize() != 0) return false;
      }
      if (v.dataRead != __def.dataRead) {
        if (v.dataRead == null) return false;
        if (__def.dataRead == null) return false;
        if (v.dataRead.getSize() != 0) return false;
        if (__def.dataRead.getSize() != 0) return false;
      }
      if (v.dataWritten != __def.dataWritten) {
        if (v.dataWritten == null) return false;
        if (__def.dataWritten == null) return false;
        if (v.dataWritten.getSize() != 0) return false;
        if (__def.dataWritten.getSize() != 0) return false;
      }
      // Scope is compared by value, so a scope of 2 against a default of 0 returns false.
      if (v.scope != __def.scope) return false;

      // The base-class part is checked only when exactly one base-class streamer was found;
      // otherwise the fields checked here decide.
      if (baseclasses != null && baseclasses.length == 1)
        return baseclasses[0].isDefault(o);
      return true;
    }

    public void findNonApib(OutStream out, Base o)
    {
      Role v = (Role)o;
      // Each list is checked with checkNonApibAgg, and the single base-class streamer, if any,
      // then checks its own fields.
      checkNonApibAgg(out, v.goals);
      checkNonApibAgg(out, v.actions);
      checkNonApibAgg(out, v.percepts);
      checkNonApibAgg(out, v.incomingMessages);
      checkNonApibAgg(out, v.outgoingMessages);
      checkNonApibAgg(out, v.dataRead);
      checkNonApibAgg(out, v.dataWritten);
      if (baseclasses != null && baseclasses.length == 1)
        baseclasses[0].findNonApib(out, o);
    }
  }
}
