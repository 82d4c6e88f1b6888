/*
 * Picks the command that creates an object dropped on the host diagram, going by the object's
 * exact runtime class. Scenarios, notes and all other types each get their own command, all placed
 * at the constraint computed from the request.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.core.command.create.CellCreateCommand;
import au.edu.mellaza.cs.PDT.core.command.create.NoteCreateCommand;
import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;
import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.tdf.controllers.commands.TDFScenarioCreateCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class CellCreationPolicyAnalysisOV extends GeneralCellLayoutPolicy {

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Requires a non-null IdentifiedObject from the request and an AbstractDiagramPart host,
		// or a cast or the getClass call throws.
		IdentifiedObject object =  (IdentifiedObject)request.getNewObject();
		Class objectType = object.getClass();
		Diagram diagram = ((AbstractDiagramPart)getHost()).getModel();
		// These are exact class tests, so subclasses of Scenario or NoteCell fall through to the
		// general cell command.
		if(objectType.equals(Scenario.class)){
			return  new TDFScenarioCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
		}else if(objectType.equals(NoteCell.class)){
			return  new NoteCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
		}else{
			return  new CellCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
				
		}				
	}

}
