/* Stand-in for the base plug-in's ScenarioPart: the edit part of a Scenario cell. */
package au.edu.mellaza.cs.PDT.core.part;

public class ScenarioPart extends ModelElementPart {
}
