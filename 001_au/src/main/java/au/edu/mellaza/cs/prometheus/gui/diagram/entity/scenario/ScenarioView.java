/*
 * Draws a scenario vertex as a six-sided outline, notched on the left and pointed on the right,
 * with a faint inner chevron, and finds where edges meet that outline. Each view owns one
 * ScenarioRenderer, which is given the scoped flag at construction, and both getRenderer and
 * getPerimeterPoint hand their work to it. Fill, outline, label area and perimeter are all derived
 * from getPreferredSize, so they stay aligned with each other.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario;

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
	 * Renderes cells as scenarios
	 */
	public class ScenarioView extends EntityView {

		ScenarioRenderer renderer = new ScenarioRenderer();
		
		public ScenarioView(Object cell, JGraph graph, CellMapper mapper,
				boolean level) {

			super(cell, graph, mapper);
			// The level argument decides whether fillBackground uses the background it is passed
			// or EntityColor.COLOR_SCOPED_OUT.
			renderer.scoped = level;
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
		
		/* Renders a scenario. */
		static class ScenarioRenderer extends EntityRenderer {

			private boolean scoped;
			
			/* (non-Javadoc)
			 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#getPreferredSize()
			 */
			public Dimension getPreferredSize() {
				// Height is at least 25, the label width is widened by one inset on each side, and
				// 40 is the minimum width. A 60 by 20 label gives height 25, inset 14 and width
				// 88.
				Dimension d = super.getPreferredSize();
				d.height = Math.max(d.height, 25);
				d.width = Math.max(d.width + 2*getScenarioInset(d.height), 40);
				return d;
			}

			/**
			 * Half the height plus a tenth. For the heights of 25 or more that getPreferredSize
			 * yields, this exceeds the notch depth height/2 by at least 2 pixels, so the label
			 * clears the slanted sides.
			 */
			private int getScenarioInset(int height) {
				return height/2 + (int) (height * 0.1);
			}

			/* (non-Javadoc)
			 * @see au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer#fillBackground(java.awt.Graphics2D, java.awt.Color)
			 */
			protected void fillBackground(Graphics2D g, Color background) {
				// The fill uses the preferred size rather than the view bounds, so it matches the
				// outline drawn in paintForeground.
				Dimension d = getPreferredSize();
				Color origColor = g.getColor();
				if (!scoped) {
					g.setColor(EntityColor.COLOR_SCOPED_OUT);
				}
				else {
					g.setColor(background);
				}
				g.fillPolygon(getScenarioPolygon(d.width, d.height));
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
				
				g.drawPolygon(getScenarioPolygon(width, height));
				
				Color origColor = g.getColor();
				// Draws a half-transparent black chevron inside the shape. For width 88 and height
				// 25, internalWidth is 76, giving x = 38, 50, 38 and y = 0, 12, 24.
				g.setColor(new Color(0,0,0,128));

				int internalWidth = width - height/2;
				int[] x = {internalWidth/2, internalWidth/2 + height/2, internalWidth/2};
				int[] y = {0, height/2, height-1};
				g.drawPolyline(x,y,3);
				
				g.setColor(origColor);
				
				// Label painting is confined to the strip between the insets, which is 60 pixels
				// wide at x 14 in the 88 by 25 example. The copy is disposed because create
				// returns a separate context.
				Graphics labelG = g.create(getScenarioInset(height), 0, width - 2*getScenarioInset(height), height);
				labelG.setColor(foreground);
				paintLabelGraphics(labelG);
				labelG.dispose();
			}			
			
			/**
			 * The vertices go across the top, out to the right point at mid-height, back along the
			 * bottom, then in to the notch. At 88 by 25 they are (0,0), (76,0), (87,12), (76,24),
			 * (0,24) and (12,12).
			 */
			private Polygon getScenarioPolygon(int width, int height) {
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
				// Only the position comes from the view bounds; width and height come from
				// getPreferredSize, so the sides match the painted polygon.
				Rectangle r =view.getBounds().getBounds();
				int x = r.x;
				int y = r.y;
				Dimension d = getPreferredSize();
				int width = d.width;
				int height = d.height;
				
				int centreX = x + width/2;
				int centreY = y + height/2;
			    // These six corners are the vertices of getScenarioPolygon, shifted by the bounds
			    // origin, and each Line2D below is one side of that outline.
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
				// The line from the outside point p to the centre, which is (x+44, y+12) in the 88
				// by 25 example, is tested against every side.
				IntersectionPoint.Line2D outsideLine = new IntersectionPoint.Line2D(p, center);
				
				ArrayList intersectionPoints = new ArrayList();
				Point topIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topLine);
				Point topRightIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topRightLine);
				Point bottomRightIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomRightLine);
				Point bottomIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomLine);
				Point bottomLeftIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, bottomLeftLine);
				Point topLeftIntersectionPoint = IntersectionPoint.lineLineIntersection(outsideLine, topLeftLine);

				// Sides that give no intersection return null and are left out, so only real
				// crossings reach the final choice.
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
				
				// getClosestIntersectionPoint, inherited from EntityRenderer, chooses the result
				// from the collected candidates relative to p.
				Point p2 = getClosestIntersectionPoint(p, intersectionPoints);
				
				return p2;	
			}						
		}
	}
