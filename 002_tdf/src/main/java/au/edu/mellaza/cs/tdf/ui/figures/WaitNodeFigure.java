/*
 * Shows a wait node as an icon plus its name, both added to the child figure from getFigure. No
 * layout manager is set here, so their arrangement depends on whatever layout that figure already
 * has. The icon image is a static field shared by all instances, created only when it is missing
 * or disposed.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.tdf.helpers.ImageHelper;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class WaitNodeFigure extends BaseShape {
	private String text;
	private Label label;
	/**
	 * Shared by every WaitNodeFigure and created lazily on the first construction that finds it
	 * absent.
	 */
	private static Image waitImage;

	public WaitNodeFigure(String name) {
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
		if (waitImage == null || waitImage.isDisposed()) {
			waitImage = ImageHelper.getIcon("icons/tdf/waitNodeb.png").createImage();
		}
		ImageFigure img = new ImageFigure(waitImage);

		this.getFigure().add(img);
		this.getFigure().add(label);
		// The bounds come from the child figure right after the icon and label are added, before
		// layout.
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
		this.text = name;
		// Renaming changes both the returned name and the visible label.
		label.setText(name);
	}

}
