/*
 * Base for the diagram node figures. Each instance owns one inner figure that stacks its children
 * vertically, centred, 3 pixels apart inside a 5-pixel margin, and subclasses add their visible
 * shapes to it through getFigure.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.core.figure.IEntityFigure;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.ToolbarLayout;

public abstract class BaseShape extends Shape implements IEntityFigure {

	/**
	 * Initialised before the constructor body runs, so the constructor can add it as this shape's
	 * child.
	 */
	private Figure f = addFigure();
	
	public BaseShape () {
		add(f);
		ToolbarLayout layout = new ToolbarLayout();
		setLayoutManager(layout);
	}
	
	public Figure addFigure() {
		Figure f = new Figure();
		ToolbarLayout layout = new ToolbarLayout(false);
		layout.setSpacing(3);
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		f.setLayoutManager(layout);
		f.setBorder(new MarginBorder(5, 5, 5, 5));
		return f;
	}
	
	public Figure getFigure() {
		return this.f;
	}

}
