/*
 * Adds a newly created goal or note to the goal overview diagram and then notifies model
 * listeners.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.GoalOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;

import java.awt.Point;

public class GoalOverviewDiagramUtil {

	/**
	 * Adds a component to the diagram according to type
	 */
	static public void addDiagramEntity(Entity entity, Point point, Diagram diagram, boolean userApproved) {
		GoalOverviewDiagramData goalOverviewDiagramData = PrometheusModel.getModel().getGoalOverviewDiagramData();
		if (entity instanceof Goal) {
			diagram.getDiagramModel().addEntity(entity, point, userApproved);

		} else if (entity instanceof Notes) {
			goalOverviewDiagramData.notes.addLast(entity);
			diagram.getDiagramModel().addEntity(entity, point, userApproved);
		}

		PrometheusModel.getModel().firePrometheusModelUpdated();
	}

}
