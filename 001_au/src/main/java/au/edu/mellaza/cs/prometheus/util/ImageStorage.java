package au.edu.mellaza.cs.prometheus.util;

import java.awt.Color;
import java.awt.Image;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of the icon images drawn by {@link CachedEntityIconImage}, keyed by icon
 * class, size and colour.
 */
public class ImageStorage {

	private static final ImageStorage storage = new ImageStorage();

	private final Map images = new HashMap();

	public static ImageStorage getStorage() {
		return storage;
	}

	/**
	 * @return the stored image, or null if none was stored for this class, size and colour.
	 */
	public synchronized Image lookUpImage(Class iconClass, int width, int height, Color color) {
		return (Image) images.get(key(iconClass, width, height, color));
	}

	public synchronized void addImage(Class iconClass, int width, int height, Color color, Image image) {
		images.put(key(iconClass, width, height, color), image);
	}

	private static List key(Class iconClass, int width, int height, Color color) {
		return Arrays.asList(new Object[] { iconClass, Integer.valueOf(width), Integer.valueOf(height), color });
	}
}
