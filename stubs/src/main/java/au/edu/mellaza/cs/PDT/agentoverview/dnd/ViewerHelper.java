/* Stand-in for the base plug-in's ViewerHelper: the viewer of the diagram shown last. */
package au.edu.mellaza.cs.PDT.agentoverview.dnd;

import org.eclipse.gef.EditPartViewer;

public class ViewerHelper {

	private static EditPartViewer viewer;

	public static void setViewer(EditPartViewer v) {
		viewer = v;
	}

	public static EditPartViewer getViewer() {
		return viewer;
	}
}
