/*
 * Creates a percept cell and, once the base class has added it, hands the new entity and its
 * diagram to PropagationUtilF.addPercept.
 */
package au.edu.mellaza.cs.tdf.controllers.commands.palette;

import au.edu.mellaza.cs.PDT.core.command.create.CellCreateCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilF;

import org.eclipse.draw2d.geometry.Rectangle;

public class CreatePerceptCommand extends CellCreateCommand{
	public CreatePerceptCommand(IdentifiedObject o, Diagram d, Rectangle r) {
		super(o, d, r);
	}
	
	/**
	 * The cast assumes the created object is a Percept; propagation follows super.addCell so the
	 * cell already exists when it runs.
	 */
	protected void addCell() {
		super.addCell();
		PropagationUtilF.addPercept((Percept)e, d);
	}
	
	public boolean canExecute() {
		return super.canExecute();
	}
	
	
}
