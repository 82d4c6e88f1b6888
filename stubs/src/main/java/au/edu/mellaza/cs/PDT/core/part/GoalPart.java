/* Stand-in for the base plug-in's GoalPart: the edit part of a Goal cell. */
package au.edu.mellaza.cs.PDT.core.part;

public class GoalPart extends ModelElementPart {
}
