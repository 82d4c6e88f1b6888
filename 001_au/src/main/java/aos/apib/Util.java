package aos.apib;

/*! Utility routines for APIB Base objects.
 */

public class Util {
    /**
     * Copies by writing base into a buffer and reading it back; null if either argument is null.
     */
    public static
    Base deepCopy(Base base, TypeDict dict)
    {
	if (dict == null || base == null) {
	    return null;
	}
	ApibBuffer apibBuf = new ApibBuffer(1000, dict);
	BinaryOutStream os = new BinaryOutStream(apibBuf);
	os.writeObject(base);
	BinaryInStream in = new BinaryInStream(apibBuf, dict);
	return in.readObject();
    }

    // hashCode and equals provide hash codes and equality for
    // all Base objects, based on their serialized form, without
    // having to derive a base class for them.
    
    // guards against recursive hashing while serializing
    private static boolean hashing = false;
    /**
     * While serializing, a nested hashCode call returns 1 instead of recursing; synchronized
     * because the guard is static.
     */
    synchronized
    public static int hashCode(Base b) {

	if (hashing) {
	    return 1;
	}
	hashing = true;
	ApibBuffer apibBuf = new ApibBuffer(1000);
	BinaryOutStream os = new BinaryOutStream(apibBuf);
	os.writeObject(b);
	hashing = false;
	return apibBuf.hashCode();
    }
    
    /**
     * Objects are equal when their serialized buffers are equal.
     */
    public static boolean equals(Base b1, Base b2) {
	if (b1 == b2) {
	    return true;
	}
	if (Base.DUMMY != Base.DUMMY) {
	    return false;
	}
	ApibBuffer apibBuf = new ApibBuffer(1000);
	BinaryOutStream os = new BinaryOutStream(apibBuf);
	os.writeObject(b1);
	// a separate ApibBuffer is used for each instance.
	// Be aware of performance and use caution when using
	// equals in multiThreaded applications.
	ApibBuffer apibBuf2 = new ApibBuffer(1000);
	os = new BinaryOutStream(apibBuf2);
	os.writeObject(b2);
	return apibBuf.equals(apibBuf2);
    }

}
