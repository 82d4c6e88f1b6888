/*
 * Creates plan entities under an optional parent via EntityCreationDialog. setEntities collects
 * all plans in the model minus the parent's includedPlans, and isValidName accepts a name the
 * model lacks or one of those remaining plans, so a name belonging to a plan already included in
 * the parent is refused.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class PlanCreationDialog extends EntityCreationDialog {
	
	public PlanCreationDialog(Frame owner, Entity parentEntity) {
		super(owner, parentEntity, null);
	}

	@Override
	protected String getEntityType() {
		return "plan";
	}

	@Override
	protected Entity createEntity(String name) {
		Plan plan = new Plan();
		plan.name = name;
		return plan;
	}
	
	/**
	 * Checks whether names are valid and unique.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}
		
		List validPlans = getValidEntities();
		List validPlanNames = new ArrayList();
		
		// New names skip the list entirely; e.g. "Patrol" absent from the model returns true
		// before any plan is inspected.
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}
		
		for (int i = 0; i < validPlans.size(); i++) {
			Plan plan = (Plan) validPlans.get(i);
			validPlanNames.add(plan.name);
		}
		
		if(validPlanNames.contains(name)){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void setEntities() {
		Entity parentEntity = getParentEntity();
		List plansInParent = new ArrayList();
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Plan.class));
		if (parentEntity instanceof Agent) {
			// Replaces the empty list; for other parent types, including null, it stays empty and
			// nothing is removed.
			plansInParent = JacobUtil.convertToList(((Agent) parentEntity).includedPlans);
		} else if (parentEntity instanceof Capability) {
			plansInParent = JacobUtil.convertToList(((Capability) parentEntity).includedPlans);
		}
		validEntities.removeAll(plansInParent);
	}

}
