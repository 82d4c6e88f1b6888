/*
 * Draws a goal as a yellow ellipse wrapping its bold name label, with a separate mark label beside
 * it that setGoalType fills in. The ellipse is 20 pixels high, and its width is 10 pixels plus 10
 * for each character of the name. fillShape recomputes that width from the label at each fill, so
 * setName resizes the ellipse on the next paint.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.util.UIUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

public class TDFGoalFigure extends BaseShape {
	private String text;
	private Label label;
	private Label mark = new Label();
	private Ellipse ellipse;

	public TDFGoalFigure(String name) {

		// The mark is styled before drawNode adds it to the child figure, after the ellipse.
		mark.setFont(UIUtil.getBordFont());
		mark.setForegroundColor(UIUtil.getColor(3));
		this.text = name;
		drawNode();
	}

	/**
	 * Sets only the mark's text; the name label and the ellipse width stay as they were.
	 */
	public void setGoalType ( String text )
	{
		mark.setText(text);
	}
	
	private void drawNode() {
		this.setBackgroundColor(new Color(null, 255, 255, 255));

		label = new Label(text);
		label.setForegroundColor(new Color(null, 45, 45, 45));
		label.setFont(UIUtil.getBordFont());

		ellipse = new Ellipse();
		ellipse.setLineWidth(2);
		ellipse.setLineStyle(Graphics.LINE_SOLID);

		ellipse.setBorder(new MarginBorder(2, 2, 2, 2));
		ellipse.setLayoutManager(new ToolbarLayout());

		// The name must not be null here; for example "Patrol" has 6 characters, so the width is
		// 10 + 60 = 70.
		int x = 10 + (text.length() * 10 );
		ellipse.setPreferredSize ( x , 20);
		ellipse.setBackgroundColor(new Color(null, 255, 240, 160));
		ellipse.add(label);

		this.getFigure().add(ellipse);
		this.getFigure().add(mark);

		// The bounds are taken from the ellipse right after construction, before layout applies
		// the preferred size.
		this.setBounds(ellipse.getBounds());
	}

	/**
	 * This runs during painting, which is what makes the ellipse track a renamed label, since
	 * setName does not resize it.
	 */
	@Override
	protected void fillShape(Graphics graphics) {
		// resize the ellipse to fit the current label text
		int x = 10 + (label.getText().length() * 10 );
		ellipse.setPreferredSize ( x , 20);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		setForegroundColor(new Color(null, 60, 60, 60));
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
		// The label gets the new text at once; the ellipse width catches up on the next fillShape.
		label.setText(name);
	}

}
