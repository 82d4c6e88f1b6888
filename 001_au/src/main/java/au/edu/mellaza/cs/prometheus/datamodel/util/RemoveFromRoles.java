/*
 * Removes a goal, action or percept from the matching list of the roles diagram, choosing the list
 * by the entity's runtime type. An entity of any other type leaves the diagram unchanged.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.RolesDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class RemoveFromRoles {

	public static void removeFromRoles(Entity entity) {
		RolesDiagramData rolesDiagramData = PrometheusModel.getModel().getRolesDiagramData();
		// Each branch returns after its scan, so only the first instanceof test that matches acts.
		// Each scan compares by identity and calls rm on the diagram's own list for every match.
		if (entity instanceof Goal) {
			List goals = JacobUtil.convertToList(rolesDiagramData.goals);
			for (int i = 0; i < goals.size(); i++) {
				Goal goal = (Goal)goals.get(i);
				if (goal == entity) {
					rolesDiagramData.goals .rm(entity);
				}
			}
			return;
		}
		
		if (entity instanceof Action) {
			List actions = JacobUtil.convertToList(rolesDiagramData.actions);
			for (int i = 0; i < actions.size(); i++) {
				Action action = (Action)actions.get(i);
				if (action == entity) {
					rolesDiagramData.actions .rm(entity);
				}
			}
			return;
		}
		
		if (entity instanceof Percept) {
			List percepts = JacobUtil.convertToList(rolesDiagramData.percepts);
			for (int i = 0; i < percepts.size(); i++) {
				Percept percept = (Percept)percepts.get(i);
				if (percept == entity) {
					rolesDiagramData.percepts .rm(entity);
				}
			}
			return;
		}
	}

}
