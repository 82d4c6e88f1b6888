/* Stand-in for the base plug-in's CellCreationPolicy_AgentOV: creates cells on the diagram. */
package au.edu.mellaza.cs.PDT.agentoverview.policy;

import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;

public class CellCreationPolicy_AgentOV extends GeneralCellLayoutPolicy {
}
