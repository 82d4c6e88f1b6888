/* Stand-in for the base plug-in's EntityCell: an entity shown in a diagram, with its bounds. */
package au.edu.mellaza.cs.PDT.model.diagram;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;

public class EntityCell extends IdentifiedObject {

	@XMLOutput(fieldName = "Entity")
	public BigInteger entity;

	@XMLOutput(fieldName = "Diagram")
	public BigInteger diagram;

	@XMLOutput(fieldName = "X")
	public Integer x = 0;
	@XMLOutput(fieldName = "Y")
	public Integer y = 0;
	@XMLOutput(fieldName = "Width")
	public Integer width = -1;
	@XMLOutput(fieldName = "Height")
	public Integer height = -1;

	public Entity getEntity() {
		return getProject() == null ? null : (Entity) getProject().getIDObject(entity);
	}

	public void setEntity(BigInteger entity) {
		this.entity = entity;
	}

	public Diagram getDiagram() {
		return getProject() == null ? null : (Diagram) getProject().getIDObject(diagram);
	}

	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	public void setBounds(Rectangle r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
		firePropertyChange("4", null, r);
	}

	public List<Connection> getSrcConns() {
		return conns(true);
	}

	public List<Connection> getDstConns() {
		return conns(false);
	}

	private List<Connection> conns(boolean src) {
		List<Connection> l = new ArrayList<Connection>();
		if (getProject() != null)
			for (Object o : getProject().getIDObjects())
				if (o instanceof Connection && getID().equals(src ? ((Connection) o).src : ((Connection) o).dst))
					l.add((Connection) o);
		return l;
	}

	public void diagramChanged() {
		Diagram d = getDiagram();
		if (d != null)
			d.firePropertyChange("4", null, this);
	}
}
