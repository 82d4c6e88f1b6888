package au.edu.mellaza.cs.prometheus.gui.diagram.entity.step;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

/**
 * Cell for representing a step in a jgraph.
 */
public class StepGraphCell extends EntityGraphCell {

	/**
	 * Wraps the given step; all cell behaviour comes from EntityGraphCell.
	 */
	public StepGraphCell(Step step) {
		super(step);
	}
}
