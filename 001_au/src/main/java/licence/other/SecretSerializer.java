package licence.other;

/**
 * Applies the checks of one licence entry on each pass over the handlers:
 * the date (an outdated or bad date ends the process), the vendor data (read
 * once, on the first pass, with the key of the licence) and user@host, and
 * mixes the licence key into the keystream.
 */
class SecretSerializer implements LicenceListener {
	Licence licence;

	SecretSerializer(Licence licence) {
		this.licence = licence;
	}

	public void onValidated(StreamCodec codec, boolean done) {
		long k = codec.computeLicenceKey(licence);
		if (!done)
			codec.readVendorData(licence, k);
		codec.refreshLicence(licence, k);
	}
}
