/* Stand-in for the base plug-in's Role entity, with the entities it is responsible for. */
package au.edu.mellaza.cs.PDT.model.entity;

import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Role extends Entity {

	@XMLOutput(fieldName = "Responsibilities")
	public List<BigInteger> responsibilities = new ArrayList<BigInteger>();
}
