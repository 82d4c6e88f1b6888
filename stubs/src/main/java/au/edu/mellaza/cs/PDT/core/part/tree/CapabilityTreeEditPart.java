/* Stand-in for the base plug-in's CapabilityTreeEditPart: the outline item of one diagram of type 92. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.agentoverview.editor.AgentOverview;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;

public class CapabilityTreeEditPart extends AbstractDiagramTreeEditPart {

	protected String getText() {
		Diagram d = (Diagram) getModel();
		return ((Entity) d.getProject().getIDObject(d.entityID)).getName();
	}

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(92);
		((AgentOverview) editor.getActiveEditor()).setDiagram((Diagram) getModel());
	}
}
