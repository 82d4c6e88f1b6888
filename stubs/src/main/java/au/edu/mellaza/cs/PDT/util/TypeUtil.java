/* Stand-in for the base plug-in's TypeUtil: the relation type codes. */
package au.edu.mellaza.cs.PDT.util;

public class TypeUtil {
	public static final int RELATION_GENERAL = 0;
	public static final int RELATION_GOAL_OF_SCENARIO = 1;
	public static final int RELATION_NOTE_RELATION = 2;
	public static final int RELATION_OF_ROLE = 3;
	public static final int RELATION_AUTOMATIC_EVENT = 4;
	public static final int RELATION_GOAL_OF_ENTITY = 5;
}
