/* Stand-in for the base plug-in's AnalysisOverviewPartsFactory: edit parts and policies of the analysis overview. */
package au.edu.mellaza.cs.PDT.analysisoverview.editor;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditorFactory;
import au.edu.mellaza.cs.PDT.goaloverview.policy.LinkDeletionPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class AnalysisOverviewPartsFactory extends PDTProjectEditorFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = super.createEditPart(context, model);
		if (model instanceof Connection)
			part.installEditPolicy(EditPolicy.CONNECTION_ROLE, new LinkDeletionPolicy_GoalOV());
		return part;
	}
}
