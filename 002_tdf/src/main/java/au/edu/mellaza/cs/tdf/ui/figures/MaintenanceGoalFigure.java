/*
 * Draws a maintenance goal as a pale yellow ellipse with the bold name inside and a condition
 * label above it, both placed by an XYLayout in BaseShape's inner figure. The name lives only in
 * the label. setCondition wraps its text in square brackets, and each fill pass rebuilds the
 * layout from the current texts.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.util.UIUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * MaintenanceGoal 
 */
public class MaintenanceGoalFigure extends BaseShape {

	private Label label;

	private Ellipse ellipse;

	private Label condition;

	public MaintenanceGoalFigure(String name) {
		this.drawNode(name);
	}

	private void drawNode(String name) {
		this.setBackgroundColor(new Color(null, 255, 255, 255));
		
		label = new Label(name);
		label.setForegroundColor(new Color(null, 45, 45, 45));
		label.setFont(UIUtil.getBordFont());

		ellipse = new Ellipse();
		ellipse.setLineWidth(2);
		ellipse.setLineStyle(SWT.LINE_SOLID);
		ellipse.setBorder(new MarginBorder(2, 2, 2, 2));
		ellipse.setLayoutManager(new ToolbarLayout());
		// Same sizing rule as the other goals: a 4-character name gives 4*10+10 = 50 pixels.
		int x = name.length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);
		ellipse.setBackgroundColor(new Color(null, 255, 240, 160));
		ellipse.add(label);
		this.getFigure().add(ellipse);

		condition = new Label("Condition");
		this.getFigure().add(condition);
		setBounds(ellipse.getBounds());
		XYLayout layout = new XYLayout();
		this.getFigure().setLayoutManager(layout);
		int y = condition.getText().length() * 10 + 10;

		// With a 50-pixel ellipse and the 9-character "Condition" (100 wide), the condition is at
		// (25,0,100,25) and the ellipse at (0,20,50,25).
		layout.setConstraint(condition, new Rectangle(x / 2, 0, y, 25));
		layout.setConstraint(ellipse, new Rectangle(0, 20, x, 25));
	}

	@Override
	protected void fillShape(Graphics graphics) {
		int x = label.getText().length() * 10 + 10;
		ellipse.setPreferredSize(x, 20);

		XYLayout layout = new XYLayout();
		this.getFigure().setLayoutManager(layout);
		// The fill pass sizes the condition at 8 pixels per character with no padding, so "[ok]"
		// gives 32.
		int y = condition.getText().length() * 8;

		layout.setConstraint(condition, new Rectangle(x / 2, 0, y, 25));
		layout.setConstraint(ellipse, new Rectangle(0, 20, x, 25));

	}

	@Override
	protected void outlineShape(Graphics graphics) {
		this.setForegroundColor(new Color(null, 60, 60, 60));
	}

	public String getName() {
		return this.label.getText();
	}
	
	public Label getNameLabel() {
		return this.label;
	}

	public void setName(String s) {
		this.label.setText(s);
	}

	public void setCondition(String s) {
		this.condition.setText("[" + s + "]");
	}

}
