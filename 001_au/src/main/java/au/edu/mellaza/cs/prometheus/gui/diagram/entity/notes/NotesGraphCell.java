/*
 * Graph cell wrapping a Notes model object so it can appear as a diagram node.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.notes;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class NotesGraphCell extends EntityGraphCell {
	
	public NotesGraphCell(Notes notes) {
		super(notes);
	}
}
