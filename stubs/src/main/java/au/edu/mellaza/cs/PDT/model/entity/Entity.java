/* Stand-in for the base plug-in's Entity: a named design element, maybe owned by another (e.g. a plan). */
package au.edu.mellaza.cs.PDT.model.entity;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;

public abstract class Entity extends IdentifiedObject {

	@XMLOutput(fieldName = "Name")
	public String name;

	@XMLOutput(fieldName = "Owner")
	public BigInteger owner;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		firePropertyChange("3", null, name);
	}
}
