/*
 * Draws a named data-update node as a square-cornered salmon rectangle holding its name label,
 * added to BaseShape's inner figure. The constructor stores the name and builds the figures once.
 * outlineShape only sets a foreground colour, which is created on first use and shared across
 * instances.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;

/**
 * DataUpdateNode 
 */
public class DataUpdateNodeFigure extends BaseShape {

	private String text;

	private Label label;

	private static Color outlineColor;

	public DataUpdateNodeFigure(String name) {
		this.text = name;
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));
		getBounds();

		label = new Label(this.text);
		label.setForegroundColor(new Color(null, 45, 45, 45));

		RoundedRectangle rectangle = new RoundedRectangle();
		// Zero corner dimensions turn the rounded rectangle into a sharp-cornered box.
		rectangle.setCornerDimensions(new Dimension(0, 0));
		rectangle.setLayoutManager(new ToolbarLayout());
		rectangle.setBackgroundColor(new Color(null, 240, 200, 185));
		rectangle.setBorder(new MarginBorder(5, 5, 5, 5));
		rectangle.add(label);
		this.getFigure().add(rectangle);
		setBounds(rectangle.getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		if (outlineColor == null) {
			outlineColor = new Color(null, 215, 155, 135);
		}
		this.setForegroundColor(outlineColor);
	}

	public String getName() {
		return this.text;
	}
	
	public Label getNameLabel() {
		return label;
	}

	public void setName(String s) {
		this.text = s;
	}

}
