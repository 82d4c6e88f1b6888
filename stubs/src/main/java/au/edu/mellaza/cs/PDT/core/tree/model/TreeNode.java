/* Stand-in for the base plug-in's TreeNode: a section of a project's outline tree. */
package au.edu.mellaza.cs.PDT.core.tree.model;

import au.edu.mellaza.cs.PDT.model.Project;

public abstract class TreeNode {

	private Project project;

	public TreeNode(Project project) {
		this.project = project;
	}

	public Project getProject() {
		return project;
	}
}
