package au.edu.mellaza.cs.prometheus.gui.diagram.entity;

import java.awt.Component;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.EventObject;

import javax.swing.event.CellEditorListener;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphCellEditor;
import org.jgraph.graph.VertexView;

/**
 * The base for Prometheus specific entity {@link VertexView views}.
 */
public abstract class EntityView extends VertexView {

	/**
	 * A single stateless editor instance is shared by all entity views.
	 */
	private static final GraphCellEditor NON_EDIT_EDITOR = new NonEditGraphCellEditor();

	/**
	 * Construct an {@link EntityView}.
	 * 
	 * @param cell
	 * @param graph
	 * @param mapping
	 */
	public EntityView(Object cell, JGraph graph, CellMapper mapping) {
		super(cell);
	}

	/**
	 * The point where an edge from source towards p meets the drawn shape, or null to end the
	 * edge on the bounding box. Overridden by the entity views.
	 */
	public Point getPerimeterPoint(Point source, Point p) {
		return null;
	}

	/**
	 * JGraph asks for perimeter points through this method; it is passed on to
	 * {@link #getPerimeterPoint(Point, Point)}.
	 */
	@Override
	public Point2D getPerimeterPoint(EdgeView edge, Point2D source, Point2D p) {
		Point result = getPerimeterPoint(
				(source == null) ? null : new Point((int) source.getX(), (int) source.getY()),
				new Point((int) p.getX(), (int) p.getY()));
		return (result != null) ? result : super.getPerimeterPoint(edge, source, p);
	}

	/**
	 * @see org.jgraph.graph.CellView#getEditor()
	 */
	@Override
	public GraphCellEditor getEditor() {
		// cells cannot be edited in the diagram
		return NON_EDIT_EDITOR;
	}

	/**
	 * @see org.jgraph.graph.CellView#toString()
	 */
	@Override
	public String toString() {
		// Uses the cell's text, so the cell must not be null.
		return getCell().toString();
	}

	/**
	 * Explicit GraphCellEditor that does nothing.
	 */
	private static class NonEditGraphCellEditor extends Component implements
			GraphCellEditor {

		/**
		 * @see org.jgraph.graph.GraphCellEditor#getGraphCellEditorComponent(org.jgraph.JGraph,
		 *      java.lang.Object, boolean)
		 */
		public Component getGraphCellEditorComponent(JGraph graph,
				Object cell, boolean isSelected) {
			// The editor component is this empty Component itself.
			return this;
		}

		/**
		 * @see org.jgraph.graph.GraphCellEditor#getCellEditorValue()
		 */
		public Object getCellEditorValue() {
			return null;
		}

		/**
		 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		public void removeCellEditorListener(CellEditorListener l) {
			// no op
		}

		/**
		 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		public void addCellEditorListener(CellEditorListener l) {
			// no op
		}

		/**
		 * @see javax.swing.CellEditor#cancelCellEditing()
		 */
		public void cancelCellEditing() {
			// no op
		}

		/**
		 * @see javax.swing.CellEditor#stopCellEditing()
		 */
		public boolean stopCellEditing() {
			return false;
		}

		/**
		 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
		 */
		public boolean shouldSelectCell(EventObject anEvent) {
			// Clicks still select the cell even though it is never edited.
			return true;
		}

		/**
		 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
		 */
		public boolean isCellEditable(EventObject anEvent) {
			// Always false, so editing never starts. The other methods exist only to satisfy the
			// interface.
			return false;
		}
	}
}
