/*
 * Creates a diagram cell for a new entity through CellCreateCommand, optionally tagged with a type
 * string, and on plan-overview diagrams makes the diagram's owner the owner of the new entity.
 */
package au.edu.mellaza.cs.tdf.controllers.commands.palette;

import au.edu.mellaza.cs.PDT.core.command.create.CellCreateCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.draw2d.geometry.Rectangle;

public class CreateNodeCommand extends CellCreateCommand {
	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public CreateNodeCommand(IdentifiedObject o, Diagram d, Rectangle r) {
		super(o, d, r);
		init(o,d,r);
	}
	
	public CreateNodeCommand(IdentifiedObject o, Diagram d, Rectangle r, String type) {
		super(o, d, r);
		this.type = type;
		init(o,d,r);
	}
	
	/**
	 * Runs after the base constructor has set up e, so the owner is in place before the command
	 * executes; on other diagram types the owner is left untouched.
	 */
	private void init(IdentifiedObject o, Diagram d, Rectangle r) {
		// plan overview: the entity is owned by the diagram's owner
		if (d.type.intValue() == ModelHelper.TYPE_PLANOV){
			e.owner = getOwner(d);
		}
	}
	
	protected void addCell() {
		super.addCell();
	}
	
	public boolean canExecute() {
		return super.canExecute();
	}

	
}
