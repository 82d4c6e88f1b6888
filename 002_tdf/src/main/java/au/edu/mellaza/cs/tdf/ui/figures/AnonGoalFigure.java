/*
 * Draws an unnamed goal as a small pale yellow circle with a bold text mark under it, both stacked
 * in BaseShape's inner figure. The mark shows AND or OR through setTypeMark, or any text through
 * setGoalType. The name and its label are kept separately from what is drawn.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.util.UIUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

/**
 * Goal 
 */
public class AnonGoalFigure extends BaseShape {

	private String text = "Anonymous Goal";

	private Label label = new Label();
	
	Label mark = null; 

	public AnonGoalFigure() {
		mark = new Label();
		this.drawNode();
	}

	private void drawNode() {
		mark.setFont(UIUtil.getBordFont());
		mark.setForegroundColor(UIUtil.getColor(3));

		Ellipse ellipse = new Ellipse();
		ellipse.setLineWidth(0);
		ellipse.setPreferredSize(15, 15);
		ellipse.setBackgroundColor(new Color(null, 245, 231, 148));
		// A ToolbarLayout built with false stacks children vertically, so the mark sits under the
		// circle.
		this.getFigure().setLayoutManager(new ToolbarLayout(false));
		this.getFigure().add(ellipse);
		this.getFigure().add(mark);
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}
	
	public void setGoalType(String s){
		this.mark.setText(s);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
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

	/**
	 * A null or false argument both give AND; only true gives OR.
	 */
	public void setTypeMark(Boolean isOR) {
		if(!this.getChildren().contains(this.mark)){
			this.add(this.mark);
		}
		if(isOR != null && isOR){
			this.mark.setText("OR");
		}else{
			this.mark.setText("AND");
		}
	}

	/**
	 * Removes the mark only when it is a direct child of this shape; otherwise nothing changes.
	 */
	public void removeTypeMark() {
		if(this.getChildren().contains(this.mark)){
			this.remove(this.mark);
		}
	}

}
