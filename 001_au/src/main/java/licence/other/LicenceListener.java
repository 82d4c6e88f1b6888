package licence.other;

/**
	LicenceListener allows notification whether the licence
	has been verified or not.
 */

public interface LicenceListener {
	/**
	 * Called when the licence check ends; valid tells whether it passed.
	 */
	void onValidated(StreamCodec codec, boolean valid);
}
