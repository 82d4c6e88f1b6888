/* Stand-in for the base plug-in's SystemRoleOverviewTreeEditPart: the outline item of diagram 87. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class SystemRoleOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(87);
	}
}
