/*
 * Loads the licence data bytes and runs the first stage of licence setup on its own thread. run()
 * waits for the checker to leave state 0, then seeds a ShiftRegister from the checker's seed value
 * and computes an Adler32 checksum over the licencee and the serial number. It starts a
 * RegistrationDaemon, reseeds the generator from that checksum, takes the file's primary key and
 * registers itself. loadData obtains a resource's bytes, either by serializing its owner object
 * through a DecryptingInputStream or by loading them by list name, and then passes them to
 * skipKeystream.
 */
package licence.other;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.zip.Adler32;

/**
 * Thread which loads the licence data file, and spawn the protection init.
 */

class BundleLoader 
	extends StreamCodec
	implements Runnable
{
	BundleLoader(LicenceChecker checker) {
		super(checker);	
	}

	/**
	 * The owner branch keys the DecryptingInputStream with generator.state, so generator must
	 * already be assigned. Any failure in that branch is ignored, and resource.bytes keeps
	 * whatever it last held.
	 */
	void loadData(ResourceLoader2 resource) {
		if (resource.hasOwner) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(resource.owner);
				out.flush();
				resource.bytes  = bytes.toByteArray();
				resource.bytes =
					ResourceLoader2.readStream(
						new DecryptingInputStream(
							new ByteArrayInputStream(resource.bytes),
							generator.state,
							true));
			} catch (Exception e) {
				/* ignored */
			}
		} else {
			try {
				resource.bytes = ResourceLoader2.loadBytes(resource.listName);
			} catch (Exception e) {
				System.err.println("** Problem reading " + resource.listName + " **");
				// A resource that cannot be read is fatal for the licence rather than being
				// skipped.
				LicenceChecker.exitInvalidLicence();
			}
		}
		skipKeystream(resource.bytes);
	}

	public void run() {
		try {
			/* Wait until the checker has been initialised. */
			synchronized(checker) {
				// Zero means the checker is not yet initialised. The loop rechecks the state after
				// each wake-up, and interrupts do not end the wait.
				while (checker.state == 0) {
					try {
						checker.wait();
					} catch (InterruptedException x) {
					}
				}
			}

			generator = new ShiftRegister(checker.seedValue);

			// The licencee and serial number are read just below, so a missing licence file ends
			// the run here.
			if (checker.licenceFile == null) {
				LicenceChecker.exitInvalidLicence();
			}

			LicenceFile file = checker.licenceFile;

			/* Checksum over the licencee and the serial number. */
			Adler32 adler = new Adler32();
			updateChecksum(adler, file.licencee);
			updateChecksum(adler, file.serialNo);

			LicenceChecker.startDaemon(new RegistrationDaemon(checker));

			/* Reseed the generator from the checksum. */
			generator = new ShiftRegister(adler.getValue());

			key = file.primary;
			generator = new ShiftRegister(adler.getValue());

			registerSelf();
			if (file.password == null) {
				return;
			}
			// This is reached only when a password is present, and it stores the key as it stands
			// after registerSelf back into the licence file.
			file.primary = key;
		} catch (Throwable e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}
