/*
 * Edit part that draws an activity node as an ActivityNodeFigure labelled with the entity's name,
 * and on any property change runs the base handling, then refreshes connections and visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.ActivityNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class ActivityNodeController extends ModelElementPart{

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		ActivityNodeFigure f= new ActivityNodeFigure(name);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
