/*
 * Describes an agent type (cardinality bounds, three lifecycle texts and nine typed lists) and
 * supplies a nested streamer that reads, writes and default-checks it field by field. The nested
 * __SS singleton holds metadata arrays whose positions 0 to 13 line up with the fields, and slot
 * 14 stands for the base-class data. Constructing an Agent first calls setup(), which builds the
 * shared default instance once; read, write and isDefault then fill or compare against that
 * instance. An Agent built while StreamerSupport.initialized is false keeps null lists, and init()
 * later fills only the default instance's lists.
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

// An agent descriptor.
public class Agent extends Entity implements Base, Serializable {

    /**
     * One streamer shared by every Agent; its constructor registers it under the type name "Agent"
     * while this class is being initialised.
     */
    public static final __SS streamer = new __SS();

   
    @Override
    public StreamerSupport getStreamer() {
        return streamer;
    }
    
    @Override
    public int hashCode() {
        // Calls the one-time setup (a no-op after its first run) before hashing is handed to
        // Util.hashCode.
        streamer.setup();
        return Util.hashCode(this);
    }
    
    @Override
    public boolean equals(Object o) {
        // Accepts any Base, not only Agent; the field comparison is left to Util.equals, matching
        // the hashCode path.
        if (!(o instanceof Base)) return false;
        return Util.equals(this, (Base)o);
    }

    /**
     * Fields 0 to 13 follow this declaration order, which must match fieldNames, fieldTypes,
     * allowed and the switch cases in __SS; reordering one without the others sends values to the
     * wrong field.
     */
    public int              cardinalityMinimum;

    public int              cardinalityMaximum;

    public String           lifetime;

    public String           initialisation;

    public String           demise;

    /**
     * Each list is read with its matching _Allowed_ array passed to getAggregate, so
     * includedCapabilities names Capability items, includedPlans names Plan items, and so on.
     */
    public BaseList         includedCapabilities;

    public BaseList         includedPlans;

    public BaseList         protocols;

    public BaseList         goals;

    public BaseList         percepts;

    public BaseList         actions;

    public BaseList         roles;

    public BaseList         messages;

    public BaseList         data;

    
    /**
     * setup() runs before the initialized check, so the default instance exists even when this
     * Agent's lists are skipped.
     */
    public Agent() {
        streamer.setup();
        getStreamer();
        // Before the framework is initialised the lists are left null rather than created, so code
        // using an Agent built in that phase must allow for null lists.
        if (!StreamerSupport.initialized) return;
        __init__Agent();
    }
    
    /**
     * Gives each of the nine list fields its own new aggregate from the streamer; the int and
     * string fields keep the Java defaults 0 and null.
     */
    void __init__Agent() {
        includedCapabilities = (BaseList)streamer.newAggregate();
        includedPlans = (BaseList)streamer.newAggregate();
        protocols = (BaseList)streamer.newAggregate();
        goals = (BaseList)streamer.newAggregate();
        percepts = (BaseList)streamer.newAggregate();
        actions = (BaseList)streamer.newAggregate();
        roles = (BaseList)streamer.newAggregate();
        messages = (BaseList)streamer.newAggregate();
        data = (BaseList)streamer.newAggregate();
    }

    /**
     * Describes Agent's fields to the streaming framework through parallel arrays indexed by field
     * number, and implements reading, writing and default detection for them.
     */
    static class __SS extends StreamerSupport {
    
        /**
         * Reference instance built in setup(); write passes its value beside each field and
         * isDefault compares against it. It stays null until setup() has run.
         */
        Agent __def = null;
    
        public Base getDefaultInstance() { return __def; }
    
        private String[]    fieldNames  = { ":cardinalityMinimum", ":cardinalityMaximum",
                                           ":lifetime", ":initialisation", ":demise",
                                           ":includedCapabilities", ":includedPlans",
                                           ":protocols", ":goals", ":percepts",
                                           ":actions", ":roles", ":messages",
                                           ":data" };
    
        private String[]    displayNames = { ":cardinalityMinimum", ":cardinalityMaximum",
                                           ":lifetime", ":initialisation", ":demise",
                                           ":includedCapabilities", ":includedPlans",
                                           ":protocols", ":goals", ":percepts",
                                           ":actions", ":roles", ":messages",
                                           ":data" };
    
        /**
         * All 14 flags stay false, so no field is marked transient, static or hidden; each array's
         * length must equal the field count.
         */
        private boolean[]   fieldTransient  = new boolean[ 14 ];
    
        private boolean[]   fieldStatic  = new boolean[ 14 ];
    
        private boolean[]   fieldHidden  = new boolean[ 14 ];
    
        /**
         * One type code per field in field order: the two ints share one code, the three strings a
         * second and the nine lists a third.
         */
        private int[]       fieldTypes  = { 3, 3, 11, 11, 11, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
    
        private EnumInfo[]  enumInfos  = { null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null };
    
        private String[]    fieldComments  = { "The minimum number of agents of this type.", "The maximum number of agents of this type.", "When is the agent created and destroyed.", "What needs to be done to initialise the agent.", "What needs to be done for the agent to demise.",
                "A list of the capabilities included in the agent.", "A list of the plans included in the agent.", "A list of the protocol the agent has.", "A list of the agents goals.", "A list of the percepts to respond to.",
                "A list of the actions performed by the agent.", "A list of roles that this agent has.", "Container for all messages that the agent has sends or receives", "Container for all data that the agent reads and/or writes" };
    
        /**
         * Static one-element arrays naming the streamer for each list's items; setup() writes the
         * same streamer into slot 0 again, which fills the slot if that class's streamer was still
         * null when this class was initialised.
         */
        private static StreamerSupport[] _Allowed_includedCapabilities = { Capability.streamer };
    
        private static StreamerSupport[] _Allowed_includedPlans = { Plan.streamer };
    
        private static StreamerSupport[] _Allowed_protocols = { Protocol.streamer };
    
        private static StreamerSupport[] _Allowed_goals = { Goal.streamer };
    
        private static StreamerSupport[] _Allowed_percepts = { Percept.streamer };
    
        private static StreamerSupport[] _Allowed_actions = { Action.streamer };
    
        private static StreamerSupport[] _Allowed_roles = { Role.streamer };
    
        private static StreamerSupport[] _Allowed_messages = { MessageDistributionPair.streamer };
    
        private static StreamerSupport[] _Allowed_data = { DataConnection.streamer };
    
        /**
         * Indexed by field number: null for the scalar fields 0 to 4, then the list constraints
         * for 5 to 13, so readField can pass allowed[seq] straight to getAggregate.
         */
        private StreamerSupport[][] allowed = {
            null, null, null, null, null,
            _Allowed_includedCapabilities, _Allowed_includedPlans, _Allowed_protocols, _Allowed_goals, _Allowed_percepts,
            _Allowed_actions, _Allowed_roles, _Allowed_messages, _Allowed_data
    
        };
    
        /**
         * Every entry is null, so no field declares a subtype.
         */
        private String[]     fieldSubtypes = new String[ 14 ];
    
        /**
         * Hands the metadata arrays to the superclass fields and registers this streamer by type
         * name; this runs while Agent is being initialised, before any Agent exists.
         */
        public __SS() {
            super();
            __type = "Agent";
            __icon = null;
            __comment = "An agent descriptor.";
            __field_names = fieldNames;
            __display_names = displayNames;
            __field_types = fieldTypes;
            __field_static = fieldStatic;
            __field_hidden = fieldHidden;
            __field_transient = fieldTransient;
            __field_subtypes = fieldSubtypes;
            __field_comments = fieldComments;
            __enuminfos = enumInfos;
            __allowed = allowed;
            StreamerSupport.register( __type, this );
        }
    
        private boolean setup_done = false;
    
        /**
         * Runs once per streamer. The flag is set before newInstance() so that, if building the
         * default instance re-enters setup() through the Agent constructor, the nested call
         * returns at once instead of recursing.
         */
        protected void setup() {
            if (setup_done)
                return;
            setup_done = true;
            _Allowed_includedCapabilities[0] = Capability.streamer;
            _Allowed_includedPlans[0] = Plan.streamer;
            _Allowed_protocols[0] = Protocol.streamer;
            _Allowed_goals[0] = Goal.streamer;
            _Allowed_percepts[0] = Percept.streamer;
            _Allowed_actions[0] = Action.streamer;
            _Allowed_roles[0] = Role.streamer;
            _Allowed_messages[0] = MessageDistributionPair.streamer;
            _Allowed_data[0] = DataConnection.streamer;
            // The default's list fields depend on StreamerSupport.initialized at this moment; if
            // they come out null, init() fills them later.
            __def = (Agent)newInstance();
            setStreamedType(__def.getClass());
            // The base-class streamers found here are used by isDefault and findNonApib only when
            // exactly one is present.
            baseclasses = findBaseStreamer(__def.getClass());
        }
    
        /**
         * Completes the default instance with fresh lists, covering the case where it was built
         * before the framework was initialised.
         */
        protected void init() {
            setup();
            __def.__init__Agent();
        }

        public boolean isDummy() { return false; };

        /**
         * Goes through the public constructor, so setup and the initialized check apply to every
         * Agent the framework creates.
         */
        public Base new_instance() {
            return new Agent();
        }
    
        public Base[] new_array(int sz) {
            return (Base[])new Agent[sz];
        }
    
        /**
         * Asks the stream for the field number after seq until it returns a negative value,
         * handing each to readField; it stops and returns false on the first field that fails.
         */
        public boolean read( InStream in, Base base ) {
            int seq = -1;
            while ( ( seq = in.nextField(seq,this) ) >= 0 ) {
                if (!readField(in,base,seq))
                    return false;
            }
            return true;
        }
    
        public boolean readField( InStream in, Base base, int seq ) {
            // Numbers above 14 belong to the base class: 15 is subtracted, so seq 15 becomes base
            // field 0 and seq 17 becomes base field 2. Slot 14 itself is handled in the switch.
            if (seq > __field_names.length)
                return super.getBaseClassStreamer().readField(in, base, seq-__field_names.length-1);
            Agent p = (Agent)base;
            switch( seq ) {
            case 0:
                p.cardinalityMinimum = in.getInt();
                break;
            case 1:
                p.cardinalityMaximum = in.getInt();
                break;
            case 2:
                p.lifetime = in.getString( true );
                break;
            case 3:
                p.initialisation = in.getString( true );
                break;
            case 4:
                p.demise = in.getString( true );
                break;
            case 5:
                // The current list is passed in with the allowed streamers, and whatever
                // getAggregate returns replaces the field.
                p.includedCapabilities = (BaseList)in.getAggregate(p.includedCapabilities, allowed[5] );
                break;
            case 6:
                p.includedPlans = (BaseList)in.getAggregate(p.includedPlans, allowed[6] );
                break;
            case 7:
                p.protocols = (BaseList)in.getAggregate(p.protocols, allowed[7] );
                break;
            case 8:
                p.goals = (BaseList)in.getAggregate(p.goals, allowed[8] );
                break;
            case 9:
                p.percepts = (BaseList)in.getAggregate(p.percepts, allowed[9] );
                break;
            case 10:
                p.actions = (BaseList)in.getAggregate(p.actions, allowed[10] );
                break;
            case 11:
                p.roles = (BaseList)in.getAggregate(p.roles, allowed[11] );
                break;
            case 12:
                p.messages = (BaseList)in.getAggregate(p.messages, allowed[12] );
                break;
            case 13:
                p.data = (BaseList)in.getAggregate(p.data, allowed[13] );
                break;
            // Slot 14 hands base-class data to the stream's base-class reader, starting at base
            // field 0.
            case 14: {
                in.readBaseClasses(base, this, 0);
                } break;
            default:
                // Only negative numbers can reach this branch; they are reported as an error,
                // which makes read() return false.
                if (seq < 0 || seq > 14) {
                    in.error( "Reader for Agent: illegal field number:" + seq );
                    return false;
                }
                break;
            }
            return true;
        }
    
        /**
         * Walks the field numbers the stream offers and writes each field together with the
         * default instance's value for it; setup() must have run so that __def is not null.
         */
        public boolean write( OutStream out, Base base ) {
            Agent p = (Agent)base;
            int seq = -1;
            while ( ( seq = out.nextField(seq,this) ) >= 0 ) {
                switch ( seq ) {
                case 0:
                    out.putInt( p.cardinalityMinimum, seq, __def.cardinalityMinimum, this );
                    continue;
                case 1:
                    out.putInt( p.cardinalityMaximum, seq, __def.cardinalityMaximum, this );
                    continue;
                case 2:
                    out.putString( p.lifetime, seq, __def.lifetime, this );
                    continue;
                case 3:
                    out.putString( p.initialisation, seq, __def.initialisation, this );
                    continue;
                case 4:
                    out.putString( p.demise, seq, __def.demise, this );
                    continue;
                case 5:
                    out.putAggregate( p.includedCapabilities, seq, __def.includedCapabilities, this );
                    continue;
                case 6:
                    out.putAggregate( p.includedPlans, seq, __def.includedPlans, this );
                    continue;
                case 7:
                    out.putAggregate( p.protocols, seq, __def.protocols, this );
                    continue;
                case 8:
                    out.putAggregate( p.goals, seq, __def.goals, this );
                    continue;
                case 9:
                    out.putAggregate( p.percepts, seq, __def.percepts, this );
                    continue;
                case 10:
                    out.putAggregate( p.actions, seq, __def.actions, this );
                    continue;
                case 11:
                    out.putAggregate( p.roles, seq, __def.roles, this );
                    continue;
                case 12:
                    out.putAggregate( p.messages, seq, __def.messages, this );
                    continue;
                case 13:
                    out.putAggregate( p.data, seq, __def.data, this );
                    continue;
                // Slot 14 leaves the base-class data to the stream's base-class writer.
                case 14: {
                    out.writeBaseClasses(base, this);
                } continue;
                default:
                    if (seq < 0 || seq > 14) {
                        out.error( "Writer for Agent: illegal field number:" + seq );
                        return false;
                    }
                    continue;
                }
            }
            return true;
        }
    
        /**
         * Returns true only when every field matches the default instance and, with exactly one
         * base streamer, the base part is default as well. Strings must be both null or equal:
         * lifetime null against a null default passes, while "x" against a null default fails.
         */
        public boolean isDefault( Base base ) {
            Agent p = (Agent)base;
            if (p.cardinalityMinimum != __def.cardinalityMinimum)  return false;
            if (p.cardinalityMaximum != __def.cardinalityMaximum)  return false;
            if (p.lifetime != __def.lifetime) {
                if (p.lifetime == null) return false;
                if (__def.lifetime == null) return false;
                if (!p.lifetime.equals( __def.lifetime ))  return false;
            }
            if (p.initialisation != __def.initialisation) {
                if (p.initialisation == null) return false;
                if (__def.initialisation == null) return false;
                if (!p.initialisation.equals( __def.initialisation ))  return false;
            }
            if (p.demise != __def.demise) {
                if (p.demise == null) return false;
                if (__def.demise == null) return false;
                if (!p.demise.equals( __def.demise ))  return false;
            }
            // Two different list objects count as default only when both exist and both are empty;
            // an empty includedPlans against an empty default passes, a null one against an empty
            // default fails.
            if (p.includedCapabilities != __def.includedCapabilities) {
                if (p.includedCapabilities == null) return false;
                if (__def.includedCapabilities == null) return false;
                if ( p.includedCapabilities.getSize() != 0 ) return false;
                if ( __def.includedCapabilities.getSize() != 0 ) return false;
            }
            if (p.includedPlans != __def.includedPlans) {
                if (p.includedPlans == null) return false;
                if (__def.includedPlans == null) return false;
                if ( p.includedPlans.getSize() != 0 ) return false;
                if ( __def.includedPlans.getSize() != 0 ) return false;
            }
            if (p.protocols != __def.protocols) {
                if (p.protocols == null) return false;
                if (__def.protocols == null) return false;
                if ( p.protocols.getSize() != 0 ) return false;
                if ( __def.protocols.getSize() != 0 ) return false;
            }
            if (p.goals != __def.goals) {
                if (p.goals == null) return false;
                if (__def.goals == null) return false;
                if ( p.goals.getSize() != 0 ) return false;
                if ( __def.goals.getSize() != 0 ) return false;
            }
            if (p.percepts != __def.percepts) {
                if (p.percepts == null) return false;
                if (__def.percepts == null) return false;
                if ( p.percepts.getSize() != 0 ) return false;
                if ( __def.percepts.getSize() != 0 ) return false;
            }
            if (p.actions != __def.actions) {
                if (p.actions == null) return false;
                if (__def.actions == null) return false;
                if ( p.actions.getSize() != 0 ) return false;
                if ( __def.actions.getSize() != 0 ) return false;
            }
            if (p.roles != __def.roles) {
                if (p.roles == null) return false;
                if (__def.roles == null) return false;
                if ( p.roles.getSize() != 0 ) return false;
                if ( __def.roles.getSize() != 0 ) return false;
            }
            if (p.messages != __def.messages) {
                if (p.messages == null) return false;
                if (__def.messages == null) return false;
                if ( p.messages.getSize() != 0 ) return false;
                if ( __def.messages.getSize() != 0 ) return false;
            }
            if (p.data != __def.data) {
                if (p.data == null) return false;
                if (__def.data == null) return false;
                if ( p.data.getSize() != 0 ) return false;
                if ( __def.data.getSize() != 0 ) return false;
            }
            // With zero base streamers, or more than one, base-class fields are not checked and
            // the result is true.
            if (baseclasses != null && baseclasses.length == 1) {
                return baseclasses[0].isDefault(base);
            }
            return true;
        }
    
        /**
         * Only the nine list fields go to checkNonApibAgg; the int and string fields are skipped,
         * then the single base streamer, if there is one, checks the inherited part.
         */
        public void findNonApib( OutStream out, Base base ) {
            Agent p = (Agent)base;
            checkNonApibAgg( out, p.includedCapabilities );
            checkNonApibAgg( out, p.includedPlans );
            checkNonApibAgg( out, p.protocols );
            checkNonApibAgg( out, p.goals );
            checkNonApibAgg( out, p.percepts );
            checkNonApibAgg( out, p.actions );
            checkNonApibAgg( out, p.roles );
            checkNonApibAgg( out, p.messages );
            checkNonApibAgg( out, p.data );
            if (baseclasses != null && baseclasses.length == 1) {
                baseclasses[0].findNonApib(out, base);
            }
        }
    }   
}
