/*
 * With no generator, moves the inherited value into the checker's savedTime; otherwise zeroes
 * savedTime and calls initKey.
 */
package licence.other;

class TrialTimer extends Julia implements LicenceListener {

	public void onValidated(StreamCodec requestMaker, boolean byp) {
		if (requestMaker == null) {
			LicenceChecker.instance.savedTime = value;
			value = 0;
			return;
		}
		LicenceChecker.instance.savedTime = 0;
		requestMaker.initKey();
	}
}
