package au.edu.mellaza.cs.prometheus.util;

import java.awt.Color;

/**
 * Utility object used to generate compatible super-classes. Primarily used to
 * store common colours for use by related entities.
 * 
 */
public abstract class EntityColor {

	/**
	 * Value of a fully opaque level of transparency.
	 */
	public static final int OPACITY_FULL = 255;

	/**
	 * Value of a low level of transparency.
	 */
	public static final int OPACITY_LOW = 40;

	/**
	 * Value of a high level of transparency.
	 */
	public static final int OPACITY_HIGH = 81;

	/**
	 * Value of the level of transparency to use for common entity colours.
	 */
	public static final int OPACITY_ENTITY_COMMON = 40;

	/**
	 * Colour used to represent unapproved entities in any display.
	 */
	public static final Color COLOR_UNAPPROVED_ENTITY = new Color(0, 128, 192);

	/**
	 * Colour used to represent external entities in any display.
	 */
	public static final Color COLOR_EXTERNAL_ENTITY = new Color(128, 128, 128);

	/**
	 * Colour used to draw messages in any display.
	 */
	public static final Color COLOR_MESSAGE = new Color(0, 0, 255);

	/**
	 * Colour used to draw protocols in any display.
	 */
	public static final Color COLOR_PROTOCOL = new Color(204, 0, 255);

	/**
	 * Colour used to draw percepts in any display.
	 */
	public static final Color COLOR_PERCEPT = new Color(255, 0, 0);

	/**
	 * Colour used to draw data in any display.
	 */
	public static final Color COLOR_DATA = new Color(255, 255, 0);

	/**
	 * Colour used to draw agents in any display.
	 */
	public static final Color COLOR_AGENT = new Color(255, 128, 0);

	/**
	 * Colour used to draw plans in any display.
	 */
	public static final Color COLOR_PLAN = new Color(64, 128, 255);

	/**
	 * Colour used to draw capabilities in any display.
	 */
	public static final Color COLOR_CAPABILITY = new Color(255, 196, 64);

	/**
	 * Colour used to draw actions in any display.
	 */
	public static final Color COLOR_ACTION = new Color(0, 255, 0);

	/**
	 * Colour used to draw roles in any display.
	 */
	public static final Color COLOR_ROLE = new Color(0, 255, 204);

	/**
	 * Colour used to draw goals in any display.
	 */
	public static final Color COLOR_GOAL = new Color(255, 196, 64);

	/**
	 * Colour used to draw stakeholders in any display.
	 */
	public static final Color COLOR_STAKEHOLDER = new Color(0, 0, 128);

	/**
	 * Colour used to draw scenarios in any display.
	 */
	public static final Color COLOR_SCENARIO = new Color(255, 196, 64);

	/**
	 * Colour used to draw steps in any display.
	 */
	public static final Color COLOR_STEP = new Color(255, 196, 64);

	/**
	 * Colour used to draw notes in any display.
	 */
	public static final Color COLOR_NOTES = new Color(255, 255, 0);

	/**
	 * Colour used to represent scoped out items in any display.
	 */
	public static final Color COLOR_SCOPED_OUT = new Color(128, 128, 128);

	/**
	 * Gets a new colour with the invoking colour and the specified opacity.
	 * 
	 * @param color
	 *            The colour to create the transparent colour from.
	 * @param opacity
	 *            The opacity of the transparent colour.
	 * 
	 * @return A new colour with the invoking colour and the specified opacity.
	 */
	public static Color getTransparentColor(Color color, int opacity) {
		// The original alpha is replaced, not combined. Opacity must be 0 to 255 or Color throws
		// IllegalArgumentException; OPACITY_LOW of 40 is about 16% opaque.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), opacity);
	}

	/**
	 * Gets a new colour proportional to the colour difference between the start
	 * colour and the end colour.
	 * 
	 * @param start
	 *            The starting colour of the colour shift.
	 * @param end
	 *            The colour to shift to.
	 * @param proportion
	 *            The proportion of the difference to shift.
	 * 
	 * @return A new colour proportional to the colour difference between the
	 *         start colour and the end colour.
	 */
	public static Color getMixedColor(Color start, Color end, double proportion) {
		// limit to between 0 and 1
		proportion = Math.max(0, proportion);
		// After clamping, every channel lies between the two inputs and so stays within 0 to 255.
		// A proportion of 0 returns start and 1 returns end.
		proportion = Math.min(1, proportion);

		// Example: mixing black into white at 0.5 gives 127.5 per colour channel, which rounds to
		// 128.
		double r = start.getRed() * (1 - proportion) + end.getRed() * proportion;
		double g = start.getGreen() * (1 - proportion) + end.getGreen() * proportion;
		double b = start.getBlue() * (1 - proportion) + end.getBlue() * proportion;
		double a = start.getAlpha() * (1 - proportion) + end.getAlpha() * proportion;

		// Math.round returns a long here; the int cast loses nothing, as values stay within 0 to
		// 255.
		return new Color((int) Math.round(r), (int) Math.round(g), (int) Math.round(b), (int) Math
				.round(a));
	}

}
