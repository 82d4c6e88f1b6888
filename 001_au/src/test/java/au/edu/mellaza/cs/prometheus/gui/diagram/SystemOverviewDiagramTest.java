/*
 * Checks the system overview diagram. An agent and a percept are placed through
 * SystemOverviewDiagramUtil, which records the percept in the system overview data and draws both.
 * A percept-to-agent link must land in agent.percepts, and the reverse link must be refused. A
 * second test picks Data that already exists in the model through the toolbar's Data tool and
 * clickAndPick.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramToolBar;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class SystemOverviewDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new SystemOverviewDiagram(null);
		Agent agent = named(new Agent(), "librarian");
		Percept percept = named(new Percept(), "book request");
		SystemOverviewDiagramUtil.addDiagramEntity(agent, new Point(200, 40), panel.getDiagram(), true);
		SystemOverviewDiagramUtil.addDiagramEntity(percept, new Point(40, 40), panel.getDiagram(), true);
		open(panel);
		// Placing a percept also lists it in the system overview data's percepts.
		assertTrue(JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
		assertNotNull(cellOf(panel, agent));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		// The link goes from percept to agent and is stored on the agent, not on the percept.
		assertTrue(model.connectEntities(cellOf(panel, percept), cellOf(panel, agent)));
		assertTrue(JacobUtil.contains(agent.percepts, percept));
		// The reverse direction is wrapped in answering with OK_OPTION and must return false.
		assertFalse("agents do not link to percepts", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, agent), cellOf(panel, percept))));
		// Because the refused link added nothing, agent.percepts still holds one entry.
		assertEquals(1, agent.percepts.size);

		// Removal is answered with YES_OPTION, and the percept must leave both the diagram data
		// and the panel.
		assertTrue(answering(JOptionPane.YES_OPTION, () -> model.removeEntity(cellOf(panel, percept))));
		assertFalse(JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
		assertNull(cellOf(panel, percept));
	}

	/** The Data tool offers the Data already in the model, and picking one shows it on the diagram. */
	public void testAddExistingData() throws Exception {
		PrometheusModel.getModel().clearModel();
		Data loans = named(new Data(), "loans");
		loans.dataType = "record";
		// The Data goes into the model before the panel is built, so it already exists when the
		// tool offers choices.
		PrometheusModel.getModel().addEntity(loans);
		DiagramPanel panel = new SystemOverviewDiagram(null);
		// The Data tool is selected before the click, so the click and pick act as an add of
		// existing Data.
		panel.getToolbar().setSelectedToolBarEntity(SystemOverviewDiagramToolBar.ENTITY_ADD_DATA, true);
		clickAndPick(panel, loans);
		// After the pick the Data has exactly one entry in connections, and it is that entry, not
		// the Data itself, that is looked up as a cell on the panel.
		assertEquals(1, loans.connections.size);
		assertNotNull(cellOf(panel, loans.connections.elementAt(0)));
	}
}
