/*
 * Describes a data item in the model as public fields, paired with a nested streamer that reads,
 * writes and compares those fields by number. Field numbers 0 to 11 follow the order of the
 * field-name table. Number 12 stands for the inherited part, which is passed to the base-class
 * streamer. The one static streamer is built when the class loads, but its setup() runs later,
 * from constructors and hashCode; it fills the allowed-type tables and creates a default instance.
 * Writing and default checks compare each field with that default instance, so setup() must have
 * run before either is used.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;
import aos.apib.StreamerSupport;

/**
 * <p>
 * A data descriptor.</p>
 */
public class Data
        extends Entity
        implements aos.apib.Base, java.io.Serializable {
    /**
     * Every Data returns the same shared static streamer, so all instances share one set of tables
     * and one default instance.
     */
    public aos.apib.StreamerSupport getStreamer() {
        return streamer;
    }
    /**
     * Built during class initialization. Its constructor only copies the metadata tables and
     * registers itself under the name Data; the work that touches other classes' streamers waits
     * until setup().
     */
    public static final __SS streamer = new __SS();

    public int hashCode() {
        // Runs setup() first so the streamer's tables and default instance exist before the hash
        // is computed.
        streamer.setup();
        return aos.apib.Util.hashCode(this);
    }

    public boolean equals(Object other) {
        // Anything that is not an aos.apib.Base, null included, is unequal; for the rest the field
        // comparison is left to the library.
        if (!(other instanceof aos.apib.Base)) {
            return false;
        }
        return aos.apib.Util.equals(this,
                (aos.apib.Base) other);
    }

    /**
     * <p>
     * The type of the data.</p>
     */
    public String dataType;
    /**
     * <p>
     * What data is considered part of this data object (or corresponding class)?</p>
     */
    public String includedFields;
    /**
     * <p>
     * The agent or capability types that writes to this type of data.</p>
     */
    public aos.apib.BaseList writtenBy; // :Capability|:Agent+
    /**
     * <p>
     * The agent or capability types that uses this type of data.</p>
     */
    public aos.apib.BaseList readBy; // :Capability|:Agent+
    /**
     * <p>
     * Indicates whether it is external to the system or not.</p>
     */
    public boolean externalToSystem = false;
    /**
     * <p>
     * Indicates whether it is stored on an external device, file, database etc.</p>
     */
    public boolean persistent = true;
    /**
     * <p>
     * What is the initialisation preocess or value?</p>
     */
    public String initialisation;
    /**
     * <p>
     * Indicates what causes the data to be updated.</p>
     */
    public String writtenWhen;
    /**
     * <p>
     * A list of data connections.</p>
     */
    public aos.apib.BaseList connections; // :DataConnection+
    /**
     * <p>
     * The import path.</p>
     */
    public String externalPath;
    /**
     * <p>
     * A group of events posted by the data.</p>
     */
    public aos.apib.BaseList postedEvents; // :PostedEvent+
    /**
     * <p>
     * The fields of the data.</p>
     */
    public aos.apib.BaseList dataField; // :DataField+

    /**
     * setup() comes first so the streamer is ready. If the library is not yet initialized, the
     * constructor returns early: the list fields stay null and the two booleans keep only their
     * declared initial values.
     */
    public Data() {
        streamer.setup();
        getStreamer();
        if (!aos.apib.StreamerSupport.initialized) {
            return;
        }
        __init__Data();
    }

    /**
     * Gives each list field its own aggregate from newAggregate and sets both flags back to their
     * declared values. init() also runs this on the default instance, so it defines what the
     * defaults hold.
     */
    void __init__Data() {
        writtenBy = (aos.apib.BaseList) streamer.newAggregate();
        readBy = (aos.apib.BaseList) streamer.newAggregate();
        externalToSystem = false;
        persistent = true;
        connections = (aos.apib.BaseList) streamer.newAggregate();
        postedEvents = (aos.apib.BaseList) streamer.newAggregate();
        dataField = (aos.apib.BaseList) streamer.newAggregate();
    }

    /**
     * <p>
     * Streamer for Data. Its setup() installs the allowed streamers and
     * creates the default object; it is called from all constructors and
     * tests a flag so that it only runs once.</p>
     *
     */
    static class __SS extends aos.apib.StreamerSupport {

        /**
         * Default instance. It is null until setup() runs, and write() and isDefault() read its
         * fields, so they depend on setup() having been called.
         */
        Data __def;

        public aos.apib.Base getDefaultInstance() {
            return __def;
        }

        /**
         * Copies the metadata tables into the base-class fields and registers under the type name.
         * These tables must line up index by index with the field numbers used in readField and
         * write, or fields would be read into the wrong slots.
         */
        public __SS() {
            super();
            __def = null;

            __type = "Data";
            __icon = null;
            __comment = "A data descriptor.";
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
            // The flag is set before any work, so a re-entrant setup() call made while the default
            // instance is being built below returns at once instead of recursing.
            if (setup_done) {
                return;
            }
            setup_done = true;

            // The static array initializers may have read these streamer fields while the classes
            // were still initializing, when they can be null, so each entry is assigned again here
            // once the classes are loaded.
            _Allowed_writtenBy[0] = Agent.streamer;
            _Allowed_writtenBy[1] = Capability.streamer;

            _Allowed_readBy[0] = Agent.streamer;
            _Allowed_readBy[1] = Capability.streamer;

            _Allowed_connections[0] = DataConnection.streamer;

            _Allowed_postedEvents[0] = PostedEvent.streamer;

            _Allowed_dataField[0] = DataField.streamer;

            /*
             * Create a default instance and make it the defaults.
             */
            __def = (Data) newInstance();
            setStreamedType(__def.getClass());

            // The base streamers found from the default object's class are what readField, write,
            // isDefault and findNonApib defer to for inherited fields.
            super.baseclasses = findBaseStreamer(__def.getClass());

        }

        protected void init() {
            // __def is null until setup() has run, so the call must come before the default
            // instance is reinitialized.
            setup();
            __def.__init__Data();
        }

        public boolean isDummy() {
            return false;
        }

        public aos.apib.Base new_instance() {
            // Goes through the public constructor, so whether the new object gets its lists
            // depends on the library's initialized flag at that moment.
            return new Data();
        }

        public aos.apib.Base[] new_array(int limit) {
            return new Data[limit];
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
            // Starting at -1 asks the stream for the first field. Each returned number is passed
            // back so the stream can move on; a negative number means the object is finished and
            // the read succeeded. The first field that fails stops the loop with false.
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
            // Numbers above the local count belong to the base class. With 12 local fields, field
            // 15 becomes base-class field 15 - 12 - 1 = 2. Number 12 itself is not in this range
            // and is handled below as the inherited block.
            if (n > __field_names.length) {
                StreamerSupport _super =
                        getBaseClassStreamer();
                return _super.readField(in, ob, n - __field_names.length - 1);
            }
            final Data rp = (Data) ob;
            switch (n) {
                case 0:
                    rp.dataType = in.getString(true);
                    break;
                case 1:
                    rp.includedFields = in.getString(true);
                    break;
                case 2:
                    // The current list is passed in with the allowed streamers for field 2, Agent
                    // and Capability, and the aggregate the stream returns is stored back in the
                    // field.
                    rp.writtenBy = (aos.apib.BaseList) in.getAggregate(rp.writtenBy, __allowed[2]);
                    break;
                case 3:
                    rp.readBy = (aos.apib.BaseList) in.getAggregate(rp.readBy, __allowed[3]);
                    break;
                case 4:
                    rp.externalToSystem = in.getBool();
                    break;
                case 5:
                    rp.persistent = in.getBool();
                    break;
                case 6:
                    rp.initialisation = in.getString(true);
                    break;
                case 7:
                    rp.writtenWhen = in.getString(true);
                    break;
                case 8:
                    rp.connections = (aos.apib.BaseList) in.getAggregate(rp.connections, __allowed[8]);
                    break;
                case 9:
                    rp.externalPath = in.getString(false);
                    break;
                case 10:
                    rp.postedEvents = (aos.apib.BaseList) in.getAggregate(rp.postedEvents, __allowed[10]);
                    break;
                case 11:
                    rp.dataField = (aos.apib.BaseList) in.getAggregate(rp.dataField, __allowed[11]);
                    break;
                case 12:
                    // Field 12 reads the whole inherited part in one block, starting at base-class
                    // offset 0.
                    in.readBaseClasses(ob, this, 0);
                    break;
                default:
                    // Field numbers outside the known range are illegal.
                    if (n >= 0 && n <= 12) {
                        return true;
                    }
                    in.error("Reader for Data: illegal field number:" + n);
                    return false;
            }
            return true;
        }

        /**
         * The stream chooses which field numbers to visit. Each value is handed over together with
         * the matching value from the default instance, so __def must already exist, and the
         * stream can compare the two.
         */
        public boolean write(aos.apib.OutStream out, aos.apib.Base ob) {
            final Data rp = (Data) ob;
            int n = -1;
            for (;;) {
                if ((n = out.nextField(n, this)) < 0) {
                    break;
                }
                switch (n) {
                    case 0:
                        out.putString(rp.dataType, n, __def.dataType, this);
                        break;

                    case 1:
                        out.putString(rp.includedFields, n, __def.includedFields, this);
                        break;

                    case 2:
                        out.putAggregate(rp.writtenBy, n, __def.writtenBy, this);
                        break;

                    case 3:
                        out.putAggregate(rp.readBy, n, __def.readBy, this);
                        break;

                    case 4:
                        out.putBool(rp.externalToSystem, n, __def.externalToSystem, this);
                        break;

                    case 5:
                        out.putBool(rp.persistent, n, __def.persistent, this);
                        break;

                    case 6:
                        out.putString(rp.initialisation, n, __def.initialisation, this);
                        break;

                    case 7:
                        out.putString(rp.writtenWhen, n, __def.writtenWhen, this);
                        break;

                    case 8:
                        out.putAggregate(rp.connections, n, __def.connections, this);
                        break;

                    case 9:
                        out.putString(rp.externalPath, n, __def.externalPath, this);
                        break;

                    case 10:
                        out.putAggregate(rp.postedEvents, n, __def.postedEvents, this);
                        break;

                    case 11:
                        out.putAggregate(rp.dataField, n, __def.dataField, this);
                        break;

                    case 12:
                        // Inherited fields are written as one block under field 12.
                        out.writeBaseClasses(ob, this);
                        break;
                    default:
                        // Field numbers outside the known range are illegal.
                        if (n >= 0 && n <= 12) {
                            break;
                        }
                        // Any number outside 0 to 12 from the stream stops the write, reports an
                        // error and returns false.
                        out.error("Writer for Data: illegal field number:" + n);
                        return false;
                }
            }
            return true;
        }

        /**
         * The order of this table fixes field numbers 0 to 11 for readField and write. Its length
         * of 12 is the threshold readField uses to pass numbers to the base class.
         */
        private String[] fn = {":dataType", ":includedFields", ":writtenBy", ":readBy", ":externalToSystem", ":persistent", ":initialisation", ":writtenWhen", ":connections", ":externalPath", ":postedEvents", ":dataField",};
        private String[] dn = {":dataType", ":includedFields", ":writtenBy", ":readBy", ":externalToSystem", ":persistent", ":initialisation", ":writtenWhen", ":connections", ":externalPath", ":postedEvents", ":dataField",};
        private int[] ft = {11, 11, 10, 10, 5, 5, 11, 11, 10, 8, 10, 10,};
        private boolean[] ftr = {false, false, false, false, false, false, false, false, false, false, false, false,};
        private boolean[] fst = {false, false, false, false, false, false, false, false, false, false, false, false,};
        private boolean[] fhd = {false, false, false, false, false, false, false, false, false, false, false, false,};
        private String[] fsubt = new String[12];
        private String[] cm = {"The type of the data", "What data is considered part of this data object (or corresponding class)?", "The agent or capability types that writes to this type of data", "The agent or capability types that uses this type of data", "Indicates whether it is external to the system or not", "Indicates whether it is stored on an external device, file, database etc.", "What is the initialisation preocess or value?", "Indicates what causes the data to be updated", "A list of data connections.", "The import path", "A group of events posted by the data", "A group of events posted by the data",};
        private EnumInfo[] fe = new EnumInfo[12];
        /**
         * Allowed-type table indexed by field number. Only the list fields 2, 3, 8, 10 and 11 get
         * entries in the block below; the rest stay null.
         */
        private aos.apib.StreamerSupport[][] al = new aos.apib.StreamerSupport[12][];
        private static final aos.apib.StreamerSupport[] _Allowed_writtenBy = {Agent.streamer, Capability.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_readBy = {Agent.streamer, Capability.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_connections = {DataConnection.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_postedEvents = {PostedEvent.streamer};
        private static final aos.apib.StreamerSupport[] _Allowed_dataField = {DataField.streamer};
        private boolean setup_done = false;

        {
            // This instance initializer runs before the constructor body, so __allowed is given a
            // table that is already filled. It stores the shared static arrays themselves, so when
            // setup() reassigns their entries the changes show up here as well.
            al[2] = _Allowed_writtenBy;
            al[3] = _Allowed_readBy;
            al[8] = _Allowed_connections;
            al[10] = _Allowed_postedEvents;
            al[11] = _Allowed_dataField;

        }

        /**
         * A string counts as default if it is the same reference as the default's, or if both are
         * non-null and equal. A list counts as default if it is the same reference, or if both are
         * non-null and empty, so a list with one entry is never default. Example: dataType "x"
         * against a null default returns false.
         */
        public boolean isDefault(aos.apib.Base data) {
            Data rp = (Data) data;
            if (rp.dataType != __def.dataType) {
                if (rp.dataType == null) {
                    return false;
                }
                if (__def.dataType == null) {
                    return false;
                }
                if (!rp.dataType.equals(__def.dataType)) {
                    return false;
                }
            }
            if (rp.includedFields != __def.includedFields) {
                if (rp.includedFields == null) {
                    return false;
                }
                if (__def.includedFields == null) {
                    return false;
                }
                if (!rp.includedFields.equals(__def.includedFields)) {
                    return false;
                }
            }
            if (rp.writtenBy != __def.writtenBy) {
                if (rp.writtenBy == null) {
                    return false;
                }
                if (__def.writtenBy == null) {
                    return false;
                }
                if (rp.writtenBy.getSize() != 0) {
                    return false;
                }
                if (__def.writtenBy.getSize() != 0) {
                    return false;
                }
            }
            if (rp.readBy != __def.readBy) {
                if (rp.readBy == null) {
                    return false;
                }
                if (__def.readBy == null) {
                    return false;
                }
                if (rp.readBy.getSize() != 0) {
                    return false;
                }
                if (__def.readBy.getSize() != 0) {
                    return false;
                }
            }
            // Booleans must match the default instance exactly; with the declared initial values
            // that means externalToSystem false and persistent true.
            if (rp.externalToSystem != __def.externalToSystem) {
                return false;
            }
            if (rp.persistent != __def.persistent) {
                return false;
            }
            if (rp.initialisation != __def.initialisation) {
                if (rp.initialisation == null) {
                    return false;
                }
                if (__def.initialisation == null) {
                    return false;
                }
                if (!rp.initialisation.equals(__def.initialisation)) {
                    return false;
                }
            }
            if (rp.writtenWhen != __def.writtenWhen) {
                if (rp.writtenWhen == null) {
                    return false;
                }
                if (__def.writtenWhen == null) {
                    return false;
                }
                if (!rp.writtenWhen.equals(__def.writtenWhen)) {
                    return false;
                }
            }
            if (rp.connections != __def.connections) {
                if (rp.connections == null) {
                    return false;
                }
                if (__def.connections == null) {
                    return false;
                }
                if (rp.connections.getSize() != 0) {
                    return false;
                }
                if (__def.connections.getSize() != 0) {
                    return false;
                }
            }
            if (rp.externalPath != __def.externalPath) {
                if (rp.externalPath == null) {
                    return false;
                }
                if (__def.externalPath == null) {
                    return false;
                }
                if (!rp.externalPath.equals(__def.externalPath)) {
                    return false;
                }
            }
            if (rp.postedEvents != __def.postedEvents) {
                if (rp.postedEvents == null) {
                    return false;
                }
                if (__def.postedEvents == null) {
                    return false;
                }
                if (rp.postedEvents.getSize() != 0) {
                    return false;
                }
                if (__def.postedEvents.getSize() != 0) {
                    return false;
                }
            }
            if (rp.dataField != __def.dataField) {
                if (rp.dataField == null) {
                    return false;
                }
                if (__def.dataField == null) {
                    return false;
                }
                if (rp.dataField.getSize() != 0) {
                    return false;
                }
                if (__def.dataField.getSize() != 0) {
                    return false;
                }
            }
            // Once every local field matches, the single base-class streamer decides, if there is
            // exactly one; otherwise the result is true.
            if (super.baseclasses != null && super.baseclasses.length == 1) {
                return super.baseclasses[0].isDefault(data);
            }
            return true;
        }

        public void findNonApib(aos.apib.OutStream out, aos.apib.Base ob) {
            // Report any fields holding non-APIB objects to the output stream.
            Data rp = (Data) ob;
            // Only the five list fields are checked here, because the string and boolean fields
            // cannot hold other objects. Inherited fields are checked afterwards by the single
            // base-class streamer.
            checkNonApibAgg(out, rp.writtenBy);
            checkNonApibAgg(out, rp.readBy);
            checkNonApibAgg(out, rp.connections);
            checkNonApibAgg(out, rp.postedEvents);
            checkNonApibAgg(out, rp.dataField);
            if (super.baseclasses != null && super.baseclasses.length == 1) {
                super.baseclasses[0].findNonApib(out, ob);
            }
        }
    }

}
