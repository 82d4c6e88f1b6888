/*
 * Draws a goal as a solid-outlined, pale yellow ellipse holding its bold name label, with the
 * width derived from the name's length. On each fill pass the width is recomputed from the label's
 * current text, so the ellipse follows label changes. outlineShape creates its grey outline colour
 * once per instance and reuses it.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.util.UIUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Goal 
 */
public class GoalFigure extends BaseShape {

	private String text;

	private Label label;

	
	private Ellipse ellipse;

	private Color outlineColor;

	public GoalFigure(String name) {
		this.text = name;
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 255, 255, 255));

		label = new Label(this.text);
		label.setForegroundColor(new Color(null, 45, 45, 45));
		label.setFont(UIUtil.getBordFont());

		ellipse = new Ellipse();
		ellipse.setLineWidth(2);
		ellipse.setLineStyle(SWT.LINE_SOLID);
		ellipse.setBorder(new MarginBorder(2, 2, 2, 2));
		ellipse.setLayoutManager(new ToolbarLayout());
		// Ten pixels per character plus ten: a 7-character name gives 80 pixels, with the height
		// fixed at 20.
		int x = this.text.length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);
		ellipse.setBackgroundColor(new Color(null, 255, 240, 160));
		ellipse.add(label);
		this.getFigure().add(ellipse);
		this.setBounds(ellipse.getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
		// Derived from the label's text, so edits made through getNameLabel resize the ellipse on
		// the next paint.
		int x = label.getText().length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		if (outlineColor == null) {
			outlineColor = new Color(null, 60, 60, 60);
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
