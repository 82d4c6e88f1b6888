package aos.apib;

/**
 * Receives a stream's error messages instead of stderr.
 */
public interface ErrorHandler
{
	public void error(String msg);
}
