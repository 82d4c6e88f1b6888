/* Stand-in for the base plug-in's NoteCell: the cell of a Note. */
package au.edu.mellaza.cs.PDT.model.diagram;

public class NoteCell extends EntityCell {
}
