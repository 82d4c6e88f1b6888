package aos.apib;

/**
 * Adds a package's streamers to a TypeDict; named in TypeDict.initialize.
 */
public interface Initializer
{
	public void initialize(TypeDict types);
}
