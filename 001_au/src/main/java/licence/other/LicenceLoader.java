/*
 * LicenceLoader reads a serialized object from a class-path resource, uses it as the owner of a
 * ResourceLoader2, registers itself with LicenceChecker, and after validation passes the owner to
 * a StateValidator, exiting if the validator rejects it. RegistrationDaemon is the second-stage
 * thread. It waits while the checker is in state 1, seeds its generator from the checker seed
 * times 23, uses the secondary key, registers itself, adjusts the licence keys when a password
 * exists and advances the checker state. Its loadData can write the raw bytes out to the list-name
 * file and then reads the owner object from them through a DecryptingInputStream.
 */
package licence.other;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 *  Load from a serialized licence data file.
 */
public class LicenceLoader
	extends ResourceLoader2 {
	StateValidator validator;

	/**
	 * A null name or any failure while opening or reading yields null instead of an exception.
	 */
	static Object loadObject(String filename) {
		if (filename == null)
			return null;
		try {
		InputStream infp = ClassPath.openResource(filename);
		BufferedInputStream input =
			new BufferedInputStream(infp);
			ObjectInputStream in =
				new ObjectInputStream(input);
		Object b = in.readObject();
			in.close();
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Create a ResourceLoader filling from a serialized Object.
	 */
	public LicenceLoader(String filename, String name, StateValidator v) {
		super(loadObject(filename), name);
		validator = v;
		// A non-null name marks the loader as loaded, which RegistrationDaemon.loadData requires,
		// together with an owner, before it writes the bytes to listName.
		if (name != null)
			loaded = true;
		LicenceChecker.registerHandler(this);
	}

	/** Calls the StateValidator method after the superclass handling. */
	public void onValidated(StreamCodec codec, boolean valid) {
		super.onValidated(codec, valid);
		// The validator receives the owner as it stands after the superclass handling; a false
		// result ends the program as an invalid licence.
		if (!validator.validate(owner, valid)) {
			System.err.println("** invalid licence **");
			LicenceChecker.exitInvalidLicence();
		}
	}
  }

/** This class loads vendor-specific data.
 */
class RegistrationDaemon extends StreamCodec implements Runnable {

    /** Construct a <code>RegistrationDaemon</code> object.
     */
    RegistrationDaemon(LicenceChecker lck) {
        super(lck);
    }

    /** Save the data if requested and decrypt the owner object from it.
     */
    void loadData(ResourceLoader2 dl) {
        // Writing the bytes out is best effort: an IOException is ignored and decoding still goes
        // ahead.
        if (dl.hasOwner && dl.loaded) {
            if (dl.listName != null) {
                try {
                    FileOutputStream fo = new FileOutputStream(dl.listName);
                    fo.write(dl.bytes);
                    fo.flush();
                    fo.close();
                    fo = null;
                } catch (IOException exc) {}
            }
        }
        try {
            // Here forward is false, so the permutation selects input bytes and the decoded bytes
            // are written in order.
            DecryptingInputStream cfi = new DecryptingInputStream(new ByteArrayInputStream(dl.bytes),
                                                                  generator.state, false);
            ObjectInputStream os = new ObjectInputStream(new BufferedInputStream(cfi));
            skipKeystream(dl.bytes);
            dl.owner = os.readObject();
            os = null;
        } catch (Exception exc) {
            String lname = dl.listName;
            if (lname != null) {
                System.err.println("** Problem with data file "
                                   + lname + " **");
            } else {
                System.err.println("** Problem with data **");
            }
            // Any failure to decode the owner is fatal; the message names the data file only when
            // a list name exists.
            LicenceChecker.exitInvalidLicence();
        }
    }

    /** Do the vendor-specific work.
     */
    public void run() {
        try {
            // Wait until the first stage is complete.
            synchronized (checker) {
                // This pairs with BundleLoader, which waits while the state is 0, so this stage
                // waits for the state to move past 1.
                while (checker.state == 1) {
                    try {
                        checker.wait();
                    } catch (InterruptedException exc) {}
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {}

            // Multiplying the seed by 23 gives this stage a keystream different from
            // BundleLoader's, which seeds from the plain value.
            generator = new ShiftRegister(checker.seedValue * 23L);

            key = checker.licenceFile.secondary;

            registerSelf();

            // Without a password, the licence keys are left untouched, and the state is advanced
            // in either case.
            if (checker.licenceFile.password != null) {
                checker.licenceFile.primary ^= 0x8880c980a909068L;
                checker.licenceFile.secondary = key;
            }

            checker.incrementState();
        } catch (Throwable t) {
            System.err.println(t);
            System.exit(1);
        }
    }
}
