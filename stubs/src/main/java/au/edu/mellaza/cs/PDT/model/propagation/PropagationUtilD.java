/* Stand-in for the base plug-in's PropagationUtilD: removes a link, its relation and the relation's other links. */
package au.edu.mellaza.cs.PDT.model.propagation;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;

public class PropagationUtilD {

	public static void removeLink(Connection c) {
		Project p = c.getProject();
		p.removeIDObject(c);
		if (c.relation == null)
			return;
		for (IdentifiedObject o : p.getIDObjects())
			if (o instanceof Connection && c.relation.equals(((Connection) o).relation))
				p.removeIDObject(o);
		p.removeIDObject(p.getIDObject(c.relation));
	}
}
