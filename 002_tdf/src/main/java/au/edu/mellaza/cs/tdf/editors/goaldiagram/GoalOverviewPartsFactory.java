/*
 * Turns goal overview model objects into edit parts. For an entity cell, the entity's ID is looked
 * up in the cell's project and a controller is picked by goal class. A connection gets a goal
 * connection figure, and the diagram gets the superclass part. A second pass then installs the
 * link, deletion or layout policy that matches the model type.
 */
package au.edu.mellaza.cs.tdf.editors.goaldiagram;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.goaloverview.policy.CellDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.goaloverview.policy.LinkDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.systemoverview.policy.CellCreationPolicy_SystemOV;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.AnonGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.AsyncGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.MaintenanceGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyGoalOV;
import au.edu.mellaza.cs.tdf.model.entity.goal.AnonymousGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.ui.figures.GoalConnectionFigure;

import java.math.BigInteger;

import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class GoalOverviewPartsFactory extends PDTProjectEditorFactory {
	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if(model instanceof EntityCell) {
			EntityCell ec = (EntityCell) model;
			BigInteger entityID = ec.entity;
			Project p = ec.getProject();
			// Resolves the BigInteger entity ID stored on the cell into the Entity object held by
			// the cell's project.
			Entity e = (Entity) ModelUtil.getIDObject(entityID, p);
			// The first matching instanceof branch wins. An entity that is an instance of more
			// than one of these classes gets the earliest branch's controller, and any other
			// entity falls through to the superclass part.
			if(e instanceof MaintenanceGoal) {
				part = new MaintenanceGoalController();
				part.setModel(model);
			}else if(e instanceof AnonymousGoal) {
				part = new AnonGoalController();
				part.setModel(model);
			}else if(e instanceof AsynchGoal) {
				part = new AsyncGoalController();
				part.setModel(model);
			}else if(e instanceof TDFGoal) {
				part = new TDFGoalController();
				part.setModel(model);
			}else {
				part = super.createEditPart(context, model);
			}
		}
		
		// Every entity cell part, whichever branch built it, gets goal link creation and goal cell
		// deletion.
		if(model instanceof EntityCell) {
			part.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new LinkCreationPolicyGoalOV());
			part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_GoalOV());
		}else if(model instanceof Connection) {
			// ConnectionRouter.NULL draws each connection as a straight line between its
			// endpoints.
			part = new GoalConnectionFigure(ConnectionRouter.NULL);
			part.setModel(model);
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkDeletionPolicy_GoalOV());
		}else if(model instanceof Diagram) {
			// The diagram's own part comes from the superclass and gets the system overview cell
			// creation policy as its layout policy, which handles placing new cells.
			part = super.createEditPart(context, model);
			part.installEditPolicy(EditPolicy.LAYOUT_ROLE, new CellCreationPolicy_SystemOV());
		}
		// A model that is not an entity cell, connection or diagram leaves part null.
		return part;
	}

}
