/* Stand-in for the base plug-in's Connection: a link between two cells of a diagram, showing a relation. */
package au.edu.mellaza.cs.PDT.model.diagram;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;

public class Connection extends IdentifiedObject {

	@XMLOutput(fieldName = "Src")
	public BigInteger src;

	@XMLOutput(fieldName = "Dst")
	public BigInteger dst;

	@XMLOutput(fieldName = "Relation")
	public BigInteger relation;

	@XMLOutput(fieldName = "ArrowType")
	public Integer arrowType = 0;

	public EntityCell getSrc() {
		return (EntityCell) getProject().getIDObject(src);
	}

	public EntityCell getDst() {
		return (EntityCell) getProject().getIDObject(dst);
	}

	public void diagramChanged() {
		for (EntityCell c : new EntityCell[] { getSrc(), getDst() })
			if (c != null) {
				c.firePropertyChange("4", null, this);
				c.diagramChanged();
			}
	}
}
