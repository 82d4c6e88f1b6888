/*
 * Allows links in the mission overview only from a Mission to a Scenario or a Tactic. The
 * constructor sets the allowed pairs, and completion lets the parent policy build and check the
 * relationship before marking it with the note-relation link type.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;

/**
 * class for Mission Overview Link Creation policy
 */
public class LinkCreationPolicyMission extends RelationshipCreateEditPolicy {

	public LinkCreationPolicyMission() {
		
		Class[][] temp = {
			{Mission.class, Scenario.class},
			{Mission.class, Tactic.class},
		};
		
		allowedLinks = temp;
		ALLOWED_LINK_NO = temp.length;
	}
	
	/**
	 * The cast assumes the parent returns a CreateRelationshipCommand. When the parent rejects the
	 * link and returns null, that null is passed on unchanged.
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateRelationshipCommand command = (CreateRelationshipCommand) super.getConnectionCompleteCommand(request);
		if (command != null) {
			command.setLinkType(TypeUtil.RELATION_NOTE_RELATION);
		}
		return command;
	}
	
}
