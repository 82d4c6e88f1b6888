/*
 * Edit part showing a failure node as an unlabelled FailureNodeFigure; each property change
 * refreshes its connections and visuals without calling the base handler.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.FailureNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class FailureNodeController extends ModelElementPart{

	@Override
	protected IFigure createFigure() {
		FailureNodeFigure f= new FailureNodeFigure();
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
