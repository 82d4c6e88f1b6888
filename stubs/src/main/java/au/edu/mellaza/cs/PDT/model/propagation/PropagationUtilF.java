/* Stand-in for the base plug-in's PropagationUtilF: tells other bundles of a percept added to a diagram. */
package au.edu.mellaza.cs.PDT.model.propagation;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Percept;

public class PropagationUtilF {

	public static void addPercept(Percept p, Diagram d) {
		PropagationUtilEntityAddition.getInstance().addEntity(p, d);
	}
}
