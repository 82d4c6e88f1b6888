/*
 * Root edit part of the tactics diagram: it rebuilds its child parts on property event "4" and
 * ignores every other event, including one whose name is null.
 */
package au.edu.mellaza.cs.tdf.editors.tacticsdiagram;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

import java.beans.PropertyChangeEvent;

public class TacticsOverviewDiagramPart extends AbstractDiagramPart {

	@Override
	protected String getDiagramName() {
		return "Tactics Diagram";
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		String property = evt.getPropertyName();
		// "4" is the diagram-changed property
		if ("4".equals(property)) {
			refreshChildren();
		}
	}

}
