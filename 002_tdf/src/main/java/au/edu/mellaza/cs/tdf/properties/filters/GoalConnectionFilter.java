/*
 * Accepts an object only when it is a GoalConnectionFigure that has a viewer whose contents are
 * exactly of class GoalOverviewDiagramPart; any other object, including null, is rejected.
 */
package au.edu.mellaza.cs.tdf.properties.filters;

import au.edu.mellaza.cs.PDT.goaloverview.editor.GoalOverviewDiagramPart;
import au.edu.mellaza.cs.tdf.ui.figures.GoalConnectionFigure;

import org.eclipse.jface.viewers.IFilter;

public class GoalConnectionFilter implements IFilter {
	public boolean select(Object toTest) {
		if (toTest instanceof GoalConnectionFigure) {
			GoalConnectionFigure figure = (GoalConnectionFigure) toTest;

			if (figure.getViewer() != null) {
				// only selected when shown in a goal overview diagram
				Boolean isInGoalOvDiagram = ((Object) figure.getViewer().getContents()).getClass().equals(GoalOverviewDiagramPart.class);
				if (isInGoalOvDiagram) {
					return true;
				}
			}
		}
		return false;
	}
}
