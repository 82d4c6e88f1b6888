/*
 * Protocol is a model entity that groups lists of related elements (messages, distribution pairs,
 * agents, actors, percepts, actions, scenarios, parsed interactions) with free-text notes and AUML
 * text. The nested streamer __SS describes each field through parallel arrays indexed by field
 * number, and reads and writes instances through InStream and OutStream one field at a time. __SS
 * keeps a default instance, built in setup(), which write() passes along with each value and
 * isDefault() compares against. setup() must run before that default exists, so the constructor
 * and hashCode call it first.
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
 * A protocol.
 * 
 */

public class Protocol extends Entity implements Base, Serializable
{
    /* Streamer */

    public final static __SS streamer = new __SS();

    public StreamerSupport getStreamer()
    {
        return streamer;
    }

    /**
     * setup() runs first so the streamer's default instance and base-class streamers exist before
     * Util.hashCode works from this streamer.
     */
    public int hashCode()
    {
        streamer.setup();
        return Util.hashCode(this);
    }

    /**
     * Any object that is not a Base is unequal; for Base objects the comparison is left to
     * Util.equals.
     */
    public boolean equals(Object arg)
    {
        if (!(arg instanceof Base)) return false;
        return Util.equals(this, (Base) arg);
    }

    /** A list of messages included in the protocol. */
    public BaseList includedMessages;

    /** A list of distribution pairs for the protocol. */
    public BaseList protocolDistributionPairs;

    /** Agents involved in the protocol. */
    public BaseList agents;

    /** Actors involved in the protocol. */
    public BaseList actors;

    /** Percepts involved in the protocol. */
    public BaseList percepts;

    /** Actions involved in the protocol. */
    public BaseList actions;

    /** Scenarios relating to the protocol. */
    public BaseList scenarios;

    /** Any relevent design notes. */
    public String notes;

    /** An AUML protocol in textual format. */
    public String aumlText;

    /** List of interactions parsed from the AUML text. */
    public BaseList aumlInteractions;

    /** Create a new instance of Protocol. */
    public Protocol()
    {
        // Runs setup() first, so the shared default instance and base-class streamers exist before
        // any field is touched.
        streamer.setup();
        getStreamer();
        // Until StreamerSupport reports it is initialized, the list fields are left null; init()
        // later fills in the default instance through __init__Protocol.
        if (!StreamerSupport.initialized) return;
        __init__Protocol();
    }

    /**
     * Gives each list field its own fresh aggregate from the streamer. notes and aumlText are not
     * set here and start as null.
     */
    void __init__Protocol()
    {
        this.includedMessages = (BaseList)streamer.newAggregate();
        this.protocolDistributionPairs = (BaseList)streamer.newAggregate();
        this.agents = (BaseList)streamer.newAggregate();
        this.actors = (BaseList)streamer.newAggregate();
        this.percepts = (BaseList)streamer.newAggregate();
        this.actions = (BaseList)streamer.newAggregate();
        this.scenarios = (BaseList)streamer.newAggregate();
        this.aumlInteractions = (BaseList)streamer.newAggregate();
    }

    static class __SS extends StreamerSupport
    {
        /**
         * Default instance created once in setup(); write() and isDefault() compare field values
         * against it.
         */
        Protocol __def = null;

        public Base getDefaultInstance()
        {
            return this.__def;
        }

        /**
         * Field names by field number 0 to 9. Every other per-field array in this class uses the
         * same order, and readField/write switch on the same numbers.
         */
        private String fn[] = { ":includedMessages", ":protocolDistributionPairs",
                ":agents", ":actors", ":percepts", ":actions", ":scenarios",
                ":notes", ":aumlText", ":aumlInteractions" };

        /**
         * Display names, the same strings in the same order as fn.
         */
        private String dn[] = { ":includedMessages", ":protocolDistributionPairs",
                ":agents", ":actors", ":percepts", ":actions", ":scenarios",
                ":notes", ":aumlText", ":aumlInteractions" };

        /**
         * Java fills new boolean arrays with false, so this one and the next two mark none of the
         * ten fields as transient, static or hidden.
         */
        private boolean ftr[] = new boolean[10];

        private boolean fst[] = new boolean[10];

        private boolean fhd[] = new boolean[10];

