/*
 * Exercises the goal overview diagram against the shared PrometheusModel singleton. Two goals and
 * a note are placed through GoalOverviewDiagramUtil, and then the panel is opened. Links and
 * removal then go through the panel's DiagramModel, and each result is checked both in the entity
 * fields and on the panel.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class GoalOverviewDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		// The model is a singleton shared by every test, so it is cleared first; the lookup by
		// name below then sees only this test's entities.
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new GoalOverviewDiagram(null);
		Goal lend = named(new Goal(), "lend books");
		Goal record = named(new Goal(), "record loan");
		Notes note = named(new Notes(), "remark");
		GoalOverviewDiagramUtil.addDiagramEntity(lend, new Point(40, 40), panel.getDiagram(), true);
		GoalOverviewDiagramUtil.addDiagramEntity(record, new Point(40, 160), panel.getDiagram(), true);
		GoalOverviewDiagramUtil.addDiagramEntity(note, new Point(200, 40), panel.getDiagram(), true);
		open(panel);
		assertSame(record, PrometheusModel.getModel().getEntityByName("record loan"));
		assertNotNull(cellOf(panel, record));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		// A link from one goal to another is stored by adding the target to the source's subGoals
		// list.
		assertTrue(model.connectEntities(cellOf(panel, lend), cellOf(panel, record)));
		assertTrue(JacobUtil.contains(lend.subGoals, record));
		// Repeating the same link returns false, and subGoals keeps exactly one entry.
		assertFalse("a sub-goal is linked once", model.connectEntities(cellOf(panel, lend), cellOf(panel, record)));
		assertEquals(1, lend.subGoals.size);

		// The removal runs inside answering with YES_OPTION, and its boolean result is passed
		// back. The note must then be gone from the goal overview data's notes and have no cell on
		// the panel.
		assertTrue(answering(JOptionPane.YES_OPTION, () -> model.removeEntity(cellOf(panel, note))));
		assertFalse(JacobUtil.contains(PrometheusModel.getModel().getGoalOverviewDiagramData().notes, note));
		assertNull(cellOf(panel, note));
	}
}
