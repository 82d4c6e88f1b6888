/*
 * Loads a named resource's bytes at construction, exiting on failure, and registers itself with
 * LicenceChecker. Each onValidated call advances the generator once per byte while feeding that
 * byte to the checksum, then XORs the checksum value into the generator's state.
 */
package licence.other;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class ChecksumFile implements LicenceListener {
	String fileName;

	byte[] data;

	Checksum checksum;

	public ChecksumFile(String fileName) {
		this(fileName, new CRC32());
	}

	public ChecksumFile(String fileName, Checksum checksum) {
		this.fileName = fileName;
		this.checksum = (checksum == null) ? new CRC32() : checksum;
		try {
			data = ResourceLoader2.loadBytes(fileName);
		} catch (RuntimeException ex) {
			System.err.println(new StringBuffer("** Problem finding ")
				.append(fileName)
				.append(" **")
				.toString());
			LicenceChecker.exitInvalidLicence();
		}
		LicenceChecker.registerHandler(this);
	}

	public void onValidated(StreamCodec generator, boolean done) {
		for (int i = 0; i < data.length; i++) {
			generator.generator.next();
			checksum.update(data[i]);
		}
		generator.generator.state ^= checksum.getValue();
		if (done) {
			checksum = null;
			data = null;
		} else {
			// Later rounds always use a fresh CRC32, even when an Adler32 was supplied.
			checksum = new CRC32();
		}
	}
}
