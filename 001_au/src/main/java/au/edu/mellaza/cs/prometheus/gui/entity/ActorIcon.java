package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Entity icon for a single actor (stakeholder): a stick person, as in the actor view.
 */
public class ActorIcon extends CachedEntityIconImage {

	public ActorIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		int head = height * 3 / 10;
		int hip = head + height * 4 / 10;
		Color originalColor = g.getColor();
		g.setColor(EntityColor.getTransparentColor(EntityColor.COLOR_STAKEHOLDER, 40));
		g.fillOval((width - head) / 2, 0, head, head);
		g.setColor(originalColor);
		g.drawOval((width - head) / 2, 0, head - 1, head - 1);
		// Body, arms, then legs spreading to the full width.
		g.drawLine(width / 2, head, width / 2, hip);
		g.drawLine(width / 4, head + (hip - head) / 2, width * 3 / 4, head + (hip - head) / 2);
		g.drawLine(width / 2, hip, 0, height - 1);
		g.drawLine(width / 2, hip, width - 1, height - 1);
	}
}
