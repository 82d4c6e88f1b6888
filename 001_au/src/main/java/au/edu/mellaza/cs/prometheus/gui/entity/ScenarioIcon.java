package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.util.CachedEntityIconImage;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * This icon used is for scenario type entity.
 */
public class ScenarioIcon extends CachedEntityIconImage
{
	/**
	 * Constructor.
	 * 
	 * @param width int
	 * @param height int
	 * @param color Color
	 */
	public ScenarioIcon(int width, int height, Color color)
	{
		super(width, height, color);
	}
	
	/**
	 * Draw the icon itself.
	 * 
	 * @param g2 Graphics2D
	 * @param width int
	 * @param scenario int
	 */
	protected void drawIconImage(Graphics2D g2, int width, int scenario)
	{
		// Paint the back the widget's background colour.
		fillBackground(g2, Color.WHITE, width, scenario);
		// Then paint it with the entity colour
		fillBackground(g2, EntityColor.getTransparentColor(EntityColor.COLOR_SCENARIO, 40), width, scenario);
		// Draw a boundary
		g2.drawPolygon(getScenarioPolygon(width, scenario));
		// Draw the inner chevron line
		Color oldColor = g2.getColor();
		g2.setColor(new Color(0, 0, 0, 128)); // Grey.
		// The chevron repeats the arrow tip, shifted left. For width 40 and height 20 it runs
		// through (15,0), (25,10) and (15,19).
		int scenarioWidth = width - ((scenario) / 2);
		int scenarioHeight = ((scenario) / 2);
		int[] xPoints = { scenarioWidth / 2,
				(scenarioWidth / 2) + scenarioHeight, scenarioWidth / 2 };
		int[] yPoints = { 0, scenario / 2, scenario - 1 };
		g2.drawPolyline(xPoints, yPoints, 3);
		// Restores the caller's colour so later drawing is not left in half-transparent grey.
		g2.setColor(oldColor);
	}
	
	/**
	 * Generate a Scenario polygon.
	 * 
	 * @param width int
	 * @param scenario int
	 * @return Polygon
	 */
	private Polygon getScenarioPolygon(int width, int scenario)
	{
		Polygon scenarioPolygon = new Polygon();
		// Construct a scenario shape.
		scenarioPolygon.addPoint(0, 0); 
		// Six points form a right-pointing arrow with a notch on the left, and "scenario" is used
		// as the height. For width 40 and height 20 the points are (0,0), (30,0), (39,10),
		// (30,19), (0,19) and (10,10).
		scenarioPolygon.addPoint((width - (scenario) / 2), 0);
		scenarioPolygon.addPoint((width - 1), (scenario) / 2);
		scenarioPolygon.addPoint((width - (scenario) / 2), (scenario - 1));
		scenarioPolygon.addPoint(0, (scenario - 1));
		scenarioPolygon.addPoint((scenario) / 2, (scenario) / 2);
		return scenarioPolygon;
	}
	
	/**
	 * Fill in background with a color.
	 * 
	 * @param g2 Graphics2D:
	 * @param color Color
	 * @param width width of the scenario.
	 * @param scenario height of the scenario.
	 */
	protected void fillBackground(Graphics2D g2, Color color, int width,
			int scenario)
	{
		// The caller's colour is restored after the fill so the boundary drawn next uses the
		// caller's colour.
		Color oldColor = g2.getColor();
		g2.setColor(color);
		g2.fillPolygon(getScenarioPolygon(width, scenario));
		g2.setColor(oldColor);
	}
}
