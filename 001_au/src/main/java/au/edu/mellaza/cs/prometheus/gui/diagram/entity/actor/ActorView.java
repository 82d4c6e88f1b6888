package au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor;

import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityRenderer;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityView;
import au.edu.mellaza.cs.prometheus.util.EntityColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * View for an Actor.
 */
public class ActorView extends EntityView {

	ActorRenderer renderer = new ActorRenderer();
	
	public ActorView(Object cell, JGraph graph, CellMapper cm) {
		super(cell, graph, cm);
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
	 * The renderer for this Actor view, including the drawing of each element
	 * that make up its icon/shape and calculations of perimeter points.
	 */
	static class ActorRenderer extends EntityRenderer {
		
		/**
		 * Make the label left-aligned.
		 */
		protected void installAttributes(CellView view) {
		    super.installAttributes(view);
			setHorizontalTextPosition(JLabel.LEFT);
		    setHorizontalAlignment(JLabel.LEADING);
		}
		
		/**
		 * Get unadjusted size of the icon shape (for inset calculations).
		 */
		public Dimension getPreferredSize() {
			Dimension preferredLabelSize = super.getPreferredSize();			
			preferredLabelSize.height = Math.max(preferredLabelSize.height, 25);
			// Example: a 60x20 label becomes height 25, inset 2 and actor area 24, so the width is
			// 60 + 24 + 2 = 86.
			preferredLabelSize.width = Math.max(preferredLabelSize.width + getActorAreaWidth(preferredLabelSize.height) + getActorInset(preferredLabelSize.height), 25);

			return preferredLabelSize;
		}
		
		/**
		 * @see EntityRenderer#getColor()
		 */
		protected Color getColor() {
			return EntityColor.COLOR_STAKEHOLDER;
		}

		/**
		 * Height of the actor drawing (without insets).
		 */
		private int getActorHeight(int componentHeight) {
			// Height 25 gives 20, which leaves a 10% inset above and below.
			return (int) (componentHeight * 0.8);
		}
		
		/**
		 * Horizontal and vertical inset of the icon shape.
		 */
		private int getActorInset(int componentHeight) {
			return (int) (componentHeight * 0.1);
		}	

		/**
		 * Total width of the actor including any insets. Returned as an integer.
		 */
		private int getActorAreaWidth(int componentHeight) {
			// Example: height 25 gives 2 * 2 + 20 = 24.
			return (2 * getActorInset(componentHeight)) + getActorHeight(componentHeight);			
		}		
		
		/**
		 * Custom drawing for the Stick Person (Actor) icon. Sizes itself from the
		 * preferred height. Draws the icon with the provided color and
		 * with an inset from the view edges (depends on current implementation of
		 * the shape drawing).
		 */
		protected void paintForeground(Graphics2D g, Color color) {
			Dimension size = getPreferredSize();
			int width = size.width;
			int height = size.height;
			int iconSize = getActorHeight(height);

			/* ******************************************
			 * Measurements
			 * ****************************************** */
			final int iconWidth = (int) (iconSize * 0.6);
			final int headDiameter = iconSize * 30/100;
			final int bodyLength = iconSize * 40/100;
			final int iconHorizontalInset = getActorInset(height);
			final int iconVerticalInset = getActorInset(height);
			
			// The positions of the lines are calculated relative to the top of the head 
			// (effectively 0, 0)
			final int headTopY = 0;			
			// Centers the head over the body: (12 - 6) / 2 = 3, so the head spans x 3 to 9 around
			// the body at x 6.
			final int headTopX = (iconWidth - headDiameter)/2;
			
			final int bodyTopX = (iconWidth)/2;
			final int bodyTopY = headDiameter;  
			
			final int bodyBottomX = bodyTopX;
			final int bodyBottomY = bodyTopY + bodyLength;
			
			final int legsLeftX = bodyBottomX;
			final int legsLeftY = bodyBottomY;
			
			// The legs spread the full icon width from the hip, e.g. x 0 and 12 for width 12.
			final int leftLegBottomX = legsLeftX - (iconWidth/2);
			final int rightLegBottomX = legsLeftX + (iconWidth/2);
			final int leftLegBottomY = legsLeftY + (iconSize * 30/100);   // add second percentage value to lower the feet
			final int rightLegBottomY = legsLeftY + (iconSize * 30/100);
			
			final int armsLeftY = bodyTopY + bodyLength/2;
			final int armsRightY = armsLeftY;
			
			// The arms span half the width, centered on the body: (12 - 6) / 2 = 3 to 9.
			final int armsLeftX = (iconWidth - iconWidth/2) / 2;
			final int armsRightX = armsLeftX + iconWidth/2;
			
			/* We have to draw the text label and the iconShape separately */
			
			int labelInset = this.getActorAreaWidth(height);
			
			// The label starts after the actor area so the text never overlaps the figure.
			Graphics labelGraphics = g.create(labelInset, 0, width - labelInset, height);
			labelGraphics.setColor(color);
			paintLabelGraphics(labelGraphics);
			labelGraphics.dispose();
			
			g.setColor(color);
			
			g.drawRect(0, 0, width-1, height-1);
			
			g.draw3DRect(iconHorizontalInset + (headTopX), iconVerticalInset + headTopY, headDiameter, headDiameter, true);
			
			// Body
			g.drawLine(iconHorizontalInset + bodyTopX, iconVerticalInset + bodyTopY, iconHorizontalInset + bodyBottomX, iconVerticalInset + bodyBottomY);
			
			// Legs
			g.drawLine(iconHorizontalInset + legsLeftX, iconVerticalInset + legsLeftY, iconHorizontalInset + leftLegBottomX, iconVerticalInset + leftLegBottomY);
			g.drawLine(iconHorizontalInset + legsLeftX, iconVerticalInset + legsLeftY, iconHorizontalInset + rightLegBottomX, iconVerticalInset + rightLegBottomY);
			
			// Arms
			g.drawLine(iconHorizontalInset + armsLeftX, iconVerticalInset + armsLeftY, iconHorizontalInset + armsRightX, iconVerticalInset + armsRightY);
		
			// The font is set after all drawing here, so it only affects later painting with this
			// Graphics.
			g.setFont(new Font("SansSerif", Font.PLAIN, 8));
		}
		
		/**
		 * Fill the whole area with the given color, restoring the previous color afterwards.
		 */
		protected void fillBackground(Graphics2D g, Color color) {
			Dimension size = getPreferredSize();
			// The previous color is restored so later painting is not tinted by the fill.
			Color restoreColor = g.getColor();
			
			g.setColor(color);
			g.fillRect(0, 0, size.width, size.height);
			g.setColor(restoreColor);
		}

		/**
		 * Return the correct border point of the icon inside the cell bounds, given a Point.
		 * This is based on a triangle of angles calculated using the distance from the center
		 * to p (the outside point) and the relative position from p to the center 
		 * (in relation to the x axis).
		 */
		public Point getPerimeterPoint (VertexView view, Point source, Point p) {
			Rectangle bounds = view.getBounds().getBounds();
			int x = bounds.x;
			int y = bounds.y;
			int xout = 0;
			int yout = 0;
			
			// The shape is assumed to have its preferred size, measured from the bounds' top-left
			// corner.
			Dimension size = getPreferredSize();
			int width= size.width;
			int height = size.height;
			int xCenter = x + width/2;
			int yCenter = y + height/2;

			int dx = p.x - xCenter;   // horizontal difference between points
			int dy = p.y - yCenter;   // vertical difference between points
			// Screen y grows downward, so negative angles point above the center. When p is the
			// center, atan2(0, 0) is 0, and the right side is chosen.
			double alpha = Math.atan2(dy, dx);   // angle of perimeter point
			
			double pi = Math.PI;
			double pi2 = Math.PI / 2;
			double beta = pi2 - alpha;   // inner angle of triangle
			// The angle from the center to the bottom-right corner. Together with -t, pi - t and
			// -pi + t, it splits the angles among the four sides. Example: width 86, height 25
			// gives about 0.28 rad.
			double t = Math.atan2 (height, width);   // angle of bounding rectangle widths
			
			if ((alpha < - pi+ t) || (alpha > pi - t))   {   // left side
				xout = x;
				// On the left side the x offset is -width/2, so the y offset is -(width / 2) *
				// tan(alpha).
				yout = yCenter - (int) (width * Math.tan(alpha) / 2);
			}
			else   if (alpha < -t)  {   // top side
					yout = y;
					// tan(beta) equals dx/dy, so moving up height/2 shifts x by -(height / 2) *
					// tan(beta).
					xout = xCenter - (int) (height * Math.tan (beta) / 2);
			}
			else if (alpha < t)   {   // right side
					xout = x + width;
					yout = yCenter + (int) (width * Math.tan (alpha) / 2);
			}
			else {   // bottom side
				yout = y + height;
				xout = xCenter + (int) (height * Math.tan (beta) / 2);
			}
			
			Point perimeterPoint = new Point (xout, yout);	
			
			return perimeterPoint;
		}
	}
	
}
