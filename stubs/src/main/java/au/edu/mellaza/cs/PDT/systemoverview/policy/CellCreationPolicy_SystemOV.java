/* Stand-in for the base plug-in's CellCreationPolicy_SystemOV: creates cells on the diagram. */
package au.edu.mellaza.cs.PDT.systemoverview.policy;

import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;

public class CellCreationPolicy_SystemOV extends GeneralCellLayoutPolicy {
}
