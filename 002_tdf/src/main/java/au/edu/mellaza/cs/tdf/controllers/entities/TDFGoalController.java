/*
 * Draws a TDF goal as a figure that shows its name and, on the goal diagram, its goal type.
 * createFigure builds the figure and runs refreshFigure once. Every property change first
 * refreshes source and target connections. A change named "8" then repeats the figure refresh, and
 * any other change goes to the inherited handler.
 */
package au.edu.mellaza.cs.tdf.controllers.entities;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.ui.figures.TDFGoalFigure;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.IFigure;

public class TDFGoalController extends GoalPart {

	protected IFigure createFigure() {
		String name = getModel().getEntity().getName();
		TDFGoalFigure figure = new TDFGoalFigure(name);
		refreshFigure(figure);
		return figure;
	}

	/**
	 * If the cell's entity is not a TDFGoal, Eclipse's Assert throws AssertionFailedException
	 * here, before the cast can fail.
	 */
	private void setGoalType(TDFGoalFigure figure) {
		Entity e = getModel().getEntity();
		Assert.isTrue(e instanceof TDFGoal);
		TDFGoal goal = (TDFGoal) e;
		figure.setGoalType(goal.type);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		refreshSourceConnections();
		refreshTargetConnections();
		String property = evt.getPropertyName();
		if ("8".equals(property)) {
			this.refreshFigure((TDFGoalFigure) this.getFigure());
		} else {
			super.propertyChange(evt);
		}
	}

	/**
	 * Only cells on diagram type 89 are changed. With at least one source connection, the figure
	 * ends up showing the goal's type; with none, its goal type is blanked. On any other diagram
	 * the figure keeps its current goal type.
	 */
	private void refreshFigure(TDFGoalFigure figure) {

		EntityCell cell = getModel();
		TDFGoal entity = (TDFGoal) cell.getEntity();

		// 89 is the goal diagram
		if (cell.getDiagram().type.equals(89)
				&& !cell.getSrcConns().isEmpty()) {

			List<Connection> conns = cell.getSrcConns();
			for (int i = 0; i < conns.size(); i++) {
				if (conns.get(i).arrowType == Integer
						.parseInt("16")) {
					figure.setGoalType("");
				}
			}
			setGoalType(figure);

		} else if (cell.getDiagram().type.equals(89)
				&& cell.getSrcConns().isEmpty()) {
			figure.setGoalType("");
		}

	}

}
