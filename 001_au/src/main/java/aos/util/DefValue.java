package aos.util;

/**
 * A named default value and the handler that produces it (see Support).
 */
public class DefValue
{
	/** Key in the registry. */
	public String name;
	/** Class name of the handler; null means aos.util.DefValueReader. */
	public String handler;
	/** The handler object, set by Support.addDefaultValue. */
	public DefValueHandler handlerObj;
	/** The value data the handler works from. */
	public Object data;
}
