/*
 * Holds the seven lists that make up a system overview diagram (agents, percepts, actions,
 * protocol and message distribution pairs, data connections and notes) and describes them to the
 * aos.apib streaming layer through the nested __SS streamer. The streamer's parallel arrays give
 * each field a name, display name, type code, comment and the element streamers it accepts,
 * indexed 0 to 6, with index 7 standing for the base-class part. Reading and writing walk fields
 * in the order the stream's nextField hands out. Writing and isDefault compare each object against
 * a default instance that setup builds once, and the constructor and hashCode call setup first so
 * that instance exists.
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

public class SystemOverviewDiagramData extends Entity implements Base,Serializable {

	/**
	 * Get the streamer for this type.
	 * @return The freezedry support.
	 */
	public StreamerSupport getStreamer() { return streamer; }
	/**
	 * Single streamer shared by every instance; creating it registers the type under the name
	 * SystemOverviewDiagramData.
	 */
	public static final __SS streamer = new __SS();

	/**
	 * Get the hash code.
	 * @return The hash code.
	 */
	public int hashCode() { streamer.setup(); return Util.hashCode(this); }

	/**
	 * Equals.
	 * @param o The other object.
	 * @return Equals or not.
	 */
	public boolean equals(Object o) { if (!(o instanceof Base)) return false; return Util.equals(this, (Base)o); }

    /**
     * A list of the agents in the system.
     */
    public    BaseList agents;
    /**
     * A list of the percepts in the system.
     */
    public    BaseList percepts;
    /**
     * A list of the actions in the system.
     */
    public    BaseList actions;
    /**
     * A list of the protocols in the system.
     */
    public    BaseList protocolsDistributionPairs;
    /**
     * A list of the messages in the system.
     */
    public    BaseList messageDistributionPairs;
    /**
     * A list of the data connections in the system.
     */
    public    BaseList dataConnections;
    /**
     * A list of the notes for this diagram.
     */
    public    BaseList notes;


    /**
	 *  Constructor for the class: SystemOverviewDiagramData.
	 */
    public SystemOverviewDiagramData() {
		// setup runs first so the default instance and allowed-type tables exist; because
		// setup_done is set before the default instance is built, a nested call made while
		// building it returns at once.
		streamer.setup();
		getStreamer();
		// When StreamerSupport reports it is not yet initialized, the lists are left null; the
		// streamer's init later fills them for the default instance.
		if(!StreamerSupport.initialized) return;
		__init__SystemOverviewDiagramData();
	}

    /**
     * Gives every list field its own fresh aggregate from the streamer, so instances do not share
     * list objects with each other.
     */
    void __init__SystemOverviewDiagramData() {
		agents = (BaseList)streamer.newAggregate();
		percepts = (BaseList)streamer.newAggregate();
		actions = (BaseList)streamer.newAggregate();
		protocolsDistributionPairs = (BaseList)streamer.newAggregate();
		messageDistributionPairs = (BaseList)streamer.newAggregate();
		dataConnections = (BaseList)streamer.newAggregate();
		notes = (BaseList)streamer.newAggregate();
	}


	/**
	 * The streamer.
	 */
	static class __SS extends StreamerSupport {
		/** The instance. */
		SystemOverviewDiagramData __def = null;
	
		/**
		 * Get default instance.
		 *  @return Base The instance.
		 */
		public Base getDefaultInstance() { return __def; }
		
			/**
			 * Position in this array is the field number used by readField and write, so cases 0
			 * to 6 must stay in step with it and with every other per-field array here.
			 */
			private String[] fn = {":agents",":percepts",":actions",":protocolsDistributionPairs",":messageDistributionPairs",":dataConnections",":notes",};
			private String[] dn = {":agents",":percepts",":actions",":protocolsDistributionPairs",":messageDistributionPairs",":dataConnections",":notes",};
			/**
			 * These flag arrays, like ft, fe, cm and fsubt, hold exactly seven entries, one per
			 * field name.
			 */
			private boolean[] ftr = new boolean[7]; 
			private boolean[] fst = new boolean[7]; 
			private boolean[] fhd = new boolean[7];
			private int[] ft = {10,10,10,10,10,10,10};
			private EnumInfo[] fe = new EnumInfo[7];
			private String[] cm = {"A list of the agents in the system.","A list of the percepts in the system.","A list of the actions in the system.","A list of the protocols in the system.","A list of the messages in the system.","A list of the data connections in the system.","A list of the notes for this diagram.",};
		/**
		 * Element streamers each list accepts; they are passed to getAggregate when that list is
		 * read.
		 */
		private static StreamerSupport[] _Allowed_agents = {Agent.streamer};
		private static StreamerSupport[] _Allowed_percepts = {Percept.streamer};
		private static StreamerSupport[] _Allowed_actions = {Action.streamer};
		private static StreamerSupport[] _Allowed_protocolsDistributionPairs = {ProtocolDistributionPair.streamer};
		private static StreamerSupport[] _Allowed_messageDistributionPairs = {MessageDistributionPair.streamer};
		private static StreamerSupport[] _Allowed_dataConnections = {DataConnection.streamer};
		private static StreamerSupport[] _Allowed_notes = {Notes.streamer};
			private StreamerSupport[][] al = {_Allowed_agents,_Allowed_percepts,_Allowed_actions,_Allowed_protocolsDistributionPairs,_Allowed_messageDistributionPairs,_Allowed_dataConnections,_Allowed_notes,};
			private String[] fsubt = new String[7];
		

		/**
		 * Publishes the per-field arrays through the inherited fields and registers this streamer
		 * under its type name.
		 */
		public __SS() {
			__type = "SystemOverviewDiagramData";
			__icon = null;
			__comment = "The data for system overview diagram descriptor.";
			__field_names = fn;
			__display_names = dn;
			__field_types = ft;
			__field_static = fst;
			__field_hidden = fhd;
			__field_transient = ftr;
			__field_subtypes = fsubt;
			__field_comments  = cm;
			__enuminfos = fe;
			__allowed = al;
			register(__type, this);
		}
		private boolean setup_done = false;
		protected void setup() {
			if (setup_done) return;
			setup_done = true;
			 
				
			// The allowed entries are refilled here so that a streamer which was still null when
			// these static arrays were built during class initialization does not stay null.
			_Allowed_agents[0] = Agent.streamer;
			_Allowed_percepts[0] = Percept.streamer;
			_Allowed_actions[0] = Action.streamer;
			_Allowed_protocolsDistributionPairs[0] = ProtocolDistributionPair.streamer;
			_Allowed_messageDistributionPairs[0] = MessageDistributionPair.streamer;
			_Allowed_dataConnections[0] = DataConnection.streamer;
			_Allowed_notes[0] = Notes.streamer;

			// This default instance is what write and isDefault compare each object against; the
			// streamed type and base-class streamers are then derived from its class.
			__def = (SystemOverviewDiagramData )newInstance(); 
			setStreamedType(__def.getClass());
			baseclasses = findBaseStreamer(__def.getClass()); 
		}

		/**
		 * Ensures setup has run, then gives the default instance the lists the constructor skips
		 * when streaming is not yet initialized.
		 */
		protected void init() { 
			setup(); 			
			__def.__init__SystemOverviewDiagramData(); 
		}


		public boolean isDummy()  { return false; }

		public Base new_instance() { return new SystemOverviewDiagramData(); }
		public Base[] new_array(int n) { return new SystemOverviewDiagramData[n]; }

		/**
		 * Starts at -1 and asks the stream for each next field number until it returns a negative
		 * value, which ends the read with true; the first field that fails to read stops the loop
		 * with false.
		 */
		public boolean read(InStream in, Base  o)  {
			int i = -1;
			while (true) {
				if ((i = in.nextField(i, this)) < 0) return true; // no more; 
				if ( readField(in, o,i) == false) return false;
			}
		}

		public boolean readField(InStream in, Base  o, int i)  {

		 // Numbers above 7 belong to the base class and are shifted down by eight, so field 9
		 // becomes base field 1; number 7 itself marks the base-class block as a whole.
		 if ( i > __field_names.length ) return getBaseClassStreamer().readField(in,o, i  - __field_names.length - 1);
			SystemOverviewDiagramData  v =  (SystemOverviewDiagramData ) o;
			switch (i) {
		 		case 7: 
					in.readBaseClasses(o, this, 0); 
					break;
		 		case 0: // agents
					// getAggregate receives the current list and the allowed streamers, and its
					// result replaces the field, so the field may end up as a different list
					// object.
					v.agents = (BaseList)in.getAggregate(v.agents, __allowed[0]);  break;
		 		case 1: // percepts
					v.percepts = (BaseList)in.getAggregate(v.percepts, __allowed[1]);  break;
		 		case 2: // actions
					v.actions = (BaseList)in.getAggregate(v.actions, __allowed[2]);  break;
		 		case 3: // protocolsDistributionPairs
					v.protocolsDistributionPairs = (BaseList)in.getAggregate(v.protocolsDistributionPairs, __allowed[3]);  break;
		 		case 4: // messageDistributionPairs
					v.messageDistributionPairs = (BaseList)in.getAggregate(v.messageDistributionPairs, __allowed[4]);  break;
		 		case 5: // dataConnections
					v.dataConnections = (BaseList)in.getAggregate(v.dataConnections, __allowed[5]);  break;
		 		case 6: // notes
					v.notes = (BaseList)in.getAggregate(v.notes, __allowed[6]);  break;
		
		// Only negative numbers reach here, since 0 to 7 have cases and larger ones were handed to
		// the base class; they are reported on the stream and end the read with false.
		default: 
					if (i <0 || i > 7) {
						in.error("Reader for SystemOverviewDiagramData: illegal field number:" +i); 
						return false;
					}
		}
			return true;
		}

		/**
		 * Loops like read, but for each field passes the object's list together with the default
		 * instance's list to putAggregate; it returns true once nextField gives a negative number.
		 */
		public boolean write(OutStream out, Base o) {
			SystemOverviewDiagramData  v = (SystemOverviewDiagramData ) o;
			int i = -1;
			while (true) {
				if ((i = out.nextField(i, this)) < 0) return true; // no more; 
				switch(i) {
		 		case 7: 
					out.writeBaseClasses(o, this);
					break;
		 		case 0: { // agents
					out.putAggregate(v.agents,i, __def.agents, this);
					break;
				}
		 		case 1: { // percepts
					out.putAggregate(v.percepts,i, __def.percepts, this);
					break;
				}
		 		case 2: { // actions
					out.putAggregate(v.actions,i, __def.actions, this);
					break;
				}
		 		case 3: { // protocolsDistributionPairs
					out.putAggregate(v.protocolsDistributionPairs,i, __def.protocolsDistributionPairs, this);
					break;
				}
		 		case 4: { // messageDistributionPairs
					out.putAggregate(v.messageDistributionPairs,i, __def.messageDistributionPairs, this);
					break;
				}
		 		case 5: { // dataConnections
					out.putAggregate(v.dataConnections,i, __def.dataConnections, this);
					break;
				}
		 		case 6: { // notes
					out.putAggregate(v.notes,i, __def.notes, this);
					break;
				}
		// A number outside 0 to 7 is reported as an error and stops writing with false.
		default: 
					if (i <0 || i > 7) {
						out.error("Writer for SystemOverviewDiagramData: illegal field number:" +i); 
						return false;
					}
		}
			}
		}

		/**
		 * A list counts as default when it is the same object as the default's list, or when both
		 * exist and are empty; a fresh empty agents list matches the default's distinct empty one,
		 * but a null list against a non-null default does not. Any non-default list returns false
		 * at once; otherwise the check passes to the base-class streamer when there is exactly
		 * one.
		 */
		public boolean isDefault(Base  o) {
			SystemOverviewDiagramData  v = (SystemOverviewDiagramData ) o;
			if (v.agents != __def.agents) {
				if (v.agents == null) return false; 
				if (__def.agents == null) return false; 
				if (v.agents.getSize() != 0) return false; 
				if (__def.agents.getSize() != 0) return false; 
			}
			if (v.percepts != __def.percepts) {
				if (v.percepts == null) return false; 
				if (__def.percepts == null) return false; 
				if (v.percepts.getSize() != 0) return false; 
				if (__def.percepts.getSize() != 0) return false; 
			}
			if (v.actions != __def.actions) {
				if (v.actions == null) return false; 
				if (__def.actions == null) return false; 
				if (v.actions.getSize() != 0) return false; 
				if (__def.actions.getSize() != 0) return false; 
			}
			if (v.protocolsDistributionPairs != __def.protocolsDistributionPairs) {
				if (v.protocolsDistributionPairs == null) return false; 
				if (__def.protocolsDistributionPairs == null) return false; 
				if (v.protocolsDistributionPairs.getSize() != 0) return false; 
				if (__def.protocolsDistributionPairs.getSize() != 0) return false; 
			}
			if (v.messageDistributionPairs != __def.messageDistributionPairs) {
				if (v.messageDistributionPairs == null) return false; 
				if (__def.messageDistributionPairs == null) return false; 
				if (v.messageDistributionPairs.getSize() != 0) return false; 
				if (__def.messageDistributionPairs.getSize() != 0) return false; 
			}
			if (v.dataConnections != __def.dataConnections) {
				if (v.dataConnections == null) return false; 
				if (__def.dataConnections == null) return false; 
				if (v.dataConnections.getSize() != 0) return false; 
				if (__def.dataConnections.getSize() != 0) return false; 
			}
			if (v.notes != __def.notes) {
				if (v.notes == null) return false; 
				if (__def.notes == null) return false; 
				if (v.notes.getSize() != 0) return false; 
				if (__def.notes.getSize() != 0) return false; 
			}
			if (baseclasses != null && baseclasses.length == 1) 
				return baseclasses[0].isDefault(o);
			return true;
		}

		/**
		 * Runs checkNonApibAgg on each of the seven lists in field order, then on the base-class
		 * streamer when there is exactly one.
		 */
		public void findNonApib(OutStream out, Base  o) { 
			SystemOverviewDiagramData  v = (SystemOverviewDiagramData ) o;
			checkNonApibAgg(out, v.agents);
			checkNonApibAgg(out, v.percepts);
			checkNonApibAgg(out, v.actions);
			checkNonApibAgg(out, v.protocolsDistributionPairs);
			checkNonApibAgg(out, v.messageDistributionPairs);
			checkNonApibAgg(out, v.dataConnections);
			checkNonApibAgg(out, v.notes);
			if (baseclasses != null && baseclasses.length == 1) 
				baseclasses[0].findNonApib(out, o);
		} 
	     
	} // class
	

}// class

// EOF: SystemOverviewDiagramData.java
