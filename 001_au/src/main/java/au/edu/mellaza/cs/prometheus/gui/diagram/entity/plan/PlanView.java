/*
 * Draws plan vertices as a capsule: two half-ellipse arcs at the ends, joined by straight top and
 * bottom lines, with the label inset between the arcs. The view owns a PlanRenderer and hands it
 * both painting and the perimeter point calculation for edges. Painting, filling and the perimeter
 * code all size the shape from the renderer's preferred size, not from the view bounds. The
 * perimeter point is found by intersecting the line from the outside point to the shape's centre
 * with the capsule's two lines and two ellipses.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;
import au.edu.mellaza.cs.prometheus.util.IntersectionPoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class PlanView extends EntityView {

	/**
	 * Each view gets its own renderer instance rather than one shared static renderer.
	 */
	PlanRenderer renderer = new PlanRenderer();
	
	/**
	 * Constructor for PlanView.
	 */
	public PlanView(Object cell, JGraph graph, CellMapper cm) {
		super(cell, graph, cm);
	}
	
	/**
	 * The source argument is passed through unchanged, and only p and this view's bounds drive the
	 * result.
	 */
	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	/* (non-Javadoc)
	 * @see org.jgraph.graph.VertexView#getRenderer()
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}
	
	static class PlanRenderer extends EntityRenderer{

		/* (non-Javadoc)
		 * @see org.jgraph.graph.VertexRenderer#installAttributes(org.jgraph.graph.CellView)
		 */
		protected void installAttributes(CellView view){
			super.installAttributes(view);
			// Leading alignment with the text to the left keeps the label at the start of the area
			// that paintForeground clips to the space between the arcs.
			setHorizontalAlignment(SwingConstants.LEADING);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}
		
		/* (non-Javadoc)
		 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#getPreferredSize()
		 */
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			// Both sides have a floor of 25, and the width grows by one arc width per end. A base
			// size of 60x20 becomes height 25, arc width 12, and width 60+24=84.
			d.height = Math.max(d.height, 25);
			d.width = Math.max(d.width+2*getArcWidth(d.height), 25);
			return d;
		}
		
		private int getArcWidth(int height){
			// The arc's bounding box is twice this wide, so each end is a half ellipse as wide as
			// it is tall.
			return height/2;
		}
		
		protected void paintForeground(Graphics2D g, Color foregroundColor) {
			Dimension d = getPreferredSize();
			int width = d.width;
			int height = d.height;
			// The left arc starts at 90 degrees and sweeps 181 counterclockwise, and the right one
			// sweeps 181 clockwise. The extra degree helps the two halves meet the lines without a
			// gap.
			g.setColor(foregroundColor);
			
			// draw and arc at the left
			g.drawArc(1, 0, 2*getArcWidth(height), height, 90, 181);
			
			// draw an arc at the right
			g.drawArc(width-2*getArcWidth(height)-1, 0, 2*getArcWidth(height), height, 90, -181);
			
			// draw a line at the top
			g.drawLine(1+getArcWidth(height), 0, width-getArcWidth(height)-1, 0);
			
			// draw a line at the bottom
			g.drawLine(1+getArcWidth(height), height-1, width-getArcWidth(height)-1, height-1);
			
			// now paint the label
			Graphics g2 = g.create(getArcWidth(height), 0, width-getArcWidth(height)*2, height);
			// g2 is clipped and translated to the strip between the arcs, so the label cannot
			// paint over the rounded ends. It is disposed because create allocates a new Graphics.
			g2.setColor(foregroundColor);			
			paintLabelGraphics(g2);
			g2.dispose();
		}
		
		protected void fillBackground(Graphics2D g, Color backgroundColor) {
			Dimension d = getPreferredSize();
			Color old = g.getColor();
			// Uses the same arc geometry as paintForeground so the fill sits inside the outline.
			g.setColor(backgroundColor);
			// draw and arc at the left
			g.fillArc(1, 0, 2*getArcWidth(d.height), d.height, 90, 181);			
			// draw an arc at the right
			g.fillArc(d.width-2*getArcWidth(d.height), 0, 2*getArcWidth(d.height), d.height, 90, -181);
			// fill the background
			g.fillRect(1+getArcWidth(d.height), 0, d.width-(2*getArcWidth(d.height))-1, d.height-1);
			// Restores the caller's colour, because later painting on the shared Graphics2D may
			// rely on it.
			g.setColor(old);
		}
		
		/* (non-Javadoc)
		 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#getColor()
		 */
		protected Color getColor() {
			return EntityColor.COLOR_PLAN;
		}
		
		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			int x0 = bounds.x;
			int y0 = bounds.y;
			Dimension d = getPreferredSize();
			int width = d.width;
			int height = d.height;			
			// In this code the ellipses get horizontal radius arc/4 and vertical radius height/2.
			// With height 25 in integer math, arc/4 is 6, so the left ellipse is centred at x0+6,
			// y0+12 with radii 6 and 12.
			int arc = height;
			int centerX = x0 + width/2;
			int centerY = y0 + height/2;
			// calculate the view lines
			IntersectionPoint.Line2D viewLine = new IntersectionPoint.Line2D(p,
					new Point(centerX, centerY));
			IntersectionPoint.Line2D topLine = new IntersectionPoint.Line2D(
					new Point(x0+arc/4-2, y0),
					new Point(x0+width-arc/4+2, y0));
			IntersectionPoint.Line2D bottomLine = new IntersectionPoint.Line2D(
					new Point(x0+arc/4-2, y0+height),
					new Point(x0+width-arc/4+2, y0+height));
			IntersectionPoint.Ellips2D leftEllips = new IntersectionPoint.Ellips2D(
					x0 + arc/4, y0 + height/2, arc/4, height/2);
			IntersectionPoint.Ellips2D rightEllips = new IntersectionPoint.Ellips2D(
					x0 + width-arc/4, y0+height/2, arc/4, height/2);
			
			Point topPoint = IntersectionPoint.lineLineIntersection(
					viewLine, topLine);
			Point bottomPoint = IntersectionPoint
					.lineLineIntersection(viewLine, bottomLine);
			Point leftPoint = IntersectionPoint.lineEllipsIntersection(
					leftEllips, viewLine);
			Point rightPoint = IntersectionPoint.lineEllipsIntersection(
					rightEllips, viewLine);
			
			// A null result means that piece was not crossed, so only real hits are collected
			// before the inherited helper chooses among them relative to p.
			ArrayList intersections = new ArrayList();
			if (topPoint != null)
				intersections.add(topPoint);
			if (bottomPoint != null)
				intersections.add(bottomPoint);
			if (leftPoint != null)
				intersections.add(leftPoint);
			if (rightPoint != null)
				intersections.add(rightPoint);
			Point closestPoint = getClosestIntersectionPoint(p, intersections);
			return closestPoint;
		}
	}
}
