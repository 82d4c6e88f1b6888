/*
 * Checks the system roles diagram. A role, a goal, an action and a percept are placed through
 * RolesDiagramUtil and recorded in the roles diagram data, and then they are linked through the
 * DiagramModel. Roles link out to goals and actions, and percepts link in to roles; each link is
 * stored in the role's goals, actions or percepts list. Reversed or repeated links are refused,
 * and removing the action drops it from both the data and the panel.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.RolesDiagramData;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class SystemRolesDiagramTest extends TestCase {

	public void testEntitiesLinksAndRemoval() throws Exception {
		PrometheusModel.getModel().clearModel();
		DiagramPanel panel = new RolesDiagram(null);
		Role role = named(new Role(), "checkout");
		Goal goal = named(new Goal(), "lend books");
		Action action = named(new Action(), "stamp card");
		Percept percept = named(new Percept(), "book request");
		RolesDiagramUtil.addDiagramEntity(role, new Point(200, 100), panel.getDiagram(), true);
		RolesDiagramUtil.addDiagramEntity(goal, new Point(40, 40), panel.getDiagram(), true);
		RolesDiagramUtil.addDiagramEntity(action, new Point(360, 40), panel.getDiagram(), true);
		RolesDiagramUtil.addDiagramEntity(percept, new Point(40, 200), panel.getDiagram(), true);
		open(panel);
		RolesDiagramData data = PrometheusModel.getModel().getRolesDiagramData();
		// The placed goal and percept must both appear in the roles diagram data's own lists.
		assertTrue(JacobUtil.contains(data.goals, goal) && JacobUtil.contains(data.percepts, percept));
		assertNotNull(cellOf(panel, role));

		DiagramModel model = panel.getDiagram().getDiagramModel();
		// The direction matters: role to goal and role to action start at the role, while percept
		// to role ends at it.
		assertTrue(model.connectEntities(cellOf(panel, role), cellOf(panel, goal)));
		assertTrue(model.connectEntities(cellOf(panel, role), cellOf(panel, action)));
		assertTrue(model.connectEntities(cellOf(panel, percept), cellOf(panel, role)));
		assertTrue(JacobUtil.contains(role.goals, goal));
		assertTrue(JacobUtil.contains(role.actions, action));
		assertTrue(JacobUtil.contains(role.percepts, percept));
		// The reversed goal-to-role link runs inside answering with OK_OPTION and must return
		// false.
		assertFalse("goals do not link to roles", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, goal), cellOf(panel, role))));
		// Repeating role to goal is refused as well, so role.goals keeps a size of 1.
		assertFalse("a goal is linked once", answering(JOptionPane.OK_OPTION, () -> model.connectEntities(cellOf(panel, role), cellOf(panel, goal))));
		assertEquals(1, role.goals.size);
		// The root count includes both vertices and edges. The 4 entity cells plus the 3 accepted
		// links give 7, so any refused link that was drawn would push it to 8 or 9.
		assertEquals("4 cells and 3 links", 7, model.getRootCount());

		// Removing the action, answered with YES_OPTION, takes it out of the roles diagram data's
		// actions and off the panel.
		assertTrue(answering(JOptionPane.YES_OPTION, () -> model.removeEntity(cellOf(panel, action))));
		assertFalse(JacobUtil.contains(data.actions, action));
		assertNull(cellOf(panel, action));
	}
}
