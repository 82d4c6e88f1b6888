/*
 * Draws a role vertex as a plain rectangle with its label painted in a strip inset from the left
 * and right edges. Each view owns one RoleRenderer and copies its scope flag into it at
 * construction. JGraph paints through the renderer from getRenderer, and getPerimeterPoint asks
 * the same renderer where an edge meets the rectangle. Fill, border and perimeter all take their
 * size from the renderer's getPreferredSize.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.role;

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
 * View for a role: a rectangle with an inset label, grey when the role is out of scope.
 */
public class RoleView extends EntityView {

	/**
	 * An instance field, so each view has its own renderer and one role's scope flag cannot affect
	 * another role's drawing.
	 */
	RoleRenderer renderer = new RoleRenderer();

	public RoleView(Object cell, JGraph graph, CellMapper cm, boolean withinScope) {
		super(cell, graph, cm);
		// Read later by fillBackground when the background is painted.
		renderer.withinScope = withinScope;
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class RoleRenderer extends EntityRenderer {

		/**
		 * Whether the role is within the current scope */
		private boolean withinScope;

		protected void installAttributes(CellView view) {
			super.installAttributes(view);
			setHorizontalAlignment(SwingConstants.LEADING);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}

		/**
		 * The label size, at least 25 high and 40 wide, plus an inset on each side.
		 */
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			d.height = Math.max(d.height, 25);
			// The inset is taken from the already clamped height. For a 100x20 label: height
			// becomes 25, inset is 2, width is max(104, 40) = 104.
			d.width = Math.max(d.width + 2 * getRoleInset(d.height), 40);
			return d;
		}

		private int getRoleInset(int height) {
			// Truncates toward zero, so a height of 25 gives 2 and any height below 10 gives 0.
			return (int) (height * 0.1);
		}

		protected Color getColor() {
			return EntityColor.COLOR_ROLE;
		}

		protected void fillBackground(Graphics2D g, Color color) {
			Dimension d = getPreferredSize();
			Color o = g.getColor();
			// Out-of-scope roles ignore the color passed in.
			g.setColor(withinScope ? color : EntityColor.COLOR_SCOPED_OUT);
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(o);
		}

		protected void paintForeground(Graphics2D g, Color color) {
			Dimension d = getPreferredSize();
			g.setColor(color);
			// One pixel less on each axis keeps the one-pixel border inside the filled area.
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			int inset = getRoleInset(d.height);
			// For a width of 104 and an inset of 2, the label gets a 100-wide area starting at x =
			// 2. The created Graphics is disposed once the label is drawn.
			Graphics labelGraphics = g.create(inset, 0, d.width - 2 * inset, d.height);
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);
			labelGraphics.dispose();
		}

		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			Dimension d = getPreferredSize();
			// The outline uses the preferred size, not the view's bounds. The bounds only supply
			// the x/y offset.
			Polygon shape = new Polygon(new int[] { 0, d.width, d.width, 0 }, new int[] { 0, 0, d.height, d.height }, 4);
			return getPolygonPerimeterPoint(shape, bounds.x, bounds.y, p);
		}
	}

}
