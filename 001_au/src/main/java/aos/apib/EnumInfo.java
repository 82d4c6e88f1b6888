package aos.apib;

import java.util.Hashtable;

/**
 * Enumeration support.
 *
 */
public class EnumInfo {
    /**
     * fields and values are parallel arrays. names, icons and description stay null unless
     * assigned after construction.
     */
    public String name;
    public String[] fields;
    public String[] names;
    public String[] icons;
    public int[] values;
    public String description;

    public Hashtable fieldsHash;
    public Hashtable valuesHash;

    /**
     * Find index of field with given name.
     *
     * @param n name of enumeration field
     * @return zero-based index of the field, or -1 if not found
     */
    public int findIndex (String n) {
	// Use a hash if we have lots of fields
	if (fieldsHash==null && fields.length > 20) {
	    // Built once, on the first lookup with more than 20 fields. Later changes to fields or
	    // names are not reflected.
	    fieldsHash = new Hashtable();
	    for (int i=0; i < fields.length; i++) {
		Integer ii = new Integer(i);
		fieldsHash.put(fields[i], ii);
		if (names != null && names[i] != null) {
		    fieldsHash.put(names[i].toUpperCase(), ii);
		}
	    }
	}
	// Tries the exact key, then the upper-cased one. A miss still falls through to the
	// case-insensitive scan.
	if (fieldsHash!=null) {
	    Object oi = fieldsHash.get(n);
	    if (oi==null) {
		oi = fieldsHash.get(n.toUpperCase());
	    }
	    if (oi != null) {
		return ((Integer)oi).intValue();
	    }
	}
	for (int i=0; i < fields.length; i++) {
	    if (n.equalsIgnoreCase(fields[i])) {
		return i;
	    } else if (names != null && names[i] != null && n.equalsIgnoreCase(names[i])) {
		return i;
	    }
	}
	return -1;
    }
	
    int indexOfValue(int v) {
	// Use a hash if we have lots of fields
	if (valuesHash==null && fields.length > 20) {
	    // With duplicate values the hash keeps the last index, while the scan below returns the
	    // first.
	    valuesHash = new Hashtable();
	    for (int i=0; i < fields.length; i++) {
		Integer oldv = new Integer(values[i]);
		Integer i2 = new Integer(i);
		valuesHash.put(oldv,i2);
	    }
	}
	if (valuesHash!=null) {
	    Integer oi = new Integer(v);
	    Object of = valuesHash.get(oi);
	    if (of != null) {
		return ((Integer)of).intValue();
	    }
	}
	for (int i=0; i < values.length; i++) {
	    if (v==values[i]) 
		return i;
	}
	return -1;
    }
	
    /** Return label associated with a give enumeration value. */
    public String findLabel(int v) {
	int i = indexOfValue(v);
	// Display names take precedence over field names. A value that is not found yields "UNKNOWN".
	if (i >= 0 && v == values[i]) {
	    if (names != null && names[i] != null)
		return names[i];
	    else
		return fields[i];
	}
	for (i=0; i < values.length; i++) {
	    if (v==values[i]) {
		if (names != null && names[i] != null)
		    return names[i];
		else
		    return fields[i];
	    }
	}
	return "UNKNOWN";
    }

    public String findIcon (int v) {
	int i = indexOfValue(v);
	// icons must be assigned before a known value is looked up here.
	if (i >= 0 && v == values[i]) return icons[i];
	return "UNKNOWN";
    }

    /** Find the value associated with a enumeration field whose name is given. */
    public int findValue (String n) {
	int i = findIndex(n);
	if (i>=0) return values[i];
	for (i=0; i < fields.length; i++) {
	    if (n.equalsIgnoreCase(fields[i])) {
		return values[i];
	    } else if (names != null && names[i] != null && n.equalsIgnoreCase(names[i])) {
		return values[i];
	    }
	}
	// An unknown name yields the first value; an empty values array throws instead.
	return values[0];
    }

    /**
     * Constructor.
     * Defines a set of enum fields and registers it in
     * StreamerSupport.all_enums under the given name.
     *
     * @param n name for the enum.
     * @param f array of enum names
     * @param v array of enum values
     */
    public EnumInfo (String n, String[] f, int[] v) {
	name = n;
	fields = f;
	values = v;
	// Constructing an EnumInfo registers it in a global table under n.
	StreamerSupport.all_enums.put(n, this);
    }
}
