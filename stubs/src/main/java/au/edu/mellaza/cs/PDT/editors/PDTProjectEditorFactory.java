/* Stand-in for the base plug-in's PDTProjectEditorFactory: the default edit part of each model object. */
package au.edu.mellaza.cs.PDT.editors;

import au.edu.mellaza.cs.PDT.analysisoverview.editor.AnalysisOverviewDiagramPart;
import au.edu.mellaza.cs.PDT.core.part.*;
import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;
import au.edu.mellaza.cs.PDT.goaloverview.editor.GoalOverviewDiagramPart;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.*;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class PDTProjectEditorFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof Diagram) {
			int type = ((Diagram) model).type;
			part = type == 89 ? new GoalOverviewDiagramPart()
					: type == 88 ? new AnalysisOverviewDiagramPart() : new AbstractDiagramPart();
		} else if (model instanceof NoteCell)
			part = new NotePart();
		else if (model instanceof EntityCell) {
			Entity e = ((EntityCell) model).getEntity();
			part = e instanceof Capability ? new CapabilityPart() : e instanceof Plan ? new PlanPart()
					: e instanceof Goal ? new GoalPart() : e instanceof Scenario ? new ScenarioPart()
					: new ModelElementPart() {
					};
		} else if (model instanceof Connection)
			part = new ConnectionPart();
		if (part != null)
			part.setModel(model);
		return part;
	}
}
