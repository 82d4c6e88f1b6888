/* Stand-in for the base plug-in's NoteCreateCommand: adds a new Note with its note cell. */
package au.edu.mellaza.cs.PDT.core.command.create;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Note;

import org.eclipse.draw2d.geometry.Rectangle;

public class NoteCreateCommand extends CellCreateCommand {

	public NoteCreateCommand(IdentifiedObject noteCell, Diagram d, Rectangle bounds) {
		super(noteCell, d, bounds);
		e = new Note();
		e.owner = getOwner(d);
	}
}
