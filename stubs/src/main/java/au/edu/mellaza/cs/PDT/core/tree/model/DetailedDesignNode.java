/* Stand-in for the base plug-in's DetailedDesignNode: an outline tree section. */
package au.edu.mellaza.cs.PDT.core.tree.model;

import au.edu.mellaza.cs.PDT.model.Project;

public class DetailedDesignNode extends TreeNode {

	public DetailedDesignNode(Project project) {
		super(project);
	}
}
