/*
 * Exercises an agent's overview diagram. Entities placed through AgentOverviewDiagramUtil are
 * recorded on the agent, and the percept is also recorded in the system overview data. Links drawn
 * between cells update fields on the plan and on a data connection, and removing the plan's cell
 * takes it off the agent. The last step queues a message as unlinked from the agent, and a refresh
 * then drops it and empties the queue. The agent is registered in the model before the panel is
 * built for it.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import junit.framework.TestCase;

public class AgentOverviewDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() {
		PrometheusModel.getModel().clearModel();
		Agent agent = named(new Agent(), "librarian");
		PrometheusModel.getModel().addEntity(agent);
		DiagramPanel panel = new AgentOverviewDiagram(agent, null);
		Percept percept = named(new Percept(), "book request");
		Plan plan = named(new Plan(), "lend");
		Capability capability = named(new Capability(), "loans");
		Message message = named(new Message(), "overdue");
		AgentOverviewDiagramUtil.addDiagramEntity(agent, percept, new Point(40, 40), panel.getDiagram(), true);
		AgentOverviewDiagramUtil.addDiagramEntity(agent, plan, new Point(200, 40), panel.getDiagram(), true);
		AgentOverviewDiagramUtil.addDiagramEntity(agent, capability, new Point(200, 160), panel.getDiagram(), true);
		AgentOverviewDiagramUtil.addDiagramEntity(agent, message, new Point(360, 40), panel.getDiagram(), true);
		open(panel);
		assertTrue(JacobUtil.contains(agent.percepts, percept));
		assertTrue(JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
		assertTrue(JacobUtil.contains(agent.includedPlans, plan));
		assertTrue(JacobUtil.contains(agent.includedCapabilities, capability));
		// A placed message is not stored directly: the agent's messages list holds a
		// MessageDistributionPair whose type is the message.
		assertSame(message, ((MessageDistributionPair) agent.messages.elementAt(0)).type);
		assertNotNull(cellOf(panel, plan));
		assertNotNull(cellOf(panel, capability));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		assertTrue(model.connectEntities(cellOf(panel, percept), cellOf(panel, plan)));
		assertTrue(JacobUtil.contains(plan.percepts, percept));
		// A second identical connect returns false and leaves plan.percepts at one element.
		assertFalse("a percept is linked once", model.connectEntities(cellOf(panel, percept), cellOf(panel, plan)));
		assertEquals(1, plan.percepts.size);
		// Placing a Data entity puts a DataConnection on the agent's data list. The connection,
		// not the Data, is the user object of the cell that is linked next. Linking it to the plan
		// records the plan among its reading entities.
		AgentOverviewDiagramUtil.addDiagramEntity(agent, named(new Data(), "loans"), new Point(40, 160), panel.getDiagram(), true);
		DataConnection data = (DataConnection) agent.data.elementAt(0);
		assertTrue(model.connectEntities(cellOf(panel, data), cellOf(panel, plan)));
		assertTrue(JacobUtil.contains(data.readingEntities, plan));
		assertTrue(model.disconnectEntities(cellOf(panel, data), cellOf(panel, plan)));

		// Removing the cell through the diagram model also takes the plan out of the agent's
		// included plans.
		assertTrue(model.removeEntity(cellOf(panel, plan)));
		assertFalse(JacobUtil.contains(agent.includedPlans, plan));
		assertNull(cellOf(panel, plan));

		// a message unlinked from the agent in the system overview leaves its overview on refresh
		AgentOverviewDiagramUtil.addDeletedMsgAgentPair(message, agent);
		panel.refresh();
		assertEquals(0, agent.messages.size);
		assertEquals(0, AgentOverviewDiagramUtil.getDeletedMsgfor(agent).size());
	}
}
