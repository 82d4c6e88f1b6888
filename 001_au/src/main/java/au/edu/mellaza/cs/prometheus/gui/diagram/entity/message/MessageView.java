/*
 * Draws a message node in the diagram as an envelope: a rectangle with a flap of two lines meeting
 * a third of the way down, with the label placed under the flap. The view hands both rendering and
 * edge attachment to its own renderer instance. The renderer sizes the shape from the label's
 * preferred size. Painting, filling and the perimeter calculation all reuse that size rather than
 * the cell bounds, so the three must stay in step.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.message;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexView;

public class MessageView extends EntityView {

	MessageRenderer renderer = new MessageRenderer();
	
	public MessageView(Object cell, JGraph graph, CellMapper mapper) {
		super(cell, graph, mapper);
	}
	
	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class MessageRenderer extends EntityRenderer {
		
		/**
		 * The alignment keys are written into the view's own attribute map before super runs, so
		 * they are already in the map when the base renderer installs the view's attributes.
		 */
		protected void installAttributes(CellView view) {
			final Map map = view.getAllAttributes();
			GraphConstants.setHorizontalAlignment(map, SwingConstants.LEADING);
			GraphConstants.setHorizontalTextPosition(map, SwingConstants.LEFT);
			GraphConstants.setVerticalAlignment(map, SwingConstants.TOP);
			GraphConstants.setVerticalTextPosition(map, SwingConstants.TOP);
			
			super.installAttributes(view);
		}
		
		/**
		 * Height is at least 30, and width gets an inset of 10% of the height on each side, with a
		 * minimum of 25; e.g. an 80x20 label gives height 30, inset 3 and a size of 86x30.
		 */
		public Dimension getPreferredSize() {
			Dimension preferredLabelSize = super.getPreferredSize();
			preferredLabelSize.height = Math.max(preferredLabelSize.height, 30);
			preferredLabelSize.width = Math.max(
					preferredLabelSize.width + (2* getMessageInset(preferredLabelSize.height)),
					25);
			return preferredLabelSize;
		}

		private int getMessageInset(int height) {
			return (int) (height * .1);
		}
		
		protected Color getColor() {
			return EntityColor.COLOR_MESSAGE;
		}
		
		protected void fillBackground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			final Color oldColor = g.getColor();
			g.setColor(color);
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(oldColor);
		}
		
		protected void paintForeground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			final int w = d.width;
			final int h = d.height;
			
			// draw the message envelope
			g.setColor(color);
			g.drawRect(0, 0, w - 1, h - 1);
			// The flap runs from the top corners to the middle at one third of the height; for
			// 86x30 that is (0,0) to (43,10) to (86,0).
			g.drawLine(0, 0, w / 2, h / 3);
			g.drawLine(w / 2, h / 3, w, 0);
			
			
			// The label is clipped to the area under the flap, inset on both sides; for 86x30 it
			// starts at (3,10) and is 80 by 17. The graphics copy is disposed in finally so it is
			// released even if label painting throws.
			Graphics labelGraphics = g.create(getMessageInset(h), h / 3, w - 2
					* getMessageInset(h), h * 2 / 3 - getMessageInset(h));
			labelGraphics.setColor(color);

			try {
				paintLabelGraphics(labelGraphics);
			} finally {
				labelGraphics.dispose();
			}
		}
		
		/**
		 * Finds where the line from p to the centre crosses the rectangle, using the preferred
		 * size for width and height and the bounds only for the top-left corner.
		 */
		public Point getPerimeterPoint(VertexView view, Point source, Point p) {
			final Rectangle b = view.getBounds().getBounds();
			final int x = b.x;
			final int y = b.y;
			final Dimension d = getPreferredSize();
			final int width = d.width;
			final int height = d.height;

			// newX and newY define the center of this view
			final int newX = x + (width / 2);
			final int newY = y + (height / 2);

			// dx and dy are the distances from the source to the center of this view
			final int dx = p.x - newX;
			final int dy = p.y - newY;

			// alpha is the angle between the horizontal line and the line intersecting the centers
			final double alpha = Math.atan2(dy, dx);
			
			int xout = 0;
			int yout = 0;
			final double PI = Math.PI;
			
			//90 degrees in radians
			final double PI2 = Math.PI / 2d;
			
			// beta is the angle between the horizontal line and the diagonal of this view
			final double alpha1 = PI2 - alpha;
			final double beta = Math.atan2(height, width);
			// The angle is compared with the diagonal's angle to pick the left, top, right or
			// bottom edge, with screen y growing downward. E.g. for 86x30 the diagonal's angle is
			// about 0.34 rad; a p straight to the right gives alpha 0 and the point (x+86, newY),
			// and a p straight below gives (newX, y+30).
			if ((alpha < (-PI + beta)) || (alpha > (PI - beta))) {
				xout = x;
				yout = newY - (int) (Math.tan(alpha) * width / 2d);
			} else if (alpha < -beta) {
				yout = y;
				xout = newX - (int) (Math.tan(alpha1) * height / 2d);
			} else if (alpha < beta) {
				xout = x + width;
				yout = newY + (int) (Math.tan(alpha) * width / 2d);
			} else {
				yout = y + height;
				xout = newX + (int) (Math.tan(alpha1) * height / 2d);
			}

			return new Point(xout, yout);
		}

	}

}
