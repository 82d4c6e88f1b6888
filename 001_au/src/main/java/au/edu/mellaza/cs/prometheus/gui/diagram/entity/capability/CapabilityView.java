package au.edu.mellaza.cs.prometheus.gui.diagram.entity.capability;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class CapabilityView extends EntityView {

	CapabilityRenderer renderer;

	/**
	 * Constructs a vertex view to display a cell from the
	 * specified mapper.
	 *
	 * @param cell  cell for which a view needs to be built.
	 * @param graph  JGraph instance owning this view.
	 * @param mapper  associated cell mapper.
	 */
	public CapabilityView(Object cell, JGraph graph, CellMapper mapper) {
		super(cell, graph, mapper);
		// Each view gets its own renderer. getPerimeterPoint reads that renderer's preferred size.
		renderer = new CapabilityRenderer();
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	/** Draws a capability as a rounded rectangle with an inset label.
	 */
	static class CapabilityRenderer extends EntityRenderer {

		/**
		 Installs the view's attributes and aligns the label.
		 */
		protected void installAttributes(CellView view)
		{
			super.installAttributes(view);

			setHorizontalAlignment(SwingConstants.LEADING);
			setHorizontalTextPosition(SwingConstants.LEFT);
		}

		public Dimension getPreferredSize() {
			Dimension result = super.getPreferredSize();

			// Both sides are at least 25. The width is padded by the inset on each side: a label
			// 100 wide and 30 high gives an inset of 3 and a width of 106.
			result.height = Math.max(result.height, 25);
			result.width = Math.max(result.width + 2*getCapabilityInset(result.height), 25);

			return result;
		}

		private int getCapabilityInset(int componentHeight)
		{
			// The inset is 10% of the height, truncated: a height of 25 gives 2.
			return (int)(componentHeight * 0.1);
		}

		protected void paintForeground(Graphics2D g, Color color) {
			Dimension size = getPreferredSize();

			int width = size.width;
			int height = size.height;

			g.setColor(color);
			// The corner arc is a third of the height. The outline stops 1 pixel short so the
			// right and bottom edges stay inside the size.
			g.drawRoundRect(0, 0, width - 1, height - 1, height/3, height/3);

			// The label is drawn in a child graphics shifted right by the inset, matching the
			// padding added in getPreferredSize.
			Graphics labelGraphics = g.create(getCapabilityInset(height), 0, width - getCapabilityInset(height), height);
			labelGraphics.setColor(color);
			try {
				paintLabelGraphics(labelGraphics);
			} finally {
				labelGraphics.dispose();
			}
		}

		protected void fillBackground(Graphics2D g, Color color) {
			Dimension size = getPreferredSize();

			Color o = g.getColor();

			g.setColor(color);

			g.fillRoundRect(0, 0, size.width, size.height, size.height/3, size.height/3);

			g.setColor(o);
		}

		protected Color getColor() {
			return EntityColor.COLOR_CAPABILITY;
		}

		/**
		 Returns the point where the line from the centre of the
		 preferred-size box towards p crosses the edge of that box.
		 */
		public Point getPerimeterPoint(VertexView view, Point source,
										Point p) {
			Rectangle bounds = view.getBounds().getBounds();

			int x = bounds.x;
			int y = bounds.y;
			// Only the bounds origin is used. The size comes from the preferred size, so the
			// centre is the origin plus half of it.
			Dimension size = getPreferredSize();
			int width = size.width;
			int height = size.height;

			int xCenter = x + width / 2;
			int yCenter = y + height / 2;

			int dx = p.x - xCenter; // Compute Angle
			int dy = p.y - yCenter;
			double alpha = Math.atan2(dy, dx);

			int xout = 0, yout = 0;

			double pi = Math.PI;
			double pi2 = Math.PI / 2.0;
			double beta = pi2 - alpha;
			// t is the angle from the centre to the bottom-right corner. Comparing alpha with ±t
			// and π−t picks the edge the ray leaves through. Screen y grows downward, so a
			// negative alpha points up, to the top edge.
			double t = Math.atan2(height, width);

			if (alpha < -pi + t || alpha > pi - t) { // Left edge
				xout = x;

				yout = yCenter - (int) (width * Math.tan(alpha) / 2);
			} else if (alpha < -t) { // Top Edge
				yout = y;

				xout = xCenter - (int) (height * Math.tan(beta) / 2);
			} else if (alpha < t) { // Right Edge
				xout = x + width;

				yout = yCenter + (int) (width * Math.tan(alpha) / 2);
			} else { // Bottom Edge
				yout = y + height;

				xout = xCenter + (int) (height * Math.tan(beta) / 2);
			}

			return new Point(xout, yout);
		}
	}

}
