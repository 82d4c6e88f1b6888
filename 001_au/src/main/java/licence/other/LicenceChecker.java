/*
 * Runs a licence check on a daemon thread: run reads the licence file, inserts one
 * SecretSerializer per licence into the shared static handlers list, loads an encrypted listener,
 * sets state to 1 and starts a BundleLoader daemon. applyAll passes a StreamCodec to every handler
 * in order and advances state; isLicensed blocks on this object's monitor until state reaches 4,
 * then compares licenceStatus with licencedTag. The first registerHandler call seeds the list with
 * checksum handlers for the lock-list resources and the lock file itself. run never returns
 * normally; it ends by printing startupError and exiting.
 */
package licence.other;

import aos.apib.AsciiInStream;
import aos.apib.AsciiOutStream;
import aos.apib.Base;
import aos.apib.BinaryInStream;
import aos.apib.TypeDict;
import aos.util.Properties;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.zip.Adler32;

public class LicenceChecker extends Thread implements LicenceListener
{
	static String licenceMissingMessage = "\n"
		+ "   The application cannot be started, because the licence\n"
		+ "   file cannot be found. Please contact your supplier\n"
		+ "   or info@licensing.example for assistance.\n";

	static String licenceProblemMessage = "\n"
		+ "   The application cannot be started, because there are\n"
		+ "   problems with the licence. Please contact your supplier\n"
		+ "   or info@licensing.example for assistance.\n";

	static String javaEnvMessage = "\n"
		+ "   The application cannot be started, because there are\n"
		+ "   problems with the java environment. Please contact your\n"
		+ "   supplier or info@licensing.example for assistance.\n";

	/**
	 * Status value that marks a valid licence.
	 */
	final static String licencedTag = "LICENCED";

	//list of resources whose checksums are fed into the licence check
	final static String lockFilePath = "aos/jack/licence.lock";

	//the encrypted Julia object
	final static String juliaFilePath = "aos/licence/julia.enc";

	//used to decrypt the 'julia.enc' file
	final static long juliaKey = 614755196287881320L;

	/**
	 * Returns value unchanged; constant plays no part in the result.
	 */
	public static String identityString(String value, long constant) {
		return value;
	}

	/**
	 * Stop the licence thread.
	 */
	public static void stopLicenceThread() {
		// Does nothing until a checker exists, since instance is set only by the three-argument
		// constructor and run.
		if (instance != null)
			instance.stop();
	}

	/**
	 * Exit immediately because of an invalid licence.
	 */
	public static void exitInvalidLicence() {
		// Exits with status 1, so callers never continue past this call.
		System.err.println(licenceProblemMessage);
		System.exit(1);
	}

