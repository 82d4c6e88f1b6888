/*
 * Draws a goal vertex as an oval sized around its label, filled with COLOR_SCOPED_OUT when the
 * goal is not scoped. Each GoalView owns one GoalRenderer, and the five-argument constructor swaps
 * in an anonymous subclass that also writes a red AND or OR marker just below the oval. Perimeter
 * queries go to the renderer, which intersects the line toward p with an ellipse filling the cell,
 * so edges meet the curved outline.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal;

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

public class GoalView extends EntityView {

    // Goal Renderer
    GoalRenderer renderer = new GoalRenderer();

    public static final String AND = "AND";
    public static final String OR = "OR";

    public GoalView(Object cell, JGraph graph, CellMapper cm, boolean scoped, boolean isOr) {

        super(cell, graph, cm);
        if(isOr){
            changeRenderer(OR);
        } else {
            changeRenderer(AND);
        }
        // This must come after changeRenderer, which installs a new renderer whose scoped flag
        // starts false; set any earlier, the value would be lost.
        renderer.scoped=scoped;
    }
    
    public GoalView(Object cell, JGraph graph, CellMapper cm, boolean scoped) {

        super(cell, graph, cm);
        renderer.scoped=scoped;
    }

    public Point getPerimeterPoint(Point source, Point p) {
        return renderer.getPerimeterPoint(this, source, p);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    /**
     * Only the exact strings AND and OR swap the renderer, and any other value leaves the current
     * one in place. The parameter shadows the field, so the field is reached through this.
     */
    private void changeRenderer(String renderer) {

        if (renderer.equals(AND)) {
            this.renderer = new GoalRenderer() {
                protected void paintForeground(Graphics2D g, Color color) {
                    Dimension d = getPreferredSize();
                    int width = d.width;
                    int height = d.height;
                    // Draw circle
                    g.setColor(color);
                    g.drawOval(0, 0, width - 1, height - 1);
                    // Draw the AND marker below the circle
                    Graphics labelG = g.create();
                    labelG.setColor(Color.RED);
                    labelG.setClip(0, 0, width, height + 10);
                    if (width / 2 - 7 >= 0) {
                        labelG.drawString(AND, width / 2 - 7, height + 9);
                    } else {
                        labelG.drawString(AND, 0, height + 9);
                    }
                    labelG.setColor(color);
                    paintLabelGraphics(labelG);
                    labelG.dispose();

                }
            };
        } else if (renderer.equals(OR)) {
            this.renderer = new GoalRenderer() {
                protected void paintForeground(Graphics2D g, Color color) {
                    Dimension d = getPreferredSize();
                    int width = d.width;
                    int height = d.height;
                    // Draw circle
                    g.setColor(color);
                    g.drawOval(0, 0, width - 1, height - 1);
                    // Draw the OR marker below the circle
                    Graphics labelG = g.create();
                    labelG.setColor(Color.RED);
                    labelG.setClip(0, 0, width, height + 10);
                    if (width / 2 - 7 >= 0) {
                        labelG.drawString(OR, width / 2 - 7, height + 9);
                    } else {
                        labelG.drawString(OR, 0, height + 9);
                    }
                    labelG.setColor(color);
                    paintLabelGraphics(labelG);
                    labelG.dispose();

                }
            };
        }

    }

    static class GoalRenderer extends EntityRenderer {

        /**
         * This is false until a constructor sets it, and fillBackground reads it on every paint.
         */
        private boolean scoped;

        protected void installAttributes(CellView view) {
            super.installAttributes(view);
            // Set alignment
            setHorizontalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.CENTER);
        }

        /**
         * Return a slightly larger preferred size than for a rectangle.
         */
        public Dimension getPreferredSize() {
            // Worked example: a super size of 40x14 becomes height 25, the inset is 25*1/2=12 and
            // the width is max(40+24,25)=64, so the oval is at least 25 pixels each way.
            Dimension d = super.getPreferredSize();
            d.height = Math.max(d.height, 25);
            d.width = Math.max(d.width + 2 * getGoalInset(d.height), 25);
            return d;
        }

        /**
         * The goal inset.
         */
        private int getGoalInset(int h) {
            return (h * 1 / 2);
        }

        /**
         * Custom painting so that the drawing is inside the current bounds.
         */
        protected void paintForeground(Graphics2D g, Color color) {
            Dimension d = getPreferredSize();
            int width = d.width;
            int height = d.height;
            // Draw circle
            g.setColor(color);
            // Using width-1 and height-1 keeps the outline's right and bottom strokes inside the
            // area.
            g.drawOval(0, 0, width - 1, height - 1);
            // Draw the label graphics
            Graphics labelG = g.create(0, 0, width, height);
            labelG.setColor(color);
            paintLabelGraphics(labelG);
            labelG.dispose();
        }

        /**
         * Custom fill background.
         */
        protected void fillBackground(Graphics2D g, Color color) {
            Dimension d = getPreferredSize();
            Color originalColor = g.getColor();
            // When the goal is not scoped, the passed color is ignored and COLOR_SCOPED_OUT fills
            // the oval.
            if(!scoped)
                g.setColor(EntityColor.COLOR_SCOPED_OUT);
            else
                g.setColor(color);
            g.fillOval(0, 0, d.width, d.height);
            g.setColor(originalColor);
        }

        protected Color getColor() {
            return EntityColor.COLOR_GOAL;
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
            // The center and radii come from the preferred size, matching the painted oval, while
            // only the corner comes from the bounds.
            int xCenter = x + width / 2;
            int yCenter = y + height / 2;
            int dx = p.x - xCenter;
            int dy = p.y - yCenter;
            int xout = 0, yout = 0;

            IntersectionPoint.Ellips2D eliips = new IntersectionPoint.Ellips2D(xCenter, yCenter,
                    width / 2, height / 2);

            // The line passes through p in the center-to-p direction, so it also passes through
            // the center and meets the oval where the edge should end.
            IntersectionPoint.Line2D line = new IntersectionPoint.Line2D(new Point(p.x, p.y), dx, dy);
            Point interPoint = IntersectionPoint.lineEllipsIntersection(eliips, line);
            // If no intersection comes back, adding dx and dy to the center rebuilds p, so the
            // edge simply ends at p.
            if (interPoint == null) {
                interPoint = new Point(xCenter + dx, yCenter + dy);
            }
            xout = interPoint.x;
            yout = interPoint.y;

            return new Point(xout, yout);
        }
    }
}
