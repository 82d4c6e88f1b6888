package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class ActionCreationDialog extends EntityCreationDialog {

	public ActionCreationDialog(Frame owner, Entity parentEntity) {
		super(owner, parentEntity, null);
	}

	@Override
	protected String getEntityType() {
		return "action";
	}

	@Override
	protected Entity createEntity(String name) {
		Action action = new Action();
		action.name = name;
		return action;
	}

	/**
	 * Checks whether names are valid and unique: an unused name passes; a name already in the
	 * model passes only if it belongs to one of the listed actions.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}

		List validEntities = getValidEntities();

		List validActionNames = new ArrayList();
		for (int i = 0; i < validEntities.size(); i++) {
			Action action = (Action) validEntities.get(i);
			validActionNames.add(action.name);
		}

		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}

		return validActionNames.contains(name);
	}

	@Override
	protected void setEntities() {
		// Candidates are all actions in the model minus those the parent Agent or Capability
		// already performs. For any other parent, nothing is removed.
		List parentActions = new ArrayList();
		Entity parentEntity = getParentEntity();
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class));
		if (parentEntity instanceof Agent) {
			parentActions.addAll(
					JacobUtil.convertToList(((Agent) parentEntity).actions));
		} else if (parentEntity instanceof Capability) {
			parentActions.addAll(
					JacobUtil.convertToList(((Capability) parentEntity).actions));
		}
		validEntities.removeAll(parentActions);
	}
}
