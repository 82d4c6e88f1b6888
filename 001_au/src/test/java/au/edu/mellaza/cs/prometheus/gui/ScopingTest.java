package au.edu.mellaza.cs.prometheus.gui;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ScenariosDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteScenario;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import junit.framework.TestCase;

public class ScopingTest extends TestCase {

	private <T extends Entity> T add(T entity, String name) {
		entity.name = name;
		PrometheusModel.getModel().addEntity(entity);
		return entity;
	}

	private void addStep(Scenario scenario, Entity entity) {
		Step step = new Step();
		step.step = entity;
		scenario.steps.addLast(step);
	}

	/**
	 * Scoping > Apply Scoping splits the scenarios by priority (default partitions, 3 scenarios:
	 * one each) and passes the narrowest scope to coupled goals and step actions and percepts,
	 * the fields the diagrams compare with the scope level to grey entities out.
	 */
	public void testApplyScoping() {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Scenario low = add(new Scenario(), "lend books scenario");
		low.priority = 5;
		Scenario high = add(new Scenario(), "return");
		high.priority = 1;
		Scenario unset = add(new Scenario(), "renew");
		Goal lend = add(new Goal(), "lend books");
		Action stamp = add(new Action(), "stamp");
		Percept swipe = add(new Percept(), "swipe");
		addStep(unset, stamp);
		addStep(high, stamp);
		addStep(unset, swipe);

		new MainMenuBar(null).applyScoping.doClick();

		assertEquals(1, high.scope);
		assertEquals(2, low.scope);
		assertEquals(3, unset.scope);
		assertEquals(2, lend.scope);
		assertEquals(1, stamp.scope);
		assertEquals(3, swipe.scope);
		ScenariosDiagramData partitions = model.getScenariosDiagramData();
		assertEquals(high, JacobUtil.convertToList(partitions.essentialScenarios).get(0));
		assertEquals(low, JacobUtil.convertToList(partitions.conditionalScenarios).get(0));
		assertEquals(unset, JacobUtil.convertToList(partitions.optionalScenarios).get(0));

		// a second run starts afresh: the action now only belongs to the optional scenario
		high.steps.empty();
		model.scopeSystem();
		assertEquals(3, stamp.scope);
		assertEquals(1, JacobUtil.convertToList(partitions.essentialScenarios).size());

		// a deleted scenario leaves the scope lists
		DeleteScenario.deleteScenario(unset);
		assertEquals(0, JacobUtil.convertToList(partitions.optionalScenarios).size());
	}
}
