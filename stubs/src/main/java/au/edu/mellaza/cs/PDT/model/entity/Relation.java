/* Stand-in for the base plug-in's Relation: a typed relation from one entity to another. */
package au.edu.mellaza.cs.PDT.model.entity;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;

public class Relation extends IdentifiedObject {

	@XMLOutput(fieldName = "From")
	public BigInteger from;

	@XMLOutput(fieldName = "To")
	public BigInteger to;

	@XMLOutput(fieldName = "RelationType")
	public Integer relationType;

	@XMLOutput(fieldName = "Label")
	public String label;

	@XMLOutput(fieldName = "Ordered")
	public Boolean ordered;

	public Entity getFromEntity() {
		return (Entity) getProject().getIDObject(from);
	}

	public Entity getToEntity() {
		return (Entity) getProject().getIDObject(to);
	}
}
