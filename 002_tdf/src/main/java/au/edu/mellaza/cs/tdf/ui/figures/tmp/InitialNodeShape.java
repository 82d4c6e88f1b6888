/*
 * Paints an initial node as a dark 20-pixel circle at the shape's top-left corner, and resizes the
 * shape to 20x20 while filling. The constructor adds one container from getFigure and then gives
 * this shape a vertical ToolbarLayout. Each getFigure call builds a new container, a vertical
 * figure with a 6-pixel margin around an empty label in the bold UIUtil font.
 */
package au.edu.mellaza.cs.tdf.ui.figures.tmp;

import au.edu.mellaza.cs.PDT.util.UIUtil;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class InitialNodeShape extends Shape {

	public InitialNodeShape() {
		// getFigure returns a new figure on each call, so this one instance is the only child
		// attached.
		Figure f = getFigure();
		this.add(f);

		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
	}

	@Override
	protected void fillShape(Graphics graphics) {
		// The colour is set during the fill, so it applies from this paint onward.
		setBackgroundColor(new Color(null, 30, 30, 30));
		Rectangle r = this.getBounds();
		graphics.fillOval(r.x, r.y, 20, 20);
		// The bounds are narrowed to the 20x20 circle during painting, whatever size the shape had
		// before.
		this.setBounds(new Rectangle(r.x, r.y, 20, 20));
	}

	@Override
	protected void outlineShape(Graphics graphics) {
	}

	public Figure getFigure() {
		// The insets only supply the four 6-pixel values passed to the MarginBorder.
		Insets inset = new Insets(6, 6, 6, 6);
		Figure fig = new Figure();
		ToolbarLayout layout = new ToolbarLayout();
		fig.setLayoutManager(layout);
		fig.setBorder(new MarginBorder(inset.top, inset.left, inset.bottom, inset.right));
		Label lbl = new Label();
		lbl.setFont(UIUtil.getBordFont());
		fig.add(lbl);
		return fig;
	}

}
