/*
 * Extends the project's standard edit-part factory for the scenario overview. The superclass
 * creates each part, and then policies chosen by model type are installed on it: link creation and
 * cell deletion for entity cells, link deletion for connections, and cell creation for the diagram
 * itself.
 */
package au.edu.mellaza.cs.tdf.editors.scenariooverview;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.goaloverview.policy.CellDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.scenariooverview.policy.LinkCreationPolicy_ScenarioOV;
import au.edu.mellaza.cs.PDT.scenariooverview.policy.LinkDeletionPolicy_ScenarioOV;
import au.edu.mellaza.cs.tdf.editors.policies.CellCreationPolicyScenarioOV;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;

public class TDFScenarioOverviewPartsFactory extends PDTProjectEditorFactory {

	@Override
	public EditPart createEditPart(EditPart context,Object model){
		// Installing a policy under a role that already has one replaces it, so these override
		// whatever the superclass installed for the same roles; other model types pass through
		// unchanged.
		EditPart part = super.createEditPart(context,model);

		if (model instanceof EntityCell){
			part.installEditPolicy(GraphicalNodeEditPolicy.GRAPHICAL_NODE_ROLE,
					new LinkCreationPolicy_ScenarioOV());
			part.installEditPolicy(EditPolicy.COMPONENT_ROLE,
					new CellDeletionPolicy_GoalOV());
		}
		else if (model instanceof Connection){
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE,
					new LinkDeletionPolicy_ScenarioOV());
		}
		else if (model instanceof Diagram){
			part.installEditPolicy(EditPolicy.LAYOUT_ROLE,
					new CellCreationPolicyScenarioOV());
		}
		return part;
	}


}
