/*
 * Base goal type for this editor, holding a Type string that starts as AND.
 */
package au.edu.mellaza.cs.tdf.model.entity.goal;

import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

/**
 * Basic Goal of TDF Editor
 */
public class TDFGoal extends Goal{
	
	@XMLOutput(fieldName = "Type")
	public String type = "AND";

}
