/*
 * Models one step of a scenario: a step object of any Base type, plus lists of data read, data
 * written and roles. A nested streamer reads, writes and compares these for the aos.apib layer.
 * The static streamer must be set up before use, which the constructor, hashCode and init ensure,
 * and its default instance is the baseline for isDefault and writes. Field numbers 0 to 3 name the
 * four fields and 4 the base-class block; higher numbers are passed to the parent streamer.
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

public class Step extends Entity implements Base, Serializable {
    // non-static fields
    public Base step;
    /**
     * The allowed table names Data.streamer for dataRead and dataWritten and Role.streamer for
     * roles.
     */
    public BaseList dataRead;
    public BaseList dataWritten;
    public BaseList roles;

    public static final Step.__SS streamer = new Step.__SS();

    public StreamerSupport getStreamer() {
        return streamer;
    }

    public int hashCode() {
        // Ensures the default instance and base lookup exist before Util hashes this object.
        streamer.setup();
        return Util.hashCode(this);
    }

    public boolean equals(Object o) {
        if (o instanceof Base) {
            return Util.equals(this, (Base) o);
        }
        return false;
    }

    public Step() {
        streamer.setup();
        getStreamer();
        // Before the streaming layer is initialized the lists stay null; init() later fills them
        // on the default instance.
        if (!StreamerSupport.initialized)
            return;

        __init__Step();
    }

    void __init__Step() {
        // Only the three lists are created; step keeps its null default.
        dataRead = (BaseList) streamer.newAggregate();
        dataWritten = (BaseList) streamer.newAggregate();
        roles = (BaseList) streamer.newAggregate();
    }

    // Streamer support class
    static class __SS extends StreamerSupport {
        /**
         * Default instance created in setup(); its null step and its lists are what isDefault and
         * write compare against.
         */
        Step __def = null;

        public Base getDefaultInstance() {
            return __def;
        }

        final private String[] fn = { ":step", ":dataRead", ":dataWritten", ":roles" };
        final private String[] dn = { ":step", ":dataRead", ":dataWritten", ":roles" };
        final private boolean[] ftr = { false, false, false, false };
        final private boolean[] fst = { false, false, false, false };
        final private boolean[] fhd = { false, false, false, false };
        /**
         * step has its own type code, distinct from the code shared by the three lists.
         */
        final private int[] ft = { 9, 10, 10, 10 };
        final private EnumInfo[] fe = { null, // enum info for step
                null, // enum info for dataRead
                null, // enum info for dataWritten
                null // enum info for roles
        };
        final private String[] cm = {
                // comments for fields
                "The step (can be a Scenario, Percept, Action, Goal or Other)", // field: step
                "The data that is reads" , // field: dataRead
                "The data that is writes" , // field: dataWritten
                "List of roles performing this step." , // field: roles
        };
        private static StreamerSupport[] _Allowed_dataRead = { Data.streamer };
        private static StreamerSupport[] _Allowed_dataWritten = { Data.streamer };
        private static StreamerSupport[] _Allowed_roles = { Role.streamer };
        // the step field has no restriction on allowed streamers
        final private StreamerSupport[][] al = { null,
                _Allowed_dataRead, _Allowed_dataWritten, _Allowed_roles };
        /**
         * Only step names a subtype, aos.apib.Base; the lists have none.
         */
        final private String[] fsubt = { "aos.apib.Base", null, null, null };

        public __SS() {
            __type = "Step";
            __icon = null;
            __comment = "A step in a particular example of the system in operation.";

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

            // The static streamer field constructs this object and so registers it under "Step".
            register(__type, this);
        }

        private boolean setup_done = false;

        protected void setup() {
            if (setup_done)
                return;
            // The flag is set before newInstance, so a constructor call made while building the
            // default instance sees setup as done and does not recurse.
            setup_done = true;
            // Rebinds the allowed entries to the Data and Role streamers as they stand at setup
            // time.
            _Allowed_dataRead[0] = Data.streamer;
            _Allowed_dataWritten[0] = Data.streamer;
            _Allowed_roles[0] = Role.streamer;

            __def = (Step) newInstance();
            setStreamedType(__def.getClass());
            baseclasses = findBaseStreamer(__def.getClass());
        }

        protected void init() {
            setup();
            // Builds the default instance's lists in case it was created before initialization and
            // left them null.
            __def.__init__Step();
        }

        public boolean isDummy() {
            return false;
        }

        public Base new_instance() {
            return new Step();
        }

        public Base[] new_array(int n) {
            return new Step[n];
        }

        public boolean read(InStream in, Base o) {
            int i = -1;
            for (;;) {
                // Fields arrive in the order the input stream chooses. A negative index ends with
                // success; a failed field stops with false.
                i = in.nextField(i, this);
                if (i < 0)
                    return true;
                if (!readField(in, o, i))
                    return false;
            }
        }

        public boolean readField(InStream in, Base o, int i) {
            // Past the own range of four fields, index 5 becomes base index 0 and 7 becomes 2;
            // index 4 is instead the local marker for base-class fields.
            if (i > __field_names.length) {
                return getBaseClassStreamer().readField(in, o,
                        i - __field_names.length - 1);
            }
            Step v = (Step) o;
            switch (i) {
            case 0: /* reading field step */
                // step is replaced outright by the object read, using the null allowed entry,
                // whereas the lists pass their current value to getAggregate.
                v.step = in.getObject(__allowed[0]);
                break;
            case 1: /* reading field dataRead */
                v.dataRead = (BaseList) in.getAggregate(v.dataRead,
                        __allowed[1]);
                break;
            case 2: /* reading field dataWritten */
                v.dataWritten = (BaseList) in.getAggregate(v.dataWritten,
                        __allowed[2]);
                break;
            case 3: /* reading field roles */
                v.roles = (BaseList) in.getAggregate(v.roles, __allowed[3]);
                break;
            case 4: /* reading base class fields */
                in.readBaseClasses(o, this, 0);
                break;
            default:
                if (i >= 0 && i <= 4)
                    break;
                // Only negative indexes get here; the stream records the error and reading stops
                // with false.
                in.error("Reader for Step: illegal field number:" + i);
                return false;
            }
            return true;
        }

        public boolean write(OutStream out, Base o) {
            int i;

            Step v = (Step) o;
            i = -1;
            for (;;) {
                if ((i = out.nextField(i, this)) < 0)
                    return true;
                switch (i) {
                case 0: /* writing field step */
                    // step goes through putObject with the default's step, while the lists go
                    // through putAggregate with the default's lists.
                    out.putObject(v.step, i,
                            __def.step, this);
                    break;
                case 1: /* writing field dataRead */
                    out.putAggregate(v.dataRead, i, __def.dataRead,
                            this);
                    break;
                case 2: /* writing field dataWritten */
                    out.putAggregate(v.dataWritten, i,
                            __def.dataWritten, this);
                    break;
                case 3: /* writing field roles */
                    out.putAggregate(v.roles, i, __def.roles, this);
                    break;
                case 4: // base classes
                    out.writeBaseClasses(o, this);
                    break;
                default:
                    if (i >= 0 && i <= 4)
                        break;
                    out.error("Writer for Step: illegal field number:" + i);
                    return false;
                }
            }
        }

        public boolean isDefault(Base o) {
            Step v = (Step) o;
            // step is default only when it is the very same reference as the default's, so any
            // assigned object, even an equal one, makes the step non-default.
            if (v.step != __def.step)
                return false;
            // Lists follow the same rule as step's siblings elsewhere: same reference, or both
            // present and empty. For example, an empty dataRead with roles holding one role
            // returns false at the roles check.
            if (v.dataRead == __def.dataRead)
                ;
            else if (v.dataRead == null)
                return false;
            else if (__def.dataRead == null)
                return false;
            else if (v.dataRead.getSize() != 0)
                return false;
            else if (__def.dataRead.getSize() != 0)
                return false;
            if (v.dataWritten == __def.dataWritten)
                ;
            else if (v.dataWritten == null)
                return false;
            else if (__def.dataWritten == null)
                return false;
            else if (v.dataWritten.getSize() != 0)
                return false;
            else if (__def.dataWritten.getSize() != 0)
                return false;
            if (v.roles == __def.roles)
                ;
            else if (v.roles == null)
                return false;
            else if (__def.roles == null)
                return false;
            else if (v.roles.getSize() != 0)
                return false;
            else if (__def.roles.getSize() != 0)
                return false;
            // Only one base streamer is consulted; none or several leave the decision to the field
            // checks above.
            if (baseclasses == null)
                return true;
            if (baseclasses.length != 1)
                return true;
            return baseclasses[0].isDefault(o);
        }

        public void findNonApib(OutStream out, Base o) {
            Step v = (Step) o;
            // step is checked as a single object and the lists as aggregates before the base
            // streamer sees the inherited part.
            checkNonApibObj(out, v.step);
            checkNonApibAgg(out, v.dataRead);
            checkNonApibAgg(out, v.dataWritten);
            checkNonApibAgg(out, v.roles);
            if (baseclasses == null)
                return;
            if (baseclasses.length != 1)
                return;
            baseclasses[0].findNonApib(out, o);
        }
    }
}
