/*
 * Lists six scenario priority codes, 0 for not specified then 1 for highest down to 5 for lowest,
 * and hands their colon-prefixed names and values to EnumInfo through one shared info instance;
 * names and icons start as null-filled arrays.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

public final class scenario_priorities extends EnumInfo {

	private static String[] fn = {":not_specified",":highest",":high",":medium",":low",":lowest"};
	private static int[] vals = { 0,1,2,3,4,5};
	private static String[] nms = new String[6];
	private static String[] ics = new String[6];

	public static final int not_specified = 0 ;
	public static final int highest = 1 ;
	public static final int high = 2 ;
	public static final int medium = 3 ;
	public static final int low = 4 ;
	public static final int lowest = 5 ;

	public scenario_priorities() { super("scenario_priorities", fn, vals); names = nms; icons = ics; }

	public static final scenario_priorities info = new scenario_priorities();
}
