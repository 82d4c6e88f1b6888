/*
 * Turns mission overview model objects into edit parts. An entity cell gets a tactic, mission or
 * scenario controller chosen from the entity it references, or the superclass part otherwise. A
 * diagram of the mission type gets its own root part with a cell creation layout policy. A
 * connection gets a straight-line figure with a deletion policy, and any other model goes to the
 * superclass.
 */
package au.edu.mellaza.cs.tdf.editors.missiondiagram;

import au.edu.mellaza.cs.PDT.core.part.ScenarioPart;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.goaloverview.policy.CellDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.MissionController;
import au.edu.mellaza.cs.tdf.controllers.entities.TacticController;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.policy.CellCreationPolicy;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyMission;
import au.edu.mellaza.cs.tdf.editors.policies.LinkDeletionPolicy;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;
import au.edu.mellaza.cs.tdf.ui.figures.ConnectionFigure;

import java.math.BigInteger;

import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class MissionOverviewPartsFactory extends PDTProjectEditorFactory {

		@Override
		public EditPart createEditPart(EditPart context, Object model) {
			EditPart part = null;
			if(model instanceof EntityCell) {
				EntityCell ec = (EntityCell) model;
				BigInteger entityID = ec.entity;
				Project p = ec.getProject();
				// Resolves the cell's BigInteger entity ID within the cell's project. The first
				// instanceof branch that matches chooses the controller.
				Entity e = (Entity) ModelUtil.getIDObject(entityID, p);
				if(e instanceof Tactic) {
					part = new TacticController();
					part.setModel(model);
				}else if(e instanceof Mission) {
					part = new MissionController();
					part.setModel(model);
				} else if(e instanceof Scenario) {
				    part = new ScenarioPart();
				    part.setModel(model);
				} else {
					part = super.createEditPart(context, model);
				}
				// Installed after the branch, so every entity cell part gets these two policies,
				// including a part returned by the superclass.
				part.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new LinkCreationPolicyMission());
				part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_GoalOV());
			} else if (model instanceof Diagram) {
				Diagram d = (Diagram) model;
				// Only a diagram whose type equals TYPE_MISSIONOV gets a part. For any other
				// diagram type, part stays null and null is returned.
				if (d.type.equals(ModelHelper.TYPE_MISSIONOV)) {
					part = new MissionOverviewDiagramPart();
					part.setModel(model);
					part.installEditPolicy(EditPolicy.LAYOUT_ROLE, new CellCreationPolicy());
				}
			} else if(model instanceof Connection) {
				// ConnectionRouter.NULL routes each connection as a straight line between its two
				// ends.
				part = new ConnectionFigure(ConnectionRouter.NULL);
				part.setModel(model);
				part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkDeletionPolicy());
			} else {
				part = super.createEditPart(context, model);
				// The superclass part is given the model again here, whether or not the superclass
				// already set it.
				part.setModel(model);
			}
			return part;
		}
}