        /**
         * One type code per field, in fn order. The two string fields, notes and aumlText, get a
         * different code from the eight list fields.
         */
        private int ft[] = { 10, 10,
                10, 10,
                10, 10,
                10, 11,
                11, 10 };

        /**
         * No field is an enum, so all ten entries stay null.
         */
        private EnumInfo fe[] = new EnumInfo[10];

        /**
         * Per-field comments in fn order. Index 8 does not match the javadoc on the aumlText field
         * above.
         */
        private String cm[] = {
                "A list of messages included in the protocol.",
                "A list of distribution pairs for the protocol.",
                "Agents involved in the protocol.",
                "Actors involved in the protocol.",
                "Percepts involved in the protocol.",
                "Actions involved in the protocol.",
                "Scenarios relating to the protocol.",
                "Any relevent design notes.",
                "An AUML protocol using Alex Morgan's textual format.",
                "List of interactions parsed from the AUML text." };

        /**
         * Each list field may hold only elements whose streamer appears in its array. Here
         * includedMessages accepts MessageDistributionPair items.
         */
        private static StreamerSupport _Allowed_includedMessages[] = { MessageDistributionPair.streamer };

        private static StreamerSupport _Allowed_protocolDistributionPairs[] = { ProtocolDistributionPair.streamer };

        private static StreamerSupport _Allowed_agents[] = { Agent.streamer };

        private static StreamerSupport _Allowed_actors[] = { Actor.streamer };

        private static StreamerSupport _Allowed_percepts[] = { Percept.streamer };

        private static StreamerSupport _Allowed_actions[] = { Action.streamer };

        private static StreamerSupport _Allowed_scenarios[] = { Scenario.streamer };

        private static StreamerSupport _Allowed_aumlInteractions[] = { InteractionDistributionPair.streamer };

        /**
         * Allowed streamers per field number. Indices 7 and 8 are null because notes and aumlText
         * hold strings, not Base objects.
         */
        private StreamerSupport al[][] = { _Allowed_includedMessages,
                _Allowed_protocolDistributionPairs,
                _Allowed_agents,
                _Allowed_actors,
                _Allowed_percepts,
                _Allowed_actions,
                _Allowed_scenarios,
                null,
                null,
                _Allowed_aumlInteractions, };

        /**
         * No field names a subtype, so all entries stay null.
         */
        private String fsubt[] = new String[10];

