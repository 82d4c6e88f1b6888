package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Entity icon for a single action: a box with an arrow tip pointing right, as the action view.
 */
public class ActionIcon extends CachedEntityIconImage {

	public ActionIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g, EntityColor.getTransparentColor(EntityColor.COLOR_ACTION, 40), width, height);
		g.drawPolygon(getActionPolygon(width, height));
	}

	/**
	 * The arrow tip is height/2 wide with its apex at mid-height.
	 */
	private Polygon getActionPolygon(int width, int height) {
		Polygon actionPolygon = new Polygon();
		actionPolygon.addPoint(0, 0);
		actionPolygon.addPoint(width - height / 2, 0);
		actionPolygon.addPoint(width - 1, height / 2);
		actionPolygon.addPoint(width - height / 2, height - 1);
		actionPolygon.addPoint(0, height - 1);
		return actionPolygon;
	}

	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillPolygon(getActionPolygon(width, height));
		g.setColor(originalColor);
	}
}
