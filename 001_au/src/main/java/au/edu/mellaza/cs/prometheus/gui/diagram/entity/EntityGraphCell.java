package au.edu.mellaza.cs.prometheus.gui.diagram.entity;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import org.jgraph.graph.DefaultGraphCell;

/**
 * An abstract {@link DefaultGraphCell graph cell} underlying all entities in
 * the Prometheus diagram.
 */
public abstract class EntityGraphCell extends DefaultGraphCell {

	private boolean external = false;

	private boolean userApproved = false;

	/**
	 * Construct a {@link EntityGraphCell}.
	 * 
	 * @param entity
	 *            The entity represented by this cell
	 */
	public EntityGraphCell(Entity entity) {
		// The entity becomes the cell's user object. getEntity casts it back, so a non-Entity user
		// object would make getEntity throw ClassCastException.
		super(entity);
	}

	/**
	 * @return external the external to get
	 */
	public boolean isExternal() {
		return external;
	}

	/**
	 * @param external
	 *            the external to set
	 */
	public void setExternal(boolean external) {
		this.external = external;
	}

	/**
	 * @return userApproved the userApproved to get
	 */
	public boolean isUserApproved() {
		return userApproved;
	}

	/**
	 * @param userApproved
	 *            the userApproved to set
	 */
	public void setUserApproved(boolean userApproved) {
		this.userApproved = userApproved;
	}

	/**
	 * Return the entity that this graph cell represents.
	 * 
	 * @return The entity
	 */
	public Entity getEntity() {
		return (Entity) getUserObject();
	}

	/**
	 * @see org.jgraph.graph.DefaultGraphCell#toString()
	 */
	@Override
	public String toString() {
		// Pads the superclass text with one space on each side.
		return new StringBuilder(" ").append(super.toString()).append(" ")
				.toString();
	}
}
