/*
 * Edit part that draws an asynchronous goal as an AsynchGoalFigure labelled with the entity name
 * taken at creation, and on each property change runs GoalPart's handling before refreshing
 * connections and visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.tdf.ui.figures.AsynchGoalFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class AsyncGoalController extends GoalPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		AsynchGoalFigure f= new AsynchGoalFigure(name);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		refreshSourceConnections();
		refreshTargetConnections();
		refreshVisuals();
	}
}
