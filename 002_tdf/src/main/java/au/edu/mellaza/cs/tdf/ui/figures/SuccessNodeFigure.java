/*
 * Draws a fixed success marker: a 16x16 outer ellipse holding a 10x10 green inner ellipse, centred
 * by a horizontal layout. It takes no name; getName returns "Success Node" until setName replaces
 * the stored text. The label starts empty.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class SuccessNodeFigure extends BaseShape {
	private String text = "Success Node";
	private Label label = new Label();;

	public SuccessNodeFigure() {
		drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 255, 255, 255));

		// Only the current x and y of this rectangle are used, to keep the position when the size
		// is forced below.
		Rectangle r = this.getBounds();

		Ellipse ellipse = new Ellipse();
		ellipse.setLineWidth(1);
			final ToolbarLayout layout1 = new ToolbarLayout(true);
			layout1.setSpacing(2);
			layout1.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
			ellipse.setLayoutManager(layout1);
			// A 3-pixel margin on each side of the 16x16 ellipse leaves a 10x10 client area,
			// exactly the inner ellipse's preferred size.
			ellipse.setBorder(new MarginBorder(3, 3, 3, 3));
			ellipse.setPreferredSize(16, 16);

			Ellipse inner = new Ellipse();
			inner.setBackgroundColor(new Color(null, 130, 210, 100));
			inner.setPreferredSize(10, 10);

		ellipse.add(inner);
		this.getFigure().add(ellipse);
		
		// The size is forced to 16x16 to match the outer ellipse.
		this.setBounds(new Rectangle(r.x, r.y, 16, 16));

	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		// The outline colour is green to match the inner fill.
		setForegroundColor(new Color(null, 0, 175, 0));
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
		this.text = name;
	}
}
