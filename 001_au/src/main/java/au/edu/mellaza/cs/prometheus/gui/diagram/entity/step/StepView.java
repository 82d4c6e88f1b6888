/*
 * Draws a step vertex with the same notched, pointed outline used for scenarios and works out
 * where edges meet it. Each StepView owns a StepRenderer, and both getRenderer and
 * getPerimeterPoint hand their work to it; fill, outline, label area and edge anchors all come
 * from getPreferredSize. There is no scoped flag and no inner chevron, so the background is always
 * the color passed in.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.step;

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
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

	/**
	 * Renderes cells as steps.
	 */
	public class StepView extends EntityView {

		StepRenderer renderer = new StepRenderer();
		
		public StepView(Object cell, JGraph graph, CellMapper mapper) {

			super(cell, graph, mapper);
		}

		/* Override to Return Customized Renderer */
		public CellViewRenderer getRenderer() {
			return renderer;
		}

		/* (non-Javadoc)
		 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView#getPerimeterPoint(java.awt.Point, java.awt.Point)
		 */
		public Point getPerimeterPoint(Point source, Point p) {
			return renderer.getPerimeterPoint(this, source, p);
		}
		
		/* Renders a step. */
		static class StepRenderer extends EntityRenderer {

			/* (non-Javadoc)
			 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#getPreferredSize()
			 */
			public Dimension getPreferredSize() {
				// Height is at least 25 and width at least 40, with an inset added on both sides
				// of the label width. A 30 by 15 label becomes 25 high, with inset 14 and width
				// max(58, 40) = 58.
				Dimension d = super.getPreferredSize();
				d.height = Math.max(d.height, 25);
				d.width = Math.max(d.width + 2*getStepInset(d.height), 40);
				return d;
			}

			/**
			 * For heights of 25 or more, this exceeds height/2, the depth of the left notch, so
			 * the label strip stays clear of the slanted sides.
			 */
			private int getStepInset(int height) {
				return height/2 + (int) (height * 0.1);
			}

			/* (non-Javadoc)
			 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#fillBackground(java.awt.Graphics2D, java.awt.Color)
			 */
			protected void fillBackground(Graphics2D g, Color background) {
				// Fill and outline both use getStepPolygon at the preferred size, not the view
				// bounds, so they line up with each other and with getPerimeterPoint.
				Dimension d = getPreferredSize();
				Color origColor = g.getColor();
				g.setColor(background);
				g.fillPolygon(getStepPolygon(d.width, d.height));
				g.setColor(origColor);
			}
			
			/* (non-Javadoc)
			 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#getColor()
			 */
			protected Color getColor() {
				return EntityColor.COLOR_SCENARIO;
			}

			protected void paintForeground(Graphics2D g, Color foreground) {
				Dimension d = getPreferredSize();
				int width = d.width;
				int height = d.height;
				
				g.setColor(foreground);
				
				g.drawPolygon(getStepPolygon(width, height));
				
				// The label is clipped to the strip between the two insets. labelG is copied from
				// g after the foreground color is set, so the label paints in that color, and it
				// is disposed once painted.
				Graphics labelG = g.create(getStepInset(height), 0, width - 2*getStepInset(height), height);
				paintLabelGraphics(labelG);
				labelG.dispose();
			}			
			
			/**
			 * The six vertices are the top-left corner, the end of the top edge, the right point
			 * at mid-height, the end of the bottom edge, the bottom-left corner and the notch. At
			 * 58 by 25 they are (0,0), (46,0), (57,12), (46,24), (0,24) and (12,12).
			 */
			private Polygon getStepPolygon(int width, int height) {
				Polygon scenario = new Polygon();
				scenario.addPoint(0,0);
				scenario.addPoint(width-height/2,0);
				scenario.addPoint(width-1, height/2);
				scenario.addPoint(width-height/2, height-1);
				scenario.addPoint(0,height-1);
				scenario.addPoint(height/2,height/2);
				return scenario;
			}
					
			public Point getPerimeterPoint(VertexView view, Point source, Point p) {
				// Position comes from the view bounds but size from getPreferredSize, keeping the
				// perimeter identical to the painted polygon.
				Rectangle r =view.getBounds().getBounds();
				int x = r.x;
				int y = r.y;
				Dimension d = getPreferredSize();
				int width = d.width;
				int height = d.height;
				
				int centreX = x + width/2;
				int centreY = y + height/2;
			    Point topLeft = new Point(x, y);
				Point topRight = new Point(x + (width - height/2), y);
				Point right = new Point(x + width - 1, y + height/2);
				Point bottomRight = new Point(x + (width - height/2), y + (height - 1));
				Point bottomLeft = new Point(x, y + height - 1);
				Point left = new Point(x + height/2, y + height/2);
				
				IntersectionPoint.Line2D topLine = new IntersectionPoint.Line2D(topLeft, topRight);
				IntersectionPoint.Line2D topRightLine = new IntersectionPoint.Line2D(topRight, right);
				IntersectionPoint.Line2D bottomRightLine = new IntersectionPoint.Line2D(right, bottomRight);
				IntersectionPoint.Line2D bottomLine = new IntersectionPoint.Line2D(bottomRight, bottomLeft);
				IntersectionPoint.Line2D bottomLeftLine = new IntersectionPoint.Line2D(bottomLeft, left);
				IntersectionPoint.Line2D topLeftLine = new IntersectionPoint.Line2D(left, topLeft);
				
				Point center = new Point(centreX, centreY);
				// A line from p to the shape centre, which is (x+29, y+12) in the 58 by 25
				// example, is intersected with each of the six sides.
				IntersectionPoint.Line2D outsideLine = new IntersectionPoint.Line2D(p, center);
				
				ArrayList intersectionPoints = new ArrayList();
				Point topIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topLine);
				Point topRightIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topRightLine);
				Point bottomRightIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomRightLine);
				Point bottomIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomLine);
				Point bottomLeftIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomLeftLine);
				Point topLeftIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topLeftLine);

				// Null results, meaning that side gave no intersection, are dropped before the
				// choice is made.
				if (topIntersectionPoint != null) {
					intersectionPoints.add(topIntersectionPoint);
				}
				if (topRightIntersectionPoint != null) {
					intersectionPoints.add(topRightIntersectionPoint);
				}
				if (bottomRightIntersectionPoint != null) {
					intersectionPoints.add(bottomRightIntersectionPoint);
				}
				if (bottomIntersectionPoint != null) {
					intersectionPoints.add(bottomIntersectionPoint);
				}
				if (bottomLeftIntersectionPoint != null) {
					intersectionPoints.add(bottomLeftIntersectionPoint);
				}
				if (topLeftIntersectionPoint != null) {
					intersectionPoints.add(topLeftIntersectionPoint);
				}
				
				// getClosestIntersectionPoint from EntityRenderer makes the final choice among the
				// candidates relative to p.
				Point p2 = getClosestIntersectionPoint(p, intersectionPoints);
				
				return p2;	
			}						
		}
	}
