package au.edu.mellaza.cs.prometheus.gui.diagram.icon;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Icon to indicate set scope to 2.
 * 
 */
public class ScopeTwoIcon extends CachedEntityIconImage
{
	public ScopeTwoIcon(int width, int height, Color background)
	{
		super(width, height, background);
	}
	
    protected void drawIconImage(Graphics2D g, int width, int height) 
    {
    	/// fill with white
    	fillBackground(g, Color.WHITE, width, height);
    	
    	// draw surround
    	g.drawRect(0, 0, width - 1, height - 1);
    	
    	// The font size and the baseline at (5,16) are fixed and do not scale with width or
    	// height.
    	g.setFont(new Font("Serif", Font.BOLD, 20));
    	g.drawString("2", 5, 16);

    	Color originalColor = g.getColor();
    	g.setColor(originalColor);
	}

	/**
	 * Fills the whole Image with the specified color.
	 * @param g The graphics object to draw on.
	 * @param bg The color to fill.
	 * @param width Width of the image.
	 * @param height Height of the image.
	 */
	protected void fillBackground(Graphics2D g, Color bg, int width, int height) 
	{
		// Saves and restores the colour, so only pixels change.
		Color originalColor = g.getColor();
		g.setColor(bg);
		g.fillRect(0, 0, width, height);
		g.setColor(originalColor);
	}
	
}
