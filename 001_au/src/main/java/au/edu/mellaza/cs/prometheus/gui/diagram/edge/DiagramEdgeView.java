package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

import au.edu.mellaza.cs.prometheus.Diagram;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeRenderer;
import org.jgraph.graph.EdgeView;

/**
 * An {@link EdgeView edge view} used by edges (lines) connecting two
 * entities in the Prometheus diagram.
 */
public class DiagramEdgeView extends EdgeView {
	/**
	 * Construct a diagram edge view
	 * 
	 * @param edge
	 * @param diagram
	 * @param mapper
	 */
	public DiagramEdgeView(Object edge, Diagram diagram, CellMapper mapper) {
		super(edge);
	}

	/**
	 * Every diagram edge view paints through the one anti-aliasing renderer.
	 */
	private static final DiagramEdgeRenderer DIAGRAM_EDGE_RENDERER = new DiagramEdgeRenderer();

	/**
	 * @see org.jgraph.graph.EdgeView#getRenderer()
	 */
	@Override
	public CellViewRenderer getRenderer() {
		return DIAGRAM_EDGE_RENDERER;
	}

	/**
	 * @see org.jgraph.graph.CellView#toString()
	 */
	@Override
	public String toString() {
		return null;
	}

	/**
	 * An extension to {@link EdgeRenderer} used internally by
	 * {@link DiagramEdgeView}.
	 */
	static class DiagramEdgeRenderer extends EdgeRenderer {

		/**
		 * Construct a diagram edge renderer.
		 */
		public DiagramEdgeRenderer() {
			// no op
		}

		/**
		 * Extend paint to turn on anti-aliasing.
		 * 
		 * @see org.jgraph.graph.EdgeRenderer#paint(java.awt.Graphics)
		 */
		@Override
		public void paint(Graphics g) {
			((Graphics2D) g).setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// The hint is set before super.paint so the line is drawn with it. It stays set on g
			// after this returns.
			super.paint(g);
		}

	}
}
