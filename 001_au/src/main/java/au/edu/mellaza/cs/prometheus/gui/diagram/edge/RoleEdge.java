package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

/**
 * An {@link EntityEdge} to represent a link to a role.
 */
public class RoleEdge extends EntityEdge {

}
