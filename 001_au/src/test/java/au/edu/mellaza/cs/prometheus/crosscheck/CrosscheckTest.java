/*
 * Builds small library designs in the model and runs the agent, message and usage crosschecks on
 * them, checking messages by substring and result level. setUp clears the model so entities from
 * an earlier test don't add to the results, and add names each entity and fails the test if the
 * model refuses it. messages keeps one level's messages in order. mentions is true when any of
 * them contains a fragment, so a check holds wherever the text sits in its message.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.plan.PlanUtil;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CrosscheckTest extends TestCase {

	private PrometheusModel model;

	protected void setUp() {
		model = PrometheusModel.getModel();
		model.clearModel();
	}

	private <T extends Entity> T add(T entity, String name) {
		entity.name = name;
		assertTrue(model.addEntity(entity));
		return entity;
	}

	/** The messages of the results of the given level. */
	private static List messages(List results, int level) {
		// Expects only CrosscheckResult items; an empty list comes back when none has the level.
		List messages = new ArrayList();
		for (int i = 0; i < results.size(); i++) {
			CrosscheckResult result = (CrosscheckResult) results.get(i);
			if (result.getResultType() == level)
				messages.add(result.getMessage());
		}
		return messages;
	}

	private static boolean mentions(List messages, String text) {
		for (int i = 0; i < messages.size(); i++) {
			if (((String) messages.get(i)).indexOf(text) >= 0)
				return true;
		}
		return false;
	}

	public void testCrosscheckOfFaultyDesignReportsItsProblems() {
		Agent librarian = add(new Agent(), "librarian");
		Agent member = add(new Agent(), "member");
		Percept percept = add(new Percept(), "card swiped");
		Action action = add(new Action(), "stamp");
		Message message = add(new Message(), "loan request");
		Capability orphan = add(new Capability(), "archive");
		// ghost is put in the agent but never added to the model, unlike every other entity here;
		// the first expected error reports it as invalid.
		Plan ghost = new Plan();
		ghost.name = "ghost";
		librarian.includedPlans.addLast(ghost);
		librarian.percepts.addLast(percept);
		librarian.actions.addLast(action);
		// The pair sits in the system overview data; member sends through it and librarian
		// receives it, so each agent needs a plan for the message.
		MessageDistributionPair systemPair = MessageUtil.createMDP(message, model.getSystemOverviewDiagramData(),
				model.getSystemOverviewDiagramData().messageDistributionPairs, "systemPair");
		AgentUtil.connectAgentToParentMDP(member, systemPair);
		AgentUtil.connectParentMDPtoAgent(systemPair, librarian);

		List errors = messages(AgentCrosscheck.checkAgents(), CrosscheckResult.RESULT_TYPE_ERROR);
		assertTrue(errors.toString(), mentions(errors, "\"ghost\" included in agent \"librarian\" is invalid"));
		assertTrue(errors.toString(), mentions(errors, "\"librarian\" receives the percept \"card swiped\", but no plan"));
		assertTrue(errors.toString(), mentions(errors, "\"librarian\" performs the action \"stamp\", but no plan"));
		assertTrue(errors.toString(), mentions(errors, "\"librarian\" receives the message \"loan request\", but no plan"));
		assertTrue(errors.toString(), mentions(errors, "\"member\" sends the message \"loan request\", but no plan"));
		// archive is in the model but in no agent, so usage warns that it is not reachable.
		List warnings = messages(UsageCrosscheck.findUsageForEntityType(Capability.class), CrosscheckResult.RESULT_TYPE_WARNING);
		assertTrue(warnings.toString(), mentions(warnings, "\"archive\" is not reachable"));

		// A plan within the librarian that handles the percept, the action and the message
		// clears those errors.
		librarian.includedPlans.rm(ghost);
		// Unlike ghost, lend is added to the model, then given the percept and the action.
		Plan lend = add(new Plan(), "lend");
		librarian.includedPlans.addLast(lend);
		lend.percepts.addLast(percept);
		lend.actions.addLast(action);
		// get(0) takes the first pair in librarian.messages for this message, expected from the
		// connectParentMDPtoAgent call above, and makes lend its receiver.
		PlanUtil.connectParentMDPtoPlan((MessageDistributionPair) MessageUtil.getMatchingMessages(librarian.messages, message).get(0), lend);

		errors = messages(AgentCrosscheck.checkAgents(), CrosscheckResult.RESULT_TYPE_ERROR);
		// Only member's error is left, since it still sends the message with no plan of its own.
		assertEquals(errors.toString(), 1, errors.size());
		assertTrue(errors.toString(), mentions(errors, "\"member\" sends the message"));
	}

	public void testMessageReceiverMustHoldAPairBelowIt() {
		Agent librarian = add(new Agent(), "librarian");
		Agent member = add(new Agent(), "member");
		Message message = add(new Message(), "loan request");
		MessageDistributionPair systemPair = MessageUtil.createMDP(message, model.getSystemOverviewDiagramData(),
				model.getSystemOverviewDiagramData().messageDistributionPairs, "systemPair");
		// librarian is linked through AgentUtil but member is put into fromEntities by hand, so
		// only librarian holds a pair below the system pair: OK for the receiver, an error for the
		// sender.
		AgentUtil.connectParentMDPtoAgent(systemPair, librarian);
		systemPair.fromEntities.addLast(member);

		List results = MessageCrosscheck.checkMessageDistribution(systemPair);
		// The expected text embeds the pair's name, whatever createMDP gave it.
		assertTrue(mentions(messages(results, CrosscheckResult.RESULT_TYPE_OK), "toEntity \"librarian\" in MDP \"" + systemPair.name + "\" holds"));
		assertTrue(mentions(messages(results, CrosscheckResult.RESULT_TYPE_ERROR), "fromEntity \"member\" in MDP \"" + systemPair.name + "\" does not hold"));
	}

	public void testCapabilityNestedInAnAgentIsUsedAndGoalPathsStopAtCycles() {
		Agent agent = add(new Agent(), "librarian");
		Capability outer = add(new Capability(), "lending");
		Capability inner = add(new Capability(), "fines");
		agent.includedCapabilities.addLast(outer);
		outer.includedCapabilities.addLast(inner);
		// fines is reached only through lending inside the agent, and still counts as used, so
		// there are no warnings.
		assertEquals(0, messages(UsageCrosscheck.findUsageForEntityType(Capability.class), CrosscheckResult.RESULT_TYPE_WARNING).size());

		Goal top = add(new Goal(), "run library");
		Goal middle = add(new Goal(), "lend books");
		Goal bottom = add(new Goal(), "check card");
		top.subGoals.addLast(middle);
		middle.subGoals.addLast(bottom);
		// This closes the cycle top, middle, bottom, top.
		bottom.subGoals.addLast(top);
		// The path runs from bottom to middle to top, then stops instead of coming back to bottom,
		// so it has 3 nodes, each goal once.
		List path = Util.getGoalTreePathsNodes(bottom);
		assertEquals(3, path.size());
		assertSame(bottom, path.get(0));
		assertSame(middle, path.get(1));
		assertSame(top, path.get(2));
	}
}
