package aos.apib;

/**
 * A Base object told before (done false) and after (done true) its fields are written.
 */
public interface WriteObjectNotifier
{
	public void writeObjectNotify(OutStream out, boolean done);
}
