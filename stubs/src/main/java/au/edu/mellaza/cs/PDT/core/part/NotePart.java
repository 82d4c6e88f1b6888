/* Stand-in for the base plug-in's NotePart: the edit part of a note cell. */
package au.edu.mellaza.cs.PDT.core.part;

public class NotePart extends CellPart {
}
