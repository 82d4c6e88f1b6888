package au.edu.mellaza.cs.prometheus.gui.diagram.icon;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Reminds people of the "rearrange entities" operation.
 * 
 */
public class RearrangeIcon extends CachedEntityIconImage
{
	public RearrangeIcon(int width, int height, Color background)
	{
		super(width, height, background);
	}
	
    protected void drawIconImage(Graphics2D g, int width, int height) 
    {
    	/// fill with white
    	fillBackground(g, Color.WHITE, width, height);
    	
    	// Example: width 40 and height 30 give inset 3, boxWidth 10 and boxHeight 5. Rows start at
    	// y 3, 14 and 25, and the right column at x 27. Rows are separated by 2 * inset.
    	int inset = height / 10;
    	int boxWidth = width / 4;
    	int boxHeight = height / 6;
    	// draw surround
    	g.drawRect(0, 0, width - 1, height - 1);
    	
    	// create 3 x 2 grid
    	// left column
    	g.drawRect(inset, inset, boxWidth, boxHeight);
    	g.drawRect(inset, inset * 3 + boxHeight, boxWidth, boxHeight);
    	g.drawRect(inset, inset * 5 + boxHeight * 2, boxWidth, boxHeight);
    	// right column
    	g.drawRect(width - inset - boxWidth, inset, boxWidth, boxHeight);
    	g.drawRect(width - inset - boxWidth, inset * 3 + boxHeight, boxWidth, boxHeight);
    	g.drawRect(width - inset - boxWidth, inset * 5 + boxHeight * 2, boxWidth, boxHeight);
    	
    	Color originalColor = g.getColor();
    	
    	// A translucent role colour is laid over the box outlines drawn above.
    	g.setColor(EntityColor.getTransparentColor(EntityColor.COLOR_ROLE, 40));
    	
    	// left column
    	g.fillRect(inset, inset, boxWidth, boxHeight);
    	g.fillRect(inset, inset * 3 + boxHeight, boxWidth, boxHeight);
    	g.fillRect(inset, inset * 5 + boxHeight * 2, boxWidth, boxHeight);
    	// right column
    	g.fillRect(width - inset - boxWidth, inset, boxWidth, boxHeight);
    	g.fillRect(width - inset - boxWidth, inset * 3 + boxHeight, boxWidth, boxHeight);
    	g.fillRect(width - inset - boxWidth, inset * 5 + boxHeight * 2, boxWidth, boxHeight);
    	
    	// Restores the caller's colour so later drawing on the same graphics is unaffected.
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
		// Saves and restores the colour, so this only paints and leaves state unchanged.
		Color originalColor = g.getColor();
		g.setColor(bg);
		g.fillRect(0, 0, width, height);
		g.setColor(originalColor);
	}
	
}
