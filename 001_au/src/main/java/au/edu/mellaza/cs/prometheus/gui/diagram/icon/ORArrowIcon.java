/*
 * Draws the same right-pointing arrow as a solid-headed arrow, but outlines the triangular head
 * without filling it. The shaft runs along the vertical middle to the right edge, and the head
 * sits against that edge.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.icon;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * An arrow icon with no fill.
 * 
 */
public class ORArrowIcon extends CachedEntityIconImage
{
	public ORArrowIcon(int width, int height, Color background)
	{
		super(width, height, background);
	}
	
    protected void drawIconImage(Graphics2D g, int width, int height) 
    {
        drawArrowImage(g, width, height);
    }
    
	private static Graphics drawArrowImage(Graphics g, int width, int height)
	{
       ((Graphics2D) g).setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);  	   
		
		g.drawLine(0, height / 2, width, height / 2);
		// The head is only outlined, so the shaft, drawn across the full width, stays visible
		// inside the hollow head up to its tip.
		g.drawPolygon(getArrowHeadPolygon(width, height));		
		return g;
	}
	
	/**
	 * For width 20 and height 10 the triangle is (12,0), (12,10), (20,5): a fixed 8-pixel-wide
	 * head spanning the full height.
	 */
	private static  Polygon getArrowHeadPolygon(int width, int height)
	{
		// draw a triangle
		int arrowSize = 8;
		int[] xpoints = {width - arrowSize, width - arrowSize, width};
		int[] ypoints = {0, height, height / 2};
		Polygon arrowHead = new Polygon(xpoints, ypoints, 3);
		return arrowHead;
	}	
}
