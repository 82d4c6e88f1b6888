/*
 * Interaction is an Entity subclass with no fields of its own. Its nested streamer describes it to
 * aos.apib with empty field tables, so reading and writing come down to a base-class slot at field
 * number 0. The one static streamer registers itself when the class loads, and setup() lazily
 * builds a default instance and finds the base-class streamers; the constructor, hashCode and
 * init() each call setup() first.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.StreamerSupport;

/**
 * An abstraction for Message, Percept and Action.
 */
public class Interaction extends Entity implements aos.apib.Base, java.io.Serializable {

    // The streamer for this class. -------------------------------

    /**
     * The streamer for reading, writing and allocating objects of this
     * class.
     */
    public static final Interaction.__SS streamer = new Interaction.__SS();


    // Init for this class. ---------------------------------------

    /**
     * Default constructor.
     */
    public Interaction() {
        // Makes sure the shared streamer has its default instance and base-class streamers before
        // this object is used; after the first call this returns at once.
        Interaction.streamer.setup();
        getStreamer();
        // Only initialise when we know that the streamer has been
        // set up properly.
        if (!aos.apib.StreamerSupport.initialized) return;

        // Initialise the members for this class.
        __init__Interaction();
        return;
    }

    /**
     * Empty because Interaction adds no members; it stays as the hook that the constructor and the
     * streamer's init() run.
     */
    void __init__Interaction() {
    }

    static class __SS extends aos.apib.StreamerSupport {
        /**
         * Null until setup() runs, so getDefaultInstance() returns null before then.
         */
        Interaction __def = null;
        
        /**
         * Override StreamerSupport.getDefaultInstance() to allow access the streamer's
         * default instance for this class.
        */
        public aos.apib.Base getDefaultInstance() { return __def; }

        /**
         * Parallel per-field tables indexed by field number; all are empty because no own fields
         * exist, and any added field must extend every table at the same index.
         */
        private String[] fn = { };
        private String[] dn = { };
        private boolean[] ftr = { };
        private boolean[] fst = { };
        private boolean[] fhd = { };
        private int[] ft = {  };
        private aos.apib.EnumInfo[] fe = { };
        private String[] cm = { };
        private StreamerSupport[][] al = { };
        private String[] fsubt = { };
        
        public __SS() {
            __type = "Interaction";
            __icon = null;
            __comment = "An abstraction for Message, Percept and Action.";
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
        protected void setup() {
            if (setup_done) return;
            // The flag is set before the default instance is made, so a nested setup() from the
            // constructor returns at once instead of recursing.
            setup_done = true;
            __def = (Interaction) newInstance();
            setStreamedType(__def.getClass());
            baseclasses = findBaseStreamer(__def.getClass());
        }
        
        protected void init() { setup(); __def.__init__Interaction(); }

        
        public boolean isDummy() { return false; }
        
        public aos.apib.Base new_instance() { return new Interaction(); }
        public aos.apib.Base[] new_array(int n) { return new Interaction[n]; }

        public boolean read(aos.apib.InStream in, aos.apib.Base o) {
            // Starts at -1 and asks the stream for each next field number until it gives a
            // negative value; the first failing field stops the read.
            for (int i = -1; (i = in.nextField(i,this)) >= 0;)
                if (!readField(in,o,i)) return false;
            return true;
        }

        public boolean readField(aos.apib.InStream in, aos.apib.Base o, int i) {
            // Numbers above the own-field count go to the base-class streamer shifted past slot 0:
            // with no own fields, i = 3 becomes base index 2.
            if (i > __field_names.length) {
                return getBaseClassStreamer().readField(in, o, i - __field_names.length - 1);
            }
            Interaction v = (Interaction) o;
            switch (i) {
                case 0: 
                    in.readBaseClasses(o, this, 0);
                    break;
                default:
                    // Only 0 passes this range test, so any negative number is reported and fails
                    // the read.
                    if (i >= 0 && i <= 0) break; // unknown, ignored field
                    in.error("Reader for Interaction: illegal field number:" + i);
                    return false;
            }
            return true;
        }
        
        public boolean write(aos.apib.OutStream out, aos.apib.Base o) {
            Interaction v = (Interaction) o;
            for (int i = -1; (i = out.nextField(i,this)) >= 0;)
                switch (i) {
                    case 0: 
                        out.writeBaseClasses(o, this);
                        break;
                    default:
                        // There is no base-class redirect here, so every field number other than 0
                        // is reported and stops the write.
                        if (i >= 0 && i <= 0) break; // unknown field, ignored
                        out.error("Writer for Interaction: illegal field number:" + i);
                        return false;
                }
            return true;
        }
        
        public boolean isDefault(aos.apib.Base o) {
            Interaction v = (Interaction) o;
            // With no own fields, the result depends on the base class only when exactly one base
            // streamer was found; otherwise the object counts as default.
            if (baseclasses != null && baseclasses.length == 1) {
                return baseclasses[0].isDefault(o);
            }
            return true;
        }
        
        public void findNonApib(aos.apib.OutStream out, aos.apib.Base o) {
            Interaction v = (Interaction) o;
            if (baseclasses != null && baseclasses.length == 1) {
                baseclasses[0].findNonApib(out, o);
            }
            
            return;
        }
    }
    // Supply the standard methods.

    public aos.apib.StreamerSupport getStreamer() { return streamer; }

    /**
     * Generate a default hash code.
     */
    public int hashCode() { streamer.setup(); return aos.apib.Util.hashCode(this); }

    /**
     * Test for equality.
     *
     * @param x object against which equality is to be tested.
     */
    public boolean equals(Object x) {
        // Null is also rejected, since instanceof is false for null.
        if (!(x instanceof aos.apib.Base)) return false;
        return aos.apib.Util.equals(this, (aos.apib.Base) x);
    }

}
