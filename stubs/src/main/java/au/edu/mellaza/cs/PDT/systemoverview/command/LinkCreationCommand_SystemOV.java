/* Stand-in for the base plug-in's LinkCreationCommand_SystemOV: runs a capability link command. */
package au.edu.mellaza.cs.PDT.systemoverview.command;

import au.edu.mellaza.cs.PDT.agentoverview.command.LinkCreationCommand_AgentOV;
import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;

public class LinkCreationCommand_SystemOV extends LinkCreationCommand_AgentOV {

	public LinkCreationCommand_SystemOV(CreateRelationshipCommand cmd) {
		super(cmd, null, null, null);
	}
}
