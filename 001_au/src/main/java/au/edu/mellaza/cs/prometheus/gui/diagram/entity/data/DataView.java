/*
 * Draws a diagram vertex as a cylinder, with an elliptical lid on top, straight sides, a curved
 * base and the label placed under the lid. DataView holds one DataRenderer and passes perimeter
 * queries to it, so edges attach to the drawn outline rather than to the bounding box. Painting
 * and perimeter lookup both size the shape from the renderer's preferred size and take only the
 * top-left corner from the view's bounds. The lid is 30% of that height and the label inset is
 * 10%.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.data;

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

import javax.swing.SwingConstants;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class DataView extends EntityView {

    // Data Renderer
    DataRenderer renderer = new DataRenderer();

    public DataView(Object cell, JGraph graph, CellMapper mapper) {
        super(cell, graph, mapper);
    }

    /**
     * Delegates to the renderer and passes this view, so the view's bounds supply the shape's
     * position.
     */
    public Point getPerimeterPoint(Point source, Point p) {
        return renderer.getPerimeterPoint(this, source, p);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    static class DataRenderer extends EntityRenderer {

        protected void installAttributes(CellView view) {
            super.installAttributes(view);
            // Set alignment
            setHorizontalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.TOP);
            setVerticalTextPosition(SwingConstants.TOP);
        }

        /**
         * Return a slightly larger preferred size than for a rectangle.
         */
        public Dimension getPreferredSize() {
            // Worked example: if the superclass gives 60x20, the height rises to 35 and the inset
            // is (int)(35*0.1)=3, so the width becomes max(60+6,25)=66. The inset is taken from
            // the raised height, so a taller shape also gets wider.
            Dimension d = super.getPreferredSize();
            d.height = Math.max(d.height, 35);
            d.width = Math.max(d.width + 2 * getDataInset(d.height), 25);
            return d;
        }

        /**
         * The Data inset.
         */
        private int getDataInset(int h) {
            return (int) (h * 0.1);
        }

        /**
         * Custom painting so that the drawing is inside the current bounds.
         */
        protected void fillBackground(Graphics2D g, Color color) {
            Dimension d = getPreferredSize();
            Color orig = g.getColor();
            g.setColor(color);
            g.fillArc(0, 0, d.width, getLidHeight(d.height) - 1, 0, 180);
            g.fillArc(0, d.height - getLidHeight(d.height),
                    d.width, getLidHeight(d.height) - 1, 180, 180);
            g.fillRect(0, getLidHeight(d.height / 2),
                    d.width, d.height - getLidHeight(d.height));
            g.setColor(orig);
        }

        protected void paintForeground(Graphics2D g, Color color) {
            Dimension d = getPreferredSize();
            int width = d.width;
            int height = d.height;
            // With height 35 the lid is 10 pixels, so the sides run from y=5 to y=30, halfway
            // through the lid and base ellipses.
            int lidHeight = getLidHeight(height);
            g.setColor(color);
            // Paint the upper oval
            g.drawOval(0, 0, width, lidHeight);
            // Draw left and right vertical sides
            g.drawLine(0, lidHeight / 2, 0, height - lidHeight / 2);
            g.drawLine(width - 1, lidHeight / 2,
                    width - 1, height - lidHeight / 2);
            // Paint the lower base
            g.drawArc(0, height - lidHeight, width, lidHeight - 1,
                    180, 180);
            // Draw the label graphics
            Graphics labelG = g.create(0,
                    getDataInset(height) + getLidHeight(height),
                    width,
                    height - getLidHeight(height) - getDataInset(height));
            // labelG is a child context translated and clipped to the area below the lid plus
            // inset; with height 35 it starts at y=13 and is 22 pixels tall. It is disposed
            // afterwards because create returns a separate Graphics object.
            labelG.setColor(color);
            paintLabelGraphics(labelG);
            labelG.dispose();
        }

        protected Color getColor() {
            return EntityColor.COLOR_DATA;
        }

        /**
         * getPerimeterPoint repeats this 30% formula inline, so the two must change together.
         */
        private int getLidHeight(int height) {
            int lidH = (int) (height * 0.3);
            return lidH;
        }

        /**
         * Find the point on the perimeter of the cell where the line from the
         * center of the cell to the point p intersects the cell bounds.
         */
        public Point getPerimeterPoint(VertexView view, Point source, Point p) {
            Rectangle bounds = view.getBounds().getBounds();
            int x = bounds.x;
            int y = bounds.y;
            Dimension d = getPreferredSize();
            int width = d.width;
            int height = d.height;
            int xCenter = x + width / 2;
            int yCenter = y + height / 2;
            int dx = p.x - xCenter; // Compute Angle
            int dy = p.y - yCenter; // Compute Angle
            // atan2 gives alpha in [-π, π]; because AWT's y axis points down, negative angles lie
            // above the center.
            double alpha = Math.atan2(dy, dx);
            int xout = 0, yout = 0;
            int lidHeight = (int) (height * 0.3);
            int UPPER_RIGHT_X = width - 1;
            int UPPER_RIGHT_Y = lidHeight / 2;
            int UPPER_LEFT_X = 0;
            int UPPER_LEFT_Y = lidHeight / 2;
            int LOWER_RIGHT_X = width - 1;
            int LOWER_RIGHT_Y = height - lidHeight / 2;
            int LOWER_LEFT_X = 0;
            int LOWER_LEFT_Y = height - lidHeight / 2;

            // These four angles run from the center to the ends of the straight sides and split
            // the plane into right, top, left and bottom sectors. For 66x35 with lid 10, the ends
            // (65,5), (0,5), (65,30) and (0,30) around center (33,17) give about -0.36, -2.79,
            // 0.39 and 2.77 radians.
            double uRightAngle = Math.atan2(UPPER_RIGHT_Y - (height / 2),
                    UPPER_RIGHT_X - (width / 2));
            double uLeftAngle = Math.atan2(UPPER_LEFT_Y - (height / 2),
                    UPPER_LEFT_X - (width / 2));
            double lRightAngle = Math.atan2(LOWER_RIGHT_Y - (height / 2),
                    LOWER_RIGHT_X - (width / 2));
            double lLeftAngle = Math.atan2(LOWER_LEFT_Y - (height / 2),
                    LOWER_LEFT_X - (width / 2));
            // In the right sector the point lies on the right edge, and tan(alpha) times half the
            // width sets its y offset; for alpha 0.2 that is y plus 17+(int)(0.203*33)=23.
            if ((alpha <= 0 && alpha >= uRightAngle) || (alpha <= lRightAngle && alpha >= 0)) // Right
            {
                xout = x + width;
                yout = y + height / 2 + (int) (Math.tan(alpha) * width / 2);
            } else if (alpha <= uRightAngle && alpha >= uLeftAngle) // TOP
            {
                // In the top sector the line through p along the center-to-p direction is cut
                // against the lid ellipse, which is centered half a lid below the top edge with
                // radii of half the width and half the lid.
                IntersectionPoint.Ellips2D eliips = new IntersectionPoint.Ellips2D(width / 2 + x, y + lidHeight / 2,
                        width / 2, lidHeight / 2);

                IntersectionPoint.Line2D line = new IntersectionPoint.Line2D(new Point(p.x, p.y), dx, dy);
                Point interPoint = IntersectionPoint.lineEllipsIntersection(eliips, line);

                xout = interPoint.x;
                yout = interPoint.y;
            } else if ((alpha >= -1.0 * Math.PI && alpha <= uLeftAngle) || (alpha >= lLeftAngle && alpha <= Math.PI)) // Left
            {
                // The left sector mirrors the right one, and the minus sign is needed because
                // tan(alpha) changes sign across the left half-plane.
                xout = x;
                yout = y + height / 2 - (int) (Math.tan(alpha) * width / 2);
            } else if (alpha <= lLeftAngle && alpha >= lRightAngle) // Bottom
            {
                // The bottom sector uses the base ellipse, whose center sits half a lid above the
                // bottom edge.
                IntersectionPoint.Ellips2D eliips = new IntersectionPoint.Ellips2D(width / 2 + x, y + height - lidHeight / 2,
                        width / 2, lidHeight / 2);

                IntersectionPoint.Line2D line = new IntersectionPoint.Line2D(new Point(p.x, p.y), dx, dy);
                Point interPoint = IntersectionPoint.lineEllipsIntersection(eliips, line);

                xout = interPoint.x;
                yout = interPoint.y;
            }

            return new Point(xout, yout);
        }
    }

}
