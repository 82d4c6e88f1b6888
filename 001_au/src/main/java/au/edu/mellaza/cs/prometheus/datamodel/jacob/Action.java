/*
 * Holds the descriptive data of one action, two lists of related Agent and Protocol objects, and a
 * nested streamer that describes these fields to the aos.apib framework and reads and writes them.
 * Parallel arrays in the streamer give, by position, each field's name, display name, type code,
 * enum info, subtype, comment and allowed element streamers. That position is also the field
 * number used by the switches in readField and write. Adding or moving a field means changing
 * every array and both switches at the same index. Constructing an Action first runs the
 * streamer's one-time setup, which builds the default instance that write and isDefault compare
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

//================================================================
// Streamer Class: Action
//================================================================

public class Action extends Interaction implements Base, Serializable
{
    /**
     * All Action instances share the one static streamer, so field metadata and the default
     * instance are common to the class.
     */
    public StreamerSupport getStreamer()
    {
        return streamer;
    }
    public static final __SS streamer = new __SS();
    /**
     * Setup runs before hashing so the default instance and base-class streamers exist before
     * Util.hashCode walks the fields.
     */
    public int hashCode() { streamer.setup(); return Util.hashCode(this); }
    /**
     * Null and non-Base objects fail the instanceof test and compare unequal; other Base objects
     * are compared by Util.equals.
     */
    public boolean equals(final Object ob)
    {
        if (ob instanceof Base)
            return Util.equals(this, (Base)ob);
        else
            return false;
    }

    /**
     * The public fields below follow the same order as the streamer's field arrays, indexes 0 to
     * 9.
     */
    public String parameters;
    /**
     * Stored as an int code checked against DurationType.info when read and written, like
     * failureDetector and scope.
     */
    public int duration;
    public String durationDescription;
    public int failureDetector;
    public String failureNotificationDescription;
    public String partialChange;
    public String sideEffects;
    public int scope;
    /**
     * May hold only Agent objects, as listed for index 8 in the streamer's allowed table;
     * protocols likewise holds only Protocol objects.
     */
    public BaseList agentsPerforming;
    public BaseList protocols;

    // Constructor.
    public Action()
    {
        streamer.setup();
        getStreamer();
        // If the streamer framework is not yet initialised, the object keeps Java defaults: null
        // strings, zero codes and null lists.
        if (!StreamerSupport.initialized)
            return;
        __init__Action();
    }

    /**
     * Sets scope to 0 and creates empty lists, leaving the strings null. It is package-visible so
     * init can rerun it on the default instance.
     */
    void __init__Action()
    {
        scope = 0;
        agentsPerforming = (BaseList)streamer.newAggregate();
        protocols = (BaseList)streamer.newAggregate();
    }

    static class __SS extends StreamerSupport
    {
        /**
         * Stays null until setup creates it; write and isDefault read field values from it.
         */
        Action __def = null;
        public Base getDefaultInstance()
        {
            return __def;
        }

        /**
         * Names carry a leading colon, and the array index is the field number in readField and
         * write.
         */
        private String[] fn =
        {
            ":parameters",
            ":duration",
            ":durationDescription",
            ":failureDetector",
            ":failureNotificationDescription",
            ":partialChange",
            ":sideEffects",
            ":scope",
            ":agentsPerforming",
            ":protocols"
        };
        private String[] dn =
        {
            ":parameters",
            ":duration",
            ":durationDescription",
            ":failureDetector",
            ":failureNotificationDescription",
            ":partialChange",
            ":sideEffects",
            ":scope",
            ":agentsPerforming",
            ":protocols"
        };
        /**
         * These flag arrays start all false, so no field is transient, static or hidden.
         */
        private boolean[] ftr = new boolean[fn.length];
        private boolean[] fst = new boolean[fn.length];
        private boolean[] fhd = new boolean[fn.length];
        // field type codes: 11 = string, 12 = enum, 10 = aggregate
        private int[] ft =
        {
            11,
            12,
            11,
            12,
            11,
            11,
            11,
            12,
            10,
            10
        };
        /**
         * Non-null only at indexes 1, 3 and 7, which match the enum type code 12 in ft.
         */
        private EnumInfo[] fe =
        {
            null,
            DurationType.info,
            null,
            FailureDetectionOption.info,
            null,
            null,
            null,
            role_scope_levels.info,
            null,
            null
        };
        private String[] cm =
        {
            "The parameters that can affect how the action is performed",
            "If it is durational or instantaneous",
            "A description if it is durational",
            "Whether any failure detection/notification can be made.",
            "The description of the notification type.",
            "If the action does not succeed, what is the result or changes made so far?",
            "Indicates whether there are any side effects of the action?",
            "The scope level of the role",
            "Agents that invoke the action in some way.",
            "A list of the protocols involving the action."
        };
        /**
         * Setup assigns this element again, which covers the case where Agent's static
         * initialisation had not finished and the element was built as null.
         */
        private static StreamerSupport _Allowed_agentsPerforming[] =
        {
            Agent.streamer
        };
        private static StreamerSupport _Allowed_protocols[] =
        {
            Protocol.streamer
        };
        /**
         * Only indexes 8 and 9 are restricted; readField passes these entries to getAggregate.
         */
        private StreamerSupport al[][] =
        {
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            _Allowed_agentsPerforming,
            _Allowed_protocols
        };
        private String[] fsubt =
        {
            null,
            "DurationType",
            null,
            "FailureDetectionOption",
            null,
            null,
            null,
            "role_scope_levels",
            null,
            null
        };
        private boolean setup_done = false;
        /**
         * Hands the arrays to the inherited fields and registers this streamer under the type name
         * "Action".
         */
        public __SS()
        {
            __type = "Action";
            __icon = null;
            __comment = "An action that can be performed.";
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

        protected void setup()
        {
            if (setup_done)
                return;
            // The flag is set before newInstance, so a nested setup call made while the default
            // instance is built returns at once instead of recursing.
            setup_done = true;
            _Allowed_agentsPerforming[0] = Agent.streamer;
            _Allowed_protocols[0] = Protocol.streamer;
            __def = (Action)newInstance();
            setStreamedType(__def.getClass());
            // Base-class streamers found here decide the last step of isDefault and findNonApib
            // when there is exactly one.
            baseclasses = findBaseStreamer(__def.getClass());
        }

        /**
         * Resets the shared default instance to its initial field values.
         */
        protected void init()
        {
            setup();
            __def.__init__Action();
        }

        public boolean isDummy()
        {
            return false;
        }

        /**
         * Creates plain instances and arrays of this type for the framework.
         */
        public Base new_instance()
        {
            return new Action();
        }

        public Base[] new_array(final int n)
        {
            return new Action[n];
        }

        /**
         * The stream supplies each next field number, and a negative value ends the loop. The
         * first field that fails to read stops the loop and returns false.
         */
        public boolean read(final InStream in, Base obj)
        {
            int field_num = -1;
            while ((field_num = in.nextField(field_num, this)) >= 0)
                if (!readField(in, obj, field_num))
                    return false;
            return true;
        }

        /**
         * Fields 0 to 9 are local and 10 is the base-class block. Numbers above 10 are forwarded
         * to the base-class streamer after subtracting 11; for example, field 13 becomes base
         * field 2.
         */
        public boolean readField(final InStream in, final Base obj, final int field_num)
        {
            if (field_num > __field_names.length)
                return getBaseClassStreamer().readField(in, obj, field_num - __field_names.length - 1);
            final Action v = (Action)obj;
            switch (field_num)
            {
                case 0: v.parameters = in.getString(true); break;
                case 1: v.duration = in.getEnum(DurationType.info); break;
                case 2: v.durationDescription = in.getString(true); break;
                case 3: v.failureDetector = in.getEnum(FailureDetectionOption.info); break;
                case 4: v.failureNotificationDescription = in.getString(true); break;
                case 5: v.partialChange = in.getString(true); break;
                case 6: v.sideEffects = in.getString(true); break;
                case 7: v.scope = in.getEnum(role_scope_levels.info); break;
                case 8: v.agentsPerforming = (BaseList)in.getAggregate(v.agentsPerforming, __allowed[8]); break;
                case 9: v.protocols = (BaseList)in.getAggregate(v.protocols, __allowed[9]); break;
                case 10: in.readBaseClasses(obj, this, 0); break;
                // Only numbers outside 0 to 10, such as -1, reach the error and make the read
                // fail.
                default: if (field_num >= 0 && field_num <= 10) break;
                        in.error("Reader for Action: illegal field number:" + field_num); return false;
            }
            return true;
        }

        /**
         * Each put call receives both the value on the object and the default instance's value for
         * that field; field 10 writes the base-class part.
         */
        public boolean write(final OutStream out, final Base obj)
        {
            final Action v = (Action)obj;
            int field_num = -1;
            while ((field_num = out.nextField(field_num, this)) >= 0)
                switch (field_num)
                {
                    case 0: out.putString(v.parameters, field_num, __def.parameters, this); break;
                    case 1: out.putEnum(v.duration, field_num, __def.duration, this, DurationType.info); break;
                    case 2: out.putString(v.durationDescription, field_num, __def.durationDescription, this); break;
                    case 3: out.putEnum(v.failureDetector, field_num, __def.failureDetector, this, FailureDetectionOption.info); break;
                    case 4: out.putString(v.failureNotificationDescription, field_num, __def.failureNotificationDescription, this); break;
                    case 5: out.putString(v.partialChange, field_num, __def.partialChange, this); break;
                    case 6: out.putString(v.sideEffects, field_num, __def.sideEffects, this); break;
                    case 7: out.putEnum(v.scope, field_num, __def.scope, this, role_scope_levels.info); break;
                    case 8: out.putAggregate(v.agentsPerforming, field_num, __def.agentsPerforming, this); break;
                    case 9: out.putAggregate(v.protocols, field_num, __def.protocols, this); break;
                    case 10: out.writeBaseClasses(obj, this); break;
                    default: if (field_num >= 0 && field_num <= 10) break;
                        out.error("Writer for Action: illegal field number:" + field_num); return false;
                }
            return true;
        }

        /**
         * Two strings count as default when they are the same reference or equal non-null strings;
         * a null on only one side fails. Enum codes are compared by value.
         */
        public boolean isDefault(final Base obj)
        {
            final Action v = (Action)obj;
            if (v.parameters != __def.parameters)
                if (v.parameters == null)
                    return false;
                else if (__def.parameters == null)
                    return false;
                else if (!v.parameters.equals(__def.parameters))
                    return false;
            if (v.duration != __def.duration)
                return false;
            if (v.durationDescription != __def.durationDescription)
                if (v.durationDescription == null)
                    return false;
                else if (__def.durationDescription == null)
                    return false;
                else if (!v.durationDescription.equals(__def.durationDescription))
                    return false;
            if (v.failureDetector != __def.failureDetector)
                return false;
            if (v.failureNotificationDescription != __def.failureNotificationDescription)
                if (v.failureNotificationDescription == null)
                    return false;
                else if (__def.failureNotificationDescription == null)
                    return false;
                else if (!v.failureNotificationDescription.equals(__def.failureNotificationDescription))
                    return false;
            if (v.partialChange != __def.partialChange)
                if (v.partialChange == null)
                    return false;
                else if (__def.partialChange == null)
                    return false;
                else if (!v.partialChange.equals(__def.partialChange))
                    return false;
            if (v.sideEffects != __def.sideEffects)
                if (v.sideEffects == null)
                    return false;
                else if (__def.sideEffects == null)
                    return false;
                else if (!v.sideEffects.equals(__def.sideEffects))
                    return false;
            if (v.scope != __def.scope)
                return false;
            // Different list objects still count as default when both are non-null and empty; a
            // single element in either list fails the check.
            if (v.agentsPerforming != __def.agentsPerforming)
                if (v.agentsPerforming == null)
                    return false;
                else if (__def.agentsPerforming == null)
                    return false;
                else if (v.agentsPerforming.getSize() != 0)
                    return false;
                else if (__def.agentsPerforming.getSize() != 0)
                    return false;
            if (v.protocols != __def.protocols)
                if (v.protocols == null)
                    return false;
                else if (__def.protocols == null)
                    return false;
                else if (v.protocols.getSize() != 0)
                    return false;
                else if (__def.protocols.getSize() != 0)
                    return false;
            // With exactly one base-class streamer, its verdict decides; otherwise the check
            // passes after the local fields.
            if (baseclasses != null && baseclasses.length == 1)
                return baseclasses[0].isDefault(obj);
            return true;
        }

        /**
         * Checks the elements of both lists, then the single base class if there is one.
         */
        public void findNonApib(final OutStream out, final Base obj)
        {
            final Action v = (Action)obj;
            checkNonApibAgg(out, v.agentsPerforming);
            checkNonApibAgg(out, v.protocols);
            if (baseclasses != null && baseclasses.length == 1)
                baseclasses[0].findNonApib(out, obj);
        }
    }
}
