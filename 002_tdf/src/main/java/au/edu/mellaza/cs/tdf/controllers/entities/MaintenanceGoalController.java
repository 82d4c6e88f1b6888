/*
 * Edit part that draws a maintenance goal as a MaintenanceGoalFigure showing the goal's name and
 * condition. Both are copied into the figure at creation, and each property change copies them
 * again through refreshFigure before connections and visuals are refreshed, so edits to either one
 * appear.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.ui.figures.MaintenanceGoalFigure;

import java.beans.PropertyChangeEvent;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.IFigure;

public class MaintenanceGoalController extends GoalPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		MaintenanceGoalFigure f= new MaintenanceGoalFigure(name);
		Entity entity =getModel().getEntity();
		Assert.isTrue(entity instanceof MaintenanceGoal);
		MaintenanceGoal goal=(MaintenanceGoal)entity;
		f.setCondition(goal.condition);
		return f;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshFigure((MaintenanceGoalFigure)getFigure());
		refreshSourceConnections();
		refreshTargetConnections();
		refreshVisuals();
	}
	/**
	 * Asserts the entity is a MaintenanceGoal; unlike createFigure, it also resets the figure's
	 * name.
	 */
	private void refreshFigure(MaintenanceGoalFigure f) {
		Entity entity= getModel().getEntity();
		Assert.isTrue(entity instanceof MaintenanceGoal);
		MaintenanceGoal goal=(MaintenanceGoal)entity;
		f.setCondition(goal.condition);
		f.setName(getModel().getEntity().getName());
	}
}