	/**
	 * check to see if the current user and _this_ machine are the ones
	 * specified by the allow object.
	 */
	boolean matchesAllow(Allow allow) {
		// The user name need only occur somewhere inside allow.user: with allow.user "dev,ops",
		// user ops passes. An unset user.name property is read as "*".
		if (allow.user != null) {
			String user = System.getProperty("user.name", "*");
			if (allow.user.indexOf(user) < 0) return false;
		}

		// With no host prefix, the user check alone decides.
		if (allow.hostPrefix == null) return true;

		try {
			// Every address of the local host name is compared as text, so prefix "10.1." accepts
			// 10.1.4.7. Any lookup failure falls through to false.
			InetAddress[] record =
				InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
			if (record == null) return false;
			for (int i = 0; i < record.length; i++) {
				if (record[i].getHostAddress().startsWith(allow.hostPrefix))
					return true;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	/**
	 * make sure the current user is in the list. Exit with error if not.
	 */
	void checkUserHost(String name, Allow[] allow) {
		// A null list means no user or host restriction; otherwise one matching entry is enough.
		if (allow == null) return;
		for (int i = 0; i < allow.length; i++) {
			if (matchesAllow(allow[i])) return;
		}
		System.err.println(new StringBuffer("** Invalid user@host for ")
			.append(name)
			.append(" **")
			.toString());
		exitInvalidLicence();
	}

	/**
	 * find a licence for the given module.
	 */
	Licence findLicence(String module) {
		// Linear search returning the first licence for module, or null when no file is loaded,
		// none are listed or none match; module must not be null.
		if (licenceFile == null) return null;
		if (licenceFile.licences != null) {
			for (int i = 0; i < licenceFile.licences.length; i++) {
				if (module.equals(licenceFile.licences[i].module))
					return licenceFile.licences[i];
			}
		}
		return null;
	}

	public void onValidated(StreamCodec generator2, boolean done) {
		// Each round replaces licenceStatus with the codec's transformation of it; isLicensed
		// succeeds only if the final value equals licencedTag.
		licenceStatus = generator2.xorString(licenceStatus);
		if (!done) return;
		// The last round wakes the threads waiting in isLicensed.
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Writes the loaded licence file, without its password, to the path
	 * given by the aos.licence property, if that is set.
	 */
	private void saveLicence() {
		String path = System.getProperty("aos.licence");
		// The password is cleared in memory even when no output path is set.
		instance.licenceFile.password = null;
		if (path == null) return;
		try {
			Thread.sleep(2);
		} catch (InterruptedException ex) {
		}

		try {
			FileOutputStream out = new FileOutputStream(path);
			AsciiOutStream ascii = new AsciiOutStream(new PrintWriter(out));
			ascii.verbose_tags = false;
			ascii.output_ids = false;
			// Terse output with no verbose tags or object ids; a write failure is only reported,
			// not fatal.
			ascii.writeObject(instance.licenceFile);
			out.close();
		} catch (Exception ex) {
			System.err.println(new StringBuffer("** Couldn't write ")
				.append(path)
				.append(" **")
				.toString());
		}
	}

	/**
	 * Waits until all handlers have been applied, then reports whether the
	 * licence is valid.
	 */
	public boolean isLicensed() {
		synchronized (this) {
			// Loops until applyAll passes have lifted state to 4; wait releases the monitor so
			// incrementState can run and notify.
			while (state < 4) {
				this.notifyAll();
				this.notify();
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}
		// Clearing the static list means a later registerHandler call seeds it again from the lock
		// file.
		handlers = null;
		if (licenceStatus.equals(licencedTag)) {
			this.saveLicence();
			// With aos.licenceOnly set, the process stops with status 0 once the licence has been
			// saved.
			if (Properties.getBooleanProperty("aos.licenceOnly", false)) {
				System.err.println("aos.licenceOnly==true");
				System.exit(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * Progress of applying the handlers; isLicensed() waits until it
	 * reaches 4.
	 */
	int state;

	/**
	 * apply all handlers with the given generator.
	 */
	void applyAll(StreamCodec generator) {
		// Each handler sees done true only in the pass entered at state 2; if passes start at
		// states 1, 2 and 3, the second is the final one and the third lifts state to 4. The
		// finally block advances state even when a handler throws, so waiters still progress.
		try {
			for (int i = 0; i < handlers.length; i++) {
				handlers[i].onValidated(generator, state == 2);
			}
		} finally {
			incrementState();
		}
	}

	/**
	 * Advances the state and wakes up waiting threads.
	 */
	synchronized void incrementState() {
		// Synchronized so the change and the wake-up share the monitor isLicensed waits on.
		state++;
		this.notifyAll();
	}

	public static Class loadClass(String name) throws ClassNotFoundException {
		// A mapped name is tried first; if there is no mapper or that class is missing, the plain
		// name is loaded.
		try {
			if (classNameMapper != null) {
				return Class.forName(classNameMapper.decodeName(classNameMapper.mapName(name)));
			}
		} catch (ClassNotFoundException ex) {
		}

		return Class.forName(name);
	}

	static Base loadEncrypted(final String path, final long key)
		throws Exception
	{
		// typeDict must already be filled, as run does before calling loadJulia.
		InputStream in2 = new DecryptingInputStream(ClassPath.openResource(path), key, false);
		Base base = new BinaryInStream(in2, typeDict).readObject();
		return base;
	}

	/**
	 * load the encrypted Julia handler into the handlers array and notify it
	 * once without a generator.
	 *
	 * @param index index of entry in the handlers array which should be filled.
	 */
	private void loadJulia(int index) {
		try {
			licenceFile.primary ^= 0x8880c980a909068L;
			LicenceListener listener =
				(LicenceListener) loadEncrypted(juliaFilePath, 614755196287881320L);
			handlers[index] = listener;
			// Called once with a null codec before any applyAll pass; any failure while loading
			// exits.
			listener.onValidated(null, false);
		} catch (Exception e) {
			System.err.println("** Problem with "
				+ juliaFilePath
				+ " encountered **");
			exitInvalidLicence();
		}
	}

	/**
	 * Registered listeners, notified in order when the licence is applied.
	 */
	private static LicenceListener[] handlers;

	private static int handlerCount;

	private static ClassMapper classNameMapper;

	public static void registerHandler(LicenceListener handler) {
		// The first call seeds the list: one ChecksumFile per lock-list resource, all sharing one
		// Adler32, then handlerCount records that count before the lock file itself and a
		// ClassFileResource are added. ChecksumFile constructors re-enter this method, so the
		// empty array must exist first to stop the seeding from repeating.
		if (handlers == null) {

			handlers = new LicenceListener[0];
			ResourceLoader2.loadChecksumList(lockFilePath, new Adler32());
			handlerCount = handlers.length;
			new ChecksumFile(lockFilePath, null);
			new ClassFileResource(new LicenceChecker());
		}
		int length = handlers.length;
		// Appends by copying into an array one element longer.
		LicenceListener[] newList = new LicenceListener[length + 1];
		for (int i = 0; i < length; i++)
			newList[i] = handlers[i];
		newList[length] = handler;
		handlers = newList;
	}

	static LicenceChecker instance;

	static String mapFileName = "mapfilename";

	static TypeDict typeDict;

	static void startDaemon(Runnable r) {
		Thread pulse = new Thread(r);
		pulse.setDaemon(true);
		pulse.start();
	}

	static boolean verbose;

	/**
	 * Whole days since the epoch at 86,400,000 ms per day, so 172,800,000 ms gives 2.
	 */
	long dayStamp = System.currentTimeMillis() / (1000L * 60L * 60L * 24L);

	/**
	 * Overwritten by TrialTimer's onValidated.
	 */
	long savedTime = 62572687407240L;

	String licencePath;

	long seedValue = 934025684673521L;

	LicenceFile licenceFile;

	/**
	 * Starts as licencedTag and is transformed by onValidated each round.
	 */
	String licenceStatus = licencedTag;

	/**
	 * Set by run's exception handlers; run waits on licenceFile until it is non-null.
	 */
	String startupError;

	private LicenceChecker() {
	}

	public LicenceChecker(String path) {
		this(path, null, null);
	}

	public LicenceChecker(String path, String mapFileName2) {
		this(path, mapFileName2, null);
	}

	public LicenceChecker(String path, String mapFileName2, String resourceList) {
		// Registering first triggers the one-time lock-file seeding; daemon status keeps this
		// thread from holding the JVM open.
		instance = this;
		licencePath = path;
		registerHandler(this);
		if (resourceList != null) {
			ResourceLoader2.loadResourceList(resourceList);
		}
		mapFileName = mapFileName2;
		classNameMapper = new ClassMapper(mapFileName);
		this.setDaemon(true);
	}

	public void run() {
		try {
			instance = this;
			// All four type names must be registered before the ASCII reader meets them in the
			// file.
			typeDict = new TypeDict();
			typeDict.add("LicenceFile", LicenceFile.streamer);
			typeDict.add("Licence", Licence.STREAMER);
			typeDict.add("Allow", Allow.streamer);
			typeDict.add("Julia", Julia.STREAMER);
			InputStream fis = ClassPath.openResource(licencePath);
			Base obj = new AsciiInStream(fis, typeDict).readObject();
			fis.close();
			// Anything other than a LicenceFile ends the process with status 1.
			if (!(obj instanceof LicenceFile) || obj == null) {
				System.err.println("Failed to read licence file: " + licencePath);
				System.exit(1);
			}
			licenceFile = (LicenceFile) obj;
			if (licenceFile.licences != null) {
				// One SecretSerializer per licence is inserted after the first handlerCount
				// entries. With handlerCount 3, six handlers and two licences: slots 0-2 keep
				// handlers 0-2, slots 3-4 hold serializers, slots 5-7 hold handlers 3-5.
				int licenceCount = (handlers == null) ? 0 : handlers.length;
				LicenceListener[] handlerList =
					new LicenceListener[licenceCount + licenceFile.licences.length];
				for (int i = 0; i < handlerCount; i++)
					handlerList[i] = handlers[i];
					for (int i = 0; i < licenceFile.licences.length; i++)
						handlerList[i + handlerCount] =
							new SecretSerializer(licenceFile.licences[i]);
					for (int i = handlerCount; i < handlers.length; i++)
						handlerList[i + licenceFile.licences.length] = handlers[i];
				handlers = handlerList;
				loadJulia(handlerCount + licenceFile.licences.length+1);
			}
			else {
				loadJulia(handlerCount + 1);
			}

			synchronized (this) {
				// Set under the same monitor that isLicensed and incrementState use.
				state = 1;
			}
			startDaemon(new BundleLoader(this));

			synchronized (licenceFile) {
				// Holds this thread until startupError is set; exceptions from wait are ignored.
				while (startupError == null) {
					try {
						licenceFile.wait();
					} catch (Exception ex) {
					}
				}
			}
		} catch (FileNotFoundException notFound) {
			// FileNotFoundException is caught before IOException, its superclass; a null-pointer
			// failure is also reported as a missing licence.
			startupError = licenceMissingMessage;
		} catch (IOException io) {
			startupError = javaEnvMessage;
		} catch (NullPointerException nullPointer) {
			startupError = licenceMissingMessage;
		} catch (Throwable ex) {
			startupError = javaEnvMessage;
		}
		System.err.println(startupError);
		System.exit(1);
	}
}
