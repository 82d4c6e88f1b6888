/* Stand-in for the base plug-in's IProjectOutline: the outline page of a project editor. */
package au.edu.mellaza.cs.PDT.editors.interfaces;

import au.edu.mellaza.cs.PDT.model.Project;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;

public interface IProjectOutline {
	void setAttributes(Project project, ScrollingGraphicalViewer viewer);

	IDiagramOutline getDiagramOutline();
}
