package au.edu.mellaza.cs.tdf.ui.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

/**
 * Polygon whose points are relative to its bounds. draw2d 3.2 has no
 * org.eclipse.draw2d.PolygonShape, which the decision and merge figures draw with.
 */
public class PolygonShape extends Shape {

	private PointList points = new PointList();

	public void setStart(Point p) {
		if (points.size() == 0)
			points.addPoint(p);
		else
			points.setPoint(p, 0);
	}

	public void setEnd(Point p) {
		if (points.size() < 2)
			points.addPoint(p);
		else
			points.setPoint(p, points.size() - 1);
	}

	public void addPoint(Point p) {
		points.addPoint(p);
	}

	private PointList placed() {
		PointList l = points.getCopy();
		l.translate(getBounds().getTopLeft());
		return l;
	}

	@Override
	protected void fillShape(Graphics graphics) {
		graphics.fillPolygon(placed());
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		graphics.drawPolygon(placed());
	}
}
