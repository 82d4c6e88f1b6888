/*
 * Maps the model objects of a plan diagram to GEF edit parts and installs their editing policies.
 * A plan-overview Diagram gets a PlanOverviewDiagramPart with a cell creation policy. Note cells,
 * and entity cells of unrecognised types, get the inherited parts. Other entity cells get
 * controllers chosen by the type of the entity they reference. Connections get Manhattan-routed
 * figures that can be deleted.
 */
package au.edu.mellaza.cs.tdf.editors.plandiagrams;

import au.edu.mellaza.cs.PDT.agentoverview.policy.CapabilityCellDeletionPolicy_AgentOV;
import au.edu.mellaza.cs.PDT.agentoverview.policy.CellDeletionPolicy_AgentOV;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.tdf.controllers.entities.ActivityNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.AsyncGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.DecisionNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.FailureNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.ForkNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.InitialNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.MergeNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.SuccessNodeController;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.WaitNodeController;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.policy.CellCreationPolicy;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicy;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyAgentOV;
import au.edu.mellaza.cs.tdf.editors.policies.LinkDeletionPolicy;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.plan.ActivityNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.DecisionNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.FailureNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.InitialNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.MergeNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.PlanNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.SuccessNode;
import au.edu.mellaza.cs.tdf.model.entity.plan.WaitNode;
import au.edu.mellaza.cs.tdf.ui.figures.ConnectionFigure;

import java.math.BigInteger;

import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.gef.EditPart;

public class PlanOverviewPartsFactory extends PDTProjectEditorFactory {

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		// Stays null, and is returned as null, for a model that is none of Diagram, NoteCell,
		// EntityCell or Connection.
		EditPart part = null;
		if (model instanceof Diagram) {
			Diagram d = (Diagram) model;
			// Diagrams of any other type get no part here.
			if (d.type.equals(ModelHelper.TYPE_PLANOV)) {
				part = new PlanOverviewDiagramPart();
				part.setModel(model);
			}
		}
		if (model instanceof NoteCell) {
			// Installing under a role key that the inherited part already uses replaces that
			// policy. Notes therefore end up with the agent-overview deletion and link policies.
			part = super.createEditPart(context, model);
			part.installEditPolicy("ComponentEditPolicy",
					new CellDeletionPolicy_AgentOV());
			part.installEditPolicy("ConnectionEditPolicy",
					new LinkCreationPolicyAgentOV());
		} else if (model instanceof EntityCell) {
			XMLElement ec = (EntityCell) model;
			BigInteger entityID = ((EntityCell) ec).entity;
			Project p = ec.getProject();

			// Resolves the ID stored in the cell to its entity in the cell's project. If nothing
			// is found, e is null and fails every check below. The cell then gets the inherited
			// part and the generic deletion policy.
			Entity e = (Entity) ModelUtil.getIDObject(entityID, p);

			// The checks run in order, and the first entity type that matches picks the
			// controller.
			if (e instanceof InitialNode) {
				part = new InitialNodeController();
				part.setModel(model);
			} else if (e instanceof ActivityNode) {
				part = new ActivityNodeController();
				part.setModel(model);
			} else if (e instanceof DecisionNode) {
				part = new DecisionNodeController();
				part.setModel(model);
			} else if (e instanceof FailureNode) {
				part = new FailureNodeController();
				part.setModel(model);
			} else if (e instanceof SuccessNode) {
				part = new SuccessNodeController();
				part.setModel(model);
			} else if (e instanceof MergeNode) {
				part = new MergeNodeController();
				part.setModel(model);
			} else if (e instanceof AsynchGoal) {
				part = new AsyncGoalController();
				part.setModel(model);
			} else if (e instanceof ForkNode) {
				part = new ForkNodeController();
				part.setModel(model);
			} else if (e instanceof WaitNode) {
				part = new WaitNodeController();
				part.setModel(model);
			} else if ((Object) e instanceof Plan) {
				// A Plan entity is shown by a PlanNode part rather than by a controller class.
				part = new PlanNode();
				part.setModel(model);
			} else if (e instanceof TDFGoal) {
				part = new TDFGoalController();
				part.setModel(model);
			} else {
				part = super.createEditPart(context, model);
			}

			// Chosen on the entity type alone, whichever part was created above. Capability cells
			// get their own deletion policy, and all other entity cells get the agent-overview
			// one.
			if ((Object) e instanceof Capability) {
				part.installEditPolicy("ComponentEditPolicy",
						new CapabilityCellDeletionPolicy_AgentOV());
			} else {
				part.installEditPolicy("ComponentEditPolicy",
						new CellDeletionPolicy_AgentOV());
			}
			// Every entity cell, whatever its part, gets the same LinkCreationPolicy.
			part.installEditPolicy("ConnectionEditPolicy",
					new LinkCreationPolicy());
		} else if (model instanceof Diagram) {
			// Reached only for a Diagram, whose part was created by the first check when its type
			// is the plan-overview type.
			part.installEditPolicy("LayoutEditPolicy",
					new CellCreationPolicy());
		} else if (model instanceof Connection) {
			// The Manhattan router draws the connection as horizontal and vertical segments.
			part = new ConnectionFigure(new ManhattanConnectionRouter());
			part.setModel(model);
			part.installEditPolicy("ConnectionEditPolicy",
					new LinkDeletionPolicy());
		}
		return part;
	}
}
