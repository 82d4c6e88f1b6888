package au.edu.mellaza.cs.prometheus.util;

import java.awt.Point;

/**
 * Geometry used by the entity views to find where an edge meets the outline of a shape. Points
 * are rounded to whole pixels.
 */
public class IntersectionPoint {

	/**
	 * A segment between two points, or an unbounded line through a point with a direction.
	 */
	public static class Line2D {
		final double x, y, dx, dy;
		final boolean bounded;

		/** The segment from a to b. */
		public Line2D(Point a, Point b) {
			this(a.x, a.y, b.x - a.x, b.y - a.y, true);
		}

		/** The line through p running along (dx, dy). */
		public Line2D(Point p, int dx, int dy) {
			this(p.x, p.y, dx, dy, false);
		}

		private Line2D(double x, double y, double dx, double dy, boolean bounded) {
			this.x = x;
			this.y = y;
			this.dx = dx;
			this.dy = dy;
			this.bounded = bounded;
		}

		/** Whether the parameter t (0 at the start, 1 at the end of a segment) lies on the line. */
		boolean holds(double t) {
			return !bounded || (t >= 0 && t <= 1);
		}

		Point pointAt(double t) {
			return new Point((int) Math.round(x + t * dx), (int) Math.round(y + t * dy));
		}
	}

	/**
	 * An axis-aligned ellipse given by its centre and radii.
	 */
	public static class Ellips2D {
		final int cx, cy, rx, ry;

		public Ellips2D(int cx, int cy, int rx, int ry) {
			this.cx = cx;
			this.cy = cy;
			this.rx = rx;
			this.ry = ry;
		}
	}

	/**
	 * @return the crossing of the two lines, or null if they are parallel or the crossing lies
	 *         outside either segment.
	 */
	public static Point lineLineIntersection(Line2D l1, Line2D l2) {
		double denominator = l1.dx * l2.dy - l1.dy * l2.dx;
		if (denominator == 0)
			return null;
		double ox = l2.x - l1.x;
		double oy = l2.y - l1.y;
		double t = (ox * l2.dy - oy * l2.dx) / denominator;
		double u = (ox * l1.dy - oy * l1.dx) / denominator;
		if (!l1.holds(t) || !l2.holds(u))
			return null;
		return l1.pointAt(t);
	}

	/**
	 * @return the crossing of the line with the ellipse that lies nearest to the line's start, or
	 *         null if there is none (on a segment, none between its ends).
	 */
	public static Point lineEllipsIntersection(Ellips2D e, Line2D l) {
		if (e.rx == 0 || e.ry == 0)
			return null;
		double px = (l.x - e.cx) / e.rx, py = (l.y - e.cy) / e.ry;
		double qx = l.dx / e.rx, qy = l.dy / e.ry;
		double a = qx * qx + qy * qy;
		double b = 2 * (px * qx + py * qy);
		double c = px * px + py * py - 1;
		double discriminant = b * b - 4 * a * c;
		if (a == 0 || discriminant < 0)
			return null;
		double root = Math.sqrt(discriminant);
		double t1 = (-b - root) / (2 * a);
		double t2 = (-b + root) / (2 * a);
		Double best = null;
		if (l.holds(t1))
			best = Double.valueOf(t1);
		if (l.holds(t2) && (best == null || Math.abs(t2) < Math.abs(best.doubleValue())))
			best = Double.valueOf(t2);
		return best == null ? null : l.pointAt(best.doubleValue());
	}

	public static double distance(Point p1, Point p2) {
		return p1.distance(p2);
	}
}
