/*
 * Controls linking in the system role overview, where every allowed pair other than the Note rows
 * has a Role at one end. Completion needs the start command from the request and lets the parent
 * build and check a relationship. It then wraps the result in a compound command. When a Role is
 * at either end, it replaces the parent's command with a RELATION_OF_ROLE relationship whose
 * source is the Role cell, and adds a LinkCreationCommand_SystemRoleOV. A link that starts at a
 * Note keeps the parent's command, retyped as a note relation.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Role;
import au.edu.mellaza.cs.PDT.systemroleoverview.command.LinkCreationCommand_SystemRoleOV;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.CreateConnectionRequest;

/**
 * class for system role overview Link Creation policy
 */

public class LinkCreationPolicySystemRole extends RelationshipCreateEditPolicy {

	public LinkCreationPolicySystemRole() {
		Class[][] temp = {
			{Role.class, Action.class},
			{Action.class, Role.class},
			{Role.class, TDFGoal.class},
			{TDFGoal.class, Role.class},
			{Role.class, Percept.class},
			{Percept.class, Role.class},
			{Tactic.class, Role.class},
			{Role.class, Tactic.class},
			{Note.class, Action.class},
			{Note.class, TDFGoal.class},
			{Note.class, Role.class},
			{Note.class, Percept.class},
			{Note.class, Tactic.class},
		};
		allowedLinks = temp;
		ALLOWED_LINK_NO = temp.length;
	}
	
	@Override
	protected Command getConnectionCompleteCommand(
			CreateConnectionRequest request) {
		
		// Without a start command no connection was begun, so completion is refused.
		Command comand = request.getStartCommand();
		if (comand==null){
			return null;
		}
		
		CreateRelationshipCommand cmd = (CreateRelationshipCommand) super
				.getConnectionCompleteCommand(request);
		if (cmd==null){
			return null;
		}
		
		
		EntityCell to = (EntityCell) request.getTargetEditPart().getModel();
		// get the 'from' cell
		EntityCell from = (EntityCell) request.getSourceEditPart().getModel();
		
		CompoundCommand cmpCmd = new CompoundCommand();
		// If the Role is the target, the direction is swapped so the Role cell becomes the source.
		// For example, drawing Action to Role yields Role to Action, and Note to Role yields Role
		// to Note.
		if (to.getEntity() instanceof Role){
			cmd = new CreateRelationshipCommand(to, TypeUtil.RELATION_OF_ROLE);
			cmd.setToCell(from);
			cmpCmd.add(cmd);
			cmpCmd.add(new LinkCreationCommand_SystemRoleOV((Role) to.getEntity(), from.getEntity()));
		}
		else {
			if (from.getEntity() instanceof Role){
				cmd = new CreateRelationshipCommand(from, TypeUtil.RELATION_OF_ROLE);
				cmd.setToCell(to);
				cmpCmd.add(cmd);
				cmpCmd.add(new LinkCreationCommand_SystemRoleOV((Role) from.getEntity(), to.getEntity()));
			}
			else {
				// For a pair with neither a Role nor a Note, the compound stays empty.
				if (from.getEntity() instanceof Note) {
					cmd.setLinkType(TypeUtil.RELATION_NOTE_RELATION);
					cmpCmd.add(cmd);
				}
			}
		}
		
		return cmpCmd;
	}
	
}
