/* Stand-in for the base plug-in's ArchetecturalDesignTreePart: the outline section of diagrams 90, 85 and 84. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

public class ArchetecturalDesignTreePart extends AbstractTreeNodeEditPart {

	protected void initDiagrams() {
		for (int type : new int[] { 90, 85, 84 })
			diagrams.add(ModelUtil.getDiagramByType(type, (Project) getModel()));
	}

	protected String getText() {
		return "Architectural Design";
	}
}
