/* Stand-in for the base plug-in's DataCouplingOverviewTreeEditPart: the outline item of diagram 84. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class DataCouplingOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(84);
	}
}
