package aos.util;

import java.io.File;

/**
 * Converts file names between the stored form ('/' separators) and the local form.
 */
public class FileUtils
{
	/** Local file name to the stored form. */
	public static String externalFilename(String name)
	{
		if (name == null) return null;
		return name.replace(File.separatorChar, '/');
	}

	/** Stored file name to the local form. */
	public static String internalFilename(String name)
	{
		if (name == null) return null;
		return name.replace('/', File.separatorChar);
	}
}
