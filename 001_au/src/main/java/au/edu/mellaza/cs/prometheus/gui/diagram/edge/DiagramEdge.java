package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

import org.jgraph.graph.DefaultEdge;

/**
 * A {@link DefaultEdge edge} to represent all edges in the Prometheus
 * diagram.
 */
public class DiagramEdge extends DefaultEdge {

}
