/*
 * Draws an agent cell in the diagram and gives edges its outline. The view hands painting and
 * perimeter lookups to its own AgentRenderer. The renderer sizes the box from the label, paints
 * the fill, border, agent figure and label, and reports edge end points on the rectangle of that
 * preferred size.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.gui.entity.AgentIcon;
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
 * View for an agent: a rectangle holding the agent figure of the agent icon on its left and the
 * label beside it.
 */
public class AgentView extends EntityView {

	AgentRenderer renderer = new AgentRenderer();

	public AgentView(Object cell, JGraph graph, CellMapper cm) {
		super(cell, graph, cm);
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class AgentRenderer extends EntityRenderer {

		protected void installAttributes(CellView view) {
			super.installAttributes(view);
			setHorizontalAlignment(SwingConstants.LEADING);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}

		/**
		 * The label size, at least 30 high, widened by the figure area on the left.
		 */
		public Dimension getPreferredSize() {
			// With a label 50 wide and 20 high, the height becomes 30, the figure area 25 wide and
			// the width 75. A result under 40 wide is raised to 40.
			Dimension d = super.getPreferredSize();
			d.height = Math.max(d.height, 30);
			d.width = Math.max(d.width + getFigureAreaWidth(d.height), 40);
			return d;
		}

		/**
		 * The figure keeps the icon's 3:4 proportion and has a margin of a fifth of the height.
		 */
		private int getFigureAreaWidth(int height) {
			// Integer arithmetic: at height 30 the margin is 30/5 = 6, the figure is 18 high and
			// 18*3/4 = 13 wide, so the area is 13 + 12 = 25.
			return getFigureHeight(height) * 3 / 4 + 2 * (height / 5);
		}

		private int getFigureHeight(int height) {
			return height - 2 * (height / 5);
		}

		protected Color getColor() {
			return EntityColor.COLOR_AGENT;
		}

		protected void fillBackground(Graphics2D g, Color color) {
			Dimension d = getPreferredSize();
			Color o = g.getColor();
			g.setColor(color);
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(o);
		}

		protected void paintForeground(Graphics2D g, Color color) {
			Dimension d = getPreferredSize();
			g.setColor(color);
			// The border is one pixel smaller than the box, so its right and bottom edges fall
			// inside it.
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			int figureHeight = getFigureHeight(d.height);
			// The figure is drawn in a clipped copy of the graphics offset by the margin, and the
			// label in another copy that starts after the figure area. Both copies are disposed
			// after use.
			Graphics2D figureGraphics = (Graphics2D) g.create(d.height / 5, d.height / 5, figureHeight * 3 / 4, figureHeight);
			AgentIcon.drawAgentFigure(figureGraphics, figureHeight * 3 / 4, figureHeight);
			figureGraphics.dispose();
			int labelInset = getFigureAreaWidth(d.height);
			Graphics labelGraphics = g.create(labelInset, 0, d.width - labelInset, d.height);
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);
			labelGraphics.dispose();
		}

		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			Dimension d = getPreferredSize();
			// Edges meet the rectangle of the preferred size placed at the view's bounds origin;
			// only the x and y of the bounds are used.
			Polygon shape = new Polygon(new int[] { 0, d.width, d.width, 0 }, new int[] { 0, 0, d.height, d.height }, 4);
			return getPolygonPerimeterPoint(shape, bounds.x, bounds.y, p);
		}
	}

}
