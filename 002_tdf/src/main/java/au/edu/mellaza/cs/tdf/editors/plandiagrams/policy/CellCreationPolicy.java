/*
 * Chooses the command that adds a dropped object to the host diagram. It also gives capability
 * children a drag-and-drop policy in place of the inherited one. Notes get a note command, and
 * every other type gets a node command that also receives the type as a string.
 */
package au.edu.mellaza.cs.tdf.editors.plandiagrams.policy;

import au.edu.mellaza.cs.PDT.agentoverview.policy.DNDOperationPolicy;
import au.edu.mellaza.cs.PDT.core.command.create.NoteCreateCommand;
import au.edu.mellaza.cs.PDT.core.part.CapabilityPart;
import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;
import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.tdf.controllers.commands.palette.CreateNodeCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class CellCreationPolicy extends GeneralCellLayoutPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		// Assumes the request's new object is a non-null IdentifiedObject; anything else fails
		// here on the cast or in the getClass call below.
		IdentifiedObject object =  (IdentifiedObject)request.getNewObject();
		Class objectType = object.getClass();
		Diagram diagram = ((AbstractDiagramPart)getHost()).getModel();
		// Exact class match, so a subclass of NoteCell skips this branch and gets the node
		// command.
		if(objectType.equals(NoteCell.class)){
			return  new NoteCreateCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request));
		}else{
			// Class.toString puts "class " before the fully qualified name, so the type string
			// passed here carries that prefix.
			return  new CreateNodeCommand(object, diagram, 
					(org.eclipse.draw2d.geometry.Rectangle)getConstraintFor(request),objectType.toString());
				
		}				
	}
	
	/**
	 * Only CapabilityPart children are given DNDOperationPolicy; every other child keeps whatever
	 * the superclass supplies.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		if(child instanceof CapabilityPart){
			return new DNDOperationPolicy();
		}else{
			return super.createChildEditPolicy(child);
		}
	}

}
