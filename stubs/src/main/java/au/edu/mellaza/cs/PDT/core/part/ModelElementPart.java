/* Stand-in for the base plug-in's ModelElementPart: the edit part of an entity cell. */
package au.edu.mellaza.cs.PDT.core.part;

public abstract class ModelElementPart extends CellPart {
}
