/* Stand-in for the base plug-in's ArchetecturalDesignNode: an outline tree section. */
package au.edu.mellaza.cs.PDT.core.tree.model;

import au.edu.mellaza.cs.PDT.model.Project;

public class ArchetecturalDesignNode extends TreeNode {

	public ArchetecturalDesignNode(Project project) {
		super(project);
	}
}
