/* Stand-in for the base plug-in's LinkDeletionPolicy_GoalOV: deletes a link with its relation. */
package au.edu.mellaza.cs.PDT.goaloverview.policy;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilD;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class LinkDeletionPolicy_GoalOV extends ConnectionEditPolicy {

	protected Command getDeleteCommand(GroupRequest request) {
		final Connection c = (Connection) getHost().getModel();
		return new Command() {
			public void execute() {
				PropagationUtilD.removeLink(c);
			}

			public boolean canUndo() {
				return false;
			}
		};
	}
}
