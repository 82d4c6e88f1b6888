package aos.apib;

/**
 * A Base object told when it has been read.
 */
public interface ReadObjectNotifier
{
	public void readObjectNotify(InStream in);
}
