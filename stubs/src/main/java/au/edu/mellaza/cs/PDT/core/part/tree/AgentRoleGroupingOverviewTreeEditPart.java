/* Stand-in for the base plug-in's AgentRoleGroupingOverviewTreeEditPart: the outline item of diagram 85. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;

public class AgentRoleGroupingOverviewTreeEditPart extends AbstractDiagramTreeEditPart {

	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(85);
	}
}
