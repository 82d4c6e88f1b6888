/*
 * Draws a merge node as a filled lilac diamond inside a 25x25 box, added as a child of the figure
 * returned by getFigure. The shape's own bounds are then copied from that polygon. The name is
 * kept in a text field and in a Label that getNameLabel exposes. The painting hooks fill nothing
 * themselves and only change the foreground colour.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class MergeNodeFigure extends BaseShape {
	private String text;
	private Label label;

	public MergeNodeFigure(String name) {
		this.text = name;
		drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));

		Rectangle r = this.getBounds();
		label = new Label(text);
		label.setForegroundColor(new Color(null, 45, 45, 45));

		// diamond shape through the midpoints of a 25x25 box
		r = new Rectangle(0, 0, 25, 25);
		PolygonShape polygonShape = new PolygonShape();
		// The point list starts and ends at the top midpoint so the outline closes: for the 25x25
		// box it runs (12,0), (0,12), (12,25), (25,12) and back to (12,0).
		polygonShape.setStart(r.getTop());
		polygonShape.addPoint(r.getTop());
		polygonShape.addPoint(r.getLeft());
		polygonShape.addPoint(r.getBottom());
		polygonShape.addPoint(r.getRight());
		polygonShape.addPoint(r.getTop());
		polygonShape.setEnd(r.getTop());
		polygonShape.setFill(true);
		polygonShape.setBackgroundColor(new Color(null, 220, 170, 250));
		// The preferred size lets a parent layout give the polygon the full 25x25 box.
		polygonShape.setPreferredSize(r.getSize());

		this.getFigure().add(polygonShape);
		// The bounds are taken from the polygon as they stand right after construction, before any
		// layout pass has run.
		this.setBounds(polygonShape.getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		// No outline is drawn here; the hook only sets the foreground colour used by later
		// painting.
		setForegroundColor(new Color(null, 180, 120, 215));
	}

	@Override
	public String getName() {
		return text;
	}

	public Label getNameLabel() {
		return label;
	}

	@Override
	public void setName(String name) {
		// Only the stored name changes; the label built in drawNode keeps the constructor's text.
		this.text = name;
	}
}
