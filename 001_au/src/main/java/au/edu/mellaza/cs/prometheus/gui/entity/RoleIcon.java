/*
 * Draws the role icon as a full rectangle filled white, tinted with the role colour, then outlined
 * in the graphics' entry colour.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Entity icon for a single role.
 *
 */
public class RoleIcon extends CachedEntityIconImage {

	/**
	 * Constructor.
	 * 
	 * @param width
	 * @param height
	 * @param background
	 */
	public RoleIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g,
				EntityColor.getTransparentColor(
						EntityColor.COLOR_ROLE, 40),
						width,
						height);
		// width-1 and height-1 keep the outline within the image.
		g.drawRect(0, 0, width - 1, height - 1);
	}
	
	/**
	 * Restores the entry colour so the outline after both fills uses it rather than the tint.
	 */
	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.setColor(originalColor);
	}

}
