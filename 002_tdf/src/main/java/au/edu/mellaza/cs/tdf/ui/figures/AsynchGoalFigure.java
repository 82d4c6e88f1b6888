/*
 * Draws a goal as a dash-dot outlined, pale yellow ellipse holding its bold name label, with the
 * width derived from the name's length. The width is recomputed from the label text on every fill
 * pass, so a renamed goal resizes on its next paint. setName updates both the stored text and the
 * label that feeds this recomputation.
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

public class AsynchGoalFigure extends BaseShape {

	private String text;

	private Label label;
	
	private Ellipse ellipse;

	/**
	 * One colour shared by all instances, created when the class loads.
	 */
	private static final Color OUTLINE_COLOR = new Color(null, 60, 60, 60);

	public AsynchGoalFigure(String name) {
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
		ellipse.setLineStyle(SWT.LINE_DASHDOT);
		ellipse.setBorder(new MarginBorder(2, 2, 2, 2));
		ellipse.setLayoutManager(new ToolbarLayout());
		// Ten pixels per character plus ten of padding: a 6-character name gives 6*10+10 = 70
		// pixels wide, with the height fixed at 20.
		int x = this.text.length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);
		ellipse.setBackgroundColor(new Color(null, 255, 240, 160));
		ellipse.add(label);
		this.getFigure().add(ellipse);
		this.setBounds(ellipse.getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
		// Reads the label rather than the text field, so text changed through getNameLabel also
		// resizes the ellipse.
		int x = label.getText().length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		this.setForegroundColor(OUTLINE_COLOR);
	}

	public String getName() {
		return this.text;
	}
	
	public Label getNameLabel() {
		return label;
	}

	public void setName(String s) {
		this.text = s;
		label.setText(s);
	}

}
