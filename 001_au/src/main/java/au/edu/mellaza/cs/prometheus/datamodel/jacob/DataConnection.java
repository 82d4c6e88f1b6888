/*
 * Describes a link between a data item and the entities that read and write it, stored as public
 * fields and paired with a nested streamer that reads, writes and compares them by field number.
 * Fields 0 to 4 follow the name table: type and parentConnection hold single objects, and the
 * other three are lists. Number 5 stands for the inherited block. A connection can point to a
 * parent connection and hold child connections of its own type, so connections can link to one
 * another. The streamer's setup() runs later, from constructors and hashCode, and must come before
 * writing and default checks.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;
import aos.apib.StreamerSupport;

/**
 * <p>
 * A connection for a data.</p>
 */
public class DataConnection
        extends Entity
        implements aos.apib.Base, java.io.Serializable {

    public aos.apib.StreamerSupport getStreamer() {
        return streamer;
    }
    public static final __SS streamer = new __SS();

    public int hashCode() {
        // Makes sure setup() has run before the hash is computed.
        streamer.setup();
        return aos.apib.Util.hashCode(this);
    }

    public boolean equals(Object other) {
        // Any object that is not an aos.apib.Base, null included, is unequal to this one.
        if (!(other instanceof aos.apib.Base)) {
            return false;
        }
        return aos.apib.Util.equals(this,
                (aos.apib.Base) other);
    }

    /**
     * Shows only the type field, formatted by the streamer under its :type name. The other four
     * fields do not appear in the text.
     */
    public String toString() {
        String ret = "";
        ret += "";
        ret += streamer.stringify_value(type, this, ":type");
        ret += "";
        return ret;
    }
    /**
     * <p>
     * The type of the Data.</p>
     */
    public Data type; // :Data
    /**
     * <p>
     * The agents, roles, capabilities, steps or plans that reads this data.</p>
     */
    public aos.apib.BaseList readingEntities; // :Agent|:Role|:Capability|:Step|:Plan
    /**
     * <p>
     * The agents, roles, capabilities, steps or plans that writes this data.</p>
     */
    public aos.apib.BaseList writingEntities; // :Agent|:Role|:Capability|:Step|:Plan
    /**
     * <p>
     * The origin of this connection, a link to external connections. If available.</p>
     */
    public DataConnection parentConnection; // :DataConnection
    /**
     * <p>
     * The origin of this connection, a link to external connections pair. If available.</p>
     */
    public aos.apib.BaseList childConnections; // :DataConnection+

    /**
     * If the library is not yet initialized, the constructor returns before the lists are created,
     * so all five fields stay null.
     */
    public DataConnection() {
        streamer.setup();
        getStreamer();
        if (!aos.apib.StreamerSupport.initialized) {
            return;
        }
        __init__DataConnection();
    }

    /**
     * Only the three list fields get aggregates here; type and parentConnection stay null until
     * they are set or read.
     */
    void __init__DataConnection() {
        readingEntities = (aos.apib.BaseList) streamer.newAggregate();
        writingEntities = (aos.apib.BaseList) streamer.newAggregate();
        childConnections = (aos.apib.BaseList) streamer.newAggregate();
    }

    /**
     * <p>
     * Streamer for DataConnection. Its setup() installs the allowed streamers
     * and creates the default object; it is called from all constructors and
     * tests a flag so that it only runs once.</p>
     *
     */
    // ********************************************************************** //
    // * Streamer support for DataConnection.  * //
    // ********************************************************************** //

    static class __SS extends aos.apib.StreamerSupport {

        /**
         * Default instance that write() and isDefault() compare against. It is null until setup()
         * runs.
         */
        DataConnection __def;

        public aos.apib.Base getDefaultInstance() {
            return __def;
        }

        public __SS() {
            super();
            __def = null;

            __type = "DataConnection";
            __icon = null;
            __comment = "A connection for a data.";
            __field_names = (fn);
            __display_names = (dn);
            __field_types = (ft);
            __field_static = (fst);
            __field_hidden = (fhd);
            __field_transient = (ftr);

            __field_subtypes = (fsubt);
            __field_comments = (cm);
            __enuminfos = (fe);
            __allowed = (al);
            register(__type, this);
        }

        protected void setup() {
            if (setup_done) {
                return;
            }
            // The flag is set before the default instance is built, so a nested call made during
            // that build returns at once.
            setup_done = true;

            // _Allowed_childConnections names DataConnection.streamer, which can still be null
            // while that very field is being initialized. These assignments put the real streamers
            // into the arrays once the classes are loaded.
            _Allowed_readingEntities[0] = Agent.streamer;
            _Allowed_readingEntities[1] = Role.streamer;
            _Allowed_readingEntities[2] = Capability.streamer;
            _Allowed_readingEntities[3] = Step.streamer;
            _Allowed_readingEntities[4] = Plan.streamer;

            _Allowed_writingEntities[0] = Agent.streamer;
            _Allowed_writingEntities[1] = Role.streamer;
            _Allowed_writingEntities[2] = Capability.streamer;
            _Allowed_writingEntities[3] = Step.streamer;
            _Allowed_writingEntities[4] = Plan.streamer;

            _Allowed_childConnections[0] = DataConnection.streamer;

            /*
             * Create a default instance and make it the defaults.
             */
            __def = (DataConnection) newInstance();
            setStreamedType(__def.getClass());

            // Records the base streamers that the inherited block, default checks and non-APIB
            // checks are passed on to.
            super.baseclasses = findBaseStreamer(__def.getClass());

        }

        protected void init() {
            // setup() must come first because __def does not exist before it runs.
            setup();
            __def.__init__DataConnection();
        }

        public boolean isDummy() {
            return false;
        }

        public aos.apib.Base new_instance() {
            return new DataConnection();
        }

        public aos.apib.Base[] new_array(int limit) {
            return new DataConnection[limit];
        }
        /**
         * <p>
         * Deserialize this object, reading fields from the stream until none
         * are left or one of them fails.</p>
         *
         * @param in The deserialization stream. It knows how to read values.
         * @param ob The object to be deserialized. This may not be complete.
         */

        public boolean read(aos.apib.InStream in, aos.apib.Base ob) {
            // Reads field numbers from the stream until it returns a negative one, which means
            // success. The first field that fails ends the read with false.
            int n = -1;
            for (;;) {
                if ((n = in.nextField(n, this)) < 0) {
                    return true;
                }
                if (!readField(in, ob, n)) {
                    return false;
                }
            }
        }

        public boolean readField(aos.apib.InStream in, aos.apib.Base ob, int n) {
            // With 5 local fields, number 7 maps to base-class field 7 - 5 - 1 = 1. Number 5
            // itself stays here and is read as the inherited block.
            if (n > __field_names.length) {
                StreamerSupport _super =
                        getBaseClassStreamer();
                return _super.readField(in, ob, n - __field_names.length - 1);
            }
            final DataConnection rp = (DataConnection) ob;
            switch (n) {
                case 0:
                    // A single-object field, read with __allowed[0]. That entry stays null,
                    // because the initializer block fills only the list entries 1, 2 and 4.
                    rp.type = (Data) in.getObject(__allowed[0]);
                    break;
                case 1:
                    // The existing list and the five allowed streamers, Agent, Role, Capability,
                    // Step and Plan, go to the stream, and the aggregate it returns replaces the
                    // field.
                    rp.readingEntities = (aos.apib.BaseList) in.getAggregate(rp.readingEntities, __allowed[1]);
                    break;
                case 2:
                    rp.writingEntities = (aos.apib.BaseList) in.getAggregate(rp.writingEntities, __allowed[2]);
                    break;
                case 3:
                    rp.parentConnection = (DataConnection) in.getObject(__allowed[3]);
                    break;
                case 4:
                    rp.childConnections = (aos.apib.BaseList) in.getAggregate(rp.childConnections, __allowed[4]);
                    break;
                case 5:
                    // Field 5 reads every inherited field in one block, starting at base-class
                    // offset 0.
                    in.readBaseClasses(ob, this, 0);
                    break;
                default:
                    // Field numbers outside the known range are illegal.
                    if (n >= 0 && n <= 5) {
                        return true;
                    }
                    // Only a negative n can reach here, since 0 to 5 have cases and larger numbers
                    // went to the base class.
                    in.error("Reader for DataConnection: illegal field number:" + n);
                    return false;
            }
            return true;
        }

        /**
         * The stream chooses the field order. Each value goes out with its counterpart from the
         * default instance, so setup() must have created __def first.
         */
        public boolean write(aos.apib.OutStream out, aos.apib.Base ob) {
            final DataConnection rp = (DataConnection) ob;
            int n = -1;
            for (;;) {
                if ((n = out.nextField(n, this)) < 0) {
                    break;
                }
                switch (n) {
                    case 0:
                        // type is written as an object reference together with the default's
                        // value, which is null unless it was set on the default instance.
                        out.putObject(rp.type, n, __def.type, this);
                        break;

                    case 1:
                        out.putAggregate(rp.readingEntities, n, __def.readingEntities, this);
                        break;

                    case 2:
                        out.putAggregate(rp.writingEntities, n, __def.writingEntities, this);
                        break;

                    case 3:
                        out.putObject(rp.parentConnection, n, __def.parentConnection, this);
                        break;

                    case 4:
                        out.putAggregate(rp.childConnections, n, __def.childConnections, this);
                        break;

                    case 5:
                        // Inherited fields are written together under number 5.
                        out.writeBaseClasses(ob, this);
                        break;
                    default:
                        // Field numbers outside the known range are illegal.
                        if (n >= 0 && n <= 5) {
                            break;
                        }
                        // Any field number outside 0 to 5 stops the write with an error and a
                        // false result.
                        out.error("Writer for DataConnection: illegal field number:" + n);
                        return false;
                }
            }
            return true;
        }

        /**
         * The order of this table fixes field numbers 0 to 4. Its length of 5 is the threshold
         * readField uses to pass numbers to the base class.
         */
        private String[] fn = {":type", ":readingEntities", ":writingEntities", ":parentConnection", ":childConnections",};
        private String[] dn = {":type", ":readingEntities", ":writingEntities", ":parentConnection", ":childConnections",};
        private int[] ft = {9, 10, 10, 9, 10,};
        private boolean[] ftr = {false, false, false, false, false,};
        private boolean[] fst = {false, false, false, false, false,};
        private boolean[] fhd = {false, false, false, false, false,};
        /**
         * Gives the declared class for the two single-object fields, 0 and 3; the list fields have
         * none.
         */
        private String[] fsubt = {"Data", null, null, "DataConnection", null};

        private String[] cm = {"The type of the Data.", "The agents, roles, capabilities, steps or plans that reads this data.", "The agents, roles, capabilities, steps or plans that writes this data.", "The origin of this connection, a link to external connections. If available.", "The origin of this connection, a link to external connections pair. If available",};
        private EnumInfo[] fe = new EnumInfo[5];
        /**
         * One allowed-type slot per field number, filled only for the list fields.
         */
        private aos.apib.StreamerSupport[][] al = new aos.apib.StreamerSupport[5][];
        private static final aos.apib.StreamerSupport[] _Allowed_readingEntities = {Agent.streamer, Role.streamer, Capability.streamer, Step.streamer, Plan.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_writingEntities = {Agent.streamer, Role.streamer, Capability.streamer, Step.streamer, Plan.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_childConnections = {DataConnection.streamer};
        private boolean setup_done = false;

        {
            // Stores the shared static arrays, so the entries that setup() later reassigns are
            // visible through __allowed without copying.
            al[1] = _Allowed_readingEntities;
            al[2] = _Allowed_writingEntities;
            al[4] = _Allowed_childConnections;

        }

        /**
         * type and parentConnection are compared by reference only, so a distinct but equal object
         * is not treated as default. Each list counts as default only if it is the same reference
         * as the default's, or if both are non-null and empty.
         */
        public boolean isDefault(aos.apib.Base data) {
            DataConnection rp = (DataConnection) data;
            if (rp.type != __def.type) {
                return false;
            }
            if (rp.readingEntities != __def.readingEntities) {
                if (rp.readingEntities == null) {
                    return false;
                }
                if (__def.readingEntities == null) {
                    return false;
                }
                if (rp.readingEntities.getSize() != 0) {
                    return false;
                }
                if (__def.readingEntities.getSize() != 0) {
                    return false;
                }
            }
            if (rp.writingEntities != __def.writingEntities) {
                if (rp.writingEntities == null) {
                    return false;
                }
                if (__def.writingEntities == null) {
                    return false;
                }
                if (rp.writingEntities.getSize() != 0) {
                    return false;
                }
                if (__def.writingEntities.getSize() != 0) {
                    return false;
                }
            }
            if (rp.parentConnection != __def.parentConnection) {
                return false;
            }
            if (rp.childConnections != __def.childConnections) {
                if (rp.childConnections == null) {
                    return false;
                }
                if (__def.childConnections == null) {
                    return false;
                }
                if (rp.childConnections.getSize() != 0) {
                    return false;
                }
                if (__def.childConnections.getSize() != 0) {
                    return false;
                }
            }
            // If exactly one base-class streamer exists, it gives the final answer for the
            // inherited fields; otherwise all local fields matching means true.
            if (super.baseclasses != null && super.baseclasses.length == 1) {
                return super.baseclasses[0].isDefault(data);
            }
            return true;
        }

        public void findNonApib(aos.apib.OutStream out, aos.apib.Base ob) {
            // Report any fields holding non-APIB objects to the output stream.
            DataConnection rp = (DataConnection) ob;
            // Both single-object fields and all three lists are checked; the base-class streamer
            // then covers the inherited fields.
            checkNonApibObj(out, rp.type);
            checkNonApibAgg(out, rp.readingEntities);
            checkNonApibAgg(out, rp.writingEntities);
            checkNonApibObj(out, rp.parentConnection);
            checkNonApibAgg(out, rp.childConnections);
            if (super.baseclasses != null && super.baseclasses.length == 1) {
                super.baseclasses[0].findNonApib(out, ob);
            }
        }
    }

}
