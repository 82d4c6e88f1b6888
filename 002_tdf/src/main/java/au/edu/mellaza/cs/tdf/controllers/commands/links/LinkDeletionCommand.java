/*
 * Deletes a diagram connection through PropagationUtilD when executed, and reports that it cannot
 * be undone.
 */
package au.edu.mellaza.cs.tdf.controllers.commands.links;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilD;

import org.eclipse.gef.commands.Command;

public class LinkDeletionCommand extends Command {
	private Connection cnn = null;
	public LinkDeletionCommand(Connection cnn) { this.cnn= cnn; }
	public void execute() { PropagationUtilD.removeLink(cnn); }
	
	public boolean canUndo() { return false; }
}
