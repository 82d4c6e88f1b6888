/* Stand-in for the base plug-in's Scenario entity, with the ID of its relevant goal. */
package au.edu.mellaza.cs.PDT.model.entity;

import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;

public class Scenario extends Entity {

	@XMLOutput(fieldName = "RelevantGoal")
	public BigInteger relevantGoal;
}
