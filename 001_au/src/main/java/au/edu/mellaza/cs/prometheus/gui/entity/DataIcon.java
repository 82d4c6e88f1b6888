/*
 * Draws a cylinder-shaped icon for data entities into a cached image: a white body under a
 * translucent tint from EntityColor, then the outline of the top ellipse, both sides and the lower
 * half of the base.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;

public class DataIcon extends CachedEntityIconImage {
	public DataIcon(int width, int height, Color transparentEntityColor) {
		super(width, height, transparentEntityColor);
	}

	protected void drawIconImage(Graphics2D g2d, int w, int h) {
		int lidHeight = getLidHeight(h);
		
		fillBackground(g2d, Color.WHITE,w,h);
		fillBackground(g2d, EntityColor.getTransparentColor(EntityColor.COLOR_DATA,40),w,h);

		g2d.drawOval(0,0,w,lidHeight);
		g2d.drawLine(0,lidHeight/2,0, h-lidHeight/2);
		g2d.drawLine(w-1,lidHeight/2,w-1, h-lidHeight/2);
		g2d.drawArc(0,h-lidHeight,w,lidHeight-1,180,180);
	}
	
	protected void fillBackground(Graphics2D g2d, Color color, int w, int h) {
		Color oldColor = g2d.getColor();
		g2d.setColor(color);		
		g2d.fillArc(0,0,w,getLidHeight(h)-1,0,180);
		g2d.fillArc(0,h-getLidHeight(h),w,getLidHeight(h)-1,180,180);
		// The body starts at 30% of half the height, the middle of the top lid; e.g. h=20 gives a
		// lid of 6 and a rectangle spanning y 3 to 17, where the bottom half-arc is centred.
		g2d.fillRect(0, getLidHeight(h/2), w, h-getLidHeight(h));
		g2d.setColor(oldColor);
	}
	
	/**
	 * The lid is 30% of the height, truncated: h=20 gives 6.
	 */
	private static int getLidHeight(int h) {
		int lidHeight = (int)(h*.3);
		return lidHeight;
	}
	

}
