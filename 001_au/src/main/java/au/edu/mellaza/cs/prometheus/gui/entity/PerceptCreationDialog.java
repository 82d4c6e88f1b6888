/*
 * Creates percept entities under an optional parent, via EntityCreationDialog. setEntities gathers
 * every Percept in the model, drops those already attached to the parent agent or capability, and
 * stores the rest in validEntities; isValidName then admits a name only if the model does not hold
 * it or it belongs to one of those remaining percepts.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class PerceptCreationDialog extends EntityCreationDialog {
	
	public PerceptCreationDialog(Frame owner, Entity parentEntity) {
		super(owner, parentEntity, null);
	}
	
	public PerceptCreationDialog(Dialog owner) {
		super(owner, null);
	}

	@Override
	protected String getEntityType() {
		return "percept";
	}
	
	@Override
	protected Entity createEntity(String name) {
		Percept percept = new Percept();
		percept.name = name;
		return percept;
	}
	
	/**
	 * Checks whether names are valid and unique.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}
		
		// Make sure that the name is valid.
		List validEntities = getValidEntities();
		
		List validPerceptNames = new ArrayList();
		for (int i = 0; i < validEntities.size(); i++) {
			Percept percept = (Percept) validEntities.get(i);
			validPerceptNames.add(percept.name);
		}
		
		// So reusing a percept the parent already has is refused: if agent A lists "Sensor",
		// typing "Sensor" for A finds it in the model but not in the filtered list and returns
		// false.
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}
		
		if (validPerceptNames.contains(name)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void setEntities() {
		List parentPercepts = new ArrayList();
		Entity parentEntity = getParentEntity();
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class));
		// A parent that is neither Agent nor Capability, including null, removes nothing.
		if (parentEntity instanceof Agent) {
			parentPercepts.addAll(
					JacobUtil.convertToList(((Agent) parentEntity).percepts));
		} else if (parentEntity instanceof Capability) {
			parentPercepts.addAll(
					JacobUtil.convertToList(((Capability) parentEntity).percepts));
		}
		validEntities.removeAll(parentPercepts);
	}
}
