package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class CapabilityCreationDialog extends EntityCreationDialog {

	public CapabilityCreationDialog(Frame owner, Entity parentEntity) {
		super(owner, parentEntity, null);
	}

	@Override
	protected String getEntityType() {
		return "capability";
	}

	@Override
	protected Entity createEntity(String name) {
		Capability capability = new Capability();
		capability.name = name;
		return capability;
	}

	/**
	 * Checks whether names are valid and unique: an unused name passes; a name already in the
	 * model passes only if it belongs to one of the listed capabilitys.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}

		List validEntities = getValidEntities();

		List validCapabilityNames = new ArrayList();
		for (int i = 0; i < validEntities.size(); i++) {
			Capability capability = (Capability) validEntities.get(i);
			validCapabilityNames.add(capability.name);
		}

		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}

		return validCapabilityNames.contains(name);
	}

	@Override
	protected void setEntities() {
		// Candidates are all capabilities in the model minus those the parent Agent or
		// Capability already includes. For any other parent, nothing is removed.
		List parentCapabilities = new ArrayList();
		Entity parentEntity = getParentEntity();
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		if (parentEntity instanceof Agent) {
			parentCapabilities.addAll(
					JacobUtil.convertToList(((Agent) parentEntity).includedCapabilities));
		} else if (parentEntity instanceof Capability) {
			parentCapabilities.addAll(
					JacobUtil.convertToList(((Capability) parentEntity).includedCapabilities));
		}
		validEntities.removeAll(parentCapabilities);
	}
}
