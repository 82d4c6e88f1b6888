/*
 * Controller for a tactic shape: its figure shows the entity's name, and each property change,
 * after the inherited handling, refreshes both connection lists and then the visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.TacticFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class TacticController extends ModelElementPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();

		return new TacticFigure(name);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
