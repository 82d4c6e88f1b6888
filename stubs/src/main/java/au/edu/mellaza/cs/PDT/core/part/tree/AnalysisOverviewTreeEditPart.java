/* Stand-in for the base plug-in's AnalysisOverviewTreeEditPart: the outline item of diagram 88. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class AnalysisOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(88);
	}
}
