/*
 * Draws the protocol icon as a double-headed arrow: the polygon is filled white, tinted with the
 * protocol colour, then outlined, and pixels outside it are left as they were.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Entity icon for a single protocol.
 *
 */
public class ProtocolIcon extends CachedEntityIconImage {
	public ProtocolIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g,
				EntityColor.getTransparentColor(
						EntityColor.COLOR_PROTOCOL, 40),
						width,
						height);
		g.drawPolygon(getProtocolPolygon(width, height));
	}
	
	/**
	 * Rebuilt on each call from width and height, so fill and outline share one shape.
	 */
	private Polygon getProtocolPolygon(int width, int height) {
		// Draw the shape.
		Polygon protocolPolygon = new Polygon();
		int arrowWidth = height / 2;
		// At 32 by 16, arrowWidth is 8 and the points run (0,8), (8,0), (8,2), (24,2), (24,0),
		// (31,8), (24,15), (24,14), (8,14), (8,15), closing back to (0,8).
		protocolPolygon.addPoint(0, height/2);
		protocolPolygon.addPoint(arrowWidth, 0);
		protocolPolygon.addPoint(arrowWidth, height/8);
		protocolPolygon.addPoint(width - arrowWidth, height/8);
		protocolPolygon.addPoint(width - arrowWidth, 0);
		protocolPolygon.addPoint(width - 1, height/2);
		protocolPolygon.addPoint(width - arrowWidth, height - 1);
		protocolPolygon.addPoint(width - arrowWidth, height * 7/8);
		protocolPolygon.addPoint(arrowWidth, height * 7/8);
		protocolPolygon.addPoint(arrowWidth, height - 1);
		return protocolPolygon;
	}
	
	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillPolygon(getProtocolPolygon(width, height));
		g.setColor(originalColor);
	}
}
