/* Stand-in for the base plug-in's CellDeletionPolicy_AnalysisOV: deletes a cell with its links. */
package au.edu.mellaza.cs.PDT.analysisoverview.policy;

import au.edu.mellaza.cs.PDT.agentoverview.policy.CellDeletionPolicy_AgentOV;

public class CellDeletionPolicy_AnalysisOV extends CellDeletionPolicy_AgentOV {
}
