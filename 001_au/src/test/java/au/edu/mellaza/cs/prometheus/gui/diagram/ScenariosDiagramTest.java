/*
 * Checks the scenarios diagram. A scenario and a note are placed through ScenariosDiagramUtil, and
 * then links and removal run through the DiagramModel. Links here have a direction: note to
 * scenario succeeds and is stored in note.belongs, while scenario to note is refused.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class ScenariosDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		// Clearing the shared model first means the name lookup finds only this scenario.
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new ScenariosDiagram(null);
		Scenario scenario = named(new Scenario(), "borrow");
		Notes note = named(new Notes(), "remark");
		ScenariosDiagramUtil.addDiagramEntity(scenario, new Point(40, 40), panel.getDiagram(), true);
		ScenariosDiagramUtil.addDiagramEntity(note, new Point(200, 40), panel.getDiagram(), true);
		open(panel);
		assertSame(scenario, PrometheusModel.getModel().getEntityByName("borrow"));
		assertNotNull(cellOf(panel, scenario));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		assertTrue(model.connectEntities(cellOf(panel, note), cellOf(panel, scenario)));
		assertTrue(JacobUtil.contains(note.belongs, scenario));
		// The refused link is wrapped in answering with OK_OPTION, and connectEntities must return
		// false.
		assertFalse("only notes link here", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, scenario), cellOf(panel, note))));

		// Removal is answered with YES_OPTION, and it takes the note out of the scenarios diagram
		// data's notes and off the panel.
		assertTrue(answering(JOptionPane.YES_OPTION, () -> model.removeEntity(cellOf(panel, note))));
		assertFalse(JacobUtil.contains(PrometheusModel.getModel().getScenariosDiagramData().notes, note));
		assertNull(cellOf(panel, note));
	}
}
