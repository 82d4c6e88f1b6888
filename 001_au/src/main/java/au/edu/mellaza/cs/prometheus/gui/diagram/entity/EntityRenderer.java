package au.edu.mellaza.cs.prometheus.gui.diagram.entity;

import au.edu.mellaza.cs.prometheus.util.EntityColor;
import au.edu.mellaza.cs.prometheus.util.IntersectionPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.SwingConstants;

import org.jgraph.graph.CellView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * The base for Prometheus specific entity renderers.
 */
public abstract class EntityRenderer extends VertexRenderer {

	private boolean external = false;

	private boolean userApproved = false;

	/**
	 * @param view
	 * @see org.jgraph.graph.VertexRenderer#installAttributes(org.jgraph.graph.CellView)
	 */
	@Override
	protected void installAttributes(CellView view) {
		Map map = view.getAllAttributes();
		GraphConstants.setHorizontalAlignment(map, SwingConstants.LEADING);
		GraphConstants.setHorizontalTextPosition(map, SwingConstants.LEFT);
		// Flags are copied from the cell before each paint. For a cell that is not an
		// EntityGraphCell, the values from the previously painted cell remain.
		if (view.getCell() != null
				&& view.getCell() instanceof EntityGraphCell) {
			EntityGraphCell entityCell = (EntityGraphCell) view.getCell();
			this.external = entityCell.isExternal();
			this.userApproved = entityCell.isUserApproved();
		}
		super.installAttributes(view);
	}

	/**
	 * @return external the external
	 */
	protected boolean isExternal() {
		return external;
	}

	/**
	 * @return userApproved the userApproved
	 */
	protected boolean isUserApproved() {
		return userApproved;
	}

	/**
	 * @see org.jgraph.graph.VertexRenderer#paintSelectionBorder(java.awt.Graphics)
	 */
	@Override
	protected void paintSelectionBorder(Graphics g) {
		// dont paint the selection border - we do this in
		// paintSelectionBackground
	}

	/**
	 * Paint a transparent shaded background.
	 * 
	 * @param g
	 *            The graphics to paint with
	 */
	protected void paintSelectionBackground(Graphics2D g) {
		Color originalColor = g.getColor();
		if (childrenSelected) {
			// The alpha 0.32f * 255 truncates to 81 of 255.
			g.setColor(gridColor);
		} else if (hasFocus && selected) {
			g
					.setColor(EntityColor.getTransparentColor(getColor(),
							(int) (0.32f * 255)));
		} else if (selected) {
			g
					.setColor(EntityColor.getTransparentColor(getColor(),
							(int) (0.32f * 255)));
		}
		// When nothing is selected, nothing is filled. The caller's color is restored in every
		// case.
		if (childrenSelected || selected) {
			Stroke originalStroke = g.getStroke();
			g.setStroke(GraphConstants.SELECTION_STROKE);
			fillBackground(g, g.getColor());
			g.setStroke(originalStroke);
		}
		g.setColor(originalColor);
	}

	/**
	 * Paint the entity in the foreground
	 * 
	 * @param g
	 *            The graphics to paint with
	 * @param foreground
	 *            The foreground color
	 */
	protected abstract void paintForeground(Graphics2D g, Color foreground);

	/**
	 * Paint the entity background
	 * 
	 * @param g
	 *            The graphics to paint with
	 * @param background
	 *            The background color
	 */
	protected abstract void fillBackground(Graphics2D g, Color background);

	/**
	 * Gives the lightned color of the entity color
	 * 
	 * @return color
	 */
	protected Color getTransparentShadeColor() {
		// The alpha 0.16f * 255 truncates to 40 of 255.
		return EntityColor.getTransparentColor(getColor(), (int) (0.16f * 255));
	}

	/**
	 * @return color The color used for this entity
	 */
	protected abstract Color getColor();

