/* Stand-in for the base plug-in's EntityListFactory: the tree of a project's entities, each deletable. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.core.command.delete.DeleteCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.entity.Entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class EntityListFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof Project)
			return new ProjectPart(model);
		return new EntityPart(model);
	}

	/** An entity, labelled with its name (none until it has one). */
	private static class EntityPart extends AbstractTreeEditPart implements PropertyChangeListener {

		EntityPart(Object model) {
			super(model);
		}

		protected String getText() {
			String name = ((Entity) getModel()).getName();
			return name == null ? "" : name;
		}

		public void activate() {
			super.activate();
			((Entity) getModel()).addPropertyChangeListener(this);
		}

		public void deactivate() {
			((Entity) getModel()).removePropertyChangeListener(this);
			super.deactivate();
		}

		public void propertyChange(PropertyChangeEvent evt) {
			refreshVisuals();
		}

		protected void createEditPolicies() {
			installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
				protected Command createDeleteCommand(GroupRequest request) {
					return new DeleteCommand((Entity) getHost().getModel());
				}
			});
		}
	}

	private static class ProjectPart extends AbstractTreeEditPart implements PropertyChangeListener {

		ProjectPart(Object model) {
			super(model);
		}

		protected List getModelChildren() {
			List<Entity> l = new ArrayList<Entity>();
			for (IdentifiedObject o : ((Project) getModel()).getIDObjects())
				if (o instanceof Entity)
					l.add((Entity) o);
			return l;
		}

		public void activate() {
			super.activate();
			((Project) getModel()).addPropertyChangeListener(this);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			refreshChildren();
		}
	}
}
