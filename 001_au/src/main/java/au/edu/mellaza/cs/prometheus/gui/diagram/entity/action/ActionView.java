package au.edu.mellaza.cs.prometheus.gui.diagram.entity.action;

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
 * View for a BDI Action.
 */
public class ActionView extends EntityView {

	ActionRenderer renderer = new ActionRenderer();
	
	public ActionView(Object cell, JGraph graph, CellMapper cm, boolean withinScope) {
		super(cell, graph, cm);
		// Scope is fixed at construction; nothing else in this class changes it.
		renderer.withinScope = withinScope;
	}
	
	/**
	 * Delegates the perimeter point calculation to the renderer.
	 */
	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	/**
	 * @see org.jgraph.graph.VertexView#getRenderer()
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}

	/**
	 * The renderer for this Action view, including the drawing of each element
	 * that make up its icon/shape and calculations of perimeter points.
	 */
	static class ActionRenderer extends EntityRenderer {
		
		/**
		 * Whether the action is within the current scope */
		private boolean withinScope;
		
		/**
		 * @see EntityRenderer#getColor()
		 */
		protected Color getColor() {
			return EntityColor.COLOR_ACTION;
		}
		
		/**
		 * Get unadjusted size of the icon shape (for inset calculations).
		 * Use the preferred label size but force the height to be at least 25. Increase
		 * the width to account for the arrow tip and the inset.
		 */
		public Dimension getPreferredSize() {
			
			// Example: a 60x20 label becomes height 25 and inset 2, giving width max(60 + 25 + 2,
			// 40) = 87. The added height pays for the arrow tip, which is height pixels wide.
			Dimension preferredLabelSize = super.getPreferredSize();			
			preferredLabelSize.height = Math.max(preferredLabelSize.height, 25);
			preferredLabelSize.width = Math.max(preferredLabelSize.width + preferredLabelSize.height + getActionInset(preferredLabelSize.height), 40);
		
			return preferredLabelSize;
		}
		
		/**
		 * Horizontal and vertical inset of the icon shape.
		 */
		private int getActionInset(int componentHeight) {
			// Truncates: a height of 25 gives 2, and any height below 10 gives 0.
			return (int) (componentHeight * 0.1);
		}
		
		/**
		 * Fill the action shape, using the scoped-out color when the action is out of scope.
		 */
		protected void fillBackground(Graphics2D g, Color color) {

			Dimension size = getPreferredSize();
			int width = size.width;
			int height = size.height;
			
			Color originalColor = g.getColor();
			
			// Out-of-scope actions ignore the color passed in.
			if (!withinScope)
				g.setColor(EntityColor.COLOR_SCOPED_OUT);
			else
				g.setColor(color);
			g.fillPolygon(getActionPolygon(width, height));
			g.setColor(originalColor);
		}
		
		/**
		 * Draw the outline of the action shape and its label.
		 */
		protected void paintForeground(Graphics2D g, Color color) {

			Dimension size = getPreferredSize();
			int width = size.width;
			int height = size.height;
			
			g.setColor(color);

			g.drawPolygon(getActionPolygon(width, height));
			
			// The label area runs from the inset to where the arrow tip begins. With width 87 and
			// height 25 it starts at x 2 and is 87 - 2 - 25 = 60 wide.
			Graphics labelGraphics = g.create(this.getActionInset(height), 0, width - this.getActionInset(height) - height, height);
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);			
			labelGraphics.dispose();
			
		}
		
		/**
		 * A rectangle width - height wide with an arrow tip height pixels wide, pointing right
		 * with its apex at mid-height. The -1 keeps the right and bottom edges inside a width by
		 * height area.
		 */
		private Polygon getActionPolygon(int width, int height) {
			Polygon actionPolygon= new Polygon();
			actionPolygon.addPoint(0, 0);
			actionPolygon.addPoint(width - height, 0);
			actionPolygon.addPoint(width - 1, height/2);
			actionPolygon.addPoint(width - height, height - 1);
			actionPolygon.addPoint(0, height - 1);
			
			return actionPolygon;		
		}

		/**
		 * Return the correct border point of the icon inside the cell bounds, given a Point.
         */
		public Point getPerimeterPoint (VertexView view, Point source, Point p) {
			
			// get the position if the vertex on the diagram
			Rectangle bounds = view.getBounds().getBounds();
			// The shape size comes from the preferred size, not from these bounds. Only the
			// position is taken from the view.
			int x = bounds.x;
			int y = bounds.y;
			
			// calculate width and the height of the action
			Dimension size = getPreferredSize();
			int width = size.width;			
			int height = size.height;
			
			// get the center position of the action on the diagram
			int xCenter = x + width / 2;
			int yCenter = y + height / 2;
			
			// get the 5 corner points of the pentagon that forms the
			// BDI action icon
			Point cornerOfAction1 = new Point(x, y);
			Point cornerOfAction2 = new Point(x + (width - height), y);
			Point cornerOfAction3 = new Point(x + width, y + (height / 2));
			Point cornerOfAction4 = new Point(x + (width - height), y + (height - 1));
			Point cornerOfAction5 = new Point(x, y + (height - 1));
			
			// 5 Lines representing the outer edges of the pentagon
			IntersectionPoint.Line2D edge1 = new IntersectionPoint.Line2D(cornerOfAction1, cornerOfAction2);
			IntersectionPoint.Line2D edge2 = new IntersectionPoint.Line2D(cornerOfAction2, cornerOfAction3);
			IntersectionPoint.Line2D edge3 = new IntersectionPoint.Line2D(cornerOfAction3, cornerOfAction4);
			IntersectionPoint.Line2D edge4 = new IntersectionPoint.Line2D(cornerOfAction4, cornerOfAction5);
			IntersectionPoint.Line2D edge5 = new IntersectionPoint.Line2D(cornerOfAction5, cornerOfAction1);

			// use this in conjunction with point p to show two points that 
			// constitute a line passing through the center of the icon
			Point centerOfAction = new Point(xCenter, yCenter);
			
			// a line that passes from the center of the icon to point p
			IntersectionPoint.Line2D lineToCenterOfAction = new IntersectionPoint.Line2D(p, centerOfAction);
			
			ArrayList possibleIntersectionPoints = new ArrayList();
			
			// calculate any intersection that may exist between the line from the center to point p
			// and the lines representing the edges of the action pentagon
			Point intersection1 = IntersectionPoint.lineLineIntersection(lineToCenterOfAction, edge1);
			Point intersection2 = IntersectionPoint.lineLineIntersection(lineToCenterOfAction, edge2);
			Point intersection3 = IntersectionPoint.lineLineIntersection(lineToCenterOfAction, edge3);
			Point intersection4 = IntersectionPoint.lineLineIntersection(lineToCenterOfAction, edge4);
			Point intersection5 = IntersectionPoint.lineLineIntersection(lineToCenterOfAction, edge5);
			
			// only add the possible intersection points to a List if they have a value assigned
			// from the intersection point calculation
			if (intersection1 != null) 
				possibleIntersectionPoints.add(intersection1);
			
			if (intersection2 != null)
				possibleIntersectionPoints.add(intersection2);
			
			if (intersection3 != null)
				possibleIntersectionPoints.add(intersection3);
			
			if (intersection4 != null)
				possibleIntersectionPoints.add(intersection4);
			
			if (intersection5 != null)
				possibleIntersectionPoints.add(intersection5);
			
			// pick the intersection point closest to point p
			Point intersectionPoint = getClosestIntersectionPoint(p, possibleIntersectionPoints);
			
			return intersectionPoint;
		}
	}
	
}
