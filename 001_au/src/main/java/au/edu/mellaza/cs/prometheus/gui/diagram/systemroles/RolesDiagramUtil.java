/*
 * Places an entity on the roles diagram and records it in the model's diagram data lists. The
 * branch taken depends on the entity's type, with Role tested first. Goals, actions and percepts
 * are appended only if the list does not already hold them. Actions and percepts also go into the
 * system overview data. A model-updated event follows every call.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemroles;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.RolesDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

public class RolesDiagramUtil {

	/**
	 * userApproved is passed unchanged to the diagram model's addEntity.
	 */
	public static void addDiagramEntity(Entity entity, Point point,
			Diagram diagram, boolean userApproved) {

		RolesDiagramData rolesDiagramData = PrometheusModel.getModel()
				.getRolesDiagramData();
		SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel
				.getModel().getSystemOverviewDiagramData();

		// A role is only placed in the diagram model. This method appends it to no list in
		// rolesDiagramData.
		if (entity instanceof Role) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);

		} else if (entity instanceof Goal) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);

			// JacobUtil.contains guards the append, so adding the same goal twice leaves a single
			// entry in the list.
			if (!JacobUtil.contains(rolesDiagramData.goals, entity)) 
				rolesDiagramData.goals.addLast(entity);

		} else if (entity instanceof Action) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);

			if (!JacobUtil.contains(rolesDiagramData.actions, entity))
				rolesDiagramData.actions.addLast(entity);

			// Actions are shared with the system overview diagram, so they are also recorded
			// there, again with a duplicate check.
			if (!JacobUtil.contains(systemOverviewDiagramData.actions, entity))
				systemOverviewDiagramData.actions.addLast(entity);

		} else if (entity instanceof Percept) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);

			if (!JacobUtil.contains(rolesDiagramData.percepts, entity))
				rolesDiagramData.percepts.addLast(entity);

			if (!JacobUtil.contains(systemOverviewDiagramData.percepts, entity))
				systemOverviewDiagramData.percepts.addLast(entity);
			
		} else if (entity instanceof Notes) {
			// Notes are appended with no duplicate check, and before the diagram model gets them,
			// which is the reverse of the other branches.
			rolesDiagramData.notes.addLast(entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		} 
		// This fires even when the entity matched no branch and nothing changed.
		PrometheusModel.getModel().firePrometheusModelUpdated();
	}
}
