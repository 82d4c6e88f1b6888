/*
 * Checks a capability's overview diagram, which uses AgentOverviewDiagramUtil with the capability
 * in the agent's place. Placed percepts and plans are recorded on the capability. A note is added
 * to the capability overview data and is drawn in this panel. A percept-to-plan link is stored on
 * the plan only once, and a click with the remove tool takes the plan off the capability and out
 * of the drawing.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import junit.framework.TestCase;

public class CapabilityOverviewDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() {
		PrometheusModel.getModel().clearModel();
		Capability capability = named(new Capability(), "loans");
		PrometheusModel.getModel().addEntity(capability);
		DiagramPanel panel = new CapabilityOverviewDiagram(capability, null);
		// The panel's diagram id equals the id createUniqueId derives from this capability, which
		// ties the panel to that one capability.
		assertEquals(CapabilityOverviewDiagramModel.createUniqueId(capability), panel.getDiagramId());
		Percept percept = named(new Percept(), "book request");
		Plan plan = named(new Plan(), "lend");
		Notes note = named(new Notes(), "remark");
		AgentOverviewDiagramUtil.addDiagramEntity(capability, percept, new Point(40, 40), panel.getDiagram(), true);
		AgentOverviewDiagramUtil.addDiagramEntity(capability, plan, new Point(300, 40), panel.getDiagram(), true);
		AgentOverviewDiagramUtil.addDiagramEntity(capability, note, new Point(40, 160), panel.getDiagram(), true);
		open(panel);
		assertTrue(JacobUtil.contains(capability.percepts, percept));
		assertTrue(JacobUtil.contains(capability.includedPlans, plan));
		assertTrue(JacobUtil.contains(PrometheusModel.getModel().getCapabilityOverviewDiagramData().notes, note));
		assertNotNull(cellOf(panel, plan));
		assertNotNull("notes show in their own capability", cellOf(panel, note));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		assertTrue(model.connectEntities(cellOf(panel, percept), cellOf(panel, plan)));
		assertTrue(JacobUtil.contains(plan.percepts, percept));
		// The repeated connect returns false, and plan.percepts keeps a single element.
		assertFalse("a percept is linked once", model.connectEntities(cellOf(panel, percept), cellOf(panel, plan)));
		assertEquals(1, plan.percepts.size);

		panel.getToolbar().setSelectedToolBarEntity(DiagramToolBar.ENTITY_REMOVE, true);
		// The click at (305,45) falls on the plan placed at (300,40). It runs directly, with no
		// dialog answered, so removing a plan here is expected to ask for no confirmation.
		panel.diagramMouseClicked(new MouseEvent(panel.getDiagram(), MouseEvent.MOUSE_CLICKED, 0, 0, 305, 45, 1, false,
				MouseEvent.BUTTON1), new Point(305, 45));
		assertFalse(JacobUtil.contains(capability.includedPlans, plan));
		assertNull(cellOf(panel, plan));
	}
}
