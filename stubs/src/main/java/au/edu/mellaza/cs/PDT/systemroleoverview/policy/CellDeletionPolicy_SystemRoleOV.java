/* Stand-in for the base plug-in's CellDeletionPolicy_SystemRoleOV: deletes a cell with its links. */
package au.edu.mellaza.cs.PDT.systemroleoverview.policy;

import au.edu.mellaza.cs.PDT.agentoverview.policy.CellDeletionPolicy_AgentOV;

public class CellDeletionPolicy_SystemRoleOV extends CellDeletionPolicy_AgentOV {
}
