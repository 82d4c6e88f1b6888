/*
 * Edit part showing a decision node as a DecisionNodeFigure built with the entity name; property
 * changes skip the base handler and only refresh target and source connections, then visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.DecisionNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class DecisionNodeController extends ModelElementPart{

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		DecisionNodeFigure f= new DecisionNodeFigure(name);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
