/* Stand-in for the base plug-in's GeneralCellLayoutPolicy: creates cells on a diagram and moves/resizes them. */
package au.edu.mellaza.cs.PDT.editors.parts.policies;

import au.edu.mellaza.cs.PDT.core.command.create.CellCreateCommand;
import au.edu.mellaza.cs.PDT.core.command.create.NoteCreateCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class GeneralCellLayoutPolicy extends XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		IdentifiedObject o = (IdentifiedObject) request.getNewObject();
		Diagram d = (Diagram) getHost().getModel();
		Rectangle r = (Rectangle) getConstraintFor(request);
		return o instanceof NoteCell ? new NoteCreateCommand(o, d, r) : new CellCreateCommand(o, d, r);
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		final EntityCell cell = (EntityCell) child.getModel();
		final Rectangle to = (Rectangle) constraint, from = cell.getBounds();
		return new Command() {
			public void execute() {
				cell.setBounds(to);
			}

			public void undo() {
				cell.setBounds(from);
			}
		};
	}
}
