/* Stand-in for the base plug-in's AbstractDiagramPart: the root edit part of a diagram, its cells as children. */
package au.edu.mellaza.cs.PDT.editors.parts;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class AbstractDiagramPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public Diagram getModel() {
		return (Diagram) super.getModel();
	}

	protected String getDiagramName() {
		return ModelUtil.getDiagramName(getModel().type);
	}

	protected IFigure createFigure() {
		FreeformLayer f = new FreeformLayer();
		f.setLayoutManager(new FreeformLayout());
		return f;
	}

	protected void createEditPolicies() {
	}

	protected List getModelChildren() {
		return getModel().getCells();
	}

	public void activate() {
		super.activate();
		getModel().addPropertyChangeListener(this);
	}

	public void deactivate() {
		getModel().removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshChildren();
	}
}
