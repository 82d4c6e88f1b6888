/*
 * Draws a failure marker as a 15-pixel ellipse with a 2-pixel line and a red X label inside,
 * placed in BaseShape's inner figure. The shape's bounds are fixed to 16 by 16 at its current
 * position. The name is a fixed default text.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Failure  
 */
public class FailureNodeFigure extends BaseShape {

	private String text = "Failure Node";

	private Label label = new Label();

	private Color outlineColor = new Color(null, 180, 0, 0);

	public FailureNodeFigure() {
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 255, 255, 255));
		// bounds
		Rectangle r = getBounds();

		// This local label shadows the field, so getNameLabel returns the field label and not the
		// X.
		Label label = new Label("X");
		label.setForegroundColor(new Color(null, 180, 0, 0));

		Ellipse ellipse = new Ellipse();
		ellipse.setLineWidth(2);
		ellipse.setLayoutManager(new ToolbarLayout());
		ellipse.setPreferredSize(15, 15);
		ellipse.add(label);
		this.getFigure().add(ellipse);

		// One pixel larger than the ellipse in each direction, keeping the origin read from
		// getBounds.
		this.setBounds(new Rectangle(r.x, r.y, 16, 16));
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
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
