/*
 * Holds the data for a capability overview diagram, which is a single list of Notes, and streams
 * it through aos.apib. The static __SS streamer describes the one field, keeps a default instance
 * built by setup() and given its empty list by init(), and reads and writes by field index. Index
 * 1 stands for the base-class part, and any higher index is passed to the base class streamer.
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

class CapabilityOverviewDiagramData 
 	extends Entity
 	implements Base, Serializable {



public static final __SS streamer = new __SS();
public StreamerSupport getStreamer() { return streamer; }

/**
 * Created empty by __init__CapabilityOverviewDiagramData when the streamer is initialized, and
 * only Notes elements are allowed when it is read.
 */
public BaseList notes ;

public int hashCode () { streamer.setup(); return Util.hashCode(this); }

public boolean equals (Object o) {
	if (!(o instanceof Base)) return false;
	return Util.equals(this, (Base)o);
	}



void __init__CapabilityOverviewDiagramData() {
  // Without this call the list stays null, and isDefault then treats it as differing from a
  // non-null default.
  notes = (BaseList)streamer.newAggregate() ;
  }

public CapabilityOverviewDiagramData () {
  streamer.setup();
  getStreamer();
  if (! StreamerSupport.initialized) return;
  __init__CapabilityOverviewDiagramData();
}

static

class __SS
	extends StreamerSupport {
CapabilityOverviewDiagramData __def = null;
public Base getDefaultInstance() { return __def; }

private String fn[] = {
    /* 0 */ ":notes",
  };

private String dn[] = {
    /* 0 */ ":notes",
  };

private boolean ftr[] = new boolean[1];
private boolean fst[] = new boolean[1];
private boolean fhd[] = new boolean[1];
private int ft[] = {
  /* 0 */ 10, 
};

private EnumInfo fe[] = new EnumInfo[1];
private String cm[] = {
  /* 0 */ "A list of the notes for this diagram.", 
  };

/**
 * Refilled in setup(), because it is built while the static streamer fields may not all be set
 * yet.
 */
private static StreamerSupport _Allowed_notes[] = {Notes.streamer};
private StreamerSupport al[][] = 
{
 /* 0 */ _Allowed_notes,
};

private String fsubt[] = new String[1];
public __SS () {
  __type = "CapabilityOverviewDiagramData";
  __icon = null;
  __comment = "The data for CapabilityOverview diagram descriptor.";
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
 * Sets the flag before newInstance so a nested constructor call does not run setup again.
 */
protected void setup() {
 	if (setup_done)
		return;
	setup_done = true;
	_Allowed_notes[0] = Notes.streamer;
	__def = (CapabilityOverviewDiagramData)newInstance();
	setStreamedType (__def.getClass());
	baseclasses = findBaseStreamer (__def.getClass());
	}
	
protected void init() {
     setup();
     __def.__init__CapabilityOverviewDiagramData();
     }

public boolean isDummy() { return false; }
public Base new_instance() { return new CapabilityOverviewDiagramData(); }
public Base [] new_array (int n) { return new CapabilityOverviewDiagramData[n]; }

public boolean read(InStream in, aos.apib.Base o) {
	int i = -1;
	while (true) {
	   i = in.nextField(i, this);
	   if (i < 0) return true;
	   if (!readField(in, o, i)) return false;
	   }
	}

/**
 * __field_names has one entry, so i = 1 reads the base-class part and i = 2 becomes 2 − 1 − 1 = 0
 * in the base class streamer.
 */
public boolean readField(InStream in, aos.apib.Base o, int i) {
	if(i > __field_names.length)
	    return getBaseClassStreamer().readField(in,o,i-__field_names.length-1);
	CapabilityOverviewDiagramData v = (CapabilityOverviewDiagramData)o;
	switch (i) {
	case 0:
	    v.notes =
		(BaseList)(in.getAggregate(v.notes, __allowed[i])) ;
	    break;
	case 1:
	    in.readBaseClasses (o, this, 0);
	    break;
	default:
	    // Only a negative i can get here, because indexes above 1 have already been handed to the
	    // base class.
	    if (i < 0 || i > 1) {
		in.error("Reader for CapabilityOverviewDiagramData: illegal field number:"+i);
		return false;
		}
	}
return true;
	} 

public boolean write(OutStream out, aos.apib.Base o) {
	CapabilityOverviewDiagramData v = (CapabilityOverviewDiagramData)o;
    int i = -1;
	while (true) {
	    i = out.nextField(i, this);
	    if (i < 0) break;
	    switch (i) {
		case 0:
		    out.putAggregate(v.notes, i, __def.notes, this);
		    break;
		case 1:
		    out.writeBaseClasses (o, this);
		    break;
		default:
			if (i < 0 || i > 1) {
				out.error("Writer for CapabilityOverviewDiagramData: illegal field number:"+i);
				return false;
		   }
	       }
	   }
	return true;
	}
/**
 * The notes list matches the default if it is the same reference, or if both lists exist and are
 * empty. The base class streamer decides the rest only when there is exactly one.
 */
public boolean isDefault(aos.apib.Base o) {
    CapabilityOverviewDiagramData v = (CapabilityOverviewDiagramData) o;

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
 * The notes list is the only field that can hold nested objects to check.
 */
public void findNonApib (aos.apib.OutStream out, aos.apib.Base o) {
    CapabilityOverviewDiagramData v = (CapabilityOverviewDiagramData) o;

    checkNonApibAgg(out, v.notes) ;
    if (baseclasses != null && baseclasses.length == 1)
	baseclasses[0].findNonApib(out, o);

    }

}
}
