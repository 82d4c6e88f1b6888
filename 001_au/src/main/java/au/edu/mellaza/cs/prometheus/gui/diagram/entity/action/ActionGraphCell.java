package au.edu.mellaza.cs.prometheus.gui.diagram.entity.action;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

/**
 * Graph cell for a {@linkplain Action} BDI Action.
 */
public class ActionGraphCell extends EntityGraphCell {

	/**
	 * Instantiates the Action JGraph Cell with a protege instance.
	 */
	public ActionGraphCell(Action protegeInstance) {
		// The Action instance is passed unchanged to the entity cell superclass.
		super(protegeInstance);
	}
	
}
