/*
 * Plan entity for a decision, holding one Text field, null until assigned.
 */
package au.edu.mellaza.cs.tdf.model.entity.plan;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

public class DecisionNode extends Entity {

	@XMLOutput(fieldName = "Text")
	public String text;

}
