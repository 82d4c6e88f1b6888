/*
 * Reads class-path resources for the licence check: lists of names whose resources each become a
 * registered ChecksumFile, and whole resources as byte arrays. Instances act as handlers that hand
 * themselves to the codec's loadData each round.
 */
package licence.other;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.Checksum;

public class ResourceLoader2 implements LicenceListener {
	public static void loadResourceList(String listName) {
		loadChecksumList(listName, null);
	}

	/**
	 * Each line names one resource; the same outChecksum object is shared by every ChecksumFile
	 * built from the list, while null gives each its own CRC32. A missing list exits.
	 */
	static void loadChecksumList(String listName, Checksum outChecksum) {
		try {
			InputStream fis = ClassPath.openResource(listName);
			if (fis == null)
				throw new IOException(listName);
			BufferedReader reader =
				new BufferedReader(new InputStreamReader(fis));
			String nextItem;
			while ((nextItem = reader.readLine()) != null) {
				new ChecksumFile(nextItem, outChecksum);
			}
			reader.close();
		} catch (IOException io) {
			System.err.println(new StringBuffer("** Problem with ")
				.append(listName)
				.append(".")
				.toString());
			LicenceChecker.exitInvalidLicence();
		}
	}

	static byte[] readStream(java.io.InputStream in) throws Exception {
		if (in == null)
			throw new java.io.IOException("null InputStream");
		BufferedInputStream bis = new BufferedInputStream(in);
		byte[] buffer = new byte[1024];
		byte[] result = new byte[0];

		int len;

		// Grows the result by copying on each chunk: 2500 bytes read as 1024, 1024 and 452 give
		// arrays of 1024, 2048 and 2500.
		while ((len = bis.read(buffer, 0, 1024)) > 0) {
			byte[] temp = new byte[result.length + len];
			System.arraycopy(result, 0, temp, 0, result.length);
			System.arraycopy(buffer, 0, temp, result.length, len);
			result = temp;
		}
		bis.close();

		return result;
	}

	static byte[] loadBytes(String def) {
		if (LicenceChecker.verbose)
			System.err.println(new StringBuffer("loading ").append(def).toString());

		try {
			return readStream(ClassPath.openResource(def));
		} catch (Exception ex) {
			System.err.println(new StringBuffer("** Problems with ")
				.append(def)
				.append(" encountered **")
				.toString());
			LicenceChecker.exitInvalidLicence();
		}
		// Reached only if exitInvalidLicence returns, which System.exit prevents.
		return new byte[0];
	}

	boolean hasOwner = false;

	public Object owner;

	String listName;

	byte[] bytes;

	public boolean loaded = false;

	public ResourceLoader2(Object owner, String listName) {
		this.listName = listName;
		this.owner = owner;
		hasOwner = owner != null;
	}

	public void onValidated(StreamCodec res, boolean done) {
		res.loadData(this);
		// The last round drops the buffer.
		if (done)
			bytes = null;
	}
}
