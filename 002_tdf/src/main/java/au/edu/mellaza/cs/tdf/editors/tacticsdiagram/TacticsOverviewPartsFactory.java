/*
 * Maps each model object of the tactics diagram to a GEF edit part. An entity cell is resolved to
 * its entity by ID within the cell's project and gets the controller that matches the entity's
 * class, with PDT's factory as the fallback; every entity cell then gets link-creation and
 * cell-deletion policies. A diagram of the tactics type gets the diagram part with a cell-creation
 * layout policy. A connection gets a connection figure with a deletion policy, and any other
 * object goes to the inherited factory.
 */
package au.edu.mellaza.cs.tdf.editors.tacticsdiagram;

import au.edu.mellaza.cs.PDT.core.part.CapabilityPart;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.goaloverview.policy.CellDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.xml.XMLElement;
import au.edu.mellaza.cs.tdf.controllers.entities.MaintenanceGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TacticController;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.policy.CellCreationPolicy;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyTactics;
import au.edu.mellaza.cs.tdf.editors.policies.LinkDeletionPolicy;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;
import au.edu.mellaza.cs.tdf.ui.figures.ConnectionFigure;

import java.math.BigInteger;

import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class TacticsOverviewPartsFactory extends PDTProjectEditorFactory {

  public EditPart createEditPart(EditPart context, Object model) {

    EditPart part = null;
    if (model instanceof EntityCell) {
      XMLElement ec = (EntityCell) model;

      BigInteger entityID = ((EntityCell) ec).entity;

      Project p = ec.getProject();
      // If no object has this ID, e is null, every instanceof test fails and the inherited factory
      // handles the cell.
      Entity e = (Entity) ModelUtil.getIDObject(entityID, p);

      // The tests run in order, so an entity that matches several of these types gets the
      // controller of the first match.
      if (e instanceof Tactic) {
        part = new TacticController();
        part.setModel(model);
      } else if (e instanceof MaintenanceGoal) {
        part = new MaintenanceGoalController();
        part.setModel(model);
      } else if (e instanceof TDFGoal) {
        part = new TDFGoalController();
        part.setModel(model);
      } else if (e instanceof Capability) {
        part = new CapabilityPart();
        part.setModel(model);
      } else {
        part = super.createEditPart(context, model);
      }
      // Installed after the branch, so even fallback parts from the inherited factory can start
      // links and be deleted.
      part.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new LinkCreationPolicyTactics());
      part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellDeletionPolicy_GoalOV());
    } else if (model instanceof Diagram) {
      Diagram d = (Diagram) model;
      // For a diagram of any other type, part stays null and null is returned.
      if (d.type.equals(ModelHelper.TYPE_TACTICSOV)) {
        part = new TacticsOverviewDiagramPart();
        part.setModel(model);
        part.installEditPolicy(EditPolicy.LAYOUT_ROLE, new CellCreationPolicy());
      }
    } else if (model instanceof Connection) {
      // ConnectionRouter.NULL draws each connection as a straight line between its anchors.
      part = new ConnectionFigure(ConnectionRouter.NULL);
      part.setModel(model);
      part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkDeletionPolicy());
    } else {
      part = super.createEditPart(context, model);
      part.setModel(model);
    }

    return part;
  }
}
