/*
 * Draws an X-shaped cross as a single twelve-point polygon. The polygon is first outlined in the
 * current colour, then filled with a translucent red from EntityColor, and the caller's colour is
 * set back afterwards. The polygon is rebuilt from the width and height for each of the two calls.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.icon;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * Icon showing a red cross to indicate removal. 
 * 
 */
public class RemoveIcon extends CachedEntityIconImage
{
	public RemoveIcon(int width, int height, Color background)
	{
		super(width, height, background);
	}
	
    protected void drawIconImage(Graphics2D g, int width, int height) 
    {
        drawRemoveImage(g, width, height);
    }
    
	private static Graphics drawRemoveImage(Graphics g, int width, int height)
	{
       ((Graphics2D) g).setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);  	   
		
		g.drawPolygon(getRemovePolygon(width, height));
		
       // The outline has already been drawn in the incoming colour, which is saved here so the
       // fill colour does not leak back to the caller.
       Color originalColor = g.getColor();
       g.setColor(EntityColor.getTransparentColor(Color.RED, 81 ));
		
		g.fillPolygon(getRemovePolygon(width, height));
		
		g.setColor(originalColor);
		return g;
	}
	
	/**
	 * Return a cross shape.
	 * @param width Width of the image.
	 * @param height Height of the image.
	 * @return The cross-shaped polygon.
	 */
	private static  Polygon getRemovePolygon(int width, int height)
	{
		// draw a cross shape
		int inset = height / 6;
		Polygon p = new Polygon();
		
		// Using width-1 and height-1 keeps the outline's right and bottom strokes inside the
		// image.
		int maxX = width - 1;
		int maxY = height - 1;
		
		int halfMaxX = maxX / 2;
		int halfMaxY = maxY / 2;
		
		// Points run clockwise from the top-left arm: each arm end adds two corners, and each
		// notch between arms adds one point an inset from the centre. For a 25 by 25 icon: inset
		// 4, max 24, half 12, giving (0,4), (4,0), (12,8), (20,0), (24,4), (16,12), (24,20),
		// (20,24), (12,16), (4,24), (0,20), (8,12).
		p.addPoint(0, inset);
		p.addPoint(inset, 0);		
		p.addPoint(halfMaxX, halfMaxY - inset);
		p.addPoint(maxX - inset, 0);
		p.addPoint(maxX, inset);
		p.addPoint(halfMaxX + inset, halfMaxY);
		p.addPoint(maxX, maxY - inset);
		p.addPoint(maxX - inset, maxY);
		p.addPoint(halfMaxX, halfMaxY + inset);
		p.addPoint(inset, maxY);
		p.addPoint(0, maxY - inset);
		p.addPoint(halfMaxX - inset, halfMaxY);
		
		return p;
	}	
}
