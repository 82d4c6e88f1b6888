/* Stand-in for the base plug-in's CapabilityCellDeletionPolicy_AgentOV: deletes a cell with its links. */
package au.edu.mellaza.cs.PDT.agentoverview.policy;

public class CapabilityCellDeletionPolicy_AgentOV extends CellDeletionPolicy_AgentOV {
}
