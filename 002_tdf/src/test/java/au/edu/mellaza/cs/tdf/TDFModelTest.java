/*
 * Exercises TDF commands, edit part factories, link policies, XML saving and the plan palette
 * without a workbench, each against a fresh Project. setUp swaps the static event admin for one
 * that records every event, so tests can read the add and delete notifications commands send. The
 * helper diagram(type) registers a diagram in the project, and cell() places an entity on it
 * through CreateNodeCommand.
 */
package au.edu.mellaza.cs.tdf;

import static org.junit.Assert.*;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.PDT.xml.XMLFile;
import au.edu.mellaza.cs.tdf.controllers.commands.TDFScenarioCreateCommand;
import au.edu.mellaza.cs.tdf.controllers.commands.palette.CreateNodeCommand;
import au.edu.mellaza.cs.tdf.controllers.entities.MissionController;
import au.edu.mellaza.cs.tdf.editors.missiondiagram.MissionOverviewPartsFactory;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.PlanPaletteViewerCreator;
import au.edu.mellaza.cs.tdf.editors.policies.LinkCreationPolicyMission;
import au.edu.mellaza.cs.tdf.editors.tacticsdiagram.TacticsOverviewPartsFactory;
import au.edu.mellaza.cs.tdf.model.diagram.ConnectionLink;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.SimpleFactory;
import org.junit.Before;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class TDFModelTest {

	/**
	 * JUnit builds a new instance per test, so each test starts with an empty project and event
	 * list.
	 */
	private Project p = new Project();
	private List<Event> events = new ArrayList<Event>();

	@Before
	public void setUp() {
		// Both delivery methods record, so tests see events however commands send them. The field
		// is static and stays replaced after the test, but each setUp rebinds it to the current
		// instance's list.
		PropagationUtilEntityAddition.eventAdmin = new EventAdmin() {
			public void postEvent(Event e) {
				events.add(e);
			}

			public void sendEvent(Event e) {
				events.add(e);
			}
		};
	}

	private Diagram diagram(int type) {
		Diagram d = new Diagram();
		d.type = type;
		p.addIDObject(d);
		return d;
	}

	/**
	 * Relies on getCells listing the newly created cell last.
	 */
	private EntityCell cell(Entity e, Diagram d) {
		new CreateNodeCommand(e, d, new Rectangle(10, 20, 60, 30)).execute();
		List<EntityCell> cells = d.getCells();
		return cells.get(cells.size() - 1);
	}

	/**
	 * Throws IndexOutOfBoundsException if no event has been recorded.
	 */
	private Event lastEvent() {
		return events.get(events.size() - 1);
	}

	@Test
	public void creatingAPlanAddsItAndPostsAdd() {
		Diagram agent = diagram(91);
		Plan plan = new Plan();
		Command c = new CreateNodeCommand(plan, agent, new Rectangle(0, 0, 50, 20));
		c.execute();
		assertSame(plan, p.getIDObject(plan.getID()));
		assertSame(plan, agent.getCells().get(0).getEntity());
		assertEquals("ENTITY/TDF/ADD", lastEvent().getTopic());
		assertSame(plan, lastEvent().getProperty("DATA"));
		c.undo();
		assertNull(p.getIDObject(plan.getID()));
		assertEquals("ENTITY/TDF/DEL", lastEvent().getTopic());
	}

	@Test
	public void creatingAScenarioLinksAGoalOfItsName() {
		Diagram analysis = diagram(88);
		Scenario s = new Scenario();
		s.setName("Rescue Scenario");
		new TDFScenarioCreateCommand(s, analysis, new Rectangle()).execute();
		Entity goal = ModelUtil.getEntityByName("Rescue", p);
		assertTrue(goal instanceof TDFGoal);
		assertEquals(goal.getID(), s.relevantGoal);
		Relation r = (Relation) p.search(6, new Object[] { s.getID() }).iterator().next();
		assertSame(goal, r.getToEntity());
		assertEquals(TypeUtil.RELATION_GOAL_OF_SCENARIO, r.relationType.intValue());
		// the goal is taken: a second scenario of that name gets none
		Scenario s2 = new Scenario();
		// Differs only in the case of "scenario", and still gets no goal because "Rescue" is
		// already linked.
		s2.setName("Rescue scenario");
		new TDFScenarioCreateCommand(s2, analysis, new Rectangle()).execute();
		assertNull(s2.relevantGoal);
	}

	@Test
	public void undoingAScenarioKeepsTheGoalItFound() {
		TDFGoal goal = new TDFGoal();
		goal.setName("Rescue");
		p.addIDObject(goal);
		Scenario s = new Scenario();
		s.setName("Rescue Scenario");
		Command c = new TDFScenarioCreateCommand(s, diagram(88), new Rectangle());
		c.execute();
		assertEquals(goal.getID(), s.relevantGoal);
		c.undo();
		assertSame(goal, p.getIDObject(goal.getID()));
	}

	@Test
	public void cellOfAnotherEntityKindGetsAPartThatCanBeDeleted() {
		EditPart tactic = new TacticsOverviewPartsFactory().createEditPart(null, cell(new Agent(), diagram(97)));
		EditPart mission = new MissionOverviewPartsFactory().createEditPart(null, cell(new Agent(), diagram(98)));
		assertNotNull(tactic.getEditPolicy(EditPolicy.COMPONENT_ROLE));
		assertNotNull(mission.getEditPolicy(EditPolicy.COMPONENT_ROLE));
	}

	/**
	 * Hosts the policy on a bare MissionController holding the cell, with no viewer, and returns
	 * whatever command the policy gives for the request.
	 */
	private Command ask(CreateConnectionRequest req, EntityCell cell) {
		MissionController part = new MissionController();
		part.setModel(cell);
		LinkCreationPolicyMission policy = new LinkCreationPolicyMission();
		policy.setHost(part);
		return policy.getCommand(req);
	}

	@Test
	public void missionLinksOnlyWhereItsRulesAllow() {
		Diagram d = diagram(98);
		EntityCell mission = cell(new Mission(), d), tactic = cell(new Tactic(), d), scenario = cell(new Scenario(), d);
		CreateConnectionRequest req = new CreateConnectionRequest();
		req.setFactory(new SimpleFactory(Connection.class));
		req.setType(RequestConstants.REQ_CONNECTION_START);
		assertNull(ask(req, scenario));
		assertNotNull(ask(req, mission));
		req.setType(RequestConstants.REQ_CONNECTION_END);
		assertNull(ask(req, mission));
		ask(req, tactic).execute();
		Relation r = ModelUtil.getRelationForConnection(mission.getSrcConns().get(0));
		assertSame(tactic.getEntity(), r.getToEntity());
		assertEquals(TypeUtil.RELATION_NOTE_RELATION, r.relationType.intValue());
	}

	@Test
	public void projectOfTDFElementsSurvivesSaveAndLoad() throws Exception {
		// Started by hand with a null context because no OSGi framework runs here.
		new TDFActivator().start(null);
		Diagram plan = diagram(99);
		Mission m = new Mission();
		m.scenarios.add(BigInteger.TEN);
		cell(m, plan);
		ForkNode f = new ForkNode();
		f.isHorizontal = true;
		CreateRelationshipCommand link = new CreateRelationshipCommand(cell(f, plan), TypeUtil.RELATION_GENERAL);
		link.setToCell(cell(new TDFGoal(), plan));
		ConnectionLink l = new ConnectionLink();
		l.label = "then";
		link.setConnection(l);
		link.execute();
		ByteArrayOutputStream first = new ByteArrayOutputStream(), second = new ByteArrayOutputStream();
		XMLFile.write(p, first);
		Project q = XMLFile.read(new ByteArrayInputStream(first.toByteArray()));
		XMLFile.write(q, second);
		// Identical text after write, read and write shows that reading loses or reorders nothing.
		// The checks after it confirm that a connection label and the mission's BigInteger
		// scenario list survive.
		assertEquals(first.toString("UTF-8"), second.toString("UTF-8"));
		assertEquals("then", ((ConnectionLink) q.getIDObject(l.getID())).label);
		assertEquals(BigInteger.TEN, ((Mission) q.getIDObject(m.getID())).scenarios.get(0));
	}

	@Test
	public void planPaletteActionEntryMakesActions() {
		// Takes the palette root's second child as a drawer. Only entries labelled "Action" are
		// checked, and a child that is not a template entry fails the cast.
		PaletteContainer drawer = (PaletteContainer) new PlanPaletteViewerCreator().createPaletteRoot().getChildren().get(1);
		for (Object o : drawer.getChildren())
			if ("Action".equals(((CombinedTemplateCreationEntry) o).getLabel()))
				assertEquals(Action.class, ((CombinedTemplateCreationEntry) o).getTemplate());
	}
}