        /**
         * Hands every per-field array to the StreamerSupport fields, then registers this streamer
         * under the name "Protocol".
         */
        public __SS()
        {
            __type = "Protocol";
            __icon = null;
            __comment = "A protocol.";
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
         * Guards setup() so its work runs at most once per streamer.
         */
        private boolean setup_done = false;

        /**
         * The flag is set before anything else, so a nested call returns at once. The Protocol
         * constructor makes such a call if it runs during newInstance().
         */
        protected void setup()
        {
            if (setup_done) return;
            setup_done = true;
            // Writes each referenced streamer into the allowed arrays again at setup time. The
            // static initialisers above may have run while a referenced class had not yet set its
            // streamer field, which would have left a null there.
            _Allowed_includedMessages[0] = MessageDistributionPair.streamer;
            _Allowed_protocolDistributionPairs[0] = ProtocolDistributionPair.streamer;
            _Allowed_agents[0] = Agent.streamer;
            _Allowed_actors[0] = Actor.streamer;
            _Allowed_percepts[0] = Percept.streamer;
            _Allowed_actions[0] = Action.streamer;
            _Allowed_scenarios[0] = Scenario.streamer;
            _Allowed_aumlInteractions[0] = InteractionDistributionPair.streamer;
            // Builds the default instance, then records its class as the streamed type and looks
            // up streamers for its base classes, which readField, write, isDefault and findNonApib
            // fall back on.
            this.__def = (Protocol) newInstance();
            this.setStreamedType(this.__def.getClass());
            this.baseclasses = findBaseStreamer(this.__def.getClass());
        }

        /**
         * Sets up, then gives the default instance its empty lists. The constructor skips this
         * while StreamerSupport is not yet initialized.
         */
        protected void init()
        {
            this.setup();
            this.__def.__init__Protocol();
        }

        public boolean isDummy()
        {
            return false;
        }

        public Base new_instance()
        {
            return new Protocol();
        }

        public Base[] new_array(int n)
        {
            return new Protocol[n];
        }

        /**
         * Asks the stream for each next field number after the previous one, starting from -1, and
         * reads it. It returns false on the first field that fails, and true once nextField
         * returns a negative number.
         */
        public boolean read(InStream in, Base arg_o)
        {
            int f = -1;
            while (true)
            {
                if ((f = in.nextField(f, this)) >= 0)
                {
                    if (readField(in, arg_o, f)) continue;
                    return false;
                }
                return true;
            }
        }

        /**
         * Field numbers 0 to 9 are this class's own fields, and 10 means "read base classes". Any
         * higher number is passed to the base-class streamer after subtracting 11: for example, f
         * = 12 becomes base field 1.
         */
        public boolean readField(InStream in, Base arg_o, int f)
        {
            if (f > __field_names.length)
                return getBaseClassStreamer().readField(in, arg_o, f
                        - __field_names.length - 1);
            Protocol v = (Protocol) arg_o;
            switch (f) {
                case 0:
                    // getAggregate receives the current list as well as the allowed streamers for
                    // this field. Its result replaces the field.
                    v.includedMessages = (BaseList)in.getAggregate(
                            v.includedMessages, __allowed[0]);
                    break;
                case 1:
                    v.protocolDistributionPairs = (BaseList)in
                            .getAggregate(v.protocolDistributionPairs,
                                    __allowed[1]);
                    break;
                case 2:
                    v.agents = (BaseList)in.getAggregate(v.agents,
                            __allowed[2]);
                    break;
                case 3:
                    v.actors = (BaseList)in.getAggregate(v.actors,
                            __allowed[3]);
                    break;
                case 4:
                    v.percepts = (BaseList)in.getAggregate(v.percepts,
                            __allowed[4]);
                    break;
                case 5:
                    v.actions = (BaseList)in.getAggregate(v.actions,
                            __allowed[5]);
                    break;
                case 6:
                    v.scenarios = (BaseList)in.getAggregate(v.scenarios,
                            __allowed[6]);
                    break;
                case 7:
                    v.notes = in.getString(true);
                    break;
                case 8:
                    v.aumlText = in.getString(true);
                    break;
                case 9:
                    v.aumlInteractions = (BaseList)in.getAggregate(
                            v.aumlInteractions, __allowed[9]);
                    break;
                // Field number 10, one past the last own field, reads the base-class part of the
                // same object.
                case 10:
                    in.readBaseClasses(arg_o, this, 0);
                    break;
                // Only negative numbers reach the error here. The guard at the top of readField
                // has already handled values above 10.
                default:
                    if (f < 0 || f > 10)
                    {
                        in.error("Reader for Protocol: illegal field number:"
                                + f);
                        return false;
                    }
            }
            return true;
        }

        /**
         * Writes each field number the stream asks for. Each value goes out together with the
         * default instance's value for the same field, and field 10 writes the base-class part.
         */
        public boolean write(OutStream out, Base arg_o)
        {
            Protocol v = (Protocol) arg_o;
            for (int f = -1; (f = out.nextField(f, this)) >= 0;)
            {
                switch (f) {
                    case 0:
                        out.putAggregate(v.includedMessages,
                                f,
                                __def.includedMessages,
                                this);
                        break;
                    case 1:
                        out.putAggregate(v.protocolDistributionPairs,
                                f,
                                __def.protocolDistributionPairs,
                                this);
                        break;
                    case 2:
                        out.putAggregate(v.agents,
                                f,
                                __def.agents,
                                this);
                        break;
                    case 3:
                        out.putAggregate(v.actors,
                                f,
                                __def.actors,
                                this);
                        break;
                    case 4:
                        out.putAggregate(v.percepts,
                                f,
                                __def.percepts,
                                this);
                        break;
                    case 5:
                        out.putAggregate(v.actions,
                                f,
                                __def.actions,
                                this);
                        break;
                    case 6:
                        out.putAggregate(v.scenarios,
                                f,
                                __def.scenarios,
                                this);
                        break;
                    case 7:
                        out.putString(v.notes,
                                f,
                                __def.notes,
                                this);
                        break;
                    case 8:
                        out.putString(v.aumlText,
                                f,
                                __def.aumlText,
                                this);
                        break;
                    case 9:
                        out.putAggregate(v.aumlInteractions,
                                f,
                                __def.aumlInteractions,
                                this);
                        break;
                    case 10:
                        out.writeBaseClasses(arg_o, this);
                        break;
                    // Reports and stops on a negative field number. The stream's nextField loop
                    // otherwise stops on its own.
                    default:
                        if (f < 0 || f > 10)
                        {
                            out.error("Writer for Protocol: illegal field number:"
                                    + f);
                            return false;
                        }
                }
            }

            return true;
        }

        /**
         * True only when every field matches the default instance and any single base-class
         * streamer agrees. Two lists count as matching if they are the same object, or if both are
         * non-null and empty. So an empty new list matches an empty default list, but a null list
         * does not match an empty one.
         */
        public boolean isDefault(Base arg_o)
        {
            Protocol v = (Protocol) arg_o;
            if (v.includedMessages != __def.includedMessages)
            {
                if (v.includedMessages == null) return false;
                if (__def.includedMessages == null) return false;
                if (v.includedMessages.getSize() != 0) return false;
                if (__def.includedMessages.getSize() != 0) return false;
            }

            if (v.protocolDistributionPairs != __def.protocolDistributionPairs)
            {
                if (v.protocolDistributionPairs == null) return false;
                if (__def.protocolDistributionPairs == null) return false;
                if (v.protocolDistributionPairs.getSize() != 0) return false;
                if (__def.protocolDistributionPairs.getSize() != 0) return false;
            }

            if (v.agents != __def.agents)
            {
                if (v.agents == null) return false;
                if (__def.agents == null) return false;
                if (v.agents.getSize() != 0) return false;
                if (__def.agents.getSize() != 0) return false;
            }

            if (v.actors != __def.actors)
            {
                if (v.actors == null) return false;
                if (__def.actors == null) return false;
                if (v.actors.getSize() != 0) return false;
                if (__def.actors.getSize() != 0) return false;
            }

            if (v.percepts != __def.percepts)
            {
                if (v.percepts == null) return false;
                if (__def.percepts == null) return false;
                if (v.percepts.getSize() != 0) return false;
                if (__def.percepts.getSize() != 0) return false;
            }

            if (v.actions != __def.actions)
            {
                if (v.actions == null) return false;
                if (__def.actions == null) return false;
                if (v.actions.getSize() != 0) return false;
                if (__def.actions.getSize() != 0) return false;
            }

            if (v.scenarios != __def.scenarios)
            {
                if (v.scenarios == null) return false;
                if (__def.scenarios == null) return false;
                if (v.scenarios.getSize() != 0) return false;
                if (__def.scenarios.getSize() != 0) return false;
            }

            // Strings match if they are the same reference, or both non-null and equal. null
            // against "" is not default.
            if (v.notes != __def.notes)
            {
                if (v.notes == null) return false;
                if (__def.notes == null) return false;
                if (!v.notes.equals(__def.notes)) return false;
            }

            if (v.aumlText != __def.aumlText)
            {
                if (v.aumlText == null) return false;
                if (__def.aumlText == null) return false;
                if (!v.aumlText.equals(__def.aumlText)) return false;
            }

            if (v.aumlInteractions != __def.aumlInteractions)
            {
                if (v.aumlInteractions == null) return false;
                if (__def.aumlInteractions == null) return false;
                if (v.aumlInteractions.getSize() != 0) return false;
                if (__def.aumlInteractions.getSize() != 0) return false;
            }

            // Base-class fields are checked only when exactly one base-class streamer was found.
            if (baseclasses != null && baseclasses.length == 1)
                return baseclasses[0].isDefault(arg_o);
            return true;
        }

        /**
         * Runs checkNonApibAgg on the eight list fields. The two string fields are skipped, then
         * the single base-class streamer, if there is one, gets the same object.
         */
        public void findNonApib(OutStream out, Base arg_o)
        {
            Protocol v = (Protocol) arg_o;
            checkNonApibAgg(out, v.includedMessages);
            checkNonApibAgg(out, v.protocolDistributionPairs);
            checkNonApibAgg(out, v.agents);
            checkNonApibAgg(out, v.actors);
            checkNonApibAgg(out, v.percepts);
            checkNonApibAgg(out, v.actions);
            checkNonApibAgg(out, v.scenarios);
            checkNonApibAgg(out, v.aumlInteractions);
            if (baseclasses != null && baseclasses.length == 1)
                baseclasses[0].findNonApib(out, arg_o);
            return;
        }
    }
}
