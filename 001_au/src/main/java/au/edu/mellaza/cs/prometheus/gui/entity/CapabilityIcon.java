package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Entity icon for a single capability: a rounded rectangle, as the capability view.
 */
public class CapabilityIcon extends CachedEntityIconImage {

	public CapabilityIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g, EntityColor.getTransparentColor(EntityColor.COLOR_CAPABILITY, 40), width, height);
		// The corner arc is a third of the height, as in the capability view.
		g.drawRoundRect(0, 0, width - 1, height - 1, height / 3, height / 3);
	}

	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		g.fillRoundRect(0, 0, width, height, height / 3, height / 3);
		g.setColor(originalColor);
	}
}
