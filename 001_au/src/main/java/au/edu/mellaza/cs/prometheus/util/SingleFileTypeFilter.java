package au.edu.mellaza.cs.prometheus.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one file type. The extension is kept in lower case without the dot, so
 * it also serves as the ImageIO format name.
 */
public class SingleFileTypeFilter extends FileFilter {

	private final String extension;

	private final String description;

	public SingleFileTypeFilter(String extension, String description) {
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	/**
	 * Accepts directories, so the user can browse, and files ending in ".extension" in any case.
	 */
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension);
	}

	public String getDescription() {
		return description + " (*." + extension + ")";
	}

	public String getExtension() {
		return extension;
	}
}
