/* Stand-in for the base plug-in's GoalOverviewTreeEditPart: the outline item of diagram 89. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class GoalOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(89);
	}
}
