/*
 * Describes a Capability record (goals, protocols, actions, percepts, included capabilities and
 * plans, messages, data, notes and an external-path flag) and streams it through the aos.apib
 * reader and writer. A single static __SS streamer holds the per-field metadata arrays, the
 * allowed element streamers for each list, and a default instance. The constructor calls setup()
 * before any field is made, and init() later gives that default instance its empty lists.
 * read/readField and write walk fields by index and hand any index past the last field to the base
 * class streamer. isDefault and findNonApib compare or inspect fields against the default
 * instance.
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

public

class Capability 
 	extends Entity
 	implements Base, Serializable {



/**
 * Shared by every Capability and by hashCode; it owns the field tables and the default instance
 * that write and isDefault compare against.
 */
public static final __SS streamer = new __SS();
public StreamerSupport getStreamer() { return streamer; }

/**
 * Each BaseList field is created empty by __init__Capability and replaced on read, and the element
 * type in its trailing comment matches the single streamer listed for that field in the allowed
 * table.
 */
public BaseList /* of Goal */ goals ;
public String processes ;
public String notes ;
public BaseList /* of Protocol */ protocols ;
public BaseList /* of Action */ actions ;
public BaseList /* of Percept */ percepts ;
public BaseList /* of Capability  */ includedCapabilities ;
public BaseList /* of Plan */ includedPlans ;
public BaseList /* of MessageDistributionPair */ messages ;
public BaseList /* of DataConnection */ data ;
/**
 * Starts false in __init__Capability, and isDefault compares it to the default instance by plain
 * inequality.
 */
public boolean externalToSystem ;
public String externalPath ;

/**
 * setup() runs first so the default instance and base class streamers exist before Util.hashCode
 * walks the fields.
 */
public int hashCode () { streamer.setup(); return Util.hashCode(this); }

/**
 * Accepts any Base, not only a Capability, and leaves the field-by-field comparison to
 * Util.equals.
 */
public boolean equals (Object o) {
	if (!(o instanceof Base)) return false;
	return Util.equals(this, (Base)o);
	}



/**
 * Only the eight list fields get values here; processes, notes and externalPath stay null.
 */
void __init__Capability() {
  goals = (BaseList)streamer.newAggregate() ;
  protocols = (BaseList)streamer.newAggregate() ;
  actions = (BaseList)streamer.newAggregate() ;
  percepts = (BaseList)streamer.newAggregate() ;
  includedCapabilities = (BaseList)streamer.newAggregate() ;
  includedPlans = (BaseList)streamer.newAggregate() ;
  messages = (BaseList)streamer.newAggregate() ;
  data = (BaseList)streamer.newAggregate() ;
  externalToSystem = (boolean)false ;
  }

/**
 * If StreamerSupport.initialized is false, the constructor returns early, so every list stays null
 * and externalToSystem stays false.
 */
public Capability () {
  streamer.setup();
  getStreamer();
  if (! StreamerSupport.initialized) return;
  __init__Capability();
}

static

