package au.edu.mellaza.cs.prometheus.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Icon of a triangle pointing down, for buttons that move an item down a list.
 */
public class MoveDownIcon extends CachedEntityIconImage {

	public MoveDownIcon(int width, int height, Color color) {
		super(width, height, color);
	}

	protected void drawIconImage(Graphics2D g, int width, int height) {
		Polygon triangle = new Polygon(new int[] { 0, width, width / 2 }, new int[] { 0, 0, height }, 3);
		g.drawPolygon(triangle);
		g.fillPolygon(triangle);
	}
}
