/* Stand-in for the base plug-in's CreateRelationshipCommand: a typed relation between the entities of two cells,
 * shown in every diagram holding both. */
package au.edu.mellaza.cs.PDT.core.command.create;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilA;

import java.util.List;

import org.eclipse.gef.commands.Command;

public class CreateRelationshipCommand extends Command {

	private EntityCell from, to;
	private int type;
	private Connection connection;
	private Relation relation;
	private List<Connection> shown;

	public CreateRelationshipCommand(EntityCell from, int relationType) {
		this.from = from;
		this.type = relationType;
	}

	public EntityCell getFromCell() {
		return from;
	}

	public EntityCell getToCell() {
		return to;
	}

	public void setToCell(EntityCell to) {
		this.to = to;
	}

	public void setLinkType(int type) {
		this.type = type;
	}

	/** The link drawn between the two cells (of the palette's link kind). */
	public void setConnection(Connection c) {
		connection = c;
	}

	public boolean canExecute() {
		return from != null && to != null;
	}

	public void execute() {
		relation = new Relation();
		relation.from = from.entity;
		relation.to = to.entity;
		relation.relationType = type;
		if (connection != null) {
			connection.src = from.getID();
			connection.dst = to.getID();
		}
		redo();
	}

	public void redo() {
		Project p = from.getProject();
		p.addIDObject(relation);
		shown = PropagationUtilA.showRelation(relation, connection);
	}

	public void undo() {
		Project p = from.getProject();
		for (Connection c : shown)
			p.removeIDObject(c);
		p.removeIDObject(relation);
	}
}
