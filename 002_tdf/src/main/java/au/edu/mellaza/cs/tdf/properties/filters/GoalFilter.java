package au.edu.mellaza.cs.tdf.properties.filters;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.goaloverview.editor.GoalOverviewDiagramPart;

import org.eclipse.jface.viewers.IFilter;

public class GoalFilter implements IFilter{
	@Override
	public boolean select(Object toTest) {
		if (toTest instanceof GoalPart) {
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
