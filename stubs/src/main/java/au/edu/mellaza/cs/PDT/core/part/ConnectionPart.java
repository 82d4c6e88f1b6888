/* Stand-in for the base plug-in's ConnectionPart: the edit part of a link. */
package au.edu.mellaza.cs.PDT.core.part;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

public class ConnectionPart extends AbstractConnectionEditPart {

	public Connection getModel() {
		return (Connection) super.getModel();
	}

	protected IFigure createFigure() {
		return new PolylineConnection();
	}

	protected void createEditPolicies() {
	}
}
