/*
 * Draws a percept node as a 24-point star around its centred label and attaches edges where they
 * meet the star's outline. Each view holds its own renderer, and the constructor copies the view's
 * scope flag into it, which decides the fill colour. The renderer derives its size from the
 * label's preferred size. The star polygon is rebuilt from that size for filling, outlining and
 * the perimeter search, so all three agree on the shape.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.percept;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;
import au.edu.mellaza.cs.prometheus.util.IntersectionPoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class PerceptView extends EntityView {

	PerceptRenderer renderer = new PerceptRenderer();
	
	public PerceptView(Object cell, JGraph graph, CellMapper mapper, boolean isWithinScoped) {
		super(cell, graph, mapper);
		
		// Set per view because each view creates its own renderer; an out-of-scope percept is
		// filled with the scoped-out colour.
		renderer.withinScope = isWithinScoped;
	}
	
	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class PerceptRenderer extends EntityRenderer {
		private boolean withinScope;
		
		protected void installAttributes(CellView view) {
			super.installAttributes(view);
			setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		
		/**
		 * Height grows with the log of half the label width and is at least 25; width adds half
		 * again plus a 30% inset of the height on each side. E.g. an 80-pixel label: 10*log(40) is
		 * about 36.9, giving height 36, inset 10 and width 80+40+20 = 140. A label width below 2
		 * makes log return negative infinity, so the minimum of 25 applies.
		 */
		public Dimension getPreferredSize() {
			Dimension preferredLabelSize = super.getPreferredSize();
			preferredLabelSize.height = Math.max(
					(int) (10 * Math.log(preferredLabelSize.width / 2)), 25);
			preferredLabelSize.width = Math.max(
					preferredLabelSize.width + (preferredLabelSize.width * 4 / 8)
							+ (2 * getPerceptInset(preferredLabelSize.height)), 25);
			return preferredLabelSize;
		}

		private int getPerceptInset(int height) {
			return (int) (height * .3);
		}
		
		protected void paintForeground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			int w = d.width;
			int h = d.height;
			g.setColor(color);
			g.drawPolygon(getPerceptPolygon(w, h));
			Graphics labelGraphics = g.create(0, 0, w, h);
			
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);
			labelGraphics.dispose();
		}
		
		protected Color getColor() {
			return EntityColor.COLOR_PERCEPT;
		}
		
		protected void fillBackground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			final Color oldColor = g.getColor();

			if (withinScope)
				g.setColor(color);
			else
				g.setColor(EntityColor.COLOR_SCOPED_OUT);

			g.fillPolygon(getPerceptPolygon(d.width, d.height));
			g.setColor(oldColor);

		}
		
		// star-shaped polygon alternating between outer and inner (70%) radius
		private Polygon getPerceptPolygon(int w, int h) {
			// Points are 15 degrees apart, and the radii are the half width and half height, so
			// the star stretches to fill its box like an ellipse.
			final int amountSpikes = 12;
			final int amountPoints = 24;
			final double da = 2 * Math.PI / amountPoints;
			double centerX = w / 2;
			double centerY = h / 2;

			double radiusX = centerX;
			double radiusY = centerY;

			final Polygon poly = new Polygon();

			// Even points lie on the outer ellipse and odd ones at 70% of it; e.g. for 140x36,
			// point 0 is (140,18) and point 1, at 15 degrees, is about (117,21).
			for (int i = 0; i < amountPoints; i++) {
				if (i % 2 == 0) {
					radiusX = centerX;
					radiusY = centerY;
				} else {
					radiusX = centerX * .7;
					radiusY = centerY * .7;
				}

				double x = centerX + Math.cos(i * da) * radiusX;
				double y = centerY + Math.sin(i * da) * radiusY;

				// Clamped to w-1 and h-1 so the outline stays inside the painted area; point 0
				// above becomes (139,18).
				poly.addPoint(Math.min((int) x, w - 1),
						Math.min((int) y, h - 1));
			}

			return poly;
		}
		
		/**
		 * Offsets the star by the bounds' top-left corner, then intersects the line from p to the
		 * centre with every edge and passes the crossings to getClosestIntersectionPoint along
		 * with p.
		 */
		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle b = view.getBounds().getBounds();
			int x = b.x;
			int y = b.y;
			final Dimension d = getPreferredSize();
			final int width = d.width;
			final int height = d.height;

			// newX and newY define the center of this view
			final int newX = x + (width / 2);
			final int newY = y + (height / 2);
			final Polygon poly = getPerceptPolygon(width, height);

			// THIS GETS THE PERIMETER POINT ON THE PERCEPT
			final Point centreLocation = new Point(newX, newY);
			
			final IntersectionPoint.Line2D line1 = new IntersectionPoint.Line2D(p, centreLocation);
			final ArrayList intersectionPoints = new ArrayList();
			
			// go through each point and find if there is an intersection between
			// the source and the center line. The trick is to find which point of intersection
			// lies closest to the source.
			for (int i = 0; i < poly.npoints - 1; i++) {
				// Edge i joins points i and i+1, so the 23 edges tested here leave out the one
				// that closes the outline.
				int prevX = x + poly.xpoints[i];
				int prevY = y + poly.ypoints[i];
				int pointX = x + poly.xpoints[i + 1];
				int pointY = y + poly.ypoints[i + 1];
				
				Point p1 = new Point(prevX, prevY);
				Point p2 = new Point(pointX, pointY);
				IntersectionPoint.Line2D line2 = new IntersectionPoint.Line2D(p1, p2);
				Point intersectionPoint = IntersectionPoint.lineLineIntersection(line1, line2);
				
				// A null result means this edge is not crossed, and it is skipped.
				if (intersectionPoint != null)
					intersectionPoints.add(intersectionPoint);
			}
			
			// finally we need to check the last edge of the polygon
			int startX = x + poly.xpoints[0];
			// The closing edge runs between the last point and the first.
			int startY = y + poly.ypoints[0];
			int endX = x + poly.xpoints[poly.npoints - 1];
			int endY = y + poly.ypoints[poly.npoints - 1];
			Point p1 = new Point(startX, startY);
			Point p2 = new Point(endX, endY);
			IntersectionPoint.Line2D line2 = new IntersectionPoint.Line2D(p2, p1);
			Point intersectionPoint = IntersectionPoint.lineLineIntersection(line1, line2);
			if (intersectionPoint != null)
				intersectionPoints.add(intersectionPoint);
			
			// A line from p to the centre can cross the star's spiky outline more than once, so
			// the candidates are reduced to a single point for the edge end.
			return getClosestIntersectionPoint(p, intersectionPoints);
			
		}

	}

}
