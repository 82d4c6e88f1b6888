/*
 * Holds one long field, value, and makes it readable and writable through a nested
 * StreamerSupport. That streamer is registered under the type name "Julia" when the class loads.
 * Field 0 is the long and field 1 stands for base-class data. Higher field numbers are shifted
 * down and passed to the base streamer. Hashing and construction first call setup, which builds a
 * default instance once. That instance is what isDefault and write compare against.
 */
package licence.other;

import aos.apib.Base;
import aos.apib.EnumInfo;
import aos.apib.InStream;
import aos.apib.OutStream;
import aos.apib.StreamerSupport;
import aos.apib.Util;

public class Julia implements Base {
    /**
     * The __SS constructor registers this instance, so registration happens when the class is
     * initialised.
     */
    public static final __SS STREAMER = new __SS();

    public StreamerSupport getStreamer()
    {
	return STREAMER;
    }

    public int hashCode()
    {
	// Setup must run before hashing so the streamer has its default instance and base streamers.
	STREAMER.setup();
	return Util.hashCode(this);
    }

    public boolean equals(Object other)
    {
	if (! (other instanceof Base)) return false;
	return Util.equals(this, (Base)other);
    }

    public long value;
    public Julia()
    {
	STREAMER.setup();
	getStreamer();
	// afterInit is skipped until StreamerSupport reports that it is initialised.
	if (! StreamerSupport.initialized)
	    return;
	afterInit();
    }
    void afterInit()
    {
    }
    static class __SS extends StreamerSupport
    {
	Julia defaultInstance;
	public Base getDefaultInstance()
	{
	    return defaultInstance;
	}
	/**
	 * These arrays are parallel tables indexed by field number; with one field, index 0 describes
	 * value.
	 */
	private String field_names[] = new String[1];
	{
	    field_names[0] = ":key";
	}
	private String display_names[] = new String[1];
	{
	    display_names[0] = ":key";
	}
	private boolean field_transient[] = new boolean[1];
	private boolean field_static[] = new boolean[1];
	private boolean field_hidden[] = new boolean[1];
	private int field_types[] = new int[1];
	{
	    field_types[0] = 3;
	}
	private EnumInfo field_enums[] = new EnumInfo[1];
	private String field_comments[] = new String[1];
	private StreamerSupport field_allowed[][] = new StreamerSupport[1][];
	private String field_subtype[] = new String[1];
	public __SS()
	{
	    __type = "Julia";
	    __icon = null;
	    __comment = null;
	    __field_names = field_names;
	    __display_names = display_names;
	    __field_types = field_types;
	    __field_static = field_static;
	    __field_hidden = field_hidden;
	    __field_transient = field_transient;
	    __field_subtypes = field_subtype;
	    __field_comments = field_comments;
	    __enuminfos = field_enums;
	    __allowed = field_allowed;
	    register(__type, this);
	}
	private boolean alreadyDone = false;
	protected void setup()
	{
	    if (alreadyDone)
		return;
	    // The flag is set before newInstance, so any setup call made while the default instance is
	    // being built returns at once instead of recursing.
	    alreadyDone = true;
	    // The cast requires that newInstance produce an object assignable to Julia.
	    defaultInstance = (Julia) newInstance();
	    setStreamedType(defaultInstance.getClass());
	    baseclasses
		= StreamerSupport.findBaseStreamer(defaultInstance
						   .getClass());
	}
	protected void init()
	{
	    setup();
	    defaultInstance.afterInit();
	}
	public boolean isDummy()
	{
	    return false;
	}
	public Base new_instance()
	{
	    return new TrialTimer();
	}
	public Base[] new_array(int count)
	{
	    return new TrialTimer[count];
	}
	public boolean read(InStream stream, Base target)
	{
	    int fieldNumber = -1;
	    for (;;)
	    {
		// Reading starts from -1 and asks the stream for each next field number until it returns a
		// negative one.
		fieldNumber = stream.nextField(fieldNumber, this);
		if (fieldNumber < 0)
		    break;
		if (! readField(stream, target, fieldNumber))
		    return false;
	    }
	    return true;
	}
	public boolean readField(InStream stream, Base target,
				 int fieldNumber)
	{
	    // Numbers above 1 belong to the base class. For example, field 3 is forwarded as 3 - 1 - 1
	    // = 1.
	    if (fieldNumber > field_names.length)
		return (getBaseClassStreamer().readField(stream, target,
							 fieldNumber
							 - field_names.length
							 - 1));
	    Julia targetObject = (Julia) target;
	    switch (fieldNumber)
	    {
	    case 0:
	        targetObject.value = stream.getLong();
	        break;
	    case 1:
	        // Field 1 carries the base-class data, read through the stream starting at base index
	        // 0.
	        stream.readBaseClasses(target, this, 0);
	        break;
	    default:
	        if (fieldNumber < 0 || fieldNumber > 1)
		{
		    stream.error(("Reader for Julia: illegal field number:"
				  + fieldNumber));
		    return false;
		}
	    }
	    return true;
	}
	public boolean write(OutStream stream, Base base)
	{
	    Julia julia = (Julia) base;
	    int fieldNumber = -1;
	    for (;;)
	    {
		fieldNumber = stream.nextField(fieldNumber, this);
		if (fieldNumber < 0)
		    break;
		switch (fieldNumber)
		{
	        case 0:
		    // The default value is passed alongside the actual value to putLong.
		    stream.putLong(julia.value, fieldNumber,
				   defaultInstance.value, this);
		    break;
	        case 1:
		    stream.writeBaseClasses(base, this);
		    break;
	        default:
		    if (fieldNumber < 0 || fieldNumber > 1)
		    {
			stream.error(("Writer for Julia: illegal field number:"
				      + fieldNumber));
			return false;
		    }
		}
	    }
	    return true;
	}
	public boolean isDefault(Base object)
	{
	    // An object counts as default only if its value matches the default instance and, when
	    // there is exactly one base streamer, that streamer also reports it as default.
	    if (((Julia) object).value != defaultInstance.value)
		return false;
	    if (baseclasses != null && baseclasses.length == 1)
		return baseclasses[0].isDefault(object);
	    return true;
	}
	public void findNonApib(OutStream stream, Base object)
	{
	    Julia julia = (Julia) object;
	    // This type adds nothing of its own here; it only passes the call to a single base
	    // streamer.
	    if (baseclasses != null && baseclasses.length == 1)
		baseclasses[0].findNonApib(stream, object);
	}
    }
}
