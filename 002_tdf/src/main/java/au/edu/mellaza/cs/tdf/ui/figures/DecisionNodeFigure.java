/*
 * Draws a decision node as a light blue diamond 25 pixels square, built from a PolygonShape whose
 * points are the midpoints of a rectangle's sides. The name is kept in a field and a label, but
 * only the diamond is added to BaseShape's inner figure. The outline colour is a per-instance
 * field that is set as the foreground on each outline pass.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Decision  
 */
public class DecisionNodeFigure extends BaseShape {

	private String text;

	private Label label;

	private final Color outlineColor = new Color(null, 120, 175, 220);

	public DecisionNodeFigure(String name) {
		this.text = name;
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));
		// bounds
		Rectangle r = getBounds();

		label = new Label(this.text);
		label.setForegroundColor(new Color(null, 45, 45, 45));

		r = new Rectangle(0, 0, 25, 25);
		PolygonShape polygonShape = new PolygonShape();
		// For the rectangle at 0,0 sized 25 by 25 the points are top (12,0), left (0,12), bottom
		// (12,25) and right (25,12), and the final top point closes the diamond.
		polygonShape.setStart(r.getTop());
		polygonShape.addPoint(r.getTop());
		polygonShape.addPoint(r.getLeft());
		polygonShape.addPoint(r.getBottom());
		polygonShape.addPoint(r.getRight());
		polygonShape.addPoint(r.getTop());
		polygonShape.setEnd(r.getTop());
		polygonShape.setFill(true);
		polygonShape.setBackgroundColor(new Color(null, 160, 215, 255));
		// The preferred size matches the rectangle, so the layout gives the diamond a 25 by 25
		// area.
		polygonShape.setPreferredSize(r.getSize());

		this.getFigure().add(polygonShape);
		setBounds(polygonShape.getBounds());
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
