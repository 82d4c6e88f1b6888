/* Stand-in for the base plug-in's PropagationUtilA: builds a relation and shows it in every diagram holding both ends. */
package au.edu.mellaza.cs.PDT.model.propagation;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Relation;

import java.util.ArrayList;
import java.util.List;

public class PropagationUtilA {

	public static Relation buildRelation(Entity from, Entity to, int type) {
		Relation r = new Relation();
		r.from = from.getID();
		r.to = to.getID();
		r.relationType = type;
		from.getProject().addIDObject(r);
		showRelation(r, null);
		return r;
	}

	/** Adds a connection of the relation to each diagram that holds cells of both ends, and returns them. */
	public static List<Connection> showRelation(Relation r, Connection first) {
		Project p = r.getProject();
		List<Connection> added = new ArrayList<Connection>();
		for (IdentifiedObject a : p.getIDObjects())
			for (IdentifiedObject b : p.getIDObjects())
				if (a instanceof EntityCell && b instanceof EntityCell
						&& r.from.equals(((EntityCell) a).entity) && r.to.equals(((EntityCell) b).entity)
						&& ((EntityCell) a).diagram.equals(((EntityCell) b).diagram) && !linked(r, a, b)) {
					Connection c = first != null && first.src.equals(a.ID) && first.dst.equals(b.ID) ? first : new Connection();
					c.src = a.ID;
					c.dst = b.ID;
					c.relation = r.ID;
					p.addIDObject(c);
					added.add(c);
				}
		return added;
	}

	private static boolean linked(Relation r, IdentifiedObject a, IdentifiedObject b) {
		for (IdentifiedObject o : r.getProject().getIDObjects())
			if (o instanceof Connection && r.ID.equals(((Connection) o).relation) && a.ID.equals(((Connection) o).src)
					&& b.ID.equals(((Connection) o).dst))
				return true;
		return false;
	}
}
