/*
 * Edit part that draws a fork node as a ForkNodeFigure oriented by the entity's isHorizontal flag,
 * reading the flag at creation and again on every property change so the figure follows the model.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.ui.figures.ForkNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.IFigure;

public class ForkNodeController extends ModelElementPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		Entity e =getModel().getEntity();
		Assert.isTrue(e instanceof ForkNode);
		ForkNode forknode = (ForkNode) e;
		ForkNodeFigure f = new ForkNodeFigure(name, forknode.isHorizontal);
		setDirection(f);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		setDirection((ForkNodeFigure) getFigure());
		refreshVisuals();
		refreshTargetConnections();
		refreshSourceConnections();
	}
	/**
	 * Asserts the entity is a ForkNode before the cast; in propertyChange it runs ahead of
	 * refreshVisuals, so the redraw uses the current orientation.
	 */
	private void setDirection(ForkNodeFigure figure) {
		Entity e =getModel().getEntity();
		Assert.isTrue(e instanceof ForkNode);
		ForkNode forknode = (ForkNode) e;
		figure.setHorizontal(forknode.isHorizontal);
	}
}
