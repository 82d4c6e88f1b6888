/* Stand-in for the base plug-in's ScenarioOverviewTreeEditPart: the outline item of diagram 86. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class ScenarioOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(86);
	}
}
