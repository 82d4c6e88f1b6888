/*
 * Wraps a Goal model object as a graph cell by passing it straight to the entity cell base.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class GoalGraphCell extends EntityGraphCell{
    public GoalGraphCell(Goal goal) {
        super(goal);
    }
}
