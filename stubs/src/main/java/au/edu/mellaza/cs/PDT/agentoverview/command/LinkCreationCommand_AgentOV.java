/* Stand-in for the base plug-in's LinkCreationCommand_AgentOV: runs a link command made in an agent-level diagram
 * (the relation shows in every diagram holding both ends). */
package au.edu.mellaza.cs.PDT.agentoverview.command;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;

import org.eclipse.gef.commands.Command;

public class LinkCreationCommand_AgentOV extends Command {

	private Command inner;

	public LinkCreationCommand_AgentOV(Command inner, Entity src, Entity dst, Diagram d) {
		this.inner = inner;
	}

	public boolean canExecute() {
		return inner.canExecute();
	}

	public void execute() {
		inner.execute();
	}

	public void undo() {
		inner.undo();
	}

	public void redo() {
		inner.redo();
	}
}
