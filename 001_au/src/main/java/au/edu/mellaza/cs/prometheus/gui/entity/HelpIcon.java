/*
 * Draws the word "Help" as an icon in bold 12-point sans-serif.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class HelpIcon extends CachedEntityIconImage
{
    public HelpIcon(int width, int height, Color selectedBackground)
    {
        super(width, height, selectedBackground);
    }

    protected void drawIconImage(Graphics2D graphics, int width, int height)
    {
    	Color oldColor = graphics.getColor();
        graphics.setFont(new Font("sansserif", Font.BOLD, 12));
        graphics.setColor(oldColor); 
        // For a 32 by 16 icon, the text starts at x 6 with its baseline at y 8.
        graphics.drawString("Help", width / 4 - 2, height / 2);
    }
}
