/*
 * Plan entity with a Text label and an isHorizontal flag, false by default, that ForkNodeSection
 * sets.
 */
package au.edu.mellaza.cs.tdf.model.entity.plan;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

public class ForkNode extends Entity {

	@XMLOutput(fieldName = "Text")
	public String text;
	
	@XMLOutput(fieldName = "isHorizontal")
	public Boolean isHorizontal = false;
 
	
	
	
}
