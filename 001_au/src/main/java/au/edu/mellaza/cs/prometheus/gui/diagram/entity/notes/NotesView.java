/*
 * Draws a note node as a bordered rectangle holding its text, wrapped into short HTML lines. Each
 * view owns its renderer, which installs the wrapped text when attributes are installed and pads
 * the label's preferred size. It then paints the border and label from that padded size, and edge
 * endpoints are found on the same padded rectangle.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.notes;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class NotesView extends EntityView {
	NotesRenderer renderer = new NotesRenderer();

	/**
	 * Line width limit, in characters, used when wrapping note text; words are never split, so a
	 * longer word gets a line of its own.
	 */
	private static final int STRINGLEN = 17;

	public NotesView(Object cell, JGraph graph, CellMapper mapper,
			boolean isWithinScoped) {
		super(cell, graph, mapper);
	}

	public Point getPerimeterPoint(Point source, Point p) {
		return renderer.getPerimeterPoint(this, source, p);
	}

	public CellViewRenderer getRenderer() {
		return renderer;
	}

	static class NotesRenderer extends EntityRenderer {
		private boolean withinScope;

		/**
		 * Runs after super so the wrapped HTML is the text left on the label; the text comes from
		 * the cell's toString.
		 */
		protected void installAttributes(CellView view) {
			super.installAttributes(view);

			// wrap the note text into lines of at most STRINGLEN characters
			final String notesText = view.getCell().toString();
			// Splitting on single spaces means a run of spaces yields empty words, and each of
			// these adds one space once a line has started.
			final String[] x = notesText.split(" ");
			final StringBuffer res = new StringBuffer();
			res.append("<html>");
			int len = 0;
			for (int i = 0; i < x.length; i++) {
				// Example with limit 17: "the quick brown fox jumps" brings len to 3, 9 and then
				// 15, and "fox" would make 18, so it starts a new line, giving "the quick brown"
				// and "fox jumps".
				if ((len + x[i].length()) > STRINGLEN) {
					res.append("<br>" + escapeHtml(x[i]));
					len = x[i].length();
				} else if (len == 0) {
					res.append(escapeHtml(x[i]));
					len += x[i].length();
				} else {
					res.append(" " + escapeHtml(x[i]));
					len += x[i].length() + 1;
				}
			}
			res.append("<html>");

			setText(res.toString());
		}

		/**
		 * Ampersands are replaced first so the & in the later &lt; and &gt; entities is not
		 * escaped again.
		 */
		private static String escapeHtml(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}

		/**
		 * Adds a fixed 5-pixel pad to both width and height; painting, filling and the perimeter
		 * calculation all use this padded size.
		 */
		public Dimension getPreferredSize() {
			final Dimension size = super.getPreferredSize();
			size.height += getInset();
			size.width += getInset();
			return size;
		}

		private int getInset() {
			return 5;
		}

		protected void paintForeground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			final int w = d.width;
			final int h = d.height;

			// draw the note border
			g.setColor(color);
			g.drawRect(0, 0, w - 1, h - 1);

			// The label area starts 2 pixels in (half the 5-pixel pad, rounded down) and uses the
			// full padded size.
			final Graphics labelGraphics = g.create(getInset() / 2, 0, w, h);
			labelGraphics.setColor(color);

			try {
				paintLabelGraphics(labelGraphics);
			} finally {
				labelGraphics.dispose();
			}
		}

		protected void fillBackground(Graphics2D g, Color color) {
			final Dimension d = getPreferredSize();
			final Color oldColor = g.getColor();
			g.setColor(color);
			g.fillRect(0, 0, d.width - 1, d.height - 1);
			g.setColor(oldColor);
		}

		protected Color getColor() {
			return EntityColor.COLOR_NOTES;
		}

		/**
		 * Uses the same rectangle-edge method as the message view: the angle from the centre to p
		 * is compared with the diagonal's angle to choose a side. E.g. p straight to the left of a
		 * 100x40 note gives alpha pi and the point (x, newY).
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

			// dx and dy are the distances from the source to the center of this
			// view
			final int dx = p.x - newX;
			final int dy = p.y - newY;

			// alpha is the angle between the horizontal line and the line
			// intersecting the centers
			final double alpha = Math.atan2(dy, dx);

			int xout = 0;
			int yout = 0;
			final double PI = Math.PI;

			// 90 degrees in radians
			final double PI2 = Math.PI / 2d;

			// beta is the angle between the horizontal line and the diagonal of
			// this view
			final double alpha1 = PI2 - alpha;
			final double beta = Math.atan2(height, width);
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
