package au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

/**
 * Cell for representing a scenario in a jgraph.
 */
public class ScenarioGraphCell extends EntityGraphCell {

	/**
	 * Wraps the given scenario; all cell behaviour comes from EntityGraphCell.
	 */
	public ScenarioGraphCell(Scenario scenario) {
		super(scenario);
	}
}
