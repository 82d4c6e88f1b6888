/*
 * Checks the delete helpers for percepts, plans, data, goals, protocols and notes. Each test wires
 * an entity into the lists that can refer to it and runs one delete call. It then asserts with
 * JacobUtil.contains that the entity left each list, and with isPartOfModel, a name lookup or an
 * id lookup that it left the model. setUp clears the model, add names and registers an entity, and
 * stepOf makes a scenario step that performs one. Other tests show what blocks deletion: a percept
 * listed in a protocol, or an agent and message held by a protocol's pairs.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import junit.framework.TestCase;

public class DeleteEntitiesTest extends TestCase {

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

	/**
	 * The step is registered, named after the performed entity and appended to the scenario, so a
	 * delete shows as step.step turning null.
	 */
	private Step stepOf(Scenario scenario, Entity performed) {
		Step step = add(new Step(), "step " + performed.name);
		step.step = performed;
		scenario.steps.addLast(step);
		return step;
	}

	public void testDeletePerceptRemovesItEverywhere() {
		Percept percept = add(new Percept(), "book arrives");
		Agent agent = add(new Agent(), "librarian");
		Plan plan = add(new Plan(), "shelve");
		Capability capability = add(new Capability(), "stock");
		Role role = add(new Role(), "keeper");
		Goal goal = add(new Goal(), "keep stock");
		Actor actor = add(new Actor(), "courier");
		Scenario scenario = add(new Scenario(), "delivery");
		// The percept goes into an agent, a plan as percept and as trigger, a capability, a role,
		// a goal, an actor, a scenario, a step and three diagram lists; each gets its own
		// assertion below, so one missed list fails the test.
		Step step = stepOf(scenario, percept);
		agent.percepts.addLast(percept);
		plan.percepts.addLast(percept);
		plan.triggers.addLast(percept);
		capability.percepts.addLast(percept);
		role.percepts.addLast(percept);
		goal.percepts.addLast(percept);
		actor.percepts.addLast(percept);
		scenario.percepts.addLast(percept);
		model.getSystemOverviewDiagramData().percepts.addLast(percept);
		model.getRolesDiagramData().percepts.addLast(percept);
		model.getAnalysisOverviewDiagramData().entities.addLast(percept);

		DeletePercept.deletePercept(percept);

		// The step stays in the scenario but no longer performs anything.
		assertNull(step.step);
		assertFalse(JacobUtil.contains(agent.percepts, percept));
		assertFalse(JacobUtil.contains(plan.percepts, percept));
		assertFalse(JacobUtil.contains(plan.triggers, percept));
		assertFalse(JacobUtil.contains(capability.percepts, percept));
		assertFalse(JacobUtil.contains(role.percepts, percept));
		assertFalse(JacobUtil.contains(goal.percepts, percept));
		assertFalse(JacobUtil.contains(actor.percepts, percept));
		assertFalse(JacobUtil.contains(scenario.percepts, percept));
		assertFalse(JacobUtil.contains(model.getSystemOverviewDiagramData().percepts, percept));
		assertFalse(JacobUtil.contains(model.getRolesDiagramData().percepts, percept));
		assertFalse(JacobUtil.contains(model.getAnalysisOverviewDiagramData().entities, percept));
		// Besides the lists, the percept leaves the model's entity list and its name lookup.
		assertFalse(JacobUtil.contains(model.getEntities(Percept.class), percept));
		assertNull(model.getEntityByName("book arrives"));
	}

	public void testPerceptInAProtocolIsNotDeletable() {
		Percept percept = add(new Percept(), "noise");
		// A free percept may be deleted, with an empty reason string.
		assertTrue(DeletePercept.isDeletionAllowed(percept));
		assertEquals("", DeletePercept.factorsPreventingDeletion(percept));

		Protocol protocol = add(new Protocol(), "loan");
		// Listing the protocol on the percept is enough to block deletion; the reason names the
		// protocol in quotes after "the following protocols: ".
		percept.protocols.addLast(protocol);
		assertFalse(DeletePercept.isDeletionAllowed(percept));
		assertEquals("the following protocols: \"loan\"", DeletePercept.factorsPreventingDeletion(percept));
	}

	public void testDeletePlanRemovesItEverywhere() {
		Plan plan = add(new Plan(), "check out");
		Agent agent = add(new Agent(), "librarian");
		Capability capability = add(new Capability(), "lending");
		Message message = add(new Message(), "loan request");
		Percept percept = add(new Percept(), "card swiped");
		Data data = add(new Data(), "loans");
		agent.includedPlans.addLast(plan);
		capability.includedPlans.addLast(plan);
		// The pair is held in the agent's messages with the plan as receiver; the plan is also
		// listed on the message, the percept, the connection as writer and the data as writtenBy,
		// all of which the delete must clear.
		MessageDistributionPair pair = MessageUtil.createMDP(message, agent, agent.messages, "pair");
		pair.toEntities.addLast(plan);
		message.plans.addLast(plan);
		percept.plans.addLast(plan);
		DataConnection connection = add(new DataConnection(), "loans connection");
		connection.type = data;
		data.connections.addLast(connection);
		connection.writingEntities.addLast(plan);
		data.writtenBy.addLast(plan);

		DeletePlan.deletePlan(plan);

		assertFalse(JacobUtil.contains(agent.includedPlans, plan));
		assertFalse(JacobUtil.contains(capability.includedPlans, plan));
		assertFalse(JacobUtil.contains(pair.toEntities, plan));
		assertFalse(JacobUtil.contains(message.plans, plan));
		assertFalse(JacobUtil.contains(percept.plans, plan));
		assertFalse(JacobUtil.contains(connection.writingEntities, plan));
		assertFalse(JacobUtil.contains(data.writtenBy, plan));
		// isPartOfModel false shows the plan left the model too.
		assertFalse(model.isPartOfModel(plan));
	}

	public void testDeleteDataAndGoalLeaveThePlan() {
		Plan plan = add(new Plan(), "check out");
		Data data = add(new Data(), "loans");
		Goal goal = add(new Goal(), "lend");
		DataConnection connection = add(new DataConnection(), "loans connection");
		connection.type = data;
		// The plan refers to the data only through a connection in plan.data, so deleting the data
		// must remove that connection from the plan as well.
		plan.data.addLast(connection);
		plan.goals.addLast(goal);

		DeleteData.deleteData(data);
		DeleteGoal.deleteGoal(goal);

		// size is a field here; both lists must be empty after the two deletes.
		assertEquals(0, plan.data.size);
		assertEquals(0, plan.goals.size);
	}

	public void testDeleteProtocolRemovesItsPairsAndLinks() {
		Protocol protocol = add(new Protocol(), "loan");
		Agent agent = add(new Agent(), "librarian");
		Actor actor = add(new Actor(), "member");
		Message message = add(new Message(), "loan request");
		agent.protocols.addLast(protocol);
		protocol.agents.addLast(agent);
		actor.protocols.addLast(protocol);
		// The message pair is owned by the protocol's includedMessages with the agent as sender;
		// the protocol pair sits in the protocol and in the system overview.
		MessageDistributionPair pair = MessageUtil.createMDP(message, protocol, protocol.includedMessages, "protocolPair");
		pair.fromEntities.addLast(agent);
		ProtocolDistributionPair protocolPair = add(new ProtocolDistributionPair(), "loan pair");
		protocolPair.type = protocol;
		protocol.protocolDistributionPairs.addLast(protocolPair);
		model.getSystemOverviewDiagramData().protocolsDistributionPairs.addLast(protocolPair);
		// While the protocol and its pairs exist, neither the agent nor the message can be
		// deleted.
		assertFalse(DeleteAgent.isDeletionAllowed(agent));
		assertFalse(DeleteMessage.isDeletionAllowed(message));

		DeleteProtocol.deleteProtocol(protocol);

		// Deleting the protocol takes both pairs out of the model, the message pair out of the
		// message's distribution and the protocol out of the actor, after which the agent and the
		// message may be deleted.
		assertFalse(model.isPartOfModel(protocol));
		assertFalse(model.isPartOfModel(pair));
		assertFalse(model.isPartOfModel(protocolPair));
		assertFalse(JacobUtil.contains(message.distribution, pair));
		assertFalse(JacobUtil.contains(model.getSystemOverviewDiagramData().protocolsDistributionPairs, protocolPair));
		assertEquals(0, actor.protocols.size);
		assertTrue(DeleteAgent.isDeletionAllowed(agent));
		assertTrue(DeleteMessage.isDeletionAllowed(message));
	}

	public void testDeleteNotesRemovesThemFromAllDiagrams() {
		Notes notes = add(new Notes(), "remember");
		Goal goal = add(new Goal(), "lend");
		// The id is kept because the final check looks the notes up by id.
		int id = notes.uniqueId;
		model.getGoalOverviewDiagramData().notes.addLast(notes);
		model.getCapabilityOverviewDiagramData().notes.addLast(notes);
		model.getAnalysisOverviewDiagramData().entities.addLast(notes);
		model.getAnalysisOverviewDiagramData().entities.addLast(goal);
		// The goal links to the notes through connectTo, and the delete must clear that link as
		// well as the diagram lists.
		goal.connectTo.addLast(notes);

		DeleteNotes.deleteNotes(notes);

		assertFalse(JacobUtil.contains(model.getGoalOverviewDiagramData().notes, notes));
		assertFalse(JacobUtil.contains(model.getCapabilityOverviewDiagramData().notes, notes));
		assertFalse(JacobUtil.contains(model.getAnalysisOverviewDiagramData().entities, notes));
		assertFalse(JacobUtil.contains(goal.connectTo, notes));
		assertNull(model.getEntityByUniqueID(id));
	}
}
