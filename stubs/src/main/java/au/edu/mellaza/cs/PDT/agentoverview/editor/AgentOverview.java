/* Stand-in for the base plug-in's AgentOverview: the editor page of one agent's (or capability's) diagram. */
package au.edu.mellaza.cs.PDT.agentoverview.editor;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;

public abstract class AgentOverview extends AbstractDetailedDesignEditor {

	private Diagram diagram;

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
		getGraphicalViewer().setContents(diagram);
	}

	protected Diagram getDiagram() {
		return diagram;
	}
}
