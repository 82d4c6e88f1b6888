/*
 * Draws a protocol vertex as a double-headed arrow sized from its label. The view passes painting
 * and edge-end placement to one renderer, and every drawing and perimeter method rebuilds the same
 * polygon from getPreferredSize, so fill, outline and edge ends share one shape. The label is
 * painted in a clip that leaves out both arrow heads.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * View for a protocol: a double-headed arrow with the label on its shaft.
 */
public class ProtocolView extends EntityView {

	ProtocolRenderer renderer = new ProtocolRenderer();

	public ProtocolView(Object cell, JGraph graph, CellMapper cm) {
		super(cell, graph, cm);
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class ProtocolRenderer extends EntityRenderer {

		protected void installAttributes(CellView view) {
			super.installAttributes(view);
			setHorizontalAlignment(SwingConstants.LEADING);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}

		/**
		 * The label size, at least 25 high, widened by an arrow head (half the height) on each
		 * side.
		 */
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			d.height = Math.max(d.height, 25);
			// Adding the height makes room for two heads of height / 2 each; a 60 by 20 label
			// becomes 25 high and 85 wide, with heads 12 wide and a 60 wide shaft for the label.
			d.width = Math.max(d.width + d.height, 50);
			return d;
		}

		protected Color getColor() {
			return EntityColor.COLOR_PROTOCOL;
		}

		/**
		 * Double-headed arrow with its tips at mid-height on both ends, as the protocol icon.
		 */
		private Polygon getProtocolPolygon(int width, int height) {
			Polygon protocolPolygon = new Polygon();
			// The shaft runs from height / 8 to height * 7 / 8; at 25 high that is y 3 to 21,
			// while the heads span the full height.
			int arrowWidth = height / 2;
			protocolPolygon.addPoint(0, height / 2);
			protocolPolygon.addPoint(arrowWidth, 0);
			protocolPolygon.addPoint(arrowWidth, height / 8);
			protocolPolygon.addPoint(width - arrowWidth, height / 8);
			protocolPolygon.addPoint(width - arrowWidth, 0);
			// The right tip and bottom corners use width - 1 and height - 1 so the outline drawn
			// by drawPolygon stays inside the cell.
			protocolPolygon.addPoint(width - 1, height / 2);
			protocolPolygon.addPoint(width - arrowWidth, height - 1);
			protocolPolygon.addPoint(width - arrowWidth, height * 7 / 8);
			protocolPolygon.addPoint(arrowWidth, height * 7 / 8);
			protocolPolygon.addPoint(arrowWidth, height - 1);
			return protocolPolygon;
		}

		protected void fillBackground(Graphics2D g, Color color) {
			// The shape follows the preferred size, not the view bounds, so fill and outline match
			// the polygon used for edge ends.
			Dimension d = getPreferredSize();
			Color o = g.getColor();
			g.setColor(color);
			g.fillPolygon(getProtocolPolygon(d.width, d.height));
			g.setColor(o);
		}

		protected void paintForeground(Graphics2D g, Color color) {
			Dimension d = getPreferredSize();
			g.setColor(color);
			g.drawPolygon(getProtocolPolygon(d.width, d.height));
			// The clip starts after the left head and is width - height wide, so for 85 by 25 the
			// label gets x 12 to 72; the finally releases the created graphics even when label
			// painting throws.
			Graphics labelGraphics = g.create(d.height / 2, 0, d.width - d.height, d.height);
			labelGraphics.setColor(color);
			try {
				paintLabelGraphics(labelGraphics);
			} finally {
				labelGraphics.dispose();
			}
		}

		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			Dimension d = getPreferredSize();
			// The polygon is in cell-local coordinates, so the cell's top-left corner shifts it to
			// graph coordinates.
			return getPolygonPerimeterPoint(getProtocolPolygon(d.width, d.height), bounds.x, bounds.y, p);
		}
	}

}
