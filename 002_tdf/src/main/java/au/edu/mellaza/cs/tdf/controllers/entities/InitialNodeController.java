/*
 * Edit part showing an initial node as an unlabelled InitialNodeFigure; on each property change it
 * refreshes target and source connections and visuals, without calling the base handler.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.InitialNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class InitialNodeController extends ModelElementPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		InitialNodeFigure f= new InitialNodeFigure();
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
