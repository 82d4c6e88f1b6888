package licence.other;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 *  Load from a serialized licence data file.
 */
public class LicenceLoader
	extends ResourceLoader2 {
	StateValidator validator;

	/**
	 * Returns null for a null name or for any failure to open or deserialize.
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
		if (name != null)
			loaded = true;
		LicenceChecker.registerHandler(this);
	}

	/** Calls the StateValidator method after the superclass handling. */
	public void onValidated(StreamCodec codec, boolean valid) {
		super.onValidated(codec, valid);
		if (!validator.validate(owner, valid)) {
			System.err.println("** invalid licence **");
			LicenceChecker.exitInvalidLicence();
		}
	}
  }
