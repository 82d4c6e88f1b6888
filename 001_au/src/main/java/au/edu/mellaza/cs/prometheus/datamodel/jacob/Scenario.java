/*
 * Scenario is a data-model entity whose eighteen own fields are read, written, compared and hashed
 * through the single static streamer, an instance of the nested __SS. __SS keeps parallel
 * per-field tables indexed 0 to 17 (names, type codes, enum info, allowed element streamers,
 * subtype names, comments), and index 18 stands for the base-class part. A lazy setup step builds
 * a default instance __def; the writer passes each __def value next to the live one, and isDefault
 * compares against it. The constructor and hashCode both trigger setup first, so __def and the
 * allowed-type tables exist before any field work.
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

public class Scenario extends Entity implements Base, Serializable
{
	public static final __SS streamer = new __SS();

	@Override
    public StreamerSupport getStreamer()
	{
		return streamer;
	}

	@Override
    public int hashCode()
	{
		// Runs the streamer's one-time setup before Util.hashCode works on this object, so the
		// hash never runs against unfilled streamer tables.
		streamer.setup();
		return Util.hashCode(this);
	}

	@Override
    public boolean equals(Object other)
	{
		// Any Base, not only a Scenario, goes on to Util.equals; null and non-Base objects fail
		// instanceof and give false.
		if (!(other instanceof Base)) return false;
		return Util.equals(this, (Base) other);
	}

	public BaseList actors;
	public BaseList outMessages;
	public BaseList inMessages;
	public BaseList inData;
	public BaseList outData;
	public String initiatedBy;
	public int priority;
	public int scope;
	public String context;
	public BaseList steps;
	public String variation;
	public BaseList actions;
	public BaseList goals;
	public Goal achievedByGoal;
	public BaseList percepts;
	public boolean coupled;
	public BaseList linkedGoals;
	public BaseList roles;

	public Scenario()
	{
		// Setup comes first: on the first construction it builds __def, which itself constructs a
		// Scenario, and the setup_done flag makes that nested call return at once.
		streamer.setup();
		getStreamer();
		// When StreamerSupport is not yet initialized, the fields keep Java defaults: null lists
		// and strings, 0 and false.
		if (!StreamerSupport.initialized) return;
		__init__Scenario();
	}

	/*package*/ void __init__Scenario()
	{
		// Each list field gets its own fresh aggregate from the streamer. context, variation and
		// achievedByGoal are left null, and initiatedBy starts as "System". The streamer's init()
		// also runs this on __def.
		actors = (BaseList) streamer.newAggregate();
		outMessages = (BaseList) streamer.newAggregate();
		inMessages = (BaseList) streamer.newAggregate();
		inData = (BaseList) streamer.newAggregate();
		outData = (BaseList) streamer.newAggregate();
		initiatedBy = "System";
		priority = 0;
		scope = 0;

		steps = (BaseList) streamer.newAggregate();
		actions = (BaseList) streamer.newAggregate();
		goals = (BaseList) streamer.newAggregate();
		percepts = (BaseList) streamer.newAggregate();
		coupled = false;
		linkedGoals = (BaseList) streamer.newAggregate();
		roles = (BaseList) streamer.newAggregate();
	}

	/*package*/ static class __SS extends StreamerSupport
	{
		/**
		 * Default instance, created in setup(); the writer passes its values alongside the live
		 * ones and isDefault compares against them, so both need setup() to have run.
		 */
		Scenario __def = null;

		@Override
        public Base getDefaultInstance()
		{
			return __def;
		}

		/**
		 * Field order here fixes the field indices used by every other table and by the switch
		 * statements in readField and write, so they must all change together.
		 */
		private String[] fn = {":actors", ":outMessages", ":inMessages", ":inData", ":outData", ":initiatedBy", ":priority", ":scope", ":context", ":steps", ":variation", ":actions", ":goals", ":achievedByGoal", ":percepts", ":coupled", ":linkedGoals", ":roles" };
		private String[] dn = {":actors", ":outMessages", ":inMessages", ":inData", ":outData", ":initiatedBy", ":priority", ":scope", ":context", ":steps", ":variation", ":actions", ":goals", ":achievedByGoal", ":percepts", ":coupled", ":linkedGoals", ":roles" };
		/**
		 * The transient, static and hidden flags are all left false, so no field is marked as any
		 * of these.
		 */
		private boolean[] ftr = new boolean[18];
		private boolean[] fst = new boolean[18];
		private boolean[] fhd = new boolean[18];
		/**
		 * Type codes line up with the fields: 10 for each list, 11 for each string, 12 for
		 * priority and scope (which have enum info), 9 for achievedByGoal and 5 for coupled.
		 */
		private int[] ft = {10, 10, 10, 10, 10, 11, 12, 12, 11, 10, 11, 10, 10, 9, 10, 5, 10, 10 };
		private EnumInfo[] fe = new EnumInfo[18];
		private String[] cm;
		{
			// Only indices 6 and 7 get enum info; every other entry stays null.
			fe[6] = scenario_priorities.info;
			fe[7] = scenario_scope_levels.info;
		};

		/**
		 * These single-slot arrays are static, so every __SS instance shares them, and al below
		 * holds these same array objects, not copies.
		 */
		private static StreamerSupport[] _Allowed_actors = {Actor.streamer} ;
		private static StreamerSupport[] _Allowed_outMessages = {Message.streamer} ;
		private static StreamerSupport[] _Allowed_inMessages = {Message.streamer} ;
		private static StreamerSupport[] _Allowed_inData = {Data.streamer} ;
		private static StreamerSupport[] _Allowed_outData = {Data.streamer} ;
		private static StreamerSupport[] _Allowed_steps = {Step.streamer} ;
		private static StreamerSupport[] _Allowed_actions = {Action.streamer} ;
		private static StreamerSupport[] _Allowed_goals = {Goal.streamer} ;
		private static StreamerSupport[] _Allowed_percepts = {Percept.streamer} ;
		private static StreamerSupport[] _Allowed_linkedGoals = {Goal.streamer} ;
		private static StreamerSupport[] _Allowed_roles = {Role.streamer} ;

		/**
		 * Row order matches fn; rows are null for the string, enum, boolean and single-Goal
		 * fields.
		 */
		private StreamerSupport[][] al = {
				_Allowed_actors,
				_Allowed_outMessages,
				_Allowed_inMessages,
				_Allowed_inData,
				_Allowed_outData,
				null,
				null,
				null,
				null,
				_Allowed_steps,
				null,
				_Allowed_actions,
				_Allowed_goals,
				null,
				_Allowed_percepts,
				null,
				_Allowed_linkedGoals,
				_Allowed_roles,
		};
		/**
		 * Subtype names are set for the two enum fields and the Goal field only; the rest stay
		 * null.
		 */
		private String[] fsubt = new String[18];
		{
			fsubt[6] = "scenario_priorities";
			fsubt[7] = "scenario_scope_levels";
			fsubt[13] = "Goal";
		}

		public __SS()
		{
			// Comments follow the field order in fn, one per field, eighteen in total.
			cm  = new String[] {	"Actors involved in the scenario",
									"The messages going out of this Scenario - only used in the analysis overview diagram",
									"The messages coming into this Scenario - only used in the analysis overview diagram",
									"The data coming into this Scenario - only used in the analysis overview diagram",
									"The data going out of this Scenario - only used in the analysis overview diagram",
									"The initiation party of the scenario",
									"The priority of the scenario",
									"The scope level of the scenario",
									"The situations in which the use case applies",
									"A ordered sequence of scenario steps",
									"Minor variations possible to the scenario",
									"The actions of the scenario",
									"The goals of the scenario - only used by the Analysis overview diagram",
									"The goals that achieved the scenario - only used by the Analysis overview diagram",
									"The percepts of the scenario",
									"Specify whether this scenario is coupled with stakeholder",
									"The goals of the scenario which can be edited from the scenario's descriptor",
									"The roles involved in this scenario"
			};
            __type = "Scenario";
            __icon = null;
            __comment = "A sequence of steps discribing a particular example of the system in operation.";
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
			// Registers this streamer under the type name "Scenario" after every table has been
			// assigned to the inherited fields.
			register(__type, this);
		}

		private boolean setup_done = false;
		@Override
        protected void setup()
		{
			if (setup_done) return;
			// The flag is set before newInstance() below because that call constructs a Scenario,
			// whose constructor calls setup() again; setting the flag later would recurse without
			// end.
			setup_done = true;

			// Refills slot 0 of each shared allowed-type array from the current static streamers;
			// since al holds these same arrays, __allowed sees the refreshed entries too.
			_Allowed_actors[0] = Actor.streamer;
			_Allowed_outMessages[0] = Message.streamer;
			_Allowed_inMessages[0] = Message.streamer;
			_Allowed_inData[0] = Data.streamer;
			_Allowed_outData[0] = Data.streamer;
			_Allowed_steps[0] = Step.streamer;
			_Allowed_actions[0] = Action.streamer;
			_Allowed_goals[0] = Goal.streamer;
			_Allowed_percepts[0] = Percept.streamer;
			_Allowed_linkedGoals[0] = Goal.streamer;
			_Allowed_roles[0] = Role.streamer;

			__def = (Scenario)newInstance();
			setStreamedType(__def.getClass());
			// Base-class streamers are looked up from the default instance's runtime class;
			// isDefault and findNonApib only delegate when exactly one is found.
			baseclasses = findBaseStreamer(__def.getClass());
		}

		@Override
        protected void init()
		{
			setup();
			// Fills the default instance's fields, which the constructor skips while
			// StreamerSupport is uninitialized; without this, __def could keep null lists.
			__def.__init__Scenario();
		}

		@Override
        public boolean isDummy()
		{
			return false;
		}

		@Override
        public Base new_instance()
		{
			return new Scenario();
		}

		@Override
        public Base[] new_array(int size)
		{
			return new Scenario[size];
		}

		@Override
        public boolean read(InStream in, Base obj)
		{
			// Starts at -1 so the stream reports the first field index. A negative index ends the
			// loop, and the first field that fails to read stops it and returns false.
			int i = -1;
			while ((i = in.nextField(i, this)) >= 0)
			{
				if (!readField(in, obj, i)) return false;
			}
			return true;
		}

		@Override
        public boolean readField(InStream in, Base obj, int i)
		{
			// Indices past 18 belong to the base class and are shifted down by 19: for example i =
			// 20 becomes base-class field 1. Index 18 itself falls through to case 18.
			if (i > __field_names.length)
			{
				StreamerSupport bcs = getBaseClassStreamer();
				return bcs.readField(in, obj, i - __field_names.length - 1);
			}

            Scenario v = (Scenario) obj;
			switch (i)
			{
				case 0:
					// The existing list is handed in along with the allowed element streamers, and
					// the field takes whatever aggregate the stream returns.
					v.actors = (BaseList) in.getAggregate(v.actors, __allowed[0]);
					break;
				case 1:
					v.outMessages = (BaseList) in.getAggregate(v.outMessages, __allowed[1]);
					break;
				case 2:
					v.inMessages = (BaseList) in.getAggregate(v.inMessages, __allowed[2]);
					break;
				case 3:
					v.inData = (BaseList) in.getAggregate(v.inData, __allowed[3]);
					break;
				case 4:
					v.outData = (BaseList) in.getAggregate(v.outData, __allowed[4]);
					break;
				case 5:
					// Strings, enums (read against their EnumInfo) and the boolean are assigned
					// straight from the stream.
					v.initiatedBy = in.getString(true);
					break;
				case 6:
					v.priority = in.getEnum(scenario_priorities.info);
					break;
				case 7:
					v.scope = in.getEnum(scenario_scope_levels.info);
					break;
				case 8:
					v.context = in.getString(true);
					break;
				case 9:
					v.steps = (BaseList) in.getAggregate(v.steps, __allowed[9]);
					break;
				case 10:
					v.variation = in.getString(true);
					break;
				case 11:
					v.actions = (BaseList) in.getAggregate(v.actions, __allowed[11]);
					break;
				case 12:
					v.goals = (BaseList) in.getAggregate(v.goals, __allowed[12]);
					break;
				case 13:
					// The single Goal reference is read as a standalone object, not as an
					// aggregate.
					v.achievedByGoal = (Goal) in.getObject(__allowed[13]);
					break;
				case 14:
					v.percepts = (BaseList) in.getAggregate(v.percepts, __allowed[14]);
                    break;
                case 15:
                    v.coupled = in.getBool();
                    break;
                case 16:
                    v.linkedGoals = (BaseList) in.getAggregate(v.linkedGoals, __allowed[16]);
                    break;
                case 17:
                    v.roles = (BaseList) in.getAggregate(v.roles, __allowed[17]);
                    break;
                case 18:
					// Index 18 reads the whole base-class part in one call.
					in.readBaseClasses(obj, this, 0);
					break;
                default:
					// Indices 0 to 18 all have cases and larger ones were redirected above, so
					// only a negative index reaches this error, e.g. i = -2 logs "illegal field
					// number:-2" and returns false.
					if (i < 0 || i > 18)
					{
						in.error("Reader for Scenario: illegal field number:" + i);
						return false;
					}
			}
			return true;
		}

		@Override
        public boolean write(OutStream out, Base obj)
		{
			Scenario v = (Scenario) obj;
			int i = -1;
			// The stream chooses which indices to visit; each put call gets the live value, the
			// index, the default instance's value and this streamer.
			while ((i = out.nextField(i, this)) >= 0)
			{
				switch (i)
				{
					case 0:
						out.putAggregate(v.actors, i, __def.actors, this);
						break;
					case 1:
						out.putAggregate(v.outMessages, i, __def.outMessages, this);
						break;
					case 2:
						out.putAggregate(v.inMessages, i, __def.inMessages, this);
						break;
					case 3:
						out.putAggregate(v.inData, i, __def.inData, this);
						break;
					case 4:
						out.putAggregate(v.outData, i, __def.outData, this);
						break;
					case 5:
						out.putString(v.initiatedBy, i, __def.initiatedBy, this);
						break;
					case 6:
						out.putEnum(v.priority, i, __def.priority, this, scenario_priorities.info);
						break;
					case 7:
						out.putEnum(v.scope, i, __def.scope, this, scenario_scope_levels.info);
						break;
					case 8:
						out.putString(v.context, i, __def.context, this);
						break;
					case 9:
						out.putAggregate(v.steps, i, __def.steps, this);
						break;
					case 10:
						out.putString(v.variation, i, __def.variation, this);
						break;
					case 11:
						out.putAggregate(v.actions, i, __def.actions, this);
						break;
					case 12:
						out.putAggregate(v.goals, i, __def.goals, this);
						break;
					case 13:
						out.putObject(v.achievedByGoal, i, __def.achievedByGoal, this);
						break;
					case 14:
						out.putAggregate(v.percepts, i, __def.percepts, this);
                        break;
                    case 15:
                        out.putBool(v.coupled, i, __def.coupled, this);
                        break;
                    case 16:
                        out.putAggregate(v.linkedGoals, i, __def.linkedGoals, this);
                        break;
                    case 17:
                        out.putAggregate(v.roles, i, __def.roles, this);
                        break;
					case 18:
						// Unlike readField, indices above 18 are not shifted to the base class;
						// the base part is written as a whole at index 18, and any index over 18
						// hits the error below.
						out.writeBaseClasses(obj, this);
						break;
                    default:
                        if (i < 0 || i > 18) {
                            out.error("Writer for Scenario: illegal field number:" + i);
                            return false;
                        }
                }
			}
			return true;
		}

		@Override
        public boolean isDefault(Base obj)
		{
			Scenario v = (Scenario) obj;
			// A list counts as default when it is the same object as the default's list, or when
			// both are non-null and empty. For example, a fresh empty actors list against __def's
			// own empty list passes, but one element returns false.
			if (v.actors != __def.actors) { if (v.actors == null) return false; if (__def.actors == null) return false; if (v.actors.getSize() != 0) return false; if (__def.actors.getSize() != 0) return false; }
			if (v.outMessages != __def.outMessages) { if (v.outMessages == null) return false; if (__def.outMessages == null) return false; if (v.outMessages.getSize() != 0) return false; if (__def.outMessages.getSize() != 0) return false; }
			if (v.inMessages != __def.inMessages) { if (v.inMessages == null) return false; if (__def.inMessages == null) return false; if (v.inMessages.getSize() != 0) return false; if (__def.inMessages.getSize() != 0) return false; }
			if (v.inData != __def.inData) { if (v.inData == null) return false; if (__def.inData == null) return false; if (v.inData.getSize() != 0) return false; if (__def.inData.getSize() != 0) return false; }
			if (v.outData != __def.outData) { if (v.outData == null) return false; if (__def.outData == null) return false; if (v.outData.getSize() != 0) return false; if (__def.outData.getSize() != 0) return false; }
			// Strings follow the same pattern, with equals in place of the size check, so two
			// distinct "System" strings still match.
			if (v.initiatedBy != __def.initiatedBy) { if (v.initiatedBy == null) return false; if (__def.initiatedBy == null) return false; if (!v.initiatedBy.equals(__def.initiatedBy)) return false; }
			// Primitive fields compare by value.
			if (v.priority != __def.priority) return false;
			if (v.scope != __def.scope) return false;
			if (v.context != __def.context) { if (v.context == null) return false; if (__def.context == null) return false; if (!v.context.equals(__def.context)) return false; }
			if (v.steps != __def.steps) { if (v.steps == null) return false; if (__def.steps == null) return false; if (v.steps.getSize() != 0) return false; if (__def.steps.getSize() != 0) return false; }
			if (v.variation != __def.variation) { if (v.variation == null) return false; if (__def.variation == null) return false; if (!v.variation.equals(__def.variation)) return false; }
			if (v.actions != __def.actions) { if (v.actions == null) return false; if (__def.actions == null) return false; if (v.actions.getSize() != 0) return false; if (__def.actions.getSize() != 0) return false; }
			if (v.goals != __def.goals) { if (v.goals == null) return false; if (__def.goals == null) return false; if (v.goals.getSize() != 0) return false; if (__def.goals.getSize() != 0) return false; }
			// The Goal reference compares by identity only.
			if (v.achievedByGoal != __def.achievedByGoal) return false;
			if (v.percepts != __def.percepts) { if (v.percepts == null) return false; if (__def.percepts == null) return false; if (v.percepts.getSize() != 0) return false; if (__def.percepts.getSize() != 0) return false; }
			if (v.coupled != __def.coupled) return false;
			if (v.linkedGoals != __def.linkedGoals) { if (v.linkedGoals == null) return false; if (__def.linkedGoals == null) return false; if (v.linkedGoals.getSize() != 0) return false; if (__def.linkedGoals.getSize() != 0) return false; }
			if (v.roles != __def.roles) { if (v.roles == null) return false; if (__def.roles == null) return false; if (v.roles.getSize() != 0) return false; if (__def.roles.getSize() != 0) return false; }
			// After all own fields match, a single base-class streamer has the final say;
			// otherwise the object is default.
			if (baseclasses != null && baseclasses.length == 1) return baseclasses[0].isDefault(obj);
			return true;
		}

		@Override
        public void findNonApib(OutStream out, Base obj)
		{
			Scenario v = (Scenario) obj;
			// Only the reference-valued fields holding model objects are checked; the three
			// strings and the primitive fields are skipped.
			checkNonApibAgg(out, v.actors);
			checkNonApibAgg(out, v.outMessages);
			checkNonApibAgg(out, v.inMessages);
			checkNonApibAgg(out, v.inData);
			checkNonApibAgg(out, v.outData);
			checkNonApibAgg(out, v.steps);
			checkNonApibAgg(out, v.actions);
			checkNonApibAgg(out, v.goals);
			// achievedByGoal is a single object, so it uses the object check, not the aggregate
			// check.
			checkNonApibObj(out, v.achievedByGoal);
			checkNonApibAgg(out, v.percepts);
			checkNonApibAgg(out, v.linkedGoals);
			checkNonApibAgg(out, v.roles);
			if (baseclasses != null && baseclasses.length == 1) baseclasses[0].findNonApib(out, obj);
		}
	}
}
