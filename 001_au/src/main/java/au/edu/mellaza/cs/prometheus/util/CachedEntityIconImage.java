package au.edu.mellaza.cs.prometheus.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * 
 * Superclass representing a general dynamic icon image for the entity that can
 * be used by objects within the GUI. The image is retrieved from the image
 * cache and displays the image with the specified dimensions. If the image
 * cannot be found in the cache it is created and stored in the cache.
 */

public abstract class CachedEntityIconImage extends ImageIcon {

	/**
	 * Gets and displays the entity icon image with the specified size and
	 * colour.
	 * 
	 * @param width
	 *            The width of the entity icon image.
	 * @param height
	 *            The height of the entity icon image.
	 * @param color
	 *            The entity colour of the entity icon image.
	 */
	public CachedEntityIconImage(int width, int height, Color color) {
		// drawIconImage runs from this superclass constructor, before subclass field initialisers,
		// so implementations must not depend on subclass instance fields.
		setImage(paintImage(width, height, color));
	}

	/**
	 * Gets or creates an entity icon image with specified size and colour.
	 * 
	 * @param width
	 *            The width of the entity icon image.
	 * @param height
	 *            The height of the entity icon image.
	 * @param color
	 *            The color of the entity icon
	 * @return The entity icon image.
	 */
	private Image paintImage(int width, int height, Color color) {

		// attempt to retrieve the image from the storage
		Image storedImage = ImageStorage.getStorage().lookUpImage(getClass(), width, height,
				color);

		// if image cannot be found, create it and store it for later use
		if (storedImage == null) {

			// create image
			BufferedImage perceptImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_ARGB);
			// Images are looked up by concrete class, width, height and colour, so drawIconImage
			// output should depend only on these. Width and height must be above zero for
			// BufferedImage. ARGB leaves undrawn pixels transparent. The colour is set before
			// drawIconImage, so implementations draw with it unless they change it.
			Graphics2D g = (Graphics2D) perceptImage.getGraphics();

			// set colour
			g.setColor(color);

			// set anti-aliasing
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);

			// run retrieve image drawing implementation
			drawIconImage(g, width, height);

			// store for later use
			ImageStorage.getStorage().addImage(getClass(), width, height, color, perceptImage);
			storedImage = perceptImage;
		}
		return storedImage;
	}

	/**
	 * Implementation of icon drawing code. Must be implemented by inheriting
	 * icon types.
	 * 
	 * @param g
	 *            The graphics buffer on which to draw the image.
	 * @param width
	 *            The width of the icon.
	 * @param height
	 *            The height of the icon.
	 */
	abstract protected void drawIconImage(Graphics2D g, int width, int height);

}
