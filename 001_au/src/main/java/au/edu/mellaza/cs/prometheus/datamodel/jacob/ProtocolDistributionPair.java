/*
 * ProtocolDistributionPair is a model entity that links a Protocol to two Agents. The nested
 * streamer __SS handles its three reference fields in the same way Protocol's streamer handles its
 * fields, with a default instance built once in setup(). Protocol's protocolDistributionPairs list
 * accepts items of this type, and the type field points back at a Protocol.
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
 * A distribution pair used for protocols.
 * 
 */

public class ProtocolDistributionPair extends Entity implements Base, Serializable
{
    /**
     * The text is built only from the type field, through the streamer's stringify_value. The two
     * agents do not appear.
     */
    public String toString()
    {
        String s = "";
        s += streamer.stringify_value(type, this, ":type");
        return s;
    }

    /* Streamer */

    public final static __SS streamer = new __SS();

    public StreamerSupport getStreamer()
    {
        return streamer;
    }

    /**
     * Runs setup() before Util.hashCode, in the same way Protocol.hashCode does, so the default
     * instance and base-class streamers exist first.
     */
    public int hashCode()
    {
        streamer.setup();
        return Util.hashCode(this);
    }

    /**
     * Anything that is not a Base is unequal. Otherwise Util.equals decides.
     */
    public boolean equals(Object arg)
    {
        if (!(arg instanceof Base)) return false;
        return Util.equals(this, (Base) arg);
    }

    /** The type of the protocol. */
    public Protocol type;

    /** The agent the protocol is going to/from. */
    public Agent agent1;

    /** The agent the protocol is going to/from. */
    public Agent agent2;

    /** Create a new instance of ProtocolDistributionPair. */
    public ProtocolDistributionPair()
    {
        // Calls setup() before anything else. The empty __init__ below is reached only once
        // StreamerSupport is initialized.
        streamer.setup();
        getStreamer();
        if (!StreamerSupport.initialized) return;
        __init__ProtocolDistributionPair();
    }

    /**
     * Empty because the three fields are plain references that start null and need no created
     * aggregates.
     */
    void __init__ProtocolDistributionPair()
    {
    }

    static class __SS extends StreamerSupport
    {
        /**
         * Default instance built in setup(). Its three fields stay null, so write() and
         * isDefault() compare against null references.
         */
        ProtocolDistributionPair __def = null;

        public Base getDefaultInstance()
        {
            return this.__def;
        }

        /**
         * Field names for numbers 0 to 2, in the order every other per-field array and both
         * switches use.
         */
        private String fn[] = { ":type", ":agent1", ":agent2" };

        private String dn[] = { ":type", ":agent1", ":agent2" };

        private boolean ftr[] = new boolean[3];

        private boolean fst[] = new boolean[3];

        private boolean fhd[] = new boolean[3];

        /**
         * Type codes in fn order. All three fields share one code, since each holds a single
         * object reference.
         */
        private int ft[] = { 9, 9,
                9 };

        private EnumInfo fe[] = new EnumInfo[3];

        /**
         * Per-field comments. Entry 0 speaks of a message, while the field javadoc speaks of the
         * protocol.
         */
        private String cm[] = { "The type of the message.",
                "The agent the protocol is going to/from.",
                "The agent the protocol is going to/from." };

        /**
         * Rows are left null, so no allowed-streamer list is given for any field. readField still
         * passes __allowed[n], which is null.
         */
        private StreamerSupport al[][] = new StreamerSupport[3][];

        /**
         * Subtype names for the three reference fields: "Protocol" for type and "Agent" for both
         * agents.
         */
        private String fsubt[] = { "Protocol", "Agent", "Agent" };

