/*
 * Creates role entities via EntityCreationDialog with no parent. setEntities loads every Role in
 * the model into validEntities, and isValidName uses that list to decide on names the model
 * already holds.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class RoleCreationDialog extends EntityCreationDialog {
	public RoleCreationDialog(Frame owner) {
		super(owner, null, null);
	}

	@Override
	protected String getEntityType() {
		return "role";
	}
	
	@Override
	protected Entity createEntity(String name) {
		Role role = new Role();
		role.name = name;
		return role;
	}

	/**
	 * Checks whether names are valid and unique.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}
		
		List validRoles = getValidEntities();
		List validRoleNames = new ArrayList();
		
		// Names the model lacks are accepted here; a known name passes only if it matches a role
		// in the list, e.g. an existing role "Scout".
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}
		
		for (int i = 0; i < validRoles.size(); i++) {
			Role role = (Role) validRoles.get(i);
			validRoleNames.add(role.name);
		}
		
		if(validRoleNames.contains(name)){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));
	}

}
