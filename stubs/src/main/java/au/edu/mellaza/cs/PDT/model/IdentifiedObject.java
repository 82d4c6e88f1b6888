/* Stand-in for the base plug-in's IdentifiedObject: an object with an ID unique in its project. */
package au.edu.mellaza.cs.PDT.model;

import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;

public abstract class IdentifiedObject extends XMLElement {

	@XMLOutput(fieldName = "ID")
	public BigInteger ID;

	public BigInteger getID() {
		return ID;
	}
}
