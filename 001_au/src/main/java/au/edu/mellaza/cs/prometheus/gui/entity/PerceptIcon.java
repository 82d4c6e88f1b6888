package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Entity icon for a single percept.
 *
 */
public class PerceptIcon extends CachedEntityIconImage {

	/**
	 * Constructor.
	 * 
	 * @param width
	 * @param height
	 * @param background
	 */
	public PerceptIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		
		// Then fill the interior with the appropriate colour.
		fillBackground(g,
				EntityColor.getTransparentColor(
						EntityColor.COLOR_PERCEPT, 40),
						width,
						height);
		g.drawPolygon(getPerceptPolygon(width, height));
	}
	
	/**
	 * Star whose points alternate between full half-size and 0.7 of half-size radii. It starts at
	 * angle 0 and steps 2π/16, which is 22.5 degrees.
	 */
	private static Polygon getPerceptPolygon(int width, int height) {
		// Draw the percept polygon.
		int amountSpikes = 8; // number of spikes for the percept
		int amountPoints = 16; // number of points for the percept
		// The angle steps between all points.
		double angleStep = 2* Math.PI / amountPoints;
		// Center points of the percept
		double xCenter = width / 2;
		double yCenter = height / 2;
		double x = xCenter;
		double y = yCenter;
		
		// Draw the shape, alternating outer and inner points.
		Polygon perceptPolygon = new Polygon();
		for (int i = 0; i < amountPoints; i++) {
			if (i % 2 == 0) {
				x = xCenter;
				y = yCenter;
			} else {
				// The x and y radii scale separately so the star stretches on non-square icons. A
				// 32x20 icon gives outer radii 16 and 10 and inner radii 11.2 and 7.
				x = xCenter * 0.7;
				y = yCenter * 0.7;
			}
			
			double px = xCenter + Math.cos(angleStep * i) * x;
			double py = yCenter + Math.sin(angleStep * i) * y;
			// At angle 0 an even width puts the outer point at x = width, for example 16 + 16 =
			// 32. Clamping to 31 keeps the outline inside the image.
			perceptPolygon.addPoint(
					Math.min((int) px, width - 1),
					Math.min((int) py, height - 1));					
		}
		
		return perceptPolygon;
	}
	
	/**
	 * Fills only the star, so pixels outside it keep the icon background.
	 */
	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillPolygon(getPerceptPolygon(width, height));
		g.setColor(originalColor);
	}

}
