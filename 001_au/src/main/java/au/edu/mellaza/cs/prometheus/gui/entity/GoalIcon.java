/*
 * Draws a goal icon as an oval: a white base, a transparent goal colour laid over it, then an
 * outline, with fillBackground filling ovals and restoring the previous colour each time.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

public class GoalIcon extends CachedEntityIconImage
{
    //////////////////////////////////////////////////////////////////////////////////
    // constructors

    public GoalIcon(int width, int height, Color selectedBackground)
    {
        super(width, height, selectedBackground);
    }

    
    //////////////////////////////////////////////////////////////////////////////////
    // methods

    protected void drawIconImage(Graphics2D graphics, int width, int height)
    {
        fillBackground(graphics, Color.WHITE, width, height);

        fillBackground(graphics, EntityColor.getTransparentColor(EntityColor.COLOR_GOAL, 40), width, height);

        // Using one pixel less than the size keeps the right and bottom edges of the outline
        // inside the width by height area.
        graphics.drawOval(0, 0, width - 1, height - 1);
    }

    protected void fillBackground(Graphics2D graphics, Color background, int width, int height)
    {
        Color oldColor = graphics.getColor();
        graphics.setColor(background);
        graphics.fillOval(0, 0, width, height);
        // Restoring the colour lets the outline draw in whatever colour the graphics held before.
        graphics.setColor(oldColor);
    }
    
}
