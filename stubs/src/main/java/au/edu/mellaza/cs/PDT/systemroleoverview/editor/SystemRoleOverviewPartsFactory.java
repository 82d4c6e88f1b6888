/* Stand-in for the base plug-in's SystemRoleOverviewPartsFactory: edit parts and policies of the system roles diagram. */
package au.edu.mellaza.cs.PDT.systemroleoverview.editor;

import au.edu.mellaza.cs.PDT.analysisoverview.editor.AnalysisOverviewPartsFactory;
import au.edu.mellaza.cs.PDT.editors.parts.policies.GeneralCellLayoutPolicy;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

public class SystemRoleOverviewPartsFactory extends AnalysisOverviewPartsFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = super.createEditPart(context, model);
		if (model instanceof Diagram)
			part.installEditPolicy(EditPolicy.LAYOUT_ROLE, new GeneralCellLayoutPolicy());
		return part;
	}
}
