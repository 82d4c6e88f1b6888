package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Image for a message symbol.
 *
 */
public class MessageIcon extends CachedEntityIconImage {

	/**
	 * Constructor.
	 * 
	 * @param width
	 * @param height
	 * @param background
	 */
	public MessageIcon(int width, int height, Color background) {
		super(width, height, background);
	}

	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		Color originalColor = g.getColor();
				
		// First fill with white.
		g.setColor(Color.WHITE);
		// White goes down first so the translucent message colour looks the same whatever the
		// background behind the icon.
		g.fillRect(0, 0, width - 1, height - 1);
		
		// Then fill with the appropriate colour.
		g.setColor(
				EntityColor.getTransparentColor(
						EntityColor.COLOR_MESSAGE, 40));
		g.fillRect(0, 0, width - 1, height - 1);

		// Put the borders on.
		g.setColor(originalColor);
		g.drawRect(0, 0, width - 1, height - 1);
		// The two lines make a V from both top corners to (width/2, height/3). For a 30x18 icon
		// that point is (15, 6).
		g.drawLine(0, 0, width / 2, height / 3);
		g.drawLine(width / 2, height / 3, width, 0);
	}

}