class __SS
	extends StreamerSupport {
/**
 * Null until setup() builds it, and its values are the ones write passes beside each field and
 * isDefault compares with.
 */
Capability __def = null;
public Base getDefaultInstance() { return __def; }

/**
 * A field's position in this array is its field number, and the readField and write cases use
 * those numbers. Every parallel table below has 12 entries in the same order.
 */
private String fn[] = {
    /* 0 */ ":goals",
    /* 1 */ ":processes",
    /* 2 */ ":notes",
    /* 3 */ ":protocols",
    /* 4 */ ":actions",
    /* 5 */ ":percepts",
    /* 6 */ ":includedCapabilities",
    /* 7 */ ":includedPlans",
    /* 8 */ ":messages",
    /* 9 */ ":data",
    /* 10 */ ":externalToSystem",
    /* 11 */ ":externalPath",
  };

private String dn[] = {
    /* 0 */ ":goals",
    /* 1 */ ":processes",
    /* 2 */ ":notes",
    /* 3 */ ":protocols",
    /* 4 */ ":actions",
    /* 5 */ ":percepts",
    /* 6 */ ":includedCapabilities",
    /* 7 */ ":includedPlans",
    /* 8 */ ":messages",
    /* 9 */ ":data",
    /* 10 */ ":externalToSystem",
    /* 11 */ ":externalPath",
  };

private boolean ftr[] = new boolean[12];
private boolean fst[] = new boolean[12];
private boolean fhd[] = new boolean[12];
/**
 * Per-field type codes in field order; the eight BaseList fields all carry code 10.
 */
private int ft[] = {
  /* 0 */ 10, 
  /* 1 */ 11, 
  /* 2 */ 11, 
  /* 3 */ 10, 
  /* 4 */ 10, 
  /* 5 */ 10, 
  /* 6 */ 10, 
  /* 7 */ 10, 
  /* 8 */ 10, 
  /* 9 */ 10, 
  /* 10 */ 5, 
  /* 11 */ 8, 
};

/**
 * All entries stay null, because no field here is an enumeration.
 */
private EnumInfo fe[] = new EnumInfo[12];
private String cm[] = {
  /* 0 */ "The goals that this capability achieves.", 
  /* 1 */ "Processes that the capability is involved in.", 
  /* 2 */ "Any relevent design notes.", 
  /* 3 */ "System level protocols that this capability is involved in.", 
  /* 4 */ "Actions on the external environment this capability is responsible for", 
  /* 5 */ "Percepts from the external environment this capability respond to", 
  /* 6 */ "Capabilites that are included in this capability.", 
  /* 7 */ "Plans that are included in this capability.", 
  /* 8 */ "Container for all messages that the capability has sends or receives", 
  /* 9 */ "Container for all data that the capability reads and/or writes.", 
  /* 10 */ "Indicates whether it is external to the system or not", 
  /* 11 */ "The import path", 
  };

private static StreamerSupport _Allowed_goals[] = {Goal.streamer};
private static StreamerSupport _Allowed_protocols[] = {Protocol.streamer};
private static StreamerSupport _Allowed_actions[] = {Action.streamer};
private static StreamerSupport _Allowed_percepts[] = {Percept.streamer};
private static StreamerSupport _Allowed_includedCapabilities[] = {Capability.streamer};
private static StreamerSupport _Allowed_includedPlans[] = {Plan.streamer};
private static StreamerSupport _Allowed_messages[] = {MessageDistributionPair.streamer};
private static StreamerSupport _Allowed_data[] = {DataConnection.streamer};
/**
 * Row i lists the streamers permitted for field i's elements and is passed to getAggregate in
 * readField; the rows for the String and boolean fields are null.
 */
private StreamerSupport al[][] = 
{
 /* 0 */ _Allowed_goals,  /* 1 */ null,  /* 2 */ null,  /* 3 */ _Allowed_protocols,  /* 4 */ _Allowed_actions,  /* 5 */ _Allowed_percepts,  /* 6 */ _Allowed_includedCapabilities,  /* 7 */ _Allowed_includedPlans,  /* 8 */ _Allowed_messages,  /* 9 */ _Allowed_data,  /* 10 */ null,  /* 11 */ null,
};

private String fsubt[] = new String[12];
/**
 * Points the inherited metadata slots at this streamer's arrays and registers it under the name
 * "Capability".
 */
public __SS () {
  __type = "Capability";
  __icon = null;
  __comment = "A capability.";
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
 * The flag makes setup idempotent, and because it is set before newInstance, a nested constructor
 * call on the new object returns from setup() at once instead of recursing.
 */
protected void setup() {
 	if (setup_done)
		return;
	setup_done = true;
	// The static arrays are filled when __SS is first loaded, which happens while
	// Capability.streamer is still being built, so some entries can start null. Storing the
	// streamers again here fills them in once they exist.
	_Allowed_goals[0] = Goal.streamer;
	_Allowed_protocols[0] = Protocol.streamer;
	_Allowed_actions[0] = Action.streamer;
	_Allowed_percepts[0] = Percept.streamer;
	_Allowed_includedCapabilities[0] = Capability.streamer;
	_Allowed_includedPlans[0] = Plan.streamer;
	_Allowed_messages[0] = MessageDistributionPair.streamer;
	_Allowed_data[0] = DataConnection.streamer;
	// Builds the default instance, records its class as the streamed type, and looks up the
	// streamers of its base classes for isDefault, findNonApib and the base-class field.
	__def = (Capability)newInstance();
	setStreamedType (__def.getClass());
	baseclasses = findBaseStreamer (__def.getClass());
	}
	
/**
 * The default instance gets its empty lists only here, after setup.
 */
protected void init() {
     setup();
     __def.__init__Capability();
     }

public boolean isDummy() { return false; }
public Base new_instance() { return new Capability(); }
public Base [] new_array (int n) { return new Capability[n]; }

/**
 * nextField returns the next field index after i, or a negative value when there are none left.
 * Reading stops with false at the first field that fails.
 */
public boolean read(InStream in, aos.apib.Base o) {
	int i = -1;
	while (true) {
	   i = in.nextField(i, this);
	   if (i < 0) return true;
	   if (!readField(in, o, i)) return false;
	   }
	}

/**
 * Indexes past field 12 belong to the base class. For example, i = 13 becomes 13 − 12 − 1 = 0, the
 * base streamer's first field.
 */
public boolean readField(InStream in, aos.apib.Base o, int i) {
	if(i > __field_names.length)
	    return getBaseClassStreamer().readField(in,o,i-__field_names.length-1);
	Capability v = (Capability)o;
	switch (i) {
	case 0:
	    // The current list is passed in with the allowed streamers, and whatever getAggregate
	    // returns replaces the field.
	    v.goals =
		(BaseList)(in.getAggregate(v.goals, __allowed[i])) ;
	    break;
	case 1:
	    // processes and notes are read with getString(true), while externalPath uses
	    // getString(false).
	    v.processes =
		(String)(in.getString(true));
	    break;
	case 2:
	    v.notes =
		(String)(in.getString(true));
	    break;
	case 3:
	    v.protocols =
		(BaseList)(in.getAggregate(v.protocols, __allowed[i])) ;
	    break;
	case 4:
	    v.actions =
		(BaseList)(in.getAggregate(v.actions, __allowed[i])) ;
	    break;
	case 5:
	    v.percepts =
		(BaseList)(in.getAggregate(v.percepts, __allowed[i])) ;
	    break;
	case 6:
	    v.includedCapabilities =
		(BaseList)(in.getAggregate(v.includedCapabilities, __allowed[i])) ;
	    break;
	case 7:
	    v.includedPlans =
		(BaseList)(in.getAggregate(v.includedPlans, __allowed[i])) ;
	    break;
	case 8:
	    v.messages =
		(BaseList)(in.getAggregate(v.messages, __allowed[i])) ;
	    break;
	case 9:
	    v.data =
		(BaseList)(in.getAggregate(v.data, __allowed[i])) ;
	    break;
	case 10:
	    v.externalToSystem =
		(boolean)(in.getBool()) ;
	    break;
	case 11:
	    v.externalPath =
		(String)(in.getString(false));
	    break;
	case 12:
	    // Index 12, one past the last own field, stands for the whole base-class part of the
	    // object.
	    in.readBaseClasses (o, this, 0);
	    break;
	default:
	    // Any i above 12 has already gone to the base class streamer, so only a negative index
	    // reaches this error.
	    if (i < 0 || i > 12) {
		in.error("Reader for Capability: illegal field number:"+i);
		return false;
		}
	}
return true;
	} 

public boolean write(OutStream out, aos.apib.Base o) {
	Capability v = (Capability)o;
    int i = -1;
	while (true) {
	    i = out.nextField(i, this);
	    if (i < 0) break;
	    switch (i) {
		case 0:
		    // Each put call receives the field number, the current value and the default
		    // instance's value for that field.
		    out.putAggregate(v.goals, i, __def.goals, this);
		    break;
		case 1:
		    out.putString(v.processes, i, __def.processes, this);
		    break;
		case 2:
		    out.putString(v.notes, i, __def.notes, this);
		    break;
		case 3:
		    out.putAggregate(v.protocols, i, __def.protocols, this);
		    break;
		case 4:
		    out.putAggregate(v.actions, i, __def.actions, this);
		    break;
		case 5:
		    out.putAggregate(v.percepts, i, __def.percepts, this);
		    break;
		case 6:
		    out.putAggregate(v.includedCapabilities, i, __def.includedCapabilities, this);
		    break;
		case 7:
		    out.putAggregate(v.includedPlans, i, __def.includedPlans, this);
		    break;
		case 8:
		    out.putAggregate(v.messages, i, __def.messages, this);
		    break;
		case 9:
		    out.putAggregate(v.data, i, __def.data, this);
		    break;
		case 10:
		    out.putBool(v.externalToSystem, i, __def.externalToSystem, this);
		    break;
		case 11:
		    out.putString(v.externalPath, i, __def.externalPath, this);
		    break;
		case 12:
		    out.writeBaseClasses (o, this);
		    break;
		default:
			if (i < 0 || i > 12) {
				out.error("Writer for Capability: illegal field number:"+i);
				return false;
		   }
	       }
	   }
	return true;
	}
/**
 * Two list fields count as equal to the default when they are the same reference, or when both are
 * non-null and empty. For example, a null goals against an empty default list returns false.
 * Strings must be the same reference or equal().
 */
public boolean isDefault(aos.apib.Base o) {
    Capability v = (Capability) o;

    if (v.goals != __def.goals) {
	if (v.goals == null) return false;
	if (__def.goals == null) return false;
	if (v.goals.getSize() != 0) return false;
	if (__def.goals.getSize() != 0) return false;
	} 

    if (v.processes != __def.processes) {
	if (v.processes == null) return false;
	if (__def.processes == null) return false;
	if (! v.processes.equals(__def.processes))
	    return false;
	} 

    if (v.notes != __def.notes) {
	if (v.notes == null) return false;
	if (__def.notes == null) return false;
	if (! v.notes.equals(__def.notes))
	    return false;
	} 

    if (v.protocols != __def.protocols) {
	if (v.protocols == null) return false;
	if (__def.protocols == null) return false;
	if (v.protocols.getSize() != 0) return false;
	if (__def.protocols.getSize() != 0) return false;
	} 

    if (v.actions != __def.actions) {
	if (v.actions == null) return false;
	if (__def.actions == null) return false;
	if (v.actions.getSize() != 0) return false;
	if (__def.actions.getSize() != 0) return false;
	} 

    if (v.percepts != __def.percepts) {
	if (v.percepts == null) return false;
	if (__def.percepts == null) return false;
	if (v.percepts.getSize() != 0) return false;
	if (__def.percepts.getSize() != 0) return false;
	} 

    if (v.includedCapabilities != __def.includedCapabilities) {
	if (v.includedCapabilities == null) return false;
	if (__def.includedCapabilities == null) return false;
	if (v.includedCapabilities.getSize() != 0) return false;
	if (__def.includedCapabilities.getSize() != 0) return false;
	} 

    if (v.includedPlans != __def.includedPlans) {
	if (v.includedPlans == null) return false;
	if (__def.includedPlans == null) return false;
	if (v.includedPlans.getSize() != 0) return false;
	if (__def.includedPlans.getSize() != 0) return false;
	} 

    if (v.messages != __def.messages) {
	if (v.messages == null) return false;
	if (__def.messages == null) return false;
	if (v.messages.getSize() != 0) return false;
	if (__def.messages.getSize() != 0) return false;
	} 

    if (v.data != __def.data) {
	if (v.data == null) return false;
	if (__def.data == null) return false;
	if (v.data.getSize() != 0) return false;
	if (__def.data.getSize() != 0) return false;
	} 

    if (v.externalToSystem != __def.externalToSystem) return false;

    if (v.externalPath != __def.externalPath) {
	if (v.externalPath == null) return false;
	if (__def.externalPath == null) return false;
	if (! v.externalPath.equals(__def.externalPath))
	    return false;
	} 

    // Delegates only when there is exactly one base class streamer; with none, or more than one,
    // the own fields decide.
    if (baseclasses != null && baseclasses.length == 1)
	return baseclasses[0].isDefault(o);
    return true;

    }

/**
 * Only the eight list fields are checked, because the String and boolean fields hold no nested
 * objects.
 */
public void findNonApib (aos.apib.OutStream out, aos.apib.Base o) {
    Capability v = (Capability) o;

    checkNonApibAgg(out, v.goals) ;
    checkNonApibAgg(out, v.protocols) ;
    checkNonApibAgg(out, v.actions) ;
    checkNonApibAgg(out, v.percepts) ;
    checkNonApibAgg(out, v.includedCapabilities) ;
    checkNonApibAgg(out, v.includedPlans) ;
    checkNonApibAgg(out, v.messages) ;
    checkNonApibAgg(out, v.data) ;
    if (baseclasses != null && baseclasses.length == 1)
	baseclasses[0].findNonApib(out, o);

    }

}
}
