/*
 * Draws a ruler strip beside a view. The preferred size copies the view's length along the chosen
 * axis and uses a fixed 18-pixel depth across it. Painting steps through the clip region at the
 * minor-divider spacing and draws taller, labelled ticks wherever a step lands on a major divider.
 * Tick spacing comes from the screen resolution, scaled by the JGraph zoom when the view is a
 * JGraph. RulerUnit holds the spacing and divider settings, and painting reads them again on every
 * repaint.
 */
package au.edu.mellaza.cs.prometheus.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;

import org.jgraph.JGraph;

/**
 * A ruler used as the column (axis 0) or row (axis 1) header of a scroll pane. It draws major
 * ticks with labels and minor ticks, following the size and the scale of the viewed component.
 */
public class ScrollPaneRuler extends JComponent {

	public static final int HORIZONTAL = 0;

	public static final int VERTICAL = 1;

	public static final int UNIT_CENTIMETER = 0;

	public static final int UNIT_INCH = 1;

	private static final int SIZE = 18;

	private int axis;

	private JComponent view;

	private RulerUnit rulerUnit;

	public ScrollPaneRuler(int axis, int unit, JComponent view) {
		this.axis = axis;
		this.view = view;
		double pixelsPerInch = Toolkit.getDefaultToolkit().getScreenResolution();
		// Any unit value other than UNIT_INCH gives centimeters, found by dividing pixels per inch
		// by 2.54; at 96 dpi that is about 37.8 pixels per centimeter.
		rulerUnit = new RulerUnit((unit == UNIT_INCH) ? pixelsPerInch : pixelsPerInch / 2.54);
		setFont(new Font("SansSerif", Font.PLAIN, 9));
	}

	public RulerUnit getRulerUnit() {
		return rulerUnit;
	}

	/**
	 * Follows the viewed component along the ruler's axis.
	 */
	public Dimension getPreferredSize() {
		Dimension size = view.getPreferredSize();
		return (axis == HORIZONTAL) ? new Dimension(size.width, SIZE) : new Dimension(SIZE, size.height);
	}

	protected void paintComponent(Graphics g) {
		Rectangle clip = g.getClipBounds();
		if (clip == null)
			clip = new Rectangle(0, 0, getWidth(), getHeight());
		g.setColor(new Color(230, 230, 230));
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		g.setColor(Color.BLACK);
		g.setFont(getFont());

		// Only a JGraph view supplies a zoom. At scale 0.5 with the default dividers and 96 dpi,
		// minor ticks fall about 37.8 * 0.5 * 0.5 = 9.45 pixels apart.
		double scale = (view instanceof JGraph) ? ((JGraph) view).getScale() : 1;
		double minor = rulerUnit.pixelsPerUnit * rulerUnit.unitsPerMinorDivider * scale;
		double major = rulerUnit.pixelsPerUnit * rulerUnit.unitsPerMajorDivider * scale;
		// Spacings under 2 pixels skip the ticks entirely, which also keeps a zero or negative
		// spacing away from the division and the loop below.
		if (minor < 2 || major < 2)
			return;
		int start = (axis == HORIZONTAL) ? clip.x : clip.y;
		int end = start + ((axis == HORIZONTAL) ? clip.width : clip.height);
		// The loop starts at the tick at or before the clip start, so only the repainted area is
		// drawn, and it includes a tick that lands exactly on the clip end.
		for (int i = (int) (start / minor); i * minor <= end; i++) {
			int pos = (int) Math.round(i * minor);
			double units = i * rulerUnit.unitsPerMinorDivider;
			// A tick is major when its unit value is a whole multiple of the major spacing, within
			// 1e-6 to absorb floating error. With the defaults 0.5 and 1, tick 3 is 1.5 units and
			// stays minor, while tick 4 is 2 units and becomes major.
			boolean isMajor = Math.abs(units / rulerUnit.unitsPerMajorDivider
					- Math.round(units / rulerUnit.unitsPerMajorDivider)) < 1e-6;
			int tick = isMajor ? SIZE / 2 : SIZE / 4;
			if (axis == HORIZONTAL)
				g.drawLine(pos, SIZE - 1, pos, SIZE - 1 - tick);
			else
				g.drawLine(SIZE - 1, pos, SIZE - 1 - tick, pos);
			if (isMajor) {
				// Labels are rounded to whole units, so a fractional major spacing such as 0.5
				// shows repeated or rounded numbers.
				String text = Integer.toString((int) Math.round(units));
				if (axis == HORIZONTAL)
					g.drawString(text, pos + 2, 9);
				else
					g.drawString(text, 1, pos + 10);
			}
		}
	}

	/**
	 * The unit of a ruler and the distance between its dividers, in units.
	 */
	public static class RulerUnit {

		private double pixelsPerUnit;

		private double unitsPerMajorDivider = 1;

		private double unitsPerMinorDivider = 0.5;

		RulerUnit(double pixelsPerUnit) {
			this.pixelsPerUnit = pixelsPerUnit;
		}

		public void setUnitsPerMajorDivider(double units) {
			unitsPerMajorDivider = units;
		}

		public void setUnitsPerMinorDivider(double units) {
			unitsPerMinorDivider = units;
		}
	}
}
