/*
 * Graph cell wrapping a Percept model object so it can be shown as a diagram node.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class PerceptGraphCell extends EntityGraphCell {

	public PerceptGraphCell(Percept percept) {
		super(percept);
	}
}
