/*
 * Allows links only from a Tactic to another Tactic, a TDFGoal, a Capability or a MaintenanceGoal.
 * Each relationship the parent policy builds is then marked with the note-relation link type.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class LinkCreationPolicyTactics extends RelationshipCreateEditPolicy {
	
	public LinkCreationPolicyTactics(){
		Class[][] temp = {
						  {Tactic.class, Tactic.class},
						  {Tactic.class, TDFGoal.class},
						  {Tactic.class, Capability.class},
						  {Tactic.class, MaintenanceGoal.class}
						};
		allowedLinks = temp;
		ALLOWED_LINK_NO = temp.length;
	}
	
	/**
	 * The parent builds and checks the relationship against the table. A null result means the
	 * link is rejected and is returned as it is; otherwise only the link type is changed.
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateRelationshipCommand command = (CreateRelationshipCommand) super.getConnectionCompleteCommand(request);
		if (command != null) {
			command.setLinkType(TypeUtil.RELATION_NOTE_RELATION);
		}
		return command;
	}

}
