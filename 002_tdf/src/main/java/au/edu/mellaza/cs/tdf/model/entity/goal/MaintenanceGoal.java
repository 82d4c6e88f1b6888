/*
 * Goal variant holding a condition text, tagged Condition, which starts as an empty string.
 */
package au.edu.mellaza.cs.tdf.model.entity.goal;

import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

/**
 * Maintenance Goal
 */
public class MaintenanceGoal extends Goal {
	
	@XMLOutput(fieldName = "Condition")
	public String condition = "";
}
