/*
 * Tests the data coupling diagram, where the direction of a link between a role and data sets its
 * meaning. Role to data records a write in role.dataWritten, and data to role records a read in
 * role.dataRead. Role-to-role links and repeated writes are refused with a message answered OK.
 * Deleting the data from the model with DeleteData removes its cell and clears it from the roles
 * that read it.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteData;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class DataCouplingDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new DataCouplingDiagram(null);
		DiagramModel model = panel.getDiagram().getDiagramModel();
		Role checkout = named(new Role(), "checkout");
		Role returns = named(new Role(), "returns");
		Data loans = named(new Data(), "loans");
		// Entities are added straight to the diagram model here, not through a diagram util class.
		model.addEntity(checkout, new Point(40, 40), true);
		model.addEntity(returns, new Point(360, 40), true);
		model.addEntity(loans, new Point(200, 40), true);
		open(panel);
		assertNotNull(cellOf(panel, loans));

		assertTrue(model.connectEntities(cellOf(panel, checkout), cellOf(panel, loans)));
		assertTrue(model.connectEntities(cellOf(panel, loans), cellOf(panel, returns)));
		assertTrue(JacobUtil.contains(checkout.dataWritten, loans));
		assertTrue(JacobUtil.contains(returns.dataRead, loans));
		assertFalse("roles do not link to roles", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, checkout), cellOf(panel, returns))));
		assertFalse("a write is linked once", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, checkout), cellOf(panel, loans))));
		// The refused repeat leaves exactly one write on the checkout role.
		assertEquals(1, checkout.dataWritten.size);

		// Data leaves this diagram only by being deleted from the model
		DeleteData.deleteData(loans);
		assertNull(cellOf(panel, loans));
		assertFalse(JacobUtil.contains(returns.dataRead, loans));
	}
}
