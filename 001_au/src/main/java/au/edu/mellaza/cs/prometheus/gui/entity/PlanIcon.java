/*
 * Draws the plan icon as a rectangle with half-ellipse ends, filled white, tinted with the plan
 * colour, then outlined.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Entity icon for a single plan.
 *
 */
public class PlanIcon extends CachedEntityIconImage {

	/**
	 * Constructor.
	 * 
	 * @param width
	 * @param height
	 * @param background
	 */
	public PlanIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g,
				EntityColor.getTransparentColor(
						EntityColor.COLOR_PLAN, 40),
						width,
						height);
		
		// Arcs start at 12 o'clock; extent 180 sweeps counter-clockwise through the left side,
		// -180 clockwise through the right.
		g.drawArc(0, 0, height * 2 / 3, height - 1, 90, 180);
		g.drawArc(width - height * 2 / 3 - 1, 0, height * 2 / 3, height - 1, 90, -180);
		g.drawLine(height / 4, 0, width - height / 4, 0);
		g.drawLine(height / 4, height - 1, width - height / 4 - 1, height - 1);
	}
	
	protected void fillBackground(Graphics2D g, Color color, int width,
			int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		// At 32 by 16 the fill is a left half-ellipse over x 0 to 4, a rectangle over 4 to 28, and
		// a right half-ellipse over 28 to 32.
		g.fillArc(0, 0, height/2, height, 90, 180);
		g.fillArc(width - height/2, 0, height/2, height, 90, -180);
		g.fillRect(height/4, 0, width - height/2, height - 1);
		g.setColor(originalColor);
	}

}
