/* Stand-in for the base plug-in's CellDeletionPolicy_GoalOV: deletes a cell with its links. */
package au.edu.mellaza.cs.PDT.goaloverview.policy;

import au.edu.mellaza.cs.PDT.agentoverview.policy.CellDeletionPolicy_AgentOV;

public class CellDeletionPolicy_GoalOV extends CellDeletionPolicy_AgentOV {
}
