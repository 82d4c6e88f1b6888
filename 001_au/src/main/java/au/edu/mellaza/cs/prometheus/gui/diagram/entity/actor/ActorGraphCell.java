package au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

/**
 * Graph cell for an {@linkplain Actor}.
 */
public class ActorGraphCell extends EntityGraphCell {

	/**
	 * Instantiates the Actor JGraph Cell with a protege instance.
	 */
	public ActorGraphCell(Actor protegeInstance) {
		// The Actor instance is passed unchanged to the entity cell superclass.
		super(protegeInstance);
	}
	
}
