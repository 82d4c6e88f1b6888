/*
 * Lists four scenario scope levels, 0 for not specified then essential, conditional and optional
 * as 1 to 3, and hands their colon-prefixed names and values to EnumInfo through one shared info
 * instance.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

public final class scenario_scope_levels extends EnumInfo {

	private static String[] fn = {":not_specified",":essential",":conditional",":optional"};
	private static int[] vals = { 0,1,2,3};
	private static String[] nms = new String[4];
	private static String[] ics = new String[4];

	public static final int not_specified = 0 ;
	public static final int essential = 1 ;
	public static final int conditional = 2 ;
	public static final int optional = 3 ;

	public scenario_scope_levels() { super("scenario_scope_levels", fn, vals); names = nms; icons = ics; }

	public static final scenario_scope_levels info = new scenario_scope_levels();
}
