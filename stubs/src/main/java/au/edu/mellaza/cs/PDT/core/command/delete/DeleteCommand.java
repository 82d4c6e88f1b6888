/* Stand-in for the base plug-in's deletion: a cell with its links, or an entity with its cells, relations and links. */
package au.edu.mellaza.cs.PDT.core.command.delete;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class DeleteCommand extends Command {

	private IdentifiedObject target;
	private Project p;
	private List<IdentifiedObject> removed;

	public DeleteCommand(IdentifiedObject target) {
		this.target = target;
		p = target.getProject();
	}

	public void execute() {
		LinkedHashSet<IdentifiedObject> s = new LinkedHashSet<IdentifiedObject>();
		for (IdentifiedObject o : p.getIDObjects())
			if (o instanceof Relation && (target.ID.equals(((Relation) o).from) || target.ID.equals(((Relation) o).to)))
				s.add(o);
		for (IdentifiedObject o : p.getIDObjects())
			if (o instanceof EntityCell && target.ID.equals(((EntityCell) o).entity))
				s.add(o);
		s.add(target);
		for (IdentifiedObject o : p.getIDObjects())
			if (o instanceof Connection) {
				Connection c = (Connection) o;
				for (IdentifiedObject r : new ArrayList<IdentifiedObject>(s))
					if (r.ID.equals(c.src) || r.ID.equals(c.dst) || r.ID.equals(c.relation))
						s.add(c);
			}
		removed = new ArrayList<IdentifiedObject>(s);
		Collections.reverse(removed);
		redo();
	}

	public void redo() {
		for (IdentifiedObject o : removed)
			p.removeIDObject(o);
		if (target instanceof Entity)
			PropagationUtilEntityAddition.getInstance().removeEntity((Entity) target);
	}

	public void undo() {
		for (int i = removed.size() - 1; i >= 0; i--)
			p.addIDObject(removed.get(i));
		if (target instanceof Entity)
			PropagationUtilEntityAddition.getInstance().addEntity((Entity) target, (Entity) null);
	}
}
