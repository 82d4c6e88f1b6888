package au.edu.mellaza.cs.tdf.properties.filters;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.goaloverview.editor.GoalOverviewDiagramPart;
import au.edu.mellaza.cs.tdf.controllers.entities.AnonGoalController;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;

import org.eclipse.jface.viewers.IFilter;

public class GoalFilter implements IFilter{
	@Override
	public boolean select(Object toTest) {
		// only the parts of a TDFGoal: the goal type section fails on a maintenance or asynch goal
		if (toTest instanceof TDFGoalController || toTest instanceof AnonGoalController) {
			GoalPart part = (GoalPart) toTest;

			// Parts without a viewer are rejected.
			if (part.getViewer() != null) {
				// only selected when shown in a goal overview diagram
				Boolean isInGoalOvDiagram = ((Object) part.getViewer().getContents()).getClass().equals(GoalOverviewDiagramPart.class);
				if (isInGoalOvDiagram) {
					return true;
				}
			}
		}
		return false;
	}
}
