/*
 * Defines two visibility codes, 0 for not visible and 1 for visible, and hands their
 * colon-prefixed names and values to EnumInfo through one shared info instance.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

public final class visible_values extends EnumInfo {

	private static String[] fn = {":not_visible",":visible"};
	private static int[] vals = { 0,1};
	private static String[] nms = new String[2];
	private static String[] ics = new String[2];

	public static final int not_visible = 0 ;
	public static final int visible = 1 ;

	public visible_values() { super("visible_values", fn, vals); names = nms; icons = ics; }

	public static final visible_values info = new visible_values();
}
