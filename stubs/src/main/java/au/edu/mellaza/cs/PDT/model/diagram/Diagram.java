/* Stand-in for the base plug-in's Diagram: a diagram of a type, maybe of an entity, holding cells and connections. */
package au.edu.mellaza.cs.PDT.model.diagram;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Diagram extends IdentifiedObject {

	@XMLOutput(fieldName = "Type")
	public Integer type = 0;

	@XMLOutput(fieldName = "EntityID")
	public BigInteger entityID;

	/** The cells of this diagram, in the order they were added. */
	public List<EntityCell> getCells() {
		List<EntityCell> l = new ArrayList<EntityCell>();
		if (getProject() != null)
			for (Object o : getProject().getIDObjects())
				if (o instanceof EntityCell && getID().equals(((EntityCell) o).diagram))
					l.add((EntityCell) o);
		return l;
	}

	public List getSubDiagrams() {
		return new ArrayList();
	}
}
