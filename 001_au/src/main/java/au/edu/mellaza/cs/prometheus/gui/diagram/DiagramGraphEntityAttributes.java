package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.awt.Point;

/**
 * Stores information for a change in the attributes on an entity in the diagram.
 */
@SuppressWarnings("serial")
public class DiagramGraphEntityAttributes {
    private Entity entity = null;

    /**
     * Stays null until setLocation is called, and toString then prints "null" for it.
     */
    private Point location = null;

    private boolean approvedByUser = false;

    /**
     * New attributes start visible and not approved by the user.
     */
    private boolean visible = true;

    private Object diagramId = null;

    public DiagramGraphEntityAttributes(Entity entity) {
        this.entity = entity;
    }
    
    /**
     * Drops the entity, location and diagram id, but leaves approvedByUser and visible as they
     * were.
     */
    public void clear() {
        this.entity = null;
        this.location = null;
        this.diagramId = null;
    }

    /**
     * @return Returns the location in the Diagram's model coordinates (@link
     *         au.edu.mellaza.cs.prometheus.Diagram#toScreen(Point) converting to
     *         the screen coordinates).
     */
    public Point getLocation() {
        return location;
    }

    /**
     * @param location
     *            The location to set, in the Diagram's model coordinates
     *            (toScreen converting to the screen coordinates).
     */
    public void setLocation(Point location) {
        this.location = location;
    }

    public boolean isApprovedByUser() {
        return approvedByUser;
    }

    public void setApprovedByUser(boolean approvedByUser) {
        this.approvedByUser = approvedByUser;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getDiagramId() {
        return diagramId;
    }

    public void setDiagramId(Object diagramId) {
        this.diagramId = diagramId;
    }

    public Entity getEntity() {
        return entity;
    }
    
    public String toString() {
        return getEntity() + ": " + getLocation();
    }
}
