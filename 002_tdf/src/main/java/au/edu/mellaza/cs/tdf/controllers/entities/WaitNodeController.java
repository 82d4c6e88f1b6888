/*
 * Controller for a wait node: its figure shows the entity's name, and each property change, after
 * the inherited handling, refreshes both connection lists and then the visuals.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.WaitNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class WaitNodeController extends ModelElementPart{


	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		
		return new WaitNodeFigure(name);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		refreshTargetConnections();
		refreshSourceConnections();		
		refreshVisuals();
	}
}
