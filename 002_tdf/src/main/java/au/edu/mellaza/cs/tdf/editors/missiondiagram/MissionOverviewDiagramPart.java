/*
 * Root edit part of the mission diagram. It rebuilds its child parts only when the property named
 * "4" changes.
 */
package au.edu.mellaza.cs.tdf.editors.missiondiagram;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

import java.beans.PropertyChangeEvent;

public class MissionOverviewDiagramPart extends AbstractDiagramPart {

	@Override
	protected String getDiagramName() {
		return "Mission Diagram";
	}
	public void propertyChange(PropertyChangeEvent evt) {
	    String property = evt.getPropertyName();
	    // Any other property name is ignored, so other changes do not refresh the children.
	    if ("4".equals(property)) {
	      refreshChildren();
	    }
	}
}
