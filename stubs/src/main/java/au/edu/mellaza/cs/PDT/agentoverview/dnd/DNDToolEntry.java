/* Stand-in for the base plug-in's DNDToolEntry: the palette tool used while dragging entities in. */
package au.edu.mellaza.cs.PDT.agentoverview.dnd;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.tools.SelectionTool;

public class DNDToolEntry extends ToolEntry {

	public DNDToolEntry(String label, String description) {
		super(label, description, null, null, SelectionTool.class);
	}
}
