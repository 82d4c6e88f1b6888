/*
 * Edit part showing a merge node as a MergeNodeFigure built with the entity name; property changes
 * only refresh target and source connections and visuals, bypassing the base handler.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.tdf.ui.figures.MergeNodeFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

public class MergeNodeController extends ModelElementPart{

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		MergeNodeFigure f= new MergeNodeFigure(name);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshTargetConnections();
		refreshSourceConnections();
		refreshVisuals();
	}
}
