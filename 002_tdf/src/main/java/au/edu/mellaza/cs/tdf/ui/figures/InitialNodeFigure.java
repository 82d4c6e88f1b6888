/*
 * Draws an initial node as a filled dark circle of 15 pixels at the figure's top-left corner,
 * painted directly in fillShape rather than built from child figures.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Initial 
 */
public class InitialNodeFigure extends BaseShape {

	private String text = "Initial Node";
	
	private Label label = new Label();
	
	/**
	 * Shared by all instances and created on the first fill pass.
	 */
	private static Color fillColor;
	
	@Override
	protected void fillShape(Graphics graphics) {
		if (fillColor == null) {
			fillColor = new Color(null, 45, 45, 45);
		}
		this.setBackgroundColor(fillColor);
		Rectangle r = getBounds();
		graphics.fillOval(r.x, r.y, 15, 15);
		// Each paint fixes the bounds to 16 by 16 at the current origin, one pixel larger than the
		// circle.
		this.setBounds(new Rectangle(r.x, r.y, 16, 16));
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		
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
