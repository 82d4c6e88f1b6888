/*
 * Goal variant adding an OR-refinement flag, tagged IsORRefined and null until assigned.
 */
package au.edu.mellaza.cs.tdf.model.entity.goal;

import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

/**
 * Asynchronous Goal
 */
public class AsynchGoal extends Goal {
	
	@XMLOutput(fieldName = "IsORRefined")
	public Boolean orRefined;
}
