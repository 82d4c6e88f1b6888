/*
 * Lists the four event operation codes, add, delete, update and modify, as int constants 0 to 3,
 * and hands their colon-prefixed names and values to EnumInfo through one shared info instance.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

public final class event_operation extends EnumInfo {

	private static String[] fn = {":add_opr",":delete_opr",":update_opr",":modify_opr"};
	private static int[] vals = { 0,1,2,3};
	private static String[] nms = new String[4];
	private static String[] ics = new String[4];

	public static final int add_opr = 0 ;
	public static final int delete_opr = 1 ;
	public static final int update_opr = 2 ;
	public static final int modify_opr = 3 ;

	public event_operation() { super("event_operation", fn, vals); names = nms; icons = ics; }

	public static final event_operation info = new event_operation();
}
