/* Stand-in for the base plug-in's DNDOperationPolicy: lets a capability cell be dragged and resized. */
package au.edu.mellaza.cs.PDT.agentoverview.policy;

import org.eclipse.gef.editpolicies.ResizableEditPolicy;

public class DNDOperationPolicy extends ResizableEditPolicy {
}
