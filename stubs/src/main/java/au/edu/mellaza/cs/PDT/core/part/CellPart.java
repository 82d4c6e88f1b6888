/* Stand-in for the base plug-in's cell edit parts: a cell's figure at its bounds, with its links. */
package au.edu.mellaza.cs.PDT.core.part;

import au.edu.mellaza.cs.PDT.core.figure.IEntityFigure;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.xml.XMLElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public abstract class CellPart extends AbstractGraphicalEditPart implements PropertyChangeListener, NodeEditPart {

	public EntityCell getModel() {
		return (EntityCell) super.getModel();
	}

	/** A bordered label with the entity's name. */
	protected IFigure createFigure() {
		Label l = new Label(getModel().getEntity().getName());
		l.setBorder(new LineBorder());
		return l;
	}

	protected void createEditPolicies() {
	}

	private XMLElement[] watched() {
		return new XMLElement[] { getModel(), getModel().getEntity() };
	}

	public void activate() {
		super.activate();
		for (XMLElement o : watched())
			if (o != null)
				o.addPropertyChangeListener(this);
	}

	public void deactivate() {
		for (XMLElement o : watched())
			if (o != null)
				o.removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if ("3".equals(evt.getPropertyName())) {
			if (getFigure() instanceof IEntityFigure)
				((IEntityFigure) getFigure()).setName(getModel().getEntity().getName());
			else if (getFigure() instanceof Label)
				((Label) getFigure()).setText(getModel().getEntity().getName());
		}
		refreshSourceConnections();
		refreshTargetConnections();
		refreshVisuals();
	}

	protected void refreshVisuals() {
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), getModel().getBounds());
	}

	protected List getModelSourceConnections() {
		return getModel().getSrcConns();
	}

	protected List getModelTargetConnections() {
		return getModel().getDstConns();
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart c) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request r) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart c) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request r) {
		return new ChopboxAnchor(getFigure());
	}
}
