package au.edu.mellaza.cs.prometheus.gui.diagram.entity;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

/**
 * An abstract {@link EntityGraphCell} representing all interaction entities in
 * the Prometheus diagram.
 */
public abstract class EntityInteractionGraphCell extends EntityGraphCell {

	/**
	 * Construct an {@link EntityInteractionGraphCell} for the given
	 * {@link Entity entity}.
	 * 
	 * @param entity
	 *            The entity for this cell
	 */
	public EntityInteractionGraphCell(Entity entity) {
		// Adds no state and only passes the entity to EntityGraphCell.
		super(entity);
	}

}