	/**
	 * Get the perimeter point of the shape.
	 */
	public abstract Point getPerimeterPoint(VertexView view, Point source,
			Point p);

	/**
	 * Paint the label using the superclass renderer.
	 * 
	 * @param g
	 *            The graphics to paint with
	 */
	protected void paintLabelGraphics(Graphics g) {
		// This calls VertexRenderer.paint directly, bypassing the background and shading steps of
		// paint in this class.
		super.paint(g);
	}

	/**
	 * Paint the entity.
	 * 
	 * @see org.jgraph.graph.VertexRenderer#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// The order matters. An opaque white base goes first so the translucent selection and tint
		// layers do not show what lies behind the shape. External entities then get a
		// half-transparent white (alpha 128) on top to wash them out.
		fillBackground(g2d, Color.WHITE);
		paintSelectionBackground(g2d);
		fillBackground(g2d, getTransparentShadeColor());
		Color foregroundColor = Color.BLACK;
		if (isExternal()) {
			foregroundColor = EntityColor.COLOR_EXTERNAL_ENTITY;
			fillBackground(g2d, EntityColor.getTransparentColor(Color.WHITE,
					128));
		}

		// This is checked last, so the unapproved color wins over the external color when both
		// apply.
		if (!isUserApproved()) {
			foregroundColor = EntityColor.COLOR_UNAPPROVED_ENTITY;
		}
		// The foreground is set before paintForeground, so label text painted through the
		// superclass uses the same color as the shape.
		setForeground(foregroundColor);
		paintForeground(g2d, foregroundColor);
	}

	/**
	 * Return the point where the line from p to the centre of a polygon shape first meets its
	 * outline, or null when p lies inside the shape.
	 * 
	 * @param shape
	 *            The outline, relative to the origin (x, y)
	 * @param p
	 *            The point outside the shape
	 * @return the perimeter point closest to p along that line
	 */
	protected static Point getPolygonPerimeterPoint(Polygon shape, int x, int y, Point p) {
		Rectangle r = shape.getBounds();
		double cx = x + r.getCenterX(), cy = y + r.getCenterY();
		double dx = p.x - cx, dy = p.y - cy;
		double best = -1;
		for (int i = 0; i < shape.npoints; i++) {
			int j = (i + 1) % shape.npoints;
			double wx = x + shape.xpoints[i] - cx, wy = y + shape.ypoints[i] - cy;
			double ex = shape.xpoints[j] - shape.xpoints[i], ey = shape.ypoints[j] - shape.ypoints[i];
			double den = dx * ey - dy * ex;
			if (den == 0)
				continue;
			// t runs along centre -> p, s along the polygon side.
			double t = (wx * ey - wy * ex) / den;
			double s = (wx * dy - wy * dx) / den;
			if (t >= 0 && t <= 1 && s >= 0 && s <= 1 && t > best)
				best = t;
		}
		return (best < 0) ? null : new Point((int) Math.round(cx + best * dx), (int) Math.round(cy + best * dy));
	}

	/**
	 * Return the closest intersection point to a point.
	 * 
	 * @param fromPoint
	 *            The source point
	 * @param intersectionPoints
	 *            Possible intersection points
	 * @return the closest intersection point to a point
	 */
	protected static Point getClosestIntersectionPoint(Point fromPoint,
			ArrayList intersectionPoints) {
		// Returns null for an empty list. On equal distances the earliest point is kept, because
		// the comparison is strict.
		Point closestIntersectionPoint = null;
		for (int i = 0; i < intersectionPoints.size(); i++) {
			Point intersectionPoint = (Point) intersectionPoints.get(i);
			if (closestIntersectionPoint == null
					|| IntersectionPoint.distance(fromPoint,
							closestIntersectionPoint) > IntersectionPoint
							.distance(fromPoint, intersectionPoint)) {
				closestIntersectionPoint = intersectionPoint;
			}
		}
		return closestIntersectionPoint;
	}

}
