/*
 * Draws the notes icon as a rectangle filled white, tinted with the notes colour, then outlined in
 * the colour the graphics held on entry, which fillBackground restores after each fill.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Icon for notes annotation.
 *
 */
public class NotesIcon extends CachedEntityIconImage {

	/**
	 * Constructor.
	 * 
	 * @param width
	 * @param height
	 * @param background
	 */
	public NotesIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g,
				EntityColor.getTransparentColor(
						EntityColor.COLOR_NOTES, 40),
						width,
						height);
		// drawRect covers width+1 pixels, so the width-1 size keeps the outline inside the image:
		// at width 16 it spans columns 0 to 15.
		g.drawRect(0, 0, width - 1, height - 1);
	}
	
	protected void fillBackground(Graphics2D g, Color color, int width,
			int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.setColor(originalColor);
	}

}
