/*
 * Holds the four lists of a scenarios diagram (essential, conditional and optional scenarios, plus
 * notes) and pairs them with a nested streamer that describes, reads, writes and compares those
 * lists for the aos.apib streaming layer. The single static streamer is built when the class
 * loads. Its setup() must run before instances are used, and the constructor, hashCode and init
 * all call it first. Reading and writing both loop over field numbers handed out by the stream: 0
 * to 3 name the lists and 4 the base-class fields. A default instance kept by the streamer is the
 * baseline for isDefault and is passed to every write.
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

public class ScenariosDiagramData extends Entity implements Base, Serializable {
    /**
     * All four lists are created through the streamer's newAggregate. The allowed table passed to
     * getAggregate names Scenario.streamer for the three scenario lists and Notes.streamer for
     * notes.
     */
    public BaseList essentialScenarios;
    public BaseList conditionalScenarios;
    public BaseList optionalScenarios;
    public BaseList notes;

    /**
     * One shared streamer for the class; the static field creates it, which registers it under the
     * type name "ScenariosDiagramData".
     */
    public static final ScenariosDiagramData.__SS streamer = new ScenariosDiagramData.__SS();

    public StreamerSupport getStreamer() {
        return streamer;
    }

    public int hashCode() {
        // Runs the streamer's one-time setup before hashing, so the default instance and
        // base-class lookup exist when Util works on this object.
        streamer.setup();
        return Util.hashCode(this);
    }

    public boolean equals(Object o) {
        // Equality is delegated to Util for any Base, so the other side need not be this class; a
        // non-Base object is never equal.
        if (o instanceof Base) {
            return Util.equals(this, (Base) o);
        }
        return false;
    }

    public ScenariosDiagramData() {
        streamer.setup();
        getStreamer();
        // When the streaming layer is not yet initialized, the lists are left null; init() later
        // fills them on the default instance through __init__ScenariosDiagramData.
        if (!StreamerSupport.initialized) return;

        __init__ScenariosDiagramData();
    }

    void __init__ScenariosDiagramData() {
        // isDefault treats these lists as default only while they stay empty or remain the default
        // instance's own lists.
        essentialScenarios = (BaseList) streamer.newAggregate();
        conditionalScenarios = (BaseList) streamer.newAggregate();
        optionalScenarios = (BaseList) streamer.newAggregate();
        notes = (BaseList) streamer.newAggregate();
    }

    // Streamer support class
    static class __SS extends StreamerSupport {
        /**
         * Default instance built in setup(); it is null until then, so getDefaultInstance, write
         * and isDefault depend on setup having run.
         */
        ScenariosDiagramData __def = null;

        public Base getDefaultInstance() {
            return __def;
        }

        /**
         * These are parallel per-field tables indexed 0 to 3 in the same order as the read and
         * write switches. Reordering one array without the others pairs names, types or allowed
         * streamers with the wrong field.
         */
        final private String[] fn = { ":essentialScenarios",
                ":conditionalScenarios", ":optionalScenarios", ":notes" };
        final private String[] dn = { ":essentialScenarios",
                ":conditionalScenarios", ":optionalScenarios", ":notes" };
        final private boolean[] ftr = { false, false, false, false };
        final private boolean[] fst = { false, false, false, false };
        final private boolean[] fhd = { false, false, false, false };
        final private int[] ft = { 10, 10, 10, 10 };
        final private EnumInfo[] fe = { null, // enum info for essentialScenarios
                null, // enum info for conditionalScenarios
                null, // enum info for optionalScenarios
                null // enum info for notes
        };
        final private String[] cm = { "A list of the scenarios in the stakeholder diagram.",
                // field: essentialScenarios
                "A list of the actions in the stakeholder diagram.",
                // field: conditionalScenarios
                "A list of the percepts in the stakeholder diagram.",
                // field: optionalScenarios
                "A list of the notes for this diagram.", // field: notes
        };
        /**
         * These arrays are static so they exist before any instance; setup() rewrites element 0 of
         * each with the current streamer value.
         */
        private static StreamerSupport[] _Allowed_essentialScenarios = { Scenario.streamer };
        private static StreamerSupport[] _Allowed_conditionalScenarios = { Scenario.streamer };
        private static StreamerSupport[] _Allowed_optionalScenarios = { Scenario.streamer };
        private static StreamerSupport[] _Allowed_notes = { Notes.streamer };
        final private StreamerSupport[][] al = { _Allowed_essentialScenarios,
                _Allowed_conditionalScenarios, _Allowed_optionalScenarios, _Allowed_notes };
        /**
         * No subtype strings are set, so all four entries are null.
         */
        final private String[] fsubt = new String[4];

        public __SS() {
            __type = "ScenariosDiagramData";
            __icon = null;
            __comment = "The data for scenarios diagram descriptor.";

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

            // The static streamer field constructs this object and so registers it under the type
            // name once.
            register(__type, this);
        }

        private boolean setup_done = false;

        /**
         * setup_done is set before newInstance. If building the default instance comes back
         * through the constructor's own setup() call, that call then returns at once instead of
         * recursing.
         */
        protected void setup() {
            if (setup_done)
                return;
            setup_done = true;
            // Re-reads each referenced streamer at setup time, so the allowed arrays hold the
            // values those static fields have now rather than at class initialisation.
            _Allowed_essentialScenarios[0] = Scenario.streamer;
            _Allowed_conditionalScenarios[0] = Scenario.streamer;
            _Allowed_optionalScenarios[0] = Scenario.streamer;
            _Allowed_notes[0] = Notes.streamer;

            __def = (ScenariosDiagramData) newInstance();
            setStreamedType(__def.getClass());
            // baseclasses is what isDefault and findNonApib consult to reach the parent streamer.
            baseclasses = findBaseStreamer(__def.getClass());
        }

        protected void init() {
            setup();
            // Fills the default instance's lists, which stay null if it was built before
            // StreamerSupport.initialized was set.
            __def.__init__ScenariosDiagramData();
        }

        public boolean isDummy() {
            return false;
        }

        public Base new_instance() {
            return new ScenariosDiagramData();
        }

        public Base[] new_array(int n) {
            return new ScenariosDiagramData[n];
        }

        public boolean read(InStream in, Base o) {
            int i = -1;
            for (;;) {
                // nextField takes the last index and returns the next one to read. A negative
                // value ends the loop with success, and a false from readField aborts at once.
                i = in.nextField(i, this);
                if (i < 0)
                    return true;
                if (!readField(in, o, i))
                    return false;
            }
        }

        public boolean readField(InStream in, Base o, int i) {
            // Indexes past this class's own range belong to a base class: with four fields, index
            // 6 maps to base index 6 - 4 - 1 = 1. Index 4 itself is not delegated but handled
            // below as the base-class marker.
            if (i > __field_names.length) {
                return getBaseClassStreamer().readField(in, o,
                        i - __field_names.length - 1);
            }
            ScenariosDiagramData v = (ScenariosDiagramData) o;
            switch (i) {
            case 0: /* reading field essentialScenarios */
                // The current list is passed in along with the allowed streamers, and whatever
                // getAggregate returns replaces the field.
                v.essentialScenarios = (BaseList) in.getAggregate(
                        v.essentialScenarios, __allowed[0]);
                break;
            case 1: /* reading field conditionalScenarios */
                v.conditionalScenarios = (BaseList) in.getAggregate(
                        v.conditionalScenarios, __allowed[1]);
                break;
            case 2: /* reading field optionalScenarios */
                v.optionalScenarios = (BaseList) in.getAggregate(
                        v.optionalScenarios, __allowed[2]);
                break;
            case 3: /* reading field notes */
                v.notes = (BaseList) in.getAggregate(v.notes, __allowed[3]);
                break;
            case 4: /* reading base class fields */
                // Base-class fields are read as a block, starting from base index 0.
                in.readBaseClasses(o, this, 0);
                break;
            default:
                if (i >= 0 && i <= 4)
                    break;
                // Only negative indexes reach here, since 0 to 4 are handled by the cases above
                // and larger ones were delegated. The error is reported on the stream and false
                // returned.
                in.error("Reader for ScenariosDiagramData: illegal field number:" + i);
                return false;
            }
            return true;
        }

        public boolean write(OutStream out, Base o) {
            int i;

            ScenariosDiagramData v = (ScenariosDiagramData) o;
            i = -1;
            for (;;) {
                // The output stream picks which field comes next, so it controls the order and
                // which fields are visited. The loop ends on a negative index or fails on an
                // unknown one.
                if ((i = out.nextField(i, this)) < 0)
                    return true;
                switch (i) {
                case 0: /* writing field essentialScenarios */
                    // Each list is written together with the default instance's matching list and
                    // this streamer.
                    out.putAggregate(v.essentialScenarios, i,
                            __def.essentialScenarios, this);
                    break;
                case 1: /* writing field conditionalScenarios */
                    out.putAggregate(v.conditionalScenarios, i,
                            __def.conditionalScenarios, this);
                    break;
                case 2: /* writing field optionalScenarios */
                    out.putAggregate(v.optionalScenarios, i,
                            __def.optionalScenarios, this);
                    break;
                case 3: /* writing field notes */
                    out.putAggregate(v.notes, i, __def.notes, this);
                    break;
                case 4: // base classes
                    // Index 4 hands the parent part of the object to writeBaseClasses.
                    out.writeBaseClasses(o, this);
                    break;
                default:
                    if (i >= 0 && i <= 4)
                        break;
                    out.error("Writer for ScenariosDiagramData: illegal field number:" + i);
                    return false;
                }
            }
        }

        public boolean isDefault(Base o) {
            ScenariosDiagramData v = (ScenariosDiagramData) o;
            // A list counts as default if it is the same reference as the default instance's, or
            // if both are non-null and both empty. A null on just one side, or any element on
            // either side, makes the object non-default. For example, notes holding one entry
            // gives false, while a different but empty notes list still passes.
            if (v.essentialScenarios == __def.essentialScenarios)
                ;
            else if (v.essentialScenarios == null)
                return false;
            else if (__def.essentialScenarios == null)
                return false;
            else if (v.essentialScenarios.getSize() != 0)
                return false;
            else if (__def.essentialScenarios.getSize() != 0)
                return false;
            if (v.conditionalScenarios == __def.conditionalScenarios)
                ;
            else if (v.conditionalScenarios == null)
                return false;
            else if (__def.conditionalScenarios == null)
                return false;
            else if (v.conditionalScenarios.getSize() != 0)
                return false;
            else if (__def.conditionalScenarios.getSize() != 0)
                return false;
            if (v.optionalScenarios == __def.optionalScenarios)
                ;
            else if (v.optionalScenarios == null)
                return false;
            else if (__def.optionalScenarios == null)
                return false;
            else if (v.optionalScenarios.getSize() != 0)
                return false;
            else if (__def.optionalScenarios.getSize() != 0)
                return false;
            if (v.notes == __def.notes)
                ;
            else if (v.notes == null)
                return false;
            else if (__def.notes == null)
                return false;
            else if (v.notes.getSize() != 0)
                return false;
            else if (__def.notes.getSize() != 0)
                return false;
            // With no base streamer, or more than one, the own-field checks decide; only a single
            // base streamer is asked about the inherited part.
            if (baseclasses == null)
                return true;
            if (baseclasses.length != 1)
                return true;
            return baseclasses[0].isDefault(o);
        }

        public void findNonApib(OutStream out, Base o) {
            ScenariosDiagramData v = (ScenariosDiagramData) o;
            // Each list is checked through checkNonApibAgg; then the base streamer, if there is
            // exactly one, checks the inherited fields.
            checkNonApibAgg(out, v.essentialScenarios);
            checkNonApibAgg(out, v.conditionalScenarios);
            checkNonApibAgg(out, v.optionalScenarios);
            checkNonApibAgg(out, v.notes);
            if (baseclasses == null)
                return;
            if (baseclasses.length != 1)
                return;
            baseclasses[0].findNonApib(out, o);
        }
    }
}
