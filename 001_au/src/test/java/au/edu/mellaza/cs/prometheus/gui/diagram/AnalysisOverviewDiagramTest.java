/*
 * Covers the analysis overview diagram. An actor, a goal and a note are placed through
 * AnalysisOverviewDiagramUtil, which registers them in the model and in the diagram's entity list.
 * An actor-to-goal link is stored in actor.connectTo, while a link into a note is refused with a
 * message. The goal is then deleted by clicking it with the remove tool and confirming.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class AnalysisOverviewDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new AnalysisOverviewDiagram(null);
		Actor actor = named(new Actor(), "borrower");
		Goal goal = named(new Goal(), "lend books");
		Notes note = named(new Notes(), "remark");
		AnalysisOverviewDiagramUtil.addDiagramEntity(actor, new Point(40, 40), panel.getDiagram(), true);
		AnalysisOverviewDiagramUtil.addDiagramEntity(goal, new Point(200, 40), panel.getDiagram(), true);
		AnalysisOverviewDiagramUtil.addDiagramEntity(note, new Point(40, 200), panel.getDiagram(), true);
		open(panel);
		assertSame(goal, PrometheusModel.getModel().getEntityByName("lend books"));
		assertTrue(JacobUtil.contains(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities, goal));
		assertNotNull(cellOf(panel, actor));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		assertTrue(model.connectEntities(cellOf(panel, actor), cellOf(panel, goal)));
		assertTrue(JacobUtil.contains(actor.connectTo, goal));
		// The refused link leaves goal.connectTo empty; the OK answer dismisses the message shown
		// on the event thread.
		assertFalse("nothing links into notes", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, goal), cellOf(panel, note))));
		assertEquals(0, goal.connectTo.size);

		panel.getToolbar().setSelectedToolBarEntity(DiagramToolBar.ENTITY_REMOVE, true);
		// The click at (205,45) lands on the goal placed at (200,40), and YES confirms the
		// removal, so the goal leaves both the data list and the drawing.
		answering(JOptionPane.YES_OPTION, () -> {
			panel.diagramMouseClicked(new MouseEvent(panel.getDiagram(), MouseEvent.MOUSE_CLICKED, 0, 0, 205, 45, 1, false,
					MouseEvent.BUTTON1), new Point(205, 45));
			return null;
		});
		assertFalse(JacobUtil.contains(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities, goal));
		assertNull(cellOf(panel, goal));
	}
}
