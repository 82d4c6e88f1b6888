/*
 * Chooses edit parts for the TDF system role overview. Entity cells whose referenced entity is a
 * Tactic or a TDFGoal get TDF-specific controllers, while other cells and all non-cell models fall
 * back to the superclass. Every entity cell, whichever branch made its part, then receives the TDF
 * link creation policy and the system role cell deletion policy.
 */
package au.edu.mellaza.cs.tdf.editors.systemrole;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.systemroleoverview.editor.SystemRoleOverviewPartsFactory;
import au.edu.mellaza.cs.PDT.systemroleoverview.policy.CellDeletionPolicy_SystemRoleOV;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TacticController;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicySystemRole;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import java.math.BigInteger;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;

public class TDFSystemRoleOverviewPartsFactory extends
		SystemRoleOverviewPartsFactory {
	public TDFSystemRoleOverviewPartsFactory(){
		super();
	}

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;

		if(model instanceof EntityCell){
			EntityCell ec = (EntityCell)model;
			// The cell holds only the entity's ID, so the entity itself is looked up in the cell's
			// project to decide its type.
			BigInteger entityID = ec.entity;
			Project p = ec.getProject();
			Entity e = (Entity) ModelUtil.getIDObject(entityID, p);
			
			if(e instanceof Tactic){
				part = new TacticController();
				part.setModel(model);
			}else if(e instanceof TDFGoal ){
				part = new TDFGoalController();
				part.setModel(model);
			}else{
				part = super.createEditPart(context, model);
			}
			
			// Installed after every branch, these replace any policy the superclass put under the
			// same roles.
			part.installEditPolicy(GraphicalNodeEditPolicy.GRAPHICAL_NODE_ROLE,
					new LinkCreationPolicySystemRole());

			part.installEditPolicy(EditPolicy.COMPONENT_ROLE,
					new CellDeletionPolicy_SystemRoleOV());
		}else{
			part = super.createEditPart(context, model);
		}
		return part;
	}
}
