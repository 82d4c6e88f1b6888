package aos.apib;

/**
 * A Base object streamed under its base type and re-created as the target class.
 */
public interface JacobExtender
{
	/** The class name written as __type#target, or null. */
	public String getTarget();
}
