/* Stand-in for the base plug-in's RelationshipCreateEditPolicy: starts and completes links whose
 * {source, target} entity classes are in allowedLinks. */
package au.edu.mellaza.cs.PDT.core.policy;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.util.TypeUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class RelationshipCreateEditPolicy extends GraphicalNodeEditPolicy {

	protected Class[][] allowedLinks = {};
	protected int ALLOWED_LINK_NO = 0;

	public boolean isSourceAllowed(Object src, Class[][] links, int n) {
		for (int i = 0; i < n; i++)
			if (links[i][0].isInstance(((EntityCell) src).getEntity()))
				return true;
		return false;
	}

	public boolean isTargetAllowed(Object src, Object dst, Class[][] links, int n) {
		for (int i = 0; i < n; i++)
			if (links[i][0].isInstance(((EntityCell) src).getEntity())
					&& links[i][1].isInstance(((EntityCell) dst).getEntity()))
				return true;
		return false;
	}

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		Object src = getHost().getModel();
		if (!isSourceAllowed(src, allowedLinks, ALLOWED_LINK_NO))
			return null;
		CreateRelationshipCommand cmd = new CreateRelationshipCommand((EntityCell) src, TypeUtil.RELATION_GENERAL);
		if (request.getNewObject() instanceof Connection)
			cmd.setConnection((Connection) request.getNewObject());
		request.setStartCommand(cmd);
		return cmd;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateRelationshipCommand cmd = (CreateRelationshipCommand) request.getStartCommand();
		Object dst = getHost().getModel();
		if (cmd == null || !isTargetAllowed(cmd.getFromCell(), dst, allowedLinks, ALLOWED_LINK_NO))
			return null;
		cmd.setToCell((EntityCell) dst);
		return cmd;
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}
}
