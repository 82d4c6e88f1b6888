package au.edu.mellaza.cs.prometheus.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Icon of a triangle pointing up, for buttons that move an item up a list.
 */
public class MoveUpIcon extends CachedEntityIconImage {

	public MoveUpIcon(int width, int height, Color color) {
		super(width, height, color);
	}

	protected void drawIconImage(Graphics2D g, int width, int height) {
		Polygon triangle = new Polygon(new int[] { 0, width / 2, width }, new int[] { height, 0, height }, 3);
		g.drawPolygon(triangle);
		g.fillPolygon(triangle);
	}
}
