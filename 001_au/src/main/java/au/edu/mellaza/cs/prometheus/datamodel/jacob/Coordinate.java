/*
 * Streams a 2D point of two ints, x and y, through aos.apib, and implements Base directly rather
 * than extending another model class. The static __SS streamer describes the two fields, builds a
 * default instance in setup(), and reads and writes by index. Index 2 stands for the base-class
 * part, and anything higher is handed to the base class streamer.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

import java.io.Serializable;

public

class Coordinate 
 	implements Base, Serializable {


public static final __SS streamer = new __SS();

public StreamerSupport getStreamer() { return streamer; }

/**
 * Nothing assigns x or y at construction, so both start at Java's 0.
 */
public int x ;
public int y ;

public int hashCode () { streamer.setup(); return Util.hashCode(this); }

public boolean equals (Object o) {
	if (!(o instanceof Base)) return false;
	return Util.equals(this, (Base)o);
	}



/**
 * There are no aggregates to create, so init() leaves the default instance's x and y at 0.
 */
void __init__Coordinate() {
  }

/**
 * setup() still runs first so the streamer's default instance and base class lookup exist before
 * the object is used.
 */
public Coordinate () {
  streamer.setup();
  getStreamer();
  if (! StreamerSupport.initialized) return;
  __init__Coordinate();
}

static

class __SS
	extends StreamerSupport {
Coordinate __def = null;
public Base getDefaultInstance() { return __def; }

private String fn[] = {
    /* 0 */ ":x",
    /* 1 */ ":y",
  };

private String dn[] = {
    /* 0 */ ":x",
    /* 1 */ ":y",
  };

private boolean ftr[] = new boolean[2];
private boolean fst[] = new boolean[2];
private boolean fhd[] = new boolean[2];
/**
 * Both ints share the same type code.
 */
private int ft[] = {
  /* 0 */ 3, 
  /* 1 */ 3, 
};

private EnumInfo fe[] = new EnumInfo[2];
private String cm[] = {
  /* 0 */ "The horizontal composant.", 
  /* 1 */ "The vertical composant.", 
  };

/**
 * Both rows are null because neither field is a list.
 */
private StreamerSupport al[][] = 
{
 /* 0 */ null,  /* 1 */ null,
};

private String fsubt[] = new String[2];
public __SS () {
  __type = "Coordinate";
  __icon = null;
  __comment = "Coordinate class keeps information of a 2D point.";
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
 	if (setup_done)
		return;
	setup_done = true;
	// The flag is set before newInstance so the nested constructor call skips setup.
	__def = (Coordinate)newInstance();
	setStreamedType (__def.getClass());
	baseclasses = findBaseStreamer (__def.getClass());
	}
	
protected void init() {
     setup();
     __def.__init__Coordinate();
     }

public boolean isDummy() { return false; }
public Base new_instance() { return new Coordinate(); }
public Base [] new_array (int n) { return new Coordinate[n]; }

public boolean read(InStream in, aos.apib.Base o) {
	int i = -1;
	while (true) {
	   i = in.nextField(i, this);
	   if (i < 0) return true;
	   if (!readField(in, o, i)) return false;
	   }
	}

/**
 * With two own fields, i = 2 reads the base-class part and i = 3 becomes 3 − 2 − 1 = 0 in the base
 * class streamer.
 */
public boolean readField(InStream in, aos.apib.Base o, int i) {
	if(i > __field_names.length)
	    return getBaseClassStreamer().readField(in,o,i-__field_names.length-1);
	Coordinate v = (Coordinate)o;
	switch (i) {
	case 0:
	    v.x =
		(int)(in.getInt()) ;
	    break;
	case 1:
	    v.y =
		(int)(in.getInt()) ;
	    break;
	case 2:
	    in.readBaseClasses (o, this, 0);
	    break;
	default:
	    if (i < 0 || i > 2) {
		in.error("Reader for Coordinate: illegal field number:"+i);
		return false;
		}
	}
return true;
	} 

public boolean write(OutStream out, aos.apib.Base o) {
	Coordinate v = (Coordinate)o;
    int i = -1;
	while (true) {
	    i = out.nextField(i, this);
	    if (i < 0) break;
	    switch (i) {
		case 0:
		    // The default instance's value is passed with each coordinate, and for a default built
		    // here that value is 0.
		    out.putInt(v.x, i, __def.x, this);
		    break;
		case 1:
		    out.putInt(v.y, i, __def.y, this);
		    break;
		case 2:
		    out.writeBaseClasses (o, this);
		    break;
		default:
			if (i < 0 || i > 2) {
				out.error("Writer for Coordinate: illegal field number:"+i);
				return false;
		   }
	       }
	   }
	return true;
	}
/**
 * A point matches the default only when both x and y equal the default instance's values, for
 * example (0, 0) against a default of (0, 0).
 */
public boolean isDefault(aos.apib.Base o) {
    Coordinate v = (Coordinate) o;

    if (v.x != __def.x) return false;

    if (v.y != __def.y) return false;

    if (baseclasses != null && baseclasses.length == 1)
	return baseclasses[0].isDefault(o);
    return true;

    }

/**
 * Neither field can hold nested objects, so only the base class streamer, when there is exactly
 * one, is consulted.
 */
public void findNonApib (aos.apib.OutStream out, aos.apib.Base o) {
    Coordinate v = (Coordinate) o;

    if (baseclasses != null && baseclasses.length == 1)
	baseclasses[0].findNonApib(out, o);

    }

}
}
