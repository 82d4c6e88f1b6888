/*
 * Checks that the agent acquaintance diagram draws agents and derives the links between them from
 * the model's message distribution pairs. Links cannot be drawn by hand. Adding a pair from one
 * agent to the other adds a third root. Deleting the pair and one agent from the model leaves only
 * the other agent's cell.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;

import java.awt.Point;

import junit.framework.TestCase;

public class AgentAcquaintanceDiagramTest extends TestCase {

	public void testAgentsAndDerivedLinks() {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new AgentAcquaintanceDiagram(null);
		DiagramModel model = panel.getDiagram().getDiagramModel();
		Agent librarian = named(new Agent(), "librarian");
		Agent clerk = named(new Agent(), "clerk");
		model.addEntity(librarian, new Point(40, 40), true);
		model.addEntity(clerk, new Point(200, 40), true);
		open(panel);
		assertNotNull(cellOf(panel, clerk));
		assertFalse("links are not drawn by hand", model.connectEntities(cellOf(panel, librarian), cellOf(panel, clerk)));
		assertEquals(2, model.getRootCount());

		// a message from one agent to the other makes them acquainted
		MessageDistributionPair pair = new MessageDistributionPair();
		pair.fromEntities.addLast(librarian);
		pair.toEntities.addLast(clerk);
		PrometheusModel.getModel().addEntity(pair);
		// Three roots: the two agent cells plus the link derived from the pair.
		assertEquals(3, model.getRootCount());

		PrometheusModel.getModel().deleteEntity(pair);
		PrometheusModel.getModel().deleteEntity(clerk);
		// With the pair and the clerk gone, only the librarian's cell remains.
		assertEquals(1, model.getRootCount());
		assertNull(cellOf(panel, clerk));
	}
}
