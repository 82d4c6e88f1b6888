/* Stand-in for the base plug-in's LinkCreationCommand_SystemRoleOV: records an entity among a role's responsibilities. */
package au.edu.mellaza.cs.PDT.systemroleoverview.command;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Role;

import org.eclipse.gef.commands.Command;

public class LinkCreationCommand_SystemRoleOV extends Command {

	private Role role;
	private Entity e;

	public LinkCreationCommand_SystemRoleOV(Role role, Entity e) {
		this.role = role;
		this.e = e;
	}

	public void execute() {
		role.responsibilities.add(e.getID());
	}

	public void undo() {
		role.responsibilities.remove(e.getID());
	}
}
