/*
 * Wraps a Plan model object as a diagram cell by handing it unchanged to the shared entity cell
 * base.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class PlanGraphCell extends EntityGraphCell {
	public PlanGraphCell(Plan aPlan) {
		super(aPlan);
	}
}
