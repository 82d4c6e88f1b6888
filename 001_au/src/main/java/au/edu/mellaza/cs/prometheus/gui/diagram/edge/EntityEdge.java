package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

/**
 * A {@link DiagramEdge} to represent all edges that link entities.
 */
public class EntityEdge extends DiagramEdge {

}
