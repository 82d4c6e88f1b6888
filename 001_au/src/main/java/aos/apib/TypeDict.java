/*
 * Maps type names to StreamerSupport records. add warns on stderr when a name is bound to a
 * different record, and find falls back to the part of a name before '#'. initialize loads a
 * colon-separated list of class names and lets each Initializer register its types into this
 * dictionary.
 */
package aos.apib;

import java.util.Enumeration;
import java.util.Hashtable;

/*! Hastable of known types. */

public class TypeDict {
    private Hashtable m_htab = new Hashtable();

    public boolean isEmpty() {
	return m_htab.isEmpty();
    }
    public Enumeration elements() {
	return m_htab.elements();
    }
    
    public void add (String name, StreamerSupport support) {
	// The new record always replaces the old one; the warning appears only when the two are
	// different objects.
	Object prev = m_htab.put(name, support);
	if (prev != null && support != prev) {
	    StreamerSupport prevRcd = (StreamerSupport)prev;
	    System.err.println("APIB:TypeDict: Ambigious object definition. "
			       + name + " added as \n"
			       + support + "\nand as: "
			       + prevRcd);
	}
    }

    public StreamerSupport find (String name) {
	Object streamerObj = m_htab.get(name);
	// first try to find exact internal or internal-inner
	if (streamerObj != null) {
	    return (StreamerSupport)streamerObj;
	}
	// try to find just the container (for inner classes, say)

	int i = name.indexOf('#');
	if (i<0) {
	    return null;
	}
	// Only the text before the first '#' is tried, so "Outer#Inner" falls back to "Outer"; names
	// without '#' give null.
	String container = name.substring(0, i);
	streamerObj = m_htab.get(container);
	return (StreamerSupport)streamerObj;
    }
    private boolean loadInitializer(String name) {
	try {
	    Class initClass = JdbcDriverLoader.loadDriver(name); // load class by name
	    if (initClass == null) {
		throw new ClassNotFoundException(name);
	    }
	    Object initObj = initClass.newInstance(); // create an object
	    
	    if (!(initObj instanceof Initializer)) {
		System.err.println("aos.apib.TypeDict.initialize:"+name+" is not an Initializer");
		return false;
	    }
	    ((Initializer)initObj).initialize(this);
	} catch (Exception e) {
	    System.err.println("aos.apib.TypeDict.initialize:"+name+" failed:"+e);
	    if (name.indexOf("Init__") < 0) {
		System.err.println("(you probably mistyped 'Init_' instead of 'Init__' in '"+name+"')");
	    }
	    return false;
	}
	return true;
    }
    public boolean initialize (String initClassList) {
	boolean anyErrors = false;
	int top = 0;
	int pos;
	// "A:B:C" loads A and B at each colon and C after the loop; a trailing colon adds nothing, and
	// loading goes on after a failure, with false returned at the end.
	while (true) {
	    pos = initClassList.indexOf(':', top);
	    if (pos<0) {
		break;
	    }
	    String className = initClassList.substring(top, pos);
	    top = pos+1;
	    if (!loadInitializer(className)) {
		anyErrors = true;
	    }
	}
	if (top < initClassList.length()) {
	    String className = initClassList.substring(top);
	    if (!loadInitializer(initClassList.substring(top))) {
		anyErrors = true;
	    }
	}
	if (anyErrors) {
	    return false;
	}
	return true;
    }
}
