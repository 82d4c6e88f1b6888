package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Entity icon for a single agent: a head above a pair of shoulders.
 */
public class AgentIcon extends CachedEntityIconImage {

	public AgentIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		fillBackground(g, Color.WHITE, width, height);
		fillBackground(g, EntityColor.getTransparentColor(EntityColor.COLOR_AGENT, 40), width, height);
		drawAgentFigure(g, width, height);
	}

	/**
	 * Draws the outline of the figure in the current colour. The head takes the upper 40% of the
	 * height; the shoulders the rest. Also used by the agent view.
	 */
	public static void drawAgentFigure(Graphics2D g, int width, int height) {
		int head = height * 2 / 5;
		g.drawOval((width - head) / 2, 0, head - 1, head - 1);
		g.drawRoundRect(0, head, width - 1, height - head - 1, width / 2, width / 2);
	}

	protected void fillBackground(Graphics2D g, Color color, int width, int height) {
		Color originalColor = g.getColor();
		g.setColor(color);
		int head = height * 2 / 5;
		g.fillOval((width - head) / 2, 0, head, head);
		g.fillRoundRect(0, head, width, height - head, width / 2, width / 2);
		g.setColor(originalColor);
	}
}
