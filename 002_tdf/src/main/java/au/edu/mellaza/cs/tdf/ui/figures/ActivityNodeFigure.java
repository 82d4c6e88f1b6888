/*
 * Draws a named activity as a pale yellow rounded rectangle holding one dark label, placed inside
 * the inner figure that BaseShape supplies. The constructor stores the name and then builds the
 * child figures, so the label exists before any accessor is used. setName updates both the stored
 * text and the visible label.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

/**
 * Activity 
 */
public class ActivityNodeFigure extends BaseShape {

	private String text;

	private Label label;

	/**
	 * Created on the first outline pass and then shared by every instance of this class.
	 */
	private static Color outlineColor;
	
	public ActivityNodeFigure(String name) {
		this.text = name;
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));
		getBounds();
		
		label = new Label(this.text);
		label.setForegroundColor(new Color(null, 45, 45, 45));
		
		RoundedRectangle rectangle = new RoundedRectangle();
		rectangle.setLayoutManager(new ToolbarLayout());
		rectangle.setBackgroundColor(new Color(null, 236, 230, 155));
		rectangle.setBorder(new MarginBorder(5, 5, 5, 5));
		rectangle.add(label);
		// The rectangle goes into the inner figure, where ConnectionFigure.refresh finds it as the
		// first child and anchors connection ends to it.
		this.getFigure().add(rectangle);
		setBounds(rectangle.getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		if (outlineColor == null) {
			outlineColor = new Color(null, 225, 210, 100);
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
		label.setText(s);
	}


}
