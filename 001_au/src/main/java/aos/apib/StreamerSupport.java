/*
 * Describes one streamable Base type through parallel per-field arrays, and supports reading,
 * writing, copying and creating instances of that type, with the base implementations of read,
 * write and readField doing nothing and returning false. Every streamer is entered in the shared
 * static all_messages registry through register, and initJacob later calls init on each registered
 * entry and sets initialized. Field names are resolved through optional mappings first, then the
 * local names, then the chain of base-class streamers in baseclasses, where inherited fields are
 * numbered after the local ones. Objects are created through newInstance, which prefers a class
 * installed by retarget or setTarget and otherwise falls back to new_instance. Other helpers walk
 * object graphs to record non-streamable objects in an OutStream, turn enum values into names, and
 * start traversals.
 */
package aos.apib;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class StreamerSupport {
	public String   __type;
	/**
	 * The __field_* arrays are parallel: entry i of each describes local field i, and findField,
	 * isFieldAtomic and the stringify_value methods all index them by that number.
	 */
	public String[] __field_names=null;
	public String[] __display_names;
        public String[] __field_comments;
	public String   __icon;
	/**
	 * stringify_value looks up enum names only for code 11, and isFieldAtomic reports codes 8, 9
	 * and 13 as not atomic.
	 */
	public int[]    __field_types=null;
	public String[] __field_subtypes=null;
        public EnumInfo[] __enuminfos;
        public String __comment;
	public boolean[] __field_hidden;
	public boolean[] __field_static;
	public boolean[] __field_inherited;
	public boolean[] __field_transient;
	/**
	 * Starts at -1 and is raised by initFields to the length of the longest local field name, so
	 * it stays -1 when there are no names.
	 */
	public int longest_field=-1;
	public StreamerSupport[][] __allowed;
	/**
	 * Filled by register under a lock on itself and walked by initJacob, which calls init on every
	 * entry.
	 */
	public static TypeDict all_messages=new TypeDict();
	public static Hashtable  all_enums = new Hashtable();
	/**
	 * Starts true, is cleared by delayInitialization, and is set again only at the end of
	 * initJacob.
	 */
	public static boolean initialized = true;
    public static StreamerSupport streamer = new StreamerSupport();
    public static boolean initJacobCalled = false;


/**
 *  Allows mapping of names written in the stream as well as names
 *  as the user accesses them.  A null target removes the mapping;
 *  the target "##DISCARD##" makes findField return -2.
 */
    public Hashtable mappings;
    /**
     * findField checks these mappings before the real field names, so a mapping can hide a real
     * field, and a chain of mappings is followed recursively.
     */
    public void addMapping(String from, String to) {
	if (mappings == null) {
	    mappings = new Hashtable();
	}
	if (to == null) {
	    mappings.remove(from);
	    return;
	}
	mappings.put(from, to);
    }

/**
 * Marks the streamers as not initialized.  Prints a warning
 * if initJacob has already been called.
 * @see #initApib
 * @see #initJacob
 */
public static synchronized void delayInitialization() {
    initialized = false;
    if (initJacobCalled) {
	System.err.println("Jacob::delayInitialization called after initJacob\n" +
                          "This is generally not a good idea.");
	Thread.dumpStack();
    }
}

/**
 * Call this (initApib) once all classes implementing the
 * aos.apib.Base interface have been loaded.  Before Jacob can read an
 * object it needs to know all the things that might be read.
 * @see #initJacob
 * @see #delayInitialization
 */
public static void initApib() {
    initJacob();
}

/**
 * Calls init() on every registered streamer and marks
 * initialization as done.
 * @see #initApib
 */
    public static synchronized void initJacob() {
	Enumeration msgs = all_messages.elements();
	// The flag is set before any init runs, so a delayInitialization call made from inside an init
	// still prints the warning.
	initJacobCalled = true;
	while(msgs.hasMoreElements()) {
	    StreamerSupport s = (StreamerSupport)msgs.nextElement();
	    s.init();
	}
	// This is reached only after every init has returned; if an init throws, the flag keeps its
	// earlier value.
	initialized = true;
    }

    public Base getDefaultInstance() {return null;}
    /**
     * Loads the class by name, creates an instance through its no-argument constructor and asks
     * that instance for its streamer; a class that is not a Base fails with ClassCastException.
     */
    public static StreamerSupport getStreamer(String name) throws InstantiationException, IllegalAccessException,java.lang.ClassNotFoundException {
	Base obj = (Base) JdbcDriverLoader.loadDriver(name).newInstance();
	return obj.getStreamer();
    }
    /**
     * @see #retarget(String[][])
     */
    public static void retarget(String from, String to) throws InstantiationException, IllegalAccessException,java.lang.ClassNotFoundException {
	// Nothing here checks that the target class is a Base; newInstance reverts to the default when
	// the target instance is not one.
	StreamerSupport s = getStreamer(from);
	Class toclass = JdbcDriverLoader.loadDriver(to);
	s.setTarget(toclass);
    }
    /**
     * The client may wish to substitute a different object for
     * a Base object during in stream.  retarget() instructs the
     * object layer to use objects of the class named second in each
     * pair as if they were objects of the class named first.
     * <blockquote><pre>
     * retarget(new String[][]{
     *   {"secret_base_class", "my_extensions.class1"}
     *   {"another_base", "my_extensions.class2"}});
     * </pre></blockquote>
     * @see #retarget(String,String)
     */
    public static void retarget(String[][] map) throws InstantiationException, IllegalAccessException,java.lang.ClassNotFoundException {
	// Pairs are applied in order, so an exception on one pair stops the rest while earlier pairs
	// stay retargeted.
	for(int i=0; i<map.length; i++){
	    retarget(map[i][0],map[i][1]);
	}
    }

    public String getType() {
	return __type;
    }

    /**
     * Only index 0 is meant; any other index prints a warning but still returns b unchanged.
     */
    public Base getBaseClass(Base b, int index) {
	if (index != 0) {
	    System.err.println("getBaseClass " + index + " Not supported");
	}
	return b;
    }

/**
 * Walks cl and its superclasses, checking the interfaces each class declares directly. The first
 * class with a Base-assignable interface is only remembered, and a later match, in the same class
 * or a superclass, is instantiated so its streamer can be returned as a one-element array. For
 * example, if C implements Base and its superclass P also does, the streamer of a new P is
 * returned. If instantiation fails, the walk continues, and the result is null when no later match
 * succeeds.
 */
public static StreamerSupport[] findBaseStreamer(Class cl) {
    Class baseType = StreamerSupport.baseClass;
    // The Base class object is cached in the static baseClass and loaded only on first use.
    if(baseType == null) 
	baseType = StreamerSupport.baseClass = classForName("aos.apib.Base");

    Class found_interface = null;

    for( ; cl != null ; cl = cl.getSuperclass()) {
	Class interfaces[] = cl.getInterfaces();
	for (int i = 0 ; i < interfaces.length ; i++) {
	    if (baseType.isAssignableFrom(interfaces[i])){
		if (found_interface == null){
		    found_interface = cl;
		  }  else {
                    try {
		      Base obj = (Base)cl.newInstance();
		      StreamerSupport []baseclasses = new StreamerSupport[1];
		      baseclasses[0] = obj.getStreamer();
		      return baseclasses;
		    } catch (Exception e) {
		        System.err.println("ERROR: Unable to create baseclass for " +
                                           cl.getName());
		    }
		}
	    }
	}
    }

    return null;
}

/**
 * If this class implements a a class with virtual fields
 * then this function should return true if the field value
 * is a not "interesting" in this instance.
 */
public boolean isDefault(Base b) {
    return false;
}

/**
 * If this class implements a a class with virtual fields
 * then this function should return true if the fields
 * value is a not "interesting" in this instance.
 */
public boolean isDefault(Base b, int field) {
    return false;
}


    /**
     * streamedType defaults to the Base interface class, which no object's getClass returns, so
     * isApibStreamable stays false until setStreamedType or setTarget supplies a concrete class.
     */
    public StreamerSupport() {
	streamedType = (baseClass != null) ? baseClass :
           (baseClass = classForName("aos.apib.Base"));
    }
    
    /**
     * @serial exclude
     */
    public StreamerSupport[]baseclasses;
    protected void init(){}

    protected void setup(){}

    public boolean read(InStream s, Base obj) {return false;}
    
    public boolean readField(InStream s, Base obj, int field){ return false;}
    public boolean write(OutStream s, Base obj) { return false;}
    public void findNonApib(OutStream s, Base obj) {}
    public boolean isDummy(){return true;}
    public int findField(String name){return findField(name, false);}
    /**
     * Example: with local names {a, b, c}, the name "x" misses locally and is retried as ":x"; if
     * the parent resolves ":x" to 2, the result is 3 + 1 + 2 = 6. A mapping to "##DISCARD##" gives
     * -2, and an empty name throws StringIndexOutOfBoundsException at charAt(0).
     */
    public int findField(String name, boolean local){
        int s = __field_names.length;
	if (mappings != null) {
	    Object o = mappings.get(name);
	    if (o != null) {
		String alt = (String)o;
		if (alt.equals("##DISCARD##")) {
		    return -2;
		}
		return findField(alt, local);
	    }
	}
        for (int i =0; i < s; i++)
	    if (name.equalsIgnoreCase(__field_names[i]))
		return i;
        // Only colon-prefixed names go up to the parent, and the parent is searched without the
        // local flag, so its own offsets for deeper ancestors are stacked on top of this one.
        if (name.charAt(0) == ':'){
            if (local)
		return -1;
            StreamerSupport parent = getBaseClassStreamer();
            if (parent == this)
		return -1;
            if (parent == null)
		return -1;
            int i = parent.findField(name);
            if (i == -1) 
		return -1;
            return __field_names.length + 1 + i;
        }
        else 
	    return findField(":" + name);
    }

    /**
     * A name like "Type.field" is split at the first dot. The chain from this streamer up is then
     * searched for the first streamer whose __type matches, ignoring case, and that holds the
     * field as one of its own local fields; the result is null if none does.
     */
    public StreamerSupport findStreamerForField(String name){
	String classname = null;
	StreamerSupport parent = this;
	int i;
	if ((i = name.indexOf('.')) >= 0) {
	    classname = name.substring(0,i);
	    name = name.substring(i+1);
	}
	if (!name.startsWith(":")) {
	    name = ":" + name;
	}
	while (parent != null){
	    if ((classname == null || 
		 classname.equalsIgnoreCase(parent.__type)) &&
		(parent.findField(name, true) >= 0)) {
		return parent;
	    }
	    parent = parent.getBaseClassStreamer();
	}
	return null;
    }

    /*
     * Same as findField, but dotted names are allowed.
     * The dotted name is taken as <type>.<field>
     */

    public int findFieldIndex(String name){
	String classname = null;
	int     result = -1;
	StreamerSupport parent = this;
	int i;
	if ((i = name.indexOf('.')) >= 0) {
	    classname = name.substring(0,i);
	    name = name.substring(i+1);
	}
	if (!name.startsWith(":")) {
	    name = ":" + name;
	}
	while (parent != null){
	    if (classname == null || 
		classname.equalsIgnoreCase(parent.__type)){
		int ff = parent.findField(name, true);
		if(ff >= 0) {
		    result = ff;
		    return result;
		}
	    }
	    parent = parent.getBaseClassStreamer();
	}
	return result;
    }

    public StreamerSupport getBaseClassStreamer(){
	if (baseclasses == null || baseclasses.length <= 0)
	    return null;
	return baseclasses[0];
    }
    
    /**
     * All base entries are searched recursively. A streamer whose first base is itself is treated
     * as a root, which stops endless recursion on that self-reference.
     */
    public boolean derivedFrom(StreamerSupport parent){
	if (parent == this)
	    return true;
	if (baseclasses == null)
	    return false;
	int len = baseclasses.length;
	if (len == 0)
	    return false;
	if (baseclasses[0] == this)
	    return false;
	for (int i = 0 ; i < len; i++){
	    if (baseclasses[i].derivedFrom(parent))
		return true;
	}
	return false;
    }
    /**
     * @serial exclude
     */
    protected Class streamedType;
    public Base[] new_array(int size) {
	return new Base[size];
    }
    public Base new_instance() {return null;}
    public Class getStreamedType() { 
	return streamedType;
    }

    public void setStreamedType(Class streamedType) { 
	this.streamedType = streamedType;
    }

    /**
     * Only an exact class match counts; a subclass of streamedType is reported as not streamable.
     */
    public boolean isApibStreamable(Base obj){
	if (obj.getClass() != streamedType)
	    return false;
	else
	    return true;
    }

    /**
     * Plain objects are recorded in the stream the first time they are seen, while Base objects
     * are passed to the Base overload.
     */
    protected void checkNonApibObj(OutStream s, Object obj ) {
	if(obj == null) return;
	if(obj instanceof Base) {
	    checkNonApibObj(s,(Base)obj);
	} else {
	    if(s.wasSeen(obj)) return;
	    else s.rememberObject(obj);
	}
    }
    /**
     * When the streamer handles exactly this class, or the object is not Serializable, the
     * streamer scans the object's fields through findNonApib. Otherwise, such as a Serializable
     * subclass of a streamed type, the whole object is remembered instead.
     */
    protected void checkNonApibObj(OutStream s, Base obj ) {
	if(obj == null) return;
	if(s.wasSeen(obj)) return;
	StreamerSupport st = obj.getStreamer();
	if (st.getStreamedType() == obj.getClass() 
	    || !(obj instanceof Serializable)) {
	    st.findNonApib(s,obj);
	} else {
	    s.rememberObject(obj);

	}
    }
    /**
     * The array itself is not remembered here; each non-null element not yet seen is scanned by
     * its own streamer, without the exact-class check.
     */
    protected void checkNonApibAgg(OutStream s, Base[] obj ) {
	if(obj == null) return;
	if(s.wasSeen(obj)) return;
	for(int i=0; i<obj.length; i++){
	    if(obj[i] == null) continue;
	    if(s.wasSeen(obj[i])) continue;
	    StreamerSupport st = obj[i].getStreamer();
	    st.findNonApib(s,obj[i]);
	}
    }
    /**
     * Each element is cast to Base, so a non-Base element throws ClassCastException.
     */
    protected void checkNonApibAgg(OutStream s, Aggregate obj ) {
	if(obj == null) return;
	if(s.wasSeen(obj)) return;
	Enumeration e = obj.elements();
	while(e.hasMoreElements()) {
	    Base b = (Base)e.nextElement();
	    if(b == null) continue;
	    if(s.wasSeen(b)) continue;
	    b.getStreamer().findNonApib(s,b);
	}
    }

    /*
     * Returns the superclass depth to arrive at a superclass  of type name
     * This number is to be added to the index in the field array
     * to get back to the current class.
     */
    public int findSuper(String name) {
	if (baseclasses == null)
	    return -1;
	int len = baseclasses.length;
	for (int i = 0 ; i < len; i++) {
	    if (baseclasses[i] != null) {
		if (name.equalsIgnoreCase(baseclasses[i].__type))
		    return i +  (__field_names==null ? 0 : __field_names.length);
		if (baseclasses[i].findSuper(name) >= 0)
		    return i +  (__field_names==null ? 0 : __field_names.length);
	    }
	}
	return -1;
    }
    protected void initFields(){
	if (__field_names == null)
	    return;
	for (int i = 0; i < __field_names.length; i++){
	    if (__field_names[i].length() > longest_field)
		longest_field = __field_names[i].length();
	}
    }
    /**
     * Locks the shared registry because streamers from any thread may register into the one static
     * table.
     */
    protected static void register(String name, StreamerSupport s){
	synchronized(all_messages) {
	    all_messages.add(name, s);
	}
    }
    public String toString(){
	return
	  getClass().getName() +
	    "@" +
	      Integer.toHexString(System.identityHashCode(this)) +
	      "[" +
	      "for: " + __type +
	      "]";
    }

    public Aggregate newAggregate() { return new BaseList();}
    Hashtable aggregateClasses = new Hashtable();
    /**
     * The tag selects a class registered with addMap, which is created through its no-argument
     * constructor. A class that fails to instantiate is removed, so later calls with that tag go
     * straight to the default BaseList.
     */
    public Aggregate newAggregate(String tag) { 
	if (aggregateClasses == null) {
	    return newAggregate();
	}
	Object o = aggregateClasses.get(tag);
	if (o == null) {
	    return newAggregate();
	}
	try {
	    Class c = (Class)o;
	    return (Aggregate)c.newInstance();
	} catch (Exception e) {
	    System.err.println("Can't load " + o);
	    aggregateClasses.remove(tag);
	    return newAggregate();
	}
    }

    public void addMap(String name, Class mapclass) {
	if (aggregateClasses == null)
	    aggregateClasses = new Hashtable();
	aggregateClasses.put(name, mapclass);
    }

    private Class targetClass;
    /**
     * Setting streamedType as well lets isApibStreamable accept instances of the new target class.
     */
    public void setTarget(Class cl) {
	targetClass = cl;
	setStreamedType(cl);
    }

    /**
     * If the target cannot be created or is not a Base, targetClass is cleared for good, so every
     * later call uses new_instance without trying again.
     */
    public final Base newInstance() {
	if(targetClass == null)
	    return new_instance();
	try {
	    Object o = targetClass.newInstance();
	    if(o == null) { 
	    } else if (o instanceof Base) {
		return (Base)o;
	    }
	} catch (Exception e) {
	    System.err.println("Retargetting of " + __type +
			       " to " + targetClass.getName() + " got " + e);
	    e.printStackTrace();
	}
	System.err.println("Failed to retarget " + __type  +
			   " to " + targetClass.getName());
	System.err.println("Reverting to default target");
	targetClass = null;
	return new_instance();
    }

    /**
     * Makes a deep copy by writing b to an in-memory buffer of initial size 2000 and reading it
     * back, resolving types through map.
     */
    public Base copy(Base b, TypeDict map) {
	ApibBuffer os = new ApibBuffer(2000);
	new BinaryOutStream(os).writeObject(b);
	return new BinaryInStream(os,map).readObject();
    }

    /**
     * @serial exclude
     */
    private Class defaultInstanceClass;
/**
 * Accepts "Type#ext.Class": for "Foo#my.Ext", the class "my.Ext" is loaded and used only if it is
 * assignable to the class newInstance normally creates. A name without '#', or ending in '#', uses
 * plain newInstance, and a failed load falls back to newInstance without a message.
 */
public final Base newInstance(String cl) {
    int i;
    if ( (i = cl.indexOf('#')) < 0 || i >= cl.length()-1) {
	return newInstance();
    }
    String realclass = cl.substring(i+1);
    // Cached once from the first created instance, so a retarget made later does not change the
    // class that extensions are checked against.
    if (defaultInstanceClass == null) {
	defaultInstanceClass = newInstance().getClass();
    }

    Class newclass = null;
    try {
	newclass = JdbcDriverLoader.loadDriver(realclass);
	if(!defaultInstanceClass.isAssignableFrom(newclass)) {
	System.err.println("Jacob error: found " + cl + 
			   " but extension " + realclass + 
			   " is not an instance of " + defaultInstanceClass.getName());
	    return newInstance();
	}
    } catch (Exception e) {
	return newInstance();
    }

    try {
	Object o = newclass.newInstance();
	if(o == null) { 
	} else {
	    return (Base)o;
	}
    } catch (Exception e) {
	System.err.println("Unable to create " + __type +
			   " got " + e);
	e.printStackTrace();
    }
	return newInstance();
    }

    /*  Fields of type 8, 13 and 9 are not atomic. */
    public boolean isFieldAtomic(int field) {
           if (__field_types[field] == 8)
              return false;
           if (__field_types[field] == 13)
              return false;
           if (__field_types[field] == 9)
              return false;
           return true;
    }

    public Object getField(Base b, int field)
    { return GetStream.instance.get(this, b, field); }

    /**
     * Counts only local fields, while inherited fields are reached through findField's offset
     * numbering.
     */
    public int nFields() { return __field_names.length; }

// Traversal & toString utilities 
    
    public String stringify_value(long value,Base b, String fname) {
	int fi = this.findField(fname);
	// Inherited fields are resolved by the base class streamer that declares them.
	if (fi >= __field_names.length) {
	    return getBaseClassStreamer().stringify_value(value, b, fname);
	}
	if (fi < 0 || __field_types[fi] != 11) {
	    return String.valueOf(value);
	}
	if (__enuminfos == null || 
	    __enuminfos[fi] == null ||
	    __enuminfos[fi].values == null) {
	    return ":UNKNOWN";
	}
	for (int j = 0; j < __enuminfos[fi].values.length; j++) {
	    if (__enuminfos[fi].values[j] == value)
		return __enuminfos[fi].fields[j];
	}
	return ":UNKNOWN";
    }
    /**
     * The object, double, boolean and char overloads never look up enum names.
     */
    public String stringify_value(Object value,Base b, String fname) {
	return String.valueOf(value);
    }
    public String stringify_value(double value,Base b, String fname) {
	return String.valueOf(value);
    }
    public String stringify_value(boolean value, Base b, String fname){
	return String.valueOf(value);
    }
    public String stringify_value(char value,Base b, String fname) {
	return String.valueOf(value);
    }
    /**
     * Takes a local field index directly; for a code-11 field, value must be an Integer or the
     * cast throws ClassCastException.
     */
    public String stringify_value(Object value, int field) {
	if (__field_types[field] != 11) {
	    return String.valueOf(value);
	}
	int val = ((Integer)value).intValue();
	if (__enuminfos == null || 
	    __enuminfos[field] == null ||
	    __enuminfos[field].values == null) {
	    return ":UNKNOWN";
	}
	for (int j = 0; j < __enuminfos[field].values.length; j++) {
	    if (__enuminfos[field].values[j] == val)
		return __enuminfos[field].fields[j];
	}
	return ":UNKNOWN";
    }
			   
    /**
     * The second constructor argument is true in the depth-first variants and false in the
     * breadth-first ones, and the short forms pass false for directOnly and null for the
     * controller.
     */
    public ApibTraverser depthFirstTraverser(Base b) { 
	return new ApibTraverser(b,true, false, null);
    }
    public ApibTraverser depthFirstTraverser(Base b, boolean directOnly, TraversalController con) { 
	return new ApibTraverser(b,true, directOnly, con);
    }
    public ApibTraverser breadthFirstTraverser(Base b) {
	return new ApibTraverser(b,false, false, null);
    }
    public void traverseDepthFirst(Base b) {
	traverseDepthFirst(b, false, null);
    }
    /**
     * Elements are pulled and thrown away, so the walk is useful only for what the controller or
     * traverser does during iteration.
     */
    public void traverseDepthFirst(Base b,  boolean directOnly, TraversalController con) {
	ApibTraverser  trav;
	if ((trav=new ApibTraverser(b,true, directOnly, con)) == null) return;
	while(trav.hasMoreElements()) trav.nextElement();
    }
    public void traverseBreadthFirst(Base b) {
	traverseBreadthFirst(b, false, null);
    }
    public void traverseBreadthFirst(Base b,  boolean directOnly, TraversalController con) {
	ApibTraverser  trav;
	if ((trav=new ApibTraverser(b,false, directOnly, con)) == null) return;
	while(trav.hasMoreElements()) trav.nextElement();
    }
    static Class baseClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the constructor and
     * findBaseStreamer can call it without declaring the exception.
     */
    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
