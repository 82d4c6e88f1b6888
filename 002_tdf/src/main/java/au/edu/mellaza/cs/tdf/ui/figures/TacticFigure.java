/*
 * Shows a tactic node as its icon followed by its name, in a horizontal layout inside the child
 * figure from getFigure. One SWT image is shared by all instances through a static field, and it
 * is loaded again only if it is missing or disposed. Renaming updates both the stored text and the
 * displayed label.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.tdf.helpers.ImageHelper;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class TacticFigure extends BaseShape {
	private String text;
	private Label label;
	/**
	 * Holds the single image that every TacticFigure draws, so no image is created for each
	 * instance.
	 */
	private static Image tacticImage;

	public TacticFigure(String name) {
		this.text = name;
		drawNode();
	}

	private void drawNode() {
		this.setBackgroundColor(new Color(null, 45, 45, 45));
		Rectangle r = this.getBounds();
		label = new Label(text);
		label.setForegroundColor(new Color(null, 45, 45, 45));
		r = new Rectangle(0, 0, 25, 25);
		
		//add images
		if (tacticImage == null || tacticImage.isDisposed()) {
			tacticImage = ImageHelper.getIcon("icons/tdf/tactic.jpg").createImage();
		}
		Image image = tacticImage;
		ImageFigure img = new ImageFigure(image);
		
		// The horizontal layout puts the icon and label side by side with 3 pixels between them,
		// centred vertically.
		ToolbarLayout layout = new ToolbarLayout(true);
		layout.setSpacing(3);
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		
		this.getFigure().setLayoutManager(layout);
		this.getFigure().add(img);
		this.getFigure().add(label);
		// The shape copies the child figure's bounds as they are at construction, before any
		// layout has run.
		this.setBounds(this.getFigure().getBounds());
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		setForegroundColor(new Color(null, 180, 120, 215));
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
		// The stored text and the label are set together, so getName and the displayed name agree.
		this.text = name;
		label.setText(name);
	}

}
