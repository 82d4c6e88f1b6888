/*
 * Draws a role in a scenario interaction diagram as a name box with a dashed line hanging from its
 * middle. The renderer keeps the box size apart from the full preferred size: the cell reserves
 * height for box plus line, but fill, outline, label clip and edge ends use only the box, so edges
 * stop at the box.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.role;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * View for a role in a scenario interaction diagram: a box with the role's name and a dashed
 * lifeline below it, along which the interaction ports lie.
 */
public class RoleInteractionView extends EntityView {

	RoleInteractionRenderer renderer = new RoleInteractionRenderer();

	public RoleInteractionView(Object cell, JGraph graph, CellMapper cm) {
		super(cell, graph, cm);
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class RoleInteractionRenderer extends EntityRenderer {

		/**
		 * Length of the lifeline below the box.
		 */
		private static final int LIFELINE_LENGTH = 120;

		protected void installAttributes(CellView view) {
			super.installAttributes(view);
			setHorizontalAlignment(SwingConstants.CENTER);
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.TOP);
		}

		public Dimension getPreferredSize() {
			Dimension d = getBoxSize();
			// A 50 by 18 label gives a 56 by 25 box and a preferred size of 56 by 145.
			d.height += LIFELINE_LENGTH;
			return d;
		}

		/**
		 * The box holding the name: the label size, at least 25 high and 40 wide.
		 */
		private Dimension getBoxSize() {
			Dimension d = super.getPreferredSize();
			d.height = Math.max(d.height, 25);
			// Six pixels of width leave a margin around the centred label.
			d.width = Math.max(d.width + 6, 40);
			return d;
		}

		protected Color getColor() {
			return EntityColor.COLOR_ROLE;
		}

		protected void fillBackground(Graphics2D g, Color color) {
			Dimension box = getBoxSize();
			Color o = g.getColor();
			g.setColor(color);
			// Only the box is filled; the area beside the line is left unpainted.
			g.fillRect(0, 0, box.width, box.height);
			g.setColor(o);
		}

		protected void paintForeground(Graphics2D g, Color color) {
			Dimension box = getBoxSize();
			g.setColor(color);
			g.drawRect(0, 0, box.width - 1, box.height - 1);
			Stroke stroke = g.getStroke();
			// Dashes of 4 on and 4 off at width 1; the old stroke is put back afterwards so the
			// label is not painted dashed.
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0));
			// For a 56 by 25 box the line runs at x 28 from y 25 to 145, the bottom of the
			// preferred size.
			g.drawLine(box.width / 2, box.height, box.width / 2, box.height + LIFELINE_LENGTH);
			g.setStroke(stroke);
			// The label is clipped to the box, and the TOP alignment keeps it at the box's top.
			Graphics labelGraphics = g.create(0, 0, box.width, box.height);
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);
			labelGraphics.dispose();
		}

		/**
		 * Edges end on the box.
		 */
		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			Dimension d = getBoxSize();
			// The rectangle covers the box only, so edges end on it and not on the line; it is
			// cell-local and shifted by the bounds' corner.
			Polygon shape = new Polygon(new int[] { 0, d.width, d.width, 0 }, new int[] { 0, 0, d.height, d.height }, 4);
			return getPolygonPerimeterPoint(shape, bounds.x, bounds.y, p);
		}
	}

}
