/*
 * Picks the command that creates an object dropped on the host diagram. Notes get a note command,
 * and any other object goes through the scenario command, at the constraint computed from the
 * request.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.command.create.NoteCreateCommand;
import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;
import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.tdf.controllers.commands.TDFScenarioCreateCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class CellCreationPolicyScenarioOV extends GeneralCellLayoutPolicy {

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		IdentifiedObject object =  (IdentifiedObject)request.getNewObject();
		Diagram diagram = ((AbstractDiagramPart)getHost()).getModel();
		// This is an instanceof test, so NoteCell subclasses count as notes here. A null new
		// object fails the test and reaches the scenario command.
		if(object instanceof NoteCell){
			return  new NoteCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
		}else{
			return  new TDFScenarioCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
				
		}				
	}
}
