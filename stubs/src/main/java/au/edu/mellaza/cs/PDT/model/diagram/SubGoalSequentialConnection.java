/* Stand-in for the base plug-in's SubGoalSequentialConnection: the sub-goal sequence link (arrow type 16). */
package au.edu.mellaza.cs.PDT.model.diagram;

public class SubGoalSequentialConnection extends Connection {
	{
		arrowType = 16;
	}
}
