package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class ActorCreationDialog extends EntityCreationDialog {

	public ActorCreationDialog(Frame owner) {
		super(owner, null, null);
	}

	@Override
	protected String getEntityType() {
		return "actor";
	}

	@Override
	protected Entity createEntity(String name) {
		Actor actor = new Actor();
		actor.name = name;
		return actor;
	}

	/**
	 * Checks whether names are valid and unique: an unused name passes; a name already in the
	 * model passes only if it belongs to one of the listed actors.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}

		List validEntities = getValidEntities();

		List validActorNames = new ArrayList();
		for (int i = 0; i < validEntities.size(); i++) {
			Actor actor = (Actor) validEntities.get(i);
			validActorNames.add(actor.name);
		}

		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}

		return validActorNames.contains(name);
	}

	@Override
	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class));
	}
}
