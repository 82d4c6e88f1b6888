/*
 * Actor is a model entity that holds eleven list-valued relations to scenarios, data, actions,
 * percepts, protocols, messages and goals, and its nested streamer __SS describes those fields to
 * the aos.apib streaming layer and reads, writes and compares them. All per-field tables in __SS
 * share one index: 0 to 10 are this class's lists in declaration order, and 11 stands for the base
 * class part. The single static streamer is set up lazily, and that builds the default instance
 * __def, which write and isDefault compare against. Constructors, hashCode and init all call setup
 * first, so the tables and __def exist before any field work.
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

public class Actor extends Entity implements Base, Serializable {

   /**
    * setup runs first so the allowed-streamer tables and the default instance exist; when
    * StreamerSupport is not yet initialized the constructor returns early and every list field
    * stays null.
    */
   public Actor() {
    streamer.setup();
    getStreamer();
    if (!StreamerSupport.initialized) return;
    __init__Actor();
  }
  
  /**
   * Gives every relation its own fresh aggregate from the streamer, so no two fields or instances
   * share a list; init() calls this on the default instance as well.
   */
  void __init__Actor() {
    scenarios = (BaseList)streamer.newAggregate();
    involvedScenarios = (BaseList)streamer.newAggregate();
    inData = (BaseList)streamer.newAggregate();
    outData = (BaseList)streamer.newAggregate();
    actions = (BaseList)streamer.newAggregate();
    percepts = (BaseList)streamer.newAggregate();
    protocols = (BaseList)streamer.newAggregate();
    outMessages = (BaseList)streamer.newAggregate();
    inMessages = (BaseList)streamer.newAggregate();
    inGoals = (BaseList)streamer.newAggregate();
    outGoals = (BaseList)streamer.newAggregate();
  }

  /**
   * One streamer is shared by every Actor, and field metadata and the default instance are kept on
   * it rather than on instances.
   */
  public static final __SS streamer = new __SS();

  static class __SS extends StreamerSupport {
    /**
     * Stays null until setup() runs, and write and isDefault dereference it, so setup must come
     * first.
     */
    Actor __def = null;

    public Base getDefaultInstance() { return __def;}

    /**
     * Field names and display names are identical here, and their order fixes the field numbers
     * used by readField, write and the other tables.
     */
    private String[] fn = {":scenarios",":involvedScenarios",":inData",":outData",":actions",":percepts",":protocols",":outMessages",":inMessages",":inGoals",":outGoals"};
    private String[] dn = {":scenarios",":involvedScenarios",":inData",":outData",":actions",":percepts",":protocols",":outMessages",":inMessages",":inGoals",":outGoals"};
    /**
     * Transient, static and hidden flags all keep Java's default false for each of the eleven
     * fields.
     */
    private boolean[] ftr = new boolean[11];
    private boolean[] fst = new boolean[11];
    private boolean[] fhd = new boolean[11]; // hidden
    /**
     * Every field carries the same type code, 10, matching the eleven BaseList fields.
     */
    private int[] ft = {
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10
        };
    /**
     * Enum info and subtype entries stay null for all eleven fields, since none of them is an
     * enumeration.
     */
    private EnumInfo[] fe = new EnumInfo[11];
 
   /**
    * Per-field descriptions are indexed the same way as fn, so a new field needs an entry here in
    * the same position.
    */
   private String[] cm = {
       "The scenarios of the actor",
       "The cases when the actor is approached by the system",
       "The data coming into this Scenario - only used in the analysis overview diagram",
       "The data going out of this Scenario - only used in the analysis overview diagram",
       "The actions of the actor",
       "The percepts of the actor",
       "The protocols of the actor",
       "The messages going out of this actor - only used in the analysis overview diagram",
       "The messages coming into this actor - only used in the analysis overview diagram",
       "The goals that use the actor - only used in the analysis overview diagram",
       "The goals performed by the actor - only used in the analysis overview diagram"
    };
       
// Allowed element streamers per field; the entries are refreshed in setup()
          private static StreamerSupport[] _Allowed_scenarios = {
                Scenario.streamer,
              };
          /**
           * Each table lists the one element streamer accepted in that list; with classes whose
           * static fields refer to each other, Java initialization order can leave such an entry
           * null when the array is built, which is why setup() writes it again.
           */
          private static StreamerSupport[] _Allowed_involvedScenarios = {
                Scenario.streamer,
              };
          private static StreamerSupport[] _Allowed_inData = {
                Data.streamer,
              };
          private static StreamerSupport[] _Allowed_outData = {
                Data.streamer,
              };
          private static StreamerSupport[] _Allowed_actions = {
                Action.streamer,
              };
          private static StreamerSupport[] _Allowed_percepts = {
                Percept.streamer,
              };
          private static StreamerSupport[] _Allowed_protocols = {
                Protocol.streamer,
              };
          private static StreamerSupport[] _Allowed_outMessages = {
                Message.streamer,
              };
          private static StreamerSupport[] _Allowed_inMessages = {
                Message.streamer,
              };
          private static StreamerSupport[] _Allowed_inGoals = {
                Goal.streamer,
              };
          private static StreamerSupport[] _Allowed_outGoals = {
                Goal.streamer,
              };
    /**
     * Position i holds the allowed element streamers for field i, and readField passes
     * __allowed[i] when it reads field i.
     */
    private StreamerSupport[][] al = {
          _Allowed_scenarios,
          _Allowed_involvedScenarios,
          _Allowed_inData,
          _Allowed_outData,
          _Allowed_actions,
          _Allowed_percepts,
          _Allowed_protocols,
          _Allowed_outMessages,
          _Allowed_inMessages,
          _Allowed_inGoals,
          _Allowed_outGoals
        };
    private String[] fsubt = new String[11];

    /**
     * Wires the metadata arrays into the inherited fields and registers the streamer under the
     * type name "Actor".
     */
    public __SS() {
      __type = "Actor";
      __icon = null;
      __comment = "A direct user of the system.";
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

    /**
     * The flag is set before newInstance is called, so any nested call to setup made while the
     * default instance is being built returns at once instead of recursing.
     */
    private boolean setup_done = false;
    protected void setup() {
      if (setup_done) return;
      setup_done = true;
      _Allowed_scenarios[0] = Scenario.streamer;
      _Allowed_involvedScenarios[0] = Scenario.streamer;
      _Allowed_inData[0] = Data.streamer;
      _Allowed_outData[0] = Data.streamer;
      _Allowed_actions[0] = Action.streamer;
      _Allowed_percepts[0] = Percept.streamer;
      _Allowed_protocols[0] = Protocol.streamer;
      _Allowed_outMessages[0] = Message.streamer;
      _Allowed_inMessages[0] = Message.streamer;
      _Allowed_inGoals[0] = Goal.streamer;
      _Allowed_outGoals[0] = Goal.streamer;
      // The default instance is created only after the allowed tables have been refreshed, and its
      // class is what the streamed type and base-class streamers are derived from.
      __def = (Actor)newInstance();
      setStreamedType(__def.getClass());
      baseclasses = findBaseStreamer(__def.getClass());
    }
    /**
     * Fills the default instance's lists, which stay null if its constructor ran before
     * StreamerSupport was initialized.
     */
    protected void init() {
      setup();
      __def.__init__Actor();
    }
    public boolean isDummy() { return false; }
    public Base new_instance() { return new Actor();}
    public Base[] new_array(int size) { return new Actor[size];}

    /**
     * Asks the stream for the next field number starting from -1, reads each field until a
     * negative number ends the loop, and stops with false on the first field that fails.
     */
    public boolean read(InStream in, Base bb) {
      for(int fnr = -1; ;) {
        if ((fnr = in.nextField(fnr,this)) < 0) break;
        if (!readField(in, bb, fnr)) return false;
      }
      return true;
    }

    /**
     * Numbers above 11 belong to the base class and are shifted down by 12, so 13 becomes base
     * field 1; number 11 itself is handled below by readBaseClasses.
     */
    public boolean readField(InStream in, Base p, int fnr) {
      if (fnr > __field_names.length) {
        return getBaseClassStreamer().readField(in, p, fnr - __field_names.length - 1);
      }
      Actor v = (Actor)p;
      switch(fnr) {
        // Each list is read through getAggregate with the current list and that field's allowed
        // element streamers, and the result replaces the field.
        case 0:v.scenarios=(BaseList)in.getAggregate(v.scenarios,__allowed[0]); break;
        case 1:v.involvedScenarios=(BaseList)in.getAggregate(v.involvedScenarios,__allowed[1]); break;
        case 2:v.inData=(BaseList)in.getAggregate(v.inData,__allowed[2]); break;
        case 3:v.outData=(BaseList)in.getAggregate(v.outData,__allowed[3]); break;
        case 4:v.actions=(BaseList)in.getAggregate(v.actions,__allowed[4]); break;
        case 5:v.percepts=(BaseList)in.getAggregate(v.percepts,__allowed[5]); break;
        case 6:v.protocols=(BaseList)in.getAggregate(v.protocols,__allowed[6]); break;
        case 7:v.outMessages=(BaseList)in.getAggregate(v.outMessages,__allowed[7]); break;
        case 8:v.inMessages=(BaseList)in.getAggregate(v.inMessages,__allowed[8]); break;
        case 9:v.inGoals=(BaseList)in.getAggregate(v.inGoals,__allowed[9]); break;
        case 10:v.outGoals=(BaseList)in.getAggregate(v.outGoals,__allowed[10]); break;
      case 11:
        in.readBaseClasses(p, this,0);
        break;
      default:
        // Only numbers outside 0 to 11 are reported as errors; the error text is sent to the
        // stream and reading stops with false.
        if (fnr < 0 || fnr > 11) {
          in.error("Reader for Actor: illegal field number:" + fnr);
          return false;
        }
      }
      return true;
    }
    /**
     * The stream chooses which field numbers to visit; each list is written with its number and
     * the same list from __def, and 11 hands the base class part to writeBaseClasses.
     */
    public boolean write(OutStream out, Base bb) {
      Actor v = (Actor)bb;
      for(int fnr = -1; ;) {
        if ((fnr = out.nextField(fnr,this)) < 0) break;
        switch(fnr) {
        case 0: out.putAggregate(v.scenarios ,fnr , __def.scenarios ,this); break;
        case 1: out.putAggregate(v.involvedScenarios ,fnr , __def.involvedScenarios ,this); break;
        case 2: out.putAggregate(v.inData ,fnr , __def.inData ,this); break;
        case 3: out.putAggregate(v.outData ,fnr , __def.outData ,this); break;
        case 4: out.putAggregate(v.actions ,fnr , __def.actions ,this); break;
        case 5: out.putAggregate(v.percepts ,fnr , __def.percepts ,this); break;
        case 6: out.putAggregate(v.protocols ,fnr , __def.protocols ,this); break;
        case 7: out.putAggregate(v.outMessages ,fnr , __def.outMessages ,this); break;
        case 8: out.putAggregate(v.inMessages ,fnr , __def.inMessages ,this); break;
        case 9: out.putAggregate(v.inGoals ,fnr , __def.inGoals ,this); break;
        case 10: out.putAggregate(v.outGoals ,fnr , __def.outGoals ,this); break;
        case 11:
            out.writeBaseClasses(bb, this);
            break;
        default:
          if (fnr < 0 || fnr > 11) {
            out.error("Writer for Actor: illegal field number:" + fnr);
            return false;
          }
        }
      }
      return true;
    }
    /**
     * A list counts as default when it is the same reference as __def's, or when both lists are
     * non-null and empty; for example an empty actions list against another empty default list
     * passes, while a null list or one of size 1 returns false.
     */
    public boolean isDefault(Base bb) {
      Actor v = (Actor)bb;
      if (v.scenarios != __def.scenarios) {
        if (v.scenarios == null) return false;
        if (__def.scenarios == null) return false;
        if (v.scenarios.getSize() != 0) return false;
        if (__def.scenarios.getSize() != 0) return false;
      }
      if (v.involvedScenarios != __def.involvedScenarios) {
        if (v.involvedScenarios == null) return false;
        if (__def.involvedScenarios == null) return false;
        if (v.involvedScenarios.getSize() != 0) return false;
        if (__def.involvedScenarios.getSize() != 0) return false;
      }
      if (v.inData != __def.inData) {
        if (v.inData == null) return false;
        if (__def.inData == null) return false;
        if (v.inData.getSize() != 0) return false;
        if (__def.inData.getSize() != 0) return false;
      }
      if (v.outData != __def.outData) {
        if (v.outData == null) return false;
        if (__def.outData == null) return false;
        if (v.outData.getSize() != 0) return false;
        if (__def.outData.getSize() != 0) return false;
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
      if (v.protocols != __def.protocols) {
        if (v.protocols == null) return false;
        if (__def.protocols == null) return false;
        if (v.protocols.getSize() != 0) return false;
        if (__def.protocols.getSize() != 0) return false;
      }
      if (v.outMessages != __def.outMessages) {
        if (v.outMessages == null) return false;
        if (__def.outMessages == null) return false;
        if (v.outMessages.getSize() != 0) return false;
        if (__def.outMessages.getSize() != 0) return false;
      }
      if (v.inMessages != __def.inMessages) {
        if (v.inMessages == null) return false;
        if (__def.inMessages == null) return false;
        if (v.inMessages.getSize() != 0) return false;
        if (__def.inMessages.getSize() != 0) return false;
      }
      if (v.inGoals != __def.inGoals) {
        if (v.inGoals == null) return false;
        if (__def.inGoals == null) return false;
        if (v.inGoals.getSize() != 0) return false;
        if (__def.inGoals.getSize() != 0) return false;
      }
      if (v.outGoals != __def.outGoals) {
        if (v.outGoals == null) return false;
        if (__def.outGoals == null) return false;
        if (v.outGoals.getSize() != 0) return false;
        if (__def.outGoals.getSize() != 0) return false;
      }
      // The base class part is checked only when there is exactly one base streamer; with none, or
      // more than one, the fields above decide alone.
      if (baseclasses == null || baseclasses.length != 1) {
       return true;
      } else {
        return baseclasses[0].isDefault(bb);
      }
    }
    /**
     * Runs checkNonApibAgg on each of the eleven lists, then on the base class part when there is
     * exactly one base streamer.
     */
    public void findNonApib(OutStream out,Base bb) {
      Actor v = (Actor)bb;
      checkNonApibAgg(out,v.scenarios);
      checkNonApibAgg(out,v.involvedScenarios);
      checkNonApibAgg(out,v.inData);
      checkNonApibAgg(out,v.outData);
      checkNonApibAgg(out,v.actions);
      checkNonApibAgg(out,v.percepts);
      checkNonApibAgg(out,v.protocols);
      checkNonApibAgg(out,v.outMessages);
      checkNonApibAgg(out,v.inMessages);
      checkNonApibAgg(out,v.inGoals);
      checkNonApibAgg(out,v.outGoals);
      if (baseclasses != null && baseclasses.length == 1) {
        baseclasses[0].findNonApib(out,bb);
      }
    }
  }

  public StreamerSupport getStreamer() { return streamer;}
  /**
   * Runs setup before hashing so the streamer's tables and default instance are in place for
   * Util.hashCode.
   */
  public int hashCode() {streamer.setup(); return Util.hashCode(this);}
  /**
   * Any non-Base argument, null included, is unequal; otherwise comparison is delegated to
   * Util.equals.
   */
  public boolean equals(Object o) {
    if (o instanceof Base) {
      return Util.equals(this,(Base)o);
    } else {
      return false;
    }
  }

  /**
   * Public list fields, numbered 0 to 10 in this order for streaming; each is null until
   * __init__Actor or a read assigns it.
   */
  public BaseList scenarios;
  public BaseList involvedScenarios;
  public BaseList inData;
  public BaseList outData;
  public BaseList actions;
  public BaseList percepts;
  public BaseList protocols;
  public BaseList outMessages;
  public BaseList inMessages;
  public BaseList inGoals;
  public BaseList outGoals;

}
