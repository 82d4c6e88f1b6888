package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * This icon used is for Step type entity.
 */
public class StepIcon extends CachedEntityIconImage
{
	/**
	 * Constructor.
	 * 
	 * @param width width of the shape.
	 * @param height height of the shape.
	 * @param color Color.
	 */
	public StepIcon(int width, int height, Color color)
	{
		super(width, height, color);
	}
	
	/**
	 * Draw the icon itself.
	 * 
	 * @param g2 Graphics 2D.
	 * @param width width of the shape.
	 * @param height height of the shape.
	 */
	protected void drawIconImage(Graphics2D g2, int width, int height)
	{
		// Paint the back the widget's background colour.
		fillBackground(g2, Color.WHITE, width, height);
		// Then paint it with the entity colour
		fillBackground(g2, EntityColor.getTransparentColor(EntityColor.COLOR_STEP, 40), width, height);
		// Draw a boundary
		g2.drawPolygon(getStepPolygon(width, height));
	}
	
	/**
	 * Generate a 'Step' polygon.
	 * 
	 * @param width width of the shape.
	 * @param height height of the shape.
	 * @return Polygon
	 */
	private Polygon getStepPolygon(int width, int height)
	{
		Polygon stepPolygon = new Polygon();
		// Construct a shape.
		stepPolygon.addPoint(0, 0); 
		// This is the same arrow outline as the scenario icon. For width 40 and height 20 the
		// points are (0,0), (30,0), (39,10), (30,19), (0,19) and (10,10). The -1 keeps the right
		// and bottom edges inside the icon.
		stepPolygon.addPoint((width - (height) / 2), 0);
		stepPolygon.addPoint((width - 1), (height) / 2);
		stepPolygon.addPoint((width - (height) / 2), (height - 1));
		stepPolygon.addPoint(0, (height - 1));
		stepPolygon.addPoint((height) / 2, (height) / 2);
		return stepPolygon;
	}
	
	/**
	 * Fill in background with a colour.
	 * 
	 * @param g2 Graphics2D.
	 * @param color Color
	 * @param width Width of the shape.
	 * @param height Height of the shape.
	 */
	protected void fillBackground(Graphics2D g2, Color color, int width,
			int height)
	{
		// The caller's colour is restored so the boundary drawn after the fills is not in the fill
		// colour.
		Color oldColor = g2.getColor();
		g2.setColor(color);
		g2.fillPolygon(getStepPolygon(width, height));
		g2.setColor(oldColor);
	}
}
