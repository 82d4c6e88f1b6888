/*
 * Tests the agent-role coupling diagram. An agent, a role and a note are placed, and the agent
 * then appears by name in the model, in the system overview data and in a newly built system
 * overview diagram. An agent-to-role link adds the role to agent.roles, while the reverse
 * direction and a repeat are refused with a message that is answered OK on the event thread. The
 * note is removed as the user does it: a click with the remove tool, then a confirmation.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class AgentRoleCouplingDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new AgentRoleCouplingDiagram(null);
		Agent agent = named(new Agent(), "librarian");
		Role role = named(new Role(), "checkout");
		Notes note = named(new Notes(), "remark");
		AgentRoleCouplingDiagramUtil.addDiagramEntity(agent, new Point(100, 30), panel.getDiagram(), true);
		AgentRoleCouplingDiagramUtil.addDiagramEntity(role, new Point(50, 150), panel.getDiagram(), true);
		AgentRoleCouplingDiagramUtil.addDiagramEntity(note, new Point(250, 150), panel.getDiagram(), true);
		open(panel);
		assertSame(agent, PrometheusModel.getModel().getEntityByName("librarian"));
		// The point (55,155) lies just inside the role placed at (50,150), so hit testing by
		// location returns the role's cell.
		assertSame(role, ((org.jgraph.graph.DefaultGraphCell) panel.getGraphCellAtLocation(new Point(55, 155))).getUserObject());
		assertTrue(JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
		// A SystemOverviewDiagram built after the agent was placed already has a cell for it, so
		// that diagram draws from the shared model.
		assertNotNull("the agent is shared with the system overview", cellOf(new SystemOverviewDiagram(null), agent));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		assertTrue(model.connectEntities(cellOf(panel, agent), cellOf(panel, role)));
		assertTrue(JacobUtil.contains(agent.roles, role));
		// OK_OPTION closes the message the refused connect shows. Without an answer the call would
		// stay blocked and the helper would fail after 20 seconds.
		assertFalse("roles do not link to agents", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, role), cellOf(panel, agent))));
		// Connecting the same agent and role again is also refused, so agent.roles stays at one
		// element.
		assertFalse("a role is grouped once", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, agent), cellOf(panel, role))));
		assertEquals(1, agent.roles.size);
		assertTrue(model.disconnectEntities(cellOf(panel, agent), cellOf(panel, role)));
		assertEquals(0, agent.roles.size);

		// With the remove tool selected, the next click deletes what lies under it, and YES
		// answers the confirmation. The click at (255,155) falls on the note placed at (250,150).
		panel.getToolbar().setSelectedToolBarEntity(DiagramToolBar.ENTITY_REMOVE, true);
		answering(JOptionPane.YES_OPTION, () -> {
			panel.diagramMouseClicked(new MouseEvent(panel.getDiagram(), MouseEvent.MOUSE_CLICKED, 0, 0, 255, 155, 1, false,
					MouseEvent.BUTTON1), new Point(255, 155));
			return null;
		});
		// The note leaves the diagram data's notes list as well as the drawing.
		assertFalse(JacobUtil.contains(PrometheusModel.getModel().getAgentRoleCouplingDiagramData().notes, note));
		assertNull(cellOf(panel, note));
	}
}
