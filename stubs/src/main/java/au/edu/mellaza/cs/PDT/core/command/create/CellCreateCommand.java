/* Stand-in for the base plug-in's CellCreateCommand: adds an entity (new or dropped) and its cell to a diagram. */
package au.edu.mellaza.cs.PDT.core.command.create;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;

import java.math.BigInteger;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public class CellCreateCommand extends Command {

	protected Project p;
	protected Entity e;
	protected Diagram d;
	protected EntityCell cell;
	private boolean added;

	public CellCreateCommand(IdentifiedObject newObject, Diagram d, Rectangle bounds) {
		this.d = d;
		p = d.getProject();
		cell = newObject instanceof EntityCell ? (EntityCell) newObject : new EntityCell();
		if (newObject instanceof Entity) {
			e = (Entity) newObject;
			if (e.getProject() == null)
				e.owner = getOwner(d);
		}
		if (bounds != null)
			cell.setBounds(bounds);
	}

	protected BigInteger getOwner(Diagram d) {
		return d.entityID;
	}

	public boolean canExecute() {
		return d != null && e != null;
	}

	public void execute() {
		addEntity();
		addCell();
	}

	/** Adds a new entity to the project under a default name; a dropped one is already there. */
	protected void addEntity() {
		if (e.getProject() != null)
			return;
		added = true;
		p.addIDObject(e);
		if (e.getName() == null)
			e.setName(e.getClass().getSimpleName() + " " + e.getID());
		PropagationUtilEntityAddition.getInstance().addEntity(e, d);
	}

	protected void addCell() {
		cell.entity = e.getID();
		cell.diagram = d.getID();
		p.addIDObject(cell);
	}

	public void undo() {
		p.removeIDObject(cell);
		if (added) {
			p.removeIDObject(e);
			PropagationUtilEntityAddition.getInstance().removeEntity(e);
		}
	}

	public void redo() {
		if (added) {
			p.addIDObject(e);
			PropagationUtilEntityAddition.getInstance().addEntity(e, d);
		}
		p.addIDObject(cell);
	}
}
