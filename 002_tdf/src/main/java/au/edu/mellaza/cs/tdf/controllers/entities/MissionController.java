/*
 * Edit part that draws a mission as a MissionFigure labelled with its entity name and, on each
 * property change, runs the base handling before refreshing connections and visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.MissionFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class MissionController extends ModelElementPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		MissionFigure f= new MissionFigure(name);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
