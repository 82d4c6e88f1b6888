/* Stand-in for the base plug-in's IDiagramOutline: the project tree and thumbnail of the shown diagram. */
package au.edu.mellaza.cs.PDT.editors.interfaces;

import au.edu.mellaza.cs.PDT.model.Project;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;

public interface IDiagramOutline {
	void refreshMiniView(ScrollingGraphicalViewer viewer, Project model);
}
