/* Stand-in for the base plug-in's CellDeletionPolicy_AgentOV: deletes a cell with its links. */
package au.edu.mellaza.cs.PDT.agentoverview.policy;

import au.edu.mellaza.cs.PDT.core.command.delete.DeleteCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class CellDeletionPolicy_AgentOV extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest request) {
		return new DeleteCommand((IdentifiedObject) getHost().getModel());
	}
}