        /**
         * Hands the per-field arrays to StreamerSupport and registers this streamer under
         * "ProtocolDistributionPair".
         */
        public __SS()
        {
            __type = "ProtocolDistributionPair";
            __icon = null;
            __comment = "A distribution pair used for protocols.";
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

        /**
         * Sets the flag first so a nested setup() call from the constructor returns at once. It
         * then builds the default instance and looks up base-class streamers.
         */
        protected void setup()
        {
            if (setup_done) return;
            setup_done = true;
            this.__def = (ProtocolDistributionPair) newInstance();
            this.setStreamedType(this.__def.getClass());
            this.baseclasses = findBaseStreamer(this.__def.getClass());
        }

        /**
         * Sets up, then runs the empty field initialiser on the default instance.
         */
        protected void init()
        {
            this.setup();
            this.__def.__init__ProtocolDistributionPair();
        }

        public boolean isDummy()
        {
            return false;
        }

        public Base new_instance()
        {
            return new ProtocolDistributionPair();
        }

        public Base[] new_array(int n)
        {
            return new ProtocolDistributionPair[n];
        }

        /**
         * Reads fields in the order the stream's nextField gives them, starting from -1. It stops
         * with false on the first failed field and with true when nextField returns a negative
         * number.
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
         * Numbers 0 to 2 are own fields and 3 means base classes. Higher numbers go to the
         * base-class streamer after subtracting 4: for example, f = 5 becomes base field 1.
         */
        public boolean readField(InStream in, Base arg_o, int f)
        {
            if (f > __field_names.length)
                return getBaseClassStreamer().readField(in, arg_o, f
                        - __field_names.length - 1);
            ProtocolDistributionPair v = (ProtocolDistributionPair) arg_o;
            switch (f) {
                case 0:
                    // Each reference is read as a single object and cast to its field type.
                    v.type = (Protocol) in.getObject(__allowed[0]);
                    break;
                case 1:
                    v.agent1 = (Agent) in.getObject(__allowed[1]);
                    break;
                case 2:
                    v.agent2 = (Agent) in.getObject(__allowed[2]);
                    break;
                case 3:
                    in.readBaseClasses(arg_o, this, 0);
                    break;
                default:
                    if (f < 0 || f > 3)
                    {
                        in.error("Reader for ProtocolDistributionPair: illegal field number:"
                                + f);
                        return false;
                    }
            }
            return true;
        }

        /**
         * Writes each field number the stream asks for, together with the default's value for that
         * field (null for all three). Number 3 writes the base-class part.
         */
        public boolean write(OutStream out, Base arg_o)
        {
            ProtocolDistributionPair v = (ProtocolDistributionPair) arg_o;
            for (int f = -1; (f = out.nextField(f, this)) >= 0;)
            {
                switch (f) {
                    case 0:
                        out.putObject(v.type, f, __def.type, this);
                        break;
                    case 1:
                        out.putObject(v.agent1, f, __def.agent1, this);
                        break;
                    case 2:
                        out.putObject(v.agent2, f, __def.agent2, this);
                        break;
                    case 3:
                        out.writeBaseClasses(arg_o, this);
                        break;
                    default:
                        if (f < 0 || f > 3)
                        {
                            out.error("Writer for ProtocolDistributionPair: illegal field number:"
                                    + f);
                            return false;
                        }
                }
            }

            return true;
        }

        /**
         * Fields are compared by reference only, not with equals. A pair counts as default only if
         * all three references are identical to the default's (null), and then only if the single
         * base-class streamer, when present, agrees.
         */
        public boolean isDefault(Base arg_o)
        {
            ProtocolDistributionPair v = (ProtocolDistributionPair) arg_o;
            if (v.type != __def.type) return false;
            if (v.agent1 != __def.agent1) return false;
            if (v.agent2 != __def.agent2) return false;
            if (baseclasses != null && baseclasses.length == 1)
                return baseclasses[0].isDefault(arg_o);
            return true;
        }

        /**
         * Runs checkNonApibObj on each of the three references, then passes the object to the
         * single base-class streamer, if there is exactly one.
         */
        public void findNonApib(OutStream out, Base arg_o)
        {
            ProtocolDistributionPair v = (ProtocolDistributionPair) arg_o;
            checkNonApibObj(out, v.type);
            checkNonApibObj(out, v.agent1);
            checkNonApibObj(out, v.agent2);
            if (baseclasses != null && baseclasses.length == 1)
                baseclasses[0].findNonApib(out, arg_o);
            return;
        }
    }
}
