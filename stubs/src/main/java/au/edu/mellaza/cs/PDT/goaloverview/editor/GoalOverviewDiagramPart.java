/* Stand-in for the base plug-in's GoalOverviewDiagramPart: the root edit part of that diagram. */
package au.edu.mellaza.cs.PDT.goaloverview.editor;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

public class GoalOverviewDiagramPart extends AbstractDiagramPart {
}
