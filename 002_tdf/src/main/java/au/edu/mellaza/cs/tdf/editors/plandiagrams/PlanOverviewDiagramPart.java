/*
 * Diagram edit part whose only addition is the display name "Plan Diagram".
 */
package au.edu.mellaza.cs.tdf.editors.plandiagrams;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

public class PlanOverviewDiagramPart extends AbstractDiagramPart {

	protected String getDiagramName() {
		return "Plan Diagram";
	}

}
