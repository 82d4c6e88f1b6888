/*
 * Checks that the scenario interaction diagram draws the roles held by a scenario's steps, follows
 * later model changes, and refuses links made by hand. Roles reach the diagram only through each
 * step's roles list. After the steps change, it is the firePrometheusModelUpdated call that makes
 * the panel add or drop role cells. The test ends with a plain mouse click on a panel that has no
 * toolbar.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.*;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction.ScenarioInteractionDiagram;

import java.awt.Point;
import java.awt.event.MouseEvent;

import junit.framework.TestCase;

public class ScenarioInteractionDiagramTest extends TestCase {

	public void testRolesOfStepsAndClick() {
		PrometheusModel.getModel().clearModel();
		Scenario scenario = named(new Scenario(), "borrow");
		Step ask = named(new Step(), "ask");
		Role checkout = named(new Role(), "checkout");
		Role desk = named(new Role(), "desk");
		ask.roles.addLast(checkout);
		ask.roles.addLast(desk);
		scenario.steps.addLast(ask);
		PrometheusModel.getModel().addEntity(scenario);
		DiagramPanel panel = new ScenarioInteractionDiagram(scenario);
		open(panel);
		// Two roles of one step must be laid out so that their cell bounds do not overlap.
		assertNotNull(cellOf(panel, checkout));
		assertFalse("roles stand apart", panel.getDiagram().getCellBounds(cellOf(panel, checkout))
				.intersects(panel.getDiagram().getCellBounds(cellOf(panel, desk))));

		Step lend = named(new Step(), "lend");
		Role returns = named(new Role(), "returns");
		lend.roles.addLast(returns);
		scenario.steps.addLast(lend);
		// Adding the step to the scenario does not redraw on its own; the update event is what
		// puts the new role's cell on the panel.
		PrometheusModel.getModel().firePrometheusModelUpdated();
		assertNotNull(cellOf(panel, returns));
		DiagramModel model = panel.getDiagram().getDiagramModel();
		// connectEntities between two role cells returns false.
		assertFalse("roles are not linked by hand", model.connectEntities(cellOf(panel, checkout), cellOf(panel, returns)));

		// Removing the step and firing the update again takes its role's cell off the panel.
		scenario.steps.rm(lend);
		PrometheusModel.getModel().firePrometheusModelUpdated();
		assertNull(cellOf(panel, returns));

		// the diagram has no toolbar, and a click on it must still go through
		panel.diagramMouseClicked(new MouseEvent(panel.getDiagram(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false,
				MouseEvent.BUTTON1), new Point(5, 5));
	}
}
