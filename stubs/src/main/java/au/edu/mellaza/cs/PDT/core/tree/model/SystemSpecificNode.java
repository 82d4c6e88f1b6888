/* Stand-in for the base plug-in's SystemSpecificNode: an outline tree section. */
package au.edu.mellaza.cs.PDT.core.tree.model;

import au.edu.mellaza.cs.PDT.model.Project;

public class SystemSpecificNode extends TreeNode {

	public SystemSpecificNode(Project project) {
		super(project);
	}
}
