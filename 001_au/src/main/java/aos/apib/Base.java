package aos.apib;

/**
 * Every APIB object supplies the streamer that writes its fields.
 */
public	interface	Base
{
	/**
	 * An instance of a dummy streamerSupport
	 */
	static final StreamerSupport DUMMY = new StreamerSupport();

	/**
	 * Retrieve an APIB streamer for this object
	 *
	 */
        public  StreamerSupport getStreamer();
}
