/*
 * Draws a fork or join bar as a thin dark grey rectangle, 25 by 5 when horizontal or 5 by 25 when
 * vertical, placed first in BaseShape's inner figure. The orientation is held in isHorizontal.
 * Each switch replaces the old rectangle with a new one, and setHorizontal returns early when the
 * orientation already matches. fillShape and outlineShape only set the background and foreground
 * colours.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;

/**
 * Fork 
 */
public class ForkNodeFigure extends BaseShape {

	private String text;

	private Label label;

	RoundedRectangle rectangle;
	
	private Boolean isHorizontal;

	/**
	 * Created on the first fill pass and shared across all instances.
	 */
	private static Color fillColor;

	public ForkNodeFigure(String name, Boolean isHorizontal) {
		this.text = name;
		this.isHorizontal = isHorizontal;
		this.drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));
		getBounds();

		label = new Label(this.text);
		label.setForegroundColor(new Color(null, 45, 45, 45));

		rectangle = new RoundedRectangle();
        // isHorizontal must be non-null, because unboxing null here throws a NullPointerException.
        if(isHorizontal){
	        makeHorizontal();
        }else{
	        makeVertical();
        }
		// Bounds come from the bar that makeHorizontal or makeVertical has just sized.
		setBounds(rectangle.getBounds());
	}

    public void setHorizontal(Boolean value){
		if(this.isHorizontal == value){
			return;
		}
		if(value){
			this.makeHorizontal();
		}else{
			this.makeVertical();
		}
	}

	private void makeVertical() {
		this.removeRectangle();
		
		rectangle = new RoundedRectangle();
		rectangle.setCornerDimensions(new Dimension(1, 1));
		rectangle.setBackgroundColor(new Color(null, 75, 75, 75));
		rectangle.setSize(5, 25);
		// Index 0 keeps the bar as the inner figure's first child, which ConnectionFigure.refresh
		// uses as the anchor for connection ends.
		this.getFigure().add(rectangle,0);
		this.getFigure().repaint();
		isHorizontal = false;
	}

	/**
	 * Removes the current bar only if it is in the inner figure. On the first build the rectangle
	 * from drawNode was never added, so nothing is removed.
	 */
	private void removeRectangle() {
		if(this.getFigure().getChildren().contains(rectangle))
			this.getFigure().remove(rectangle);
	}

	private void makeHorizontal() {
		this.removeRectangle();
		rectangle = new RoundedRectangle();
		rectangle.setCornerDimensions(new Dimension(1, 1));
		rectangle.setBackgroundColor(new Color(null, 75, 75, 75));
		rectangle.setSize(25, 5);
		this.getFigure().add(rectangle,0);
		isHorizontal = true;
	}

	@Override
	protected void fillShape(Graphics graphics) {
		if (fillColor == null) {
			fillColor = new Color(null, 75, 75, 75);
		}
		this.setBackgroundColor(fillColor);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		this.setForegroundColor(new Color(null, 50, 50, 50));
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
