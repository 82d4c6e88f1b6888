/*
 * Supplies the delete command for a selected connection. getDeleteCommand reads the host part's
 * Connection model and passes it to buildDeleteCommand, which wraps a single LinkDeletionCommand
 * in a compound command.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.part.ConnectionPart;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.tdf.controllers.commands.links.LinkDeletionCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class LinkDeletionPolicy extends ConnectionEditPolicy {

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		
		// get the model
		Connection cnn = ((ConnectionPart)getHost()).getModel();
		
		return buildDeleteCommand( cnn);
	}
	
	/**
	 * This method is public so a delete command can also be built from a Connection directly,
	 * without a GEF request.
	 */
	public Command buildDeleteCommand(Connection cnn){
		// get the src and the target cells
		EntityCell from = cnn.getSrc();
		// get the entity
		from.getEntity();

		EntityCell to = cnn.getDst();
		to.getEntity();

		CompoundCommand cmpCmd = new CompoundCommand();
		cmpCmd.add(new LinkDeletionCommand(cnn));
		
		return cmpCmd;
	}

}
