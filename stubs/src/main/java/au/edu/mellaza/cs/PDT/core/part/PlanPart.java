/* Stand-in for the base plug-in's PlanPart: the edit part of a Plan cell. */
package au.edu.mellaza.cs.PDT.core.part;

public class PlanPart extends ModelElementPart {
}
