package au.edu.mellaza.cs.prometheus.gui.diagram.edge;

/**
 * An {@link EntityEdge} used to represent a protocol in a diagram.
 */
public class ProtocolEdge extends EntityEdge {

	/**
	 * Both flags are fixed at construction and have no setters, so the decorations of an edge
	 * cannot change later.
	 */
	private boolean lineBeginDecoration;

	private boolean lineEndDecoration;

	/**
	 * Construct a {@link ProtocolEdge}.
	 * 
	 * @param lineBeginDecoration
	 *            Whether the edge should have a begin decoration
	 * @param lineEndDecoration
	 *            Whether the edge should have a end decoration
	 */
	public ProtocolEdge(boolean lineBeginDecoration, boolean lineEndDecoration) {
		this.lineBeginDecoration = lineBeginDecoration;
		this.lineEndDecoration = lineEndDecoration;
	}

	/**
	 * @return True if this edge should render the edge with a begin decoration.
	 */
	public boolean isLineBeginDecoration() {
		return lineBeginDecoration;
	}

	/**
	 * @return True if this edge should render the edge with a end decoration.
	 */
	public boolean isLineEndDecoration() {
		return lineEndDecoration;
	}

}
