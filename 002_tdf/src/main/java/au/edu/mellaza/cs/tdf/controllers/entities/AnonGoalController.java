/*
 * Edit part for anonymous goals that draws an AnonGoalFigure whose shown goal type depends on the
 * cell's diagram and source connections. The figure is set up once in createFigure through
 * updateFigure, and each property change reapplies the same rule through refreshFigure before
 * connections and visuals are refreshed.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.model.entity.goal.AnonymousGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.ui.figures.AnonGoalFigure;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.IFigure;

public class AnonGoalController extends GoalPart {

	@Override
	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		AnonGoalFigure f= new AnonGoalFigure();
		updateFigure(f);
		return f;
	}
	
	private void setGoalType(AnonGoalFigure figure) {
		Entity e =getModel().getEntity();
		Assert.isTrue(e instanceof TDFGoal);
		TDFGoal goal = (TDFGoal)e;
		figure.setGoalType(goal.type);
	}
	/**
	 * On a diagram of type 89 with source connections, the loop clears the type for each
	 * connection with arrow type 16 and setGoalType then writes goal.type, so the figure ends up
	 * showing the goal's type; with no source connections the type is cleared, and on other
	 * diagrams the figure is left as it was.
	 */
	private void refreshFigure(AnonGoalFigure figure) {
		EntityCell cell = getModel();
		TDFGoal entity = (TDFGoal)cell.getEntity();
		if (cell.getDiagram().type.equals(89) && !cell.getSrcConns().isEmpty() ){
			List<Connection> conns = cell.getSrcConns();
			for(int i=0; i< conns.size(); i++) {			
				if(conns.get(i).arrowType.intValue() == Integer.parseInt("16")){
					figure.setGoalType("");
				}
			}
			
			setGoalType(figure);	
		} else if (cell.getDiagram().type.equals(89)
				&& cell.getSrcConns().isEmpty()) {
			figure.setGoalType("");
		}

	}
	/**
	 * Applies the same rule as refreshFigure, but first asserts the entity is an AnonymousGoal;
	 * setGoalType also asserts it is a TDFGoal.
	 */
	private void updateFigure(AnonGoalFigure figure) {
		EntityCell cell = getModel();
		Assert.isTrue(cell.getEntity() instanceof AnonymousGoal);
		AnonymousGoal goal = (AnonymousGoal)cell.getEntity();
		if (cell.getDiagram().type.equals(89) && !cell.getSrcConns().isEmpty() ){
			List<Connection> conns = cell.getSrcConns();
			for(int i=0; i< conns.size(); i++) {			
				if(conns.get(i).arrowType.intValue() == Integer.parseInt("16")){
					figure.setGoalType("");
				}
			}
			
			setGoalType(figure);	
		} else if (cell.getDiagram().type.equals(89)
				&& cell.getSrcConns().isEmpty()) {
			figure.setGoalType("");
		}
	}
	/**
	 * Unlike several sibling controllers, this does not call the base propertyChange.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		refreshFigure((AnonGoalFigure)getFigure());
		refreshSourceConnections();
		refreshTargetConnections();
		refreshVisuals();
	}
}
