/*
 * Pulls a single field's value out of an object by running the object's streamer write pass
 * against this stream instead of a real output. get stores the wanted field index in currentField
 * and calls the streamer's write; each put method stores the value it is handed in result, which
 * get then returns. nextField steers that pass toward the one requested field. currentField and
 * result are per-instance state shared across calls.
 */
package aos.apib;

/**
 * An OutStream for programatically fishing out field values
 * from objects.
 *
 */
public class GetStream extends OutStream {
    /**
     * Shared instance; the index-based get is synchronized, so concurrent callers cannot
     * interleave currentField and result.
     */
    public static final GetStream instance = new GetStream();
    private int currentField;
    public Object result; // last thing written...

    public void close() {}

    /**
     * Get a known field from an object.
     *
     * @param obj Object
     * @param fn field-name
     */
    public Object get (Base obj, String fn) {
	StreamerSupport sts = obj.getStreamer();
	int fi = sts.findField(fn);
	// -1 means the streamer has no field of that name, -2 a discarded one.
	if (fi < 0) {
	    return null;
	} else {
	    return get(sts, obj, fi);
	}
    }

    /**
     * Returns whatever the last put call stored, so if the pass writes nothing, the previous
     * call's result comes back.
     */
    synchronized public Object get (final StreamerSupport sts, final Base obj, final int fi) {
	currentField = fi;
	sts.write(this, obj);
	return result;
    }

    public void reset(ApibBuffer buffer) {
	// Only field extraction is supported; stream-level operations fail loudly with an Error.
	throw new Error("getStream: reset called");
    }

    public void writeObject (Base obj) {
	throw new Error("getStream: writeObject called");
    }

    public void writeBaseClasses (Base obj, int i, StreamerSupport sts) {
	throw new Error("getStream: writeBaseClasses called");
    }

    // field types
    public void putBool(boolean __v, int __i, boolean __d, StreamerSupport sts) {
	result = new Boolean(__v);
    }

    public void putChar(char __v, int __i, char __d, StreamerSupport sts) {
	result = new Character(__v);
    }

    public void putShort(short __v, int __i, short __d, StreamerSupport sts) {
	result = new Short(__v);
    }

    public void putInt(int __v, int __i, int __d, StreamerSupport sts) {
	result = new Integer(__v);
    }

    public void putLong(long __v, int __i, long __d, StreamerSupport sts) {
	result = new Long(__v);
    }

    public void putString(String __v, int __i, String __d, StreamerSupport sts) {
	result = __v;
    }

    public void putEnum(int __v, int __i, int __d, StreamerSupport sts, EnumInfo ei) {
	result = new Integer(__v);
    }

    public void putFloat(float __v, int __i, float __d, StreamerSupport sts) {
	result = new Float(__v);
    }

    public void putDouble(double __v, int __i, double __d, StreamerSupport sts) {
	result = new Double(__v);
    }

    public void putData(byte[] __v, int __i, byte[] __d, StreamerSupport sts) {
	result = __v;
    }

    public void putObject(Base __v, int __i, Base __d, StreamerSupport sts) {
	result = __v;
    }

    public void putOther(Object __v, int __i, Object __d, StreamerSupport sts) {
	result = __v;
    }

    public void putAggregate(Base[] __v, int __i, Base[] __d, StreamerSupport sts) {
	result = __v;
    }

    public void putAggregate(Aggregate __v, int __i, Aggregate __d, StreamerSupport __sts) {
	result = __v;
    }

    /**
     * With fi = 3, a call with -1 returns 3; any later call returns -1, which ends the pass.
     */
    public int nextField(int __i, StreamerSupport sts) {
	if (__i == -1)
	    return currentField;
	// Clearing it means later calls report no more fields.
	currentField = -1; // make sure we don't lie
	return -1;
    }
}
