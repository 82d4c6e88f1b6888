/*
 * Holds the notes list for an agent overview diagram, plus a nested streamer that reads, writes
 * and default-checks it as field 0, with slot 1 standing for the base-class data. Construction
 * triggers the one-time setup() that builds the shared default instance; read, write and isDefault
 * then fill or compare against that instance. When StreamerSupport.initialized is false at
 * construction, notes stays null, and init() later fills it only on the default instance.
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

// The data for AgentOverview diagram descriptor.
public class AgentOverviewDiagramData extends Entity implements Base, Serializable {

    /**
     * Shared streamer, registered under "AgentOverviewDiagramData" while this class is being
     * initialised.
     */
    public static final __SS streamer = new __SS();

   
    @Override
    public StreamerSupport getStreamer() {
        return streamer;
    }
    
    @Override
    public int hashCode() {
        // Setup runs (once) before Util.hashCode; equals below uses the matching Util.equals and
        // accepts any Base.
        streamer.setup();
        return Util.hashCode(this);
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Base)) return false;
        return Util.equals(this, (Base)o);
    }

    public BaseList            notes;

    
    public AgentOverviewDiagramData() {
        streamer.setup();
        getStreamer();
        // Before the framework is initialised, notes is left null rather than created.
        if (!StreamerSupport.initialized) return;
        __init__AgentOverviewDiagramData();
    }
    
    void __init__AgentOverviewDiagramData() {
        notes = (BaseList)streamer.newAggregate();
    }

    static class __SS extends StreamerSupport {
    
        AgentOverviewDiagramData __def = null;
    
        public Base getDefaultInstance() { return __def; }
    
        private String[]    fieldNames  = { ":notes" };
    
        private String[]    displayNames = { ":notes" };
    
        /**
         * Each metadata array has one entry because there is one field, and all the lengths must
         * stay in step.
         */
        private boolean[]   fieldTransient  = new boolean[ 1 ];
    
        private boolean[]   fieldStatic  = new boolean[ 1 ];
    
        private boolean[]   fieldHidden  = new boolean[ 1 ];
    
        private int[]       fieldTypes  = { 10 };
    
        private EnumInfo[]  enumInfos  = { null };
    
        private String[]    fieldComments  = { "A list of the notes for this diagram." };
    
        /**
         * Notes items only; setup() assigns the slot again in case Notes.streamer was still null
         * when this class was initialised.
         */
        private static StreamerSupport[] _Allowed_notes = { Notes.streamer };
    
        private StreamerSupport[][] allowed = {
            _Allowed_notes
    
        };
    
        private String[]     fieldSubtypes = new String[ 1 ];
    
        public __SS() {
            super();
            __type = "AgentOverviewDiagramData";
            __icon = null;
            __comment = "The data for AgentOverview diagram descriptor.";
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
         * The flag is set before newInstance(), so a re-entrant call through the constructor
         * returns at once.
         */
        protected void setup() {
            if (setup_done)
                return;
            setup_done = true;
            _Allowed_notes[0] = Notes.streamer;
            __def = (AgentOverviewDiagramData)newInstance();
            setStreamedType(__def.getClass());
            baseclasses = findBaseStreamer(__def.getClass());
        }
    
        /**
         * Gives the default instance its notes list when it was built before initialisation.
         */
        protected void init() {
            setup();
            __def.__init__AgentOverviewDiagramData();
        }

        public boolean isDummy() { return false; };

        public Base new_instance() {
            return new AgentOverviewDiagramData();
        }
    
        public Base[] new_array(int sz) {
            return (Base[])new AgentOverviewDiagramData[sz];
        }
    
        public boolean read( InStream in, Base base ) {
            int seq = -1;
            while ( ( seq = in.nextField(seq,this) ) >= 0 ) {
                if (!readField(in,base,seq))
                    return false;
            }
            return true;
        }
    
        public boolean readField( InStream in, Base base, int seq ) {
            // Numbers above 1 go to the base class after 2 is subtracted: seq 2 becomes base field
            // 0 and seq 3 becomes base field 1.
            if (seq > __field_names.length)
                return super.getBaseClassStreamer().readField(in, base, seq-__field_names.length-1);
            AgentOverviewDiagramData p = (AgentOverviewDiagramData)base;
            switch( seq ) {
            case 0:
                p.notes = (BaseList)in.getAggregate(p.notes, allowed[0] );
                break;
            case 1: {
                in.readBaseClasses(base, this, 0);
                } break;
            default:
                // Only negative numbers reach this branch; they are reported and make read()
                // return false.
                if (seq < 0 || seq > 1) {
                    in.error( "Reader for AgentOverviewDiagramData: illegal field number:" + seq );
                    return false;
                }
                break;
            }
            return true;
        }
    
        public boolean write( OutStream out, Base base ) {
            AgentOverviewDiagramData p = (AgentOverviewDiagramData)base;
            int seq = -1;
            while ( ( seq = out.nextField(seq,this) ) >= 0 ) {
                switch ( seq ) {
                case 0:
                    // Written with the default instance's notes list beside it.
                    out.putAggregate( p.notes, seq, __def.notes, this );
                    continue;
                case 1: {
                    out.writeBaseClasses(base, this);
                } continue;
                default:
                    if (seq < 0 || seq > 1) {
                        out.error( "Writer for AgentOverviewDiagramData: illegal field number:" + seq );
                        return false;
                    }
                    continue;
                }
            }
            return true;
        }
    
        public boolean isDefault( Base base ) {
            AgentOverviewDiagramData p = (AgentOverviewDiagramData)base;
            // Different lists count as default only when both exist and are empty; a null notes
            // against an empty default is not default.
            if (p.notes != __def.notes) {
                if (p.notes == null) return false;
                if (__def.notes == null) return false;
                if ( p.notes.getSize() != 0 ) return false;
                if ( __def.notes.getSize() != 0 ) return false;
            }
            if (baseclasses != null && baseclasses.length == 1) {
                return baseclasses[0].isDefault(base);
            }
            return true;
        }
    
        /**
         * Checks the notes list, then the base streamer when exactly one was found.
         */
        public void findNonApib( OutStream out, Base base ) {
            AgentOverviewDiagramData p = (AgentOverviewDiagramData)base;
            checkNonApibAgg( out, p.notes );
            if (baseclasses != null && baseclasses.length == 1) {
                baseclasses[0].findNonApib(out, base);
            }
        }
    }   
}
