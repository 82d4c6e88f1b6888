/*
 * Deletes one entity of each kind through the Delete* helpers, working on the shared
 * PrometheusModel, and checks what each deletion leaves behind in the Analysis Overview Diagram,
 * in other diagrams, in the diagram data and in the model's lists, recording each passed check in
 * a UnitTestReport. Entities are fetched, and their positions in other diagrams read, before they
 * are deleted, and those same references are then used for the checks that follow, so lookups,
 * position reads and deletions must keep their order. A lookup method declared on the diagram
 * superclass is reached by reflection and probed at fixed points to find graph cells. After the
 * last deletion the project is saved to a temporary file, which is compared with a stored end file
 * once both are cleaned of position and project data. Any throwable is logged as a failure, the
 * test indicator is stopped and the test fails, and the finally block deletes the files held in
 * endFile and tmpFile.
 */
package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteActor;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAgent;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteData;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteGoal;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteMessage;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteNotes;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteProtocol;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteRole;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteScenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.goaloverview.GoalOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenarios.ScenariosDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemroles.RolesDiagram;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.testFramework.report.Log;
import au.edu.mellaza.cs.testFramework.report.ReportRepository;
import au.edu.mellaza.cs.testFramework.report.UnitTestReport;
import au.edu.mellaza.cs.testFramework.util.TestFilePath;
import au.edu.mellaza.cs.testFramework.util.TestIndicator;
import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.awt.Point;
import java.io.File;
import java.lang.reflect.Method;

import junit.framework.TestCase;

import org.jgraph.graph.GraphCell;

/**
 * AnalysisOverviewTestRemoveEntities is trying to test any operations about
 * deleting an entity.
 * 
 */
public class AnalysisOverviewTestRemoveEntities extends TestCase {

	/**
	 * Deletes actors, agents, data, protocols, scenarios, goals, actions,
	 * messages, percepts, roles and notes shown in the Analysis Overview
	 * Diagram and checks that their graph cells, their diagram data entries,
	 * their model entries and their entity list entries are removed, then
	 * compares the saved project with the expected end file.
	 */
	public void testRemoveEntities() {
		// Both start as null so the finally block deletes only files that were actually assigned;
		// if an exception is thrown before a file is created, its variable stays null and is
		// skipped.
		File endFile = null, tmpFile = null;
		// The report is registered with the repository before the try block, so a failure logged
		// in the catch block still lands in a report the repository already holds.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		ReportRepository.getInstance().addAnalysisOverviewReport(report);
		try {

			// The panel is not used by the deletions themselves; it is kept so the edited model
			// can be written out with saveProject at the end of the test.
			MainPanel mainPanel = new MainPanel(null);
			// This diagram instance is the target of every lookup made in the Analysis Overview
			// Diagram below.
			AnalysisOverviewDiagram analysisOverviewDiagram = new AnalysisOverviewDiagram(
					null);

			// getDeclaredMethod looks only at methods declared by the class it is called on, so
			// the lookup goes one level up to the direct superclass of AnalysisOverviewDiagram,
			// where getGraphCellAtLocation(Point) is declared. The same Method object is later
			// invoked on other diagram types; Method.invoke throws IllegalArgumentException for a
			// target that is not an instance of the declaring class, and that exception would
			// reach the catch block.
			Method getGraphCellAtLocation = analysisOverviewDiagram.getClass()
					.getSuperclass().getDeclaredMethod("getGraphCellAtLocation",
							Point.class);
			// Without this call, invoking a method that is not accessible from this package throws
			// IllegalAccessException on every invoke below.
			getGraphCellAtLocation.setAccessible(true);

			// delete actor2 in Analysis Overview Diagram
			// the actor2 can be deleted
			Actor actor = (Actor) PrometheusModel.getModel().getEntityByName(
					"actor2");
			// agent1 is fetched now because, after actor2 is gone, its connectTo list must no
			// longer hold actor2, and agent1 is itself the next entity to be deleted.
			Agent agent = (Agent) PrometheusModel.getModel().getEntityByName(
					"agent1");
			// The permission check runs before deletion; if it returns false the assertion throws,
			// control jumps to the catch block, and deleteActor is never called.
			assertTrue("actor2 is not allowed to be deleted in analysis overview diagram", DeleteActor.isDeletionAllowed(
					actor));
			DeleteActor.deleteActor(actor);

			// The point is fixed in the test, and a null cell at it is taken as proof that
			// actor2's cell has gone, so this check depends on the layout the model starts with.
			Point point = new Point(310, 84);
			GraphCell graphCell = (GraphCell) getGraphCellAtLocation
					.invoke(analysisOverviewDiagram, point);
			assertNull("Can not remove actor2 graph cell in analysis overview diagram", graphCell);
			// Each success log comes only after its assertion has passed; when an assertion fails,
			// its success log and every later step are skipped and the catch block records the
			// failure instead.
			report.addSuccessfulLog(new Log(
					"Removing actor2 graph cell in analysis overview diagram"));
			// Deletion must also clear the link on the other side: agent1 was linked to actor2,
			// and its connectTo list must no longer contain it.
			assertFalse("Can not remove actor2 from the connecTo list of the agent1 in analysis overview diagram", JacobUtil.contains(
					agent.connectTo, actor));
			report.addSuccessfulLog(new Log(
					"Removing actor2 from the connecTo list of the agent1 in analysis overview diagram"));
			// The entities list of the analysis overview diagram data is checked separately from
			// the graph cell, since the test expects a deletion to clear both the view and its
			// data.
			assertFalse("can not remove actor2 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, actor));
			report.addSuccessfulLog(new Log(
					"Removing actor2 from analysis overview diagram data after deletion in analysis overview diagram"));
			// The lookup uses the name still stored on the deleted actor object, so the deleted
			// reference stays usable for this check even though the model no longer holds it.
			assertNull("Can not remove actor2 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(actor.name));
			report.addSuccessfulLog(new Log(
					"Removing actor2 from prometheus model after deletion in analysis overview diagram"));
			// The per-type list from getEntities(Actor.class) is a third place the entity must be
			// removed from, besides the diagram data and the name lookup.
			assertFalse("Can not remove actor2 from actor entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Actor.class), actor));
			report.addSuccessfulLog(new Log(
					"Removing actor2 from actor entity list of PrometheusModel in analysis overview diagram"));

			// delete agent1 in Analysis Overview Diagram
			// the agent1 can be deleted
			assertTrue("agent1 is not allowed to be deleted in analysis overview diagram", DeleteAgent
					.isDeletionAllowed(agent));
			// This AgentRoleCouplingDiagram instance is reused later to check that role1's cell is
			// removed, so it must stay in scope until then.
			AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(
					null);
			// The agent's location in this diagram is read from DiagramCellSettings while agent1
			// still exists; the point is then probed after deletion to check that the cell there
			// is gone.
			Point otherDiagramPoint = DiagramCellSettings
					.getDiagramCellSettings()
					.getEntitySettings(agentRoleDiagram.getDiagramId(), agent)
					.getLocation();
			AgentAcquaintanceDiagram agentAcquaintanceDiagram = new AgentAcquaintanceDiagram(
					null);
			// The same position read is done for the acquaintance diagram, again before
			// deleteAgent runs, using that diagram's own ID as the key.
			Point anotherDiagramPoint = DiagramCellSettings
					.getDiagramCellSettings()
					.getEntitySettings(
							agentAcquaintanceDiagram.getDiagramId(), agent)
					.getLocation();

			// One delete call on the agent is expected to clear it from three diagrams and from
			// the connectTo lists of every entity checked below.
			DeleteAgent.deleteAgent(agent);

			// Fixed point in the Analysis Overview Diagram used to probe for agent1's cell; a null
			// result counts as removal.
			point = new Point(94, 165);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove agent1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing agent1 graph cell in analysis overview diagram"));
			// The reflective method is invoked on a different diagram type; it works for any
			// diagram that is an instance of the class declaring the method.
			GraphCell otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation
					.invoke(agentRoleDiagram, otherDiagramPoint);
			assertNull("Can not remove agent graph cell in agent role diagram by removing a agent in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing agent graph cell in agent role diagram by removing a agent in analysis overview diagram"));
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					agentAcquaintanceDiagram, anotherDiagramPoint);
			assertNull("Can not remove agent graph cell in agent acquaintance diagram by removing a agent in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing agent graph cell in agent acquaintance diagram by removing a agent in analysis overview diagram"));

			// The actor variable is pointed at actor1 because actor2 was already deleted, and
			// actor1 is one of the entities that was linked to agent1.
			actor = (Actor) PrometheusModel.getModel().getEntityByName(
					"actor1");
			assertFalse("Can not remove agent1 from the connecTo list of the actor in analysis overview diagram", JacobUtil.contains(
					actor.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the actor in analysis overview diagram"));
			// The notes entity is fetched by unique ID rather than by name, and this reference is
			// kept until it is deleted at the end of the test.
			Notes notes = (Notes) PrometheusModel.getModel().getEntityByUniqueID(14);
			assertFalse("Can not remove agent1 from the connecTo list of the notes in analysis overview diagram", JacobUtil.contains(
					notes.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the notes in analysis overview diagram"));
			// protocol1 and each entity fetched after it are checked here for links to agent1, and
			// the same references are reused later as the targets of their own deletions.
			Protocol protocol = (Protocol) PrometheusModel.getModel().getEntityByName(
					"protocol1");
			assertFalse("Can not remove agent1 from the connecTo list of the protocol1 in analysis overview diagram", JacobUtil.contains(
					protocol.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the protocol1 in analysis overview diagram"));
			Message message = (Message) PrometheusModel.getModel().getEntityByName(
					"message1");
			assertFalse("Can not remove agent1 from the connecTo list of the message1 in analysis overview diagram", JacobUtil.contains(
					message.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the message1 in analysis overview diagram"));
			// data1 is read here and then passed to deleteData further down, so this one lookup
			// serves both the link check and the deletion.
			Data data = (Data) PrometheusModel.getModel().getEntityByName(
					"data1");
			assertFalse("Can not remove agent1 from the connecTo list of the data1 in analysis overview diagram", JacobUtil.contains(data.connectTo,
							agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the data1 in analysis overview diagram"));
			Goal goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"goal1");
			assertFalse("Can not remove agent1 from the connecTo list of the goal1 in analysis overview diagram", JacobUtil.contains(goal.connectTo,
							agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the goal1 in analysis overview diagram"));
			// The name "percept" is used exactly as stored in the model; a lookup that finds
			// nothing returns null, and the connectTo access below would then throw and fail the
			// test.
			Percept percept = (Percept) PrometheusModel.getModel()
					.getEntityByName("percept");
			assertFalse("Can not remove agent1 from the connecTo list of the percept in analysis overview diagram", JacobUtil.contains(
					percept.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the percept in analysis overview diagram"));
			// The scenario is looked up by its full stored name, including the space; the
			// reference is used both here and for the coupled goal lookup and deletion later.
			Scenario scenario = (Scenario) PrometheusModel.getModel()
					.getEntityByName("scenario1 scenario");
			assertFalse("Can not remove agent1 from the connecTo list of the scenario1 in analysis overview diagram", JacobUtil.contains(
					scenario.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the scenario1 in analysis overview diagram"));
			Action action = (Action) PrometheusModel.getModel().getEntityByName(
					"action1");
			assertFalse("Can not remove agent1 from the connecTo list of the action1 in analysis overview diagram", JacobUtil.contains(
					action.connectTo, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the action1 in analysis overview diagram"));
			Role role = (Role) PrometheusModel.getModel().getEntityByName(
					"role1");
			assertFalse("Can not remove agent1 from the connecTo list of the role1 in analysis overview diagram", JacobUtil.contains(role.connectTo,
							agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from the connecTo list of the role1 in analysis overview diagram"));
			// After the link checks, agent1 is checked in the same three places as actor2: diagram
			// data, name lookup and the per-type entity list.
			assertFalse("can not remove agent1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove agent1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove agent1 from agent entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Agent.class), agent));
			report.addSuccessfulLog(new Log(
					"Removing agent1 from agent entity list of PrometheusModel in analysis overview diagram"));

			// delete data1 in Analysis Overview Diagram
			// the data1 can be deleted
			DataCouplingDiagram dataDiagram = new DataCouplingDiagram(null);
			// The data entity's position in the data coupling diagram is read before deletion, for
			// the same reason as the agent's positions.
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(dataDiagram.getDiagramId(), data)
					.getLocation();

			// The test expects this one call to remove data1 from the Analysis Overview Diagram,
			// the data coupling diagram and the model.
			DeleteData.deleteData(data);

			point = new Point(49, 253);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove data1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing data1 graph cell in analysis overview diagram"));
			// The dataDiagram instance is probed here and kept for the role checks later, which
			// also look in the data coupling diagram.
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation
			.invoke(dataDiagram, otherDiagramPoint);
			assertNull("Can not remove data graph cell in data coupling diagram by removing a data in analysis overview diagram",otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing data graph cell in data coupling diagram by removing a data in analysis overview diagram"));
			assertFalse("can not remove data1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, data));
			report.addSuccessfulLog(new Log(
					"Removing data1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove data1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(data.name));
			report.addSuccessfulLog(new Log(
					"Removing data1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove data1 from data entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Data.class), data));
			report.addSuccessfulLog(new Log(
					"Removing data1 from data entity list of PrometheusModel in analysis overview diagram"));

			// delete protocol1 in Analysis Overview Diagram
			// the protocol1 can be deleted
			DeleteProtocol.deleteProtocol(protocol);

			// Fixed probe point for protocol1's cell in the Analysis Overview Diagram.
			point = new Point(438, 179);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove protocol1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing protocol1 graph cell in analysis overview diagram"));
			assertFalse("can not remove protocol1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities,
					protocol));
			report.addSuccessfulLog(new Log(
					"Removing protocol1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove protocol1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(protocol.name));
			report.addSuccessfulLog(new Log(
					"Removing protocol1 from prometheus model after deletion in analysis overview diagram"));
			// The protocol checks end with the per-type list from getEntities(Protocol.class), the
			// same pattern as the other entity kinds.
			assertFalse("Can not remove protocol1 from protocol entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(

					PrometheusModel.getModel().getEntities(Protocol.class),
					protocol));
			report.addSuccessfulLog(new Log(
					"Removing protocol1 from protocol entity list of PrometheusModel in analysis overview diagram"));

			// The goal variable is overwritten with the goal coupled to scenario1; this coupled
			// goal is deleted before the scenario, and goal1 is fetched again by name afterwards.
			goal = PrometheusModel.getModel().getCoupledGoal(scenario);
			// delete goal coupled with scenario in Analysis Overview Diagram
			// the coupled goal can be deleted
			GoalOverviewDiagram goaloverviewDiagram = new GoalOverviewDiagram(
					null);
			// The coupled goal's position in the goal overview diagram is read before deletion, so
			// the point can be probed once the goal is gone.
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goaloverviewDiagram.getDiagramId(), goal)
					.getLocation();
			// The coupled goal must be deletable; if isDeletionAllowed returns false, the
			// assertion ends the test in the catch block before any deletion.
			assertTrue("scenario coupled goal is not allowed to be deleted in analysis overview diagram", DeleteGoal.isDeletionAllowed(goal));
			report.addSuccessfulLog(new Log(
					"scenario coupled goal is allowed to be deleted in analysis overview diagram"));
			// No probe in the Analysis Overview Diagram follows this deletion, only the goal
			// overview diagram, name lookup and goal list are checked.
			DeleteGoal.deleteGoal(goal);
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goaloverviewDiagram, otherDiagramPoint);
			assertNull("Can not remove scenario coupled goal graph cell in goal overview diagram by removing a scenario in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing scenario coupled goal graph cell in goal overview diagram by removing a scenario in analysis overview diagram"));
			// The name lookup uses the name still held by the deleted goal object.
			assertNull("Can not remove scenario coupled goal from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log(
					"Removing scenario coupled goal from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove scenario coupled goal from goal entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Goal.class), goal));
			report.addSuccessfulLog(new Log(
					"Removing scenario coupled goal from goal entity list of PrometheusModel in analysis overview diagram"));

			// delete scenario1 in Analysis Overview Diagram
			// the scenario1 can be deleted
			ScenariosDiagram scenariosDiagram = new ScenariosDiagram(null);
			// The scenario's position in the scenarios diagram is captured before deleteScenario
			// removes it.
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(scenariosDiagram.getDiagramId(),
							scenario).getLocation();
			assertTrue("scenario1 is not allowed to be deleted in analysis overview diagram", DeleteScenario
					.isDeletionAllowed(scenario));
			report.addSuccessfulLog(new Log(
					"scenario1 is allowed to be deleted in analysis overview diagram"));
			// The scenario is deleted after its coupled goal, so the scenario checks run on a
			// model from which that goal has already been removed.
			DeleteScenario.deleteScenario(scenario);

			// Fixed probe point for scenario1's cell in the Analysis Overview Diagram.
			point = new Point(60, 319);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove scenario1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing scenario1 graph cell in analysis overview diagram"));
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					scenariosDiagram, otherDiagramPoint);
			assertNull("Can not remove scenario graph cell in scenarios diagram by removing a scenario in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing scenario graph cell in scenarios overview diagram by removing a scenario in analysis overview diagram"));
			assertFalse("can not remove scenario1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities,
					scenario));
			report.addSuccessfulLog(new Log(
					"Removing scenario1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove scenario1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log(
					"Removing scenario1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove scenario1 from scenario entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Scenario.class),
					scenario));
			report.addSuccessfulLog(new Log(
					"Removing scenario1 from scenario entity list of PrometheusModel in analysis overview diagram"));

			// goal1 must be fetched again because the goal variable was reused for the coupled
			// goal; the earlier goal1 reference fetched for the link checks was overwritten.
			goal = (Goal) PrometheusModel.getModel().getEntityByName(
					"goal1");
			// delete goal1 in Analysis Overview Diagram
			// the goal1 can be deleted
			goaloverviewDiagram = new GoalOverviewDiagram(null);
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(goaloverviewDiagram.getDiagramId(), goal)
					.getLocation();
			assertTrue("goal1 is not allowed to be deleted in analysis overview diagram", DeleteGoal.isDeletionAllowed(goal));
			report.addSuccessfulLog(new Log(
					"goal1 is allowed to be deleted in analysis overview diagram"));
			// goal1 is deleted only after the check above confirms deletion is allowed.
			DeleteGoal.deleteGoal(goal);
			// Fixed probe point for goal1's cell in the Analysis Overview Diagram.
			point = new Point(285, 309);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove goal1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing goal1 graph cell in analysis overview diagram"));
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					goaloverviewDiagram, otherDiagramPoint);
			assertNull("Can not remove goal graph cell in goal overview diagram by removing a goal in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing goal graph cell in goal overview diagram by removing a goal in analysis overview diagram"));
			assertFalse("can not remove goal1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, goal));
			report.addSuccessfulLog(new Log(
					"Removing goal1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove goal1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log(
					"Removing goal1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove goal1 from goal entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Goal.class), goal));
			report.addSuccessfulLog(new Log(
					"Removing goal1 from goal entity list of PrometheusModel in analysis overview diagram"));

			// delete action1 in Analysis Overview Diagram
			// the action1 can be deleted
			assertTrue("action1 is not allowed to be deleted in analysis overview diagram", DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log(
					"action1 is allowed to be deleted in analysis overview diagram"));

			// action1 uses the reference fetched for the agent link checks; its deletion is
			// checked only in the Analysis Overview Diagram and the model.
			DeleteAction.deleteAction(action);
			// Fixed probe point for action1's cell.
			point = new Point(135, 408);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove action1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing action1 graph cell in analysis overview diagram"));
			assertFalse("can not remove action1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, action));
			report.addSuccessfulLog(new Log(
					"Removing action1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove action1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log(
					"Removing action1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove action1 from action entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Action.class),
					action));
			report.addSuccessfulLog(new Log(
					"Removing action1 from action entity list of PrometheusModel in analysis overview diagram"));

			// delete message1 in Analysis Overview Diagram
			// the message1 can be deleted
			assertTrue("message1 is not allowed to be deleted in analysis overview diagram", DeleteMessage
					.isDeletionAllowed(message));
			report.addSuccessfulLog(new Log(
					"message1 is allowed to be deleted in analysis overview diagram"));

			// message1 is likewise deleted through the reference fetched earlier, after its
			// deletion has been checked as allowed.
			DeleteMessage.deleteMessage(message);
			// Fixed probe point for message1's cell.
			point = new Point(428, 263);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove message1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing message1 graph cell in analysis overview diagram"));
			assertFalse("can not remove message1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, message));
			report.addSuccessfulLog(new Log(
					"Removing message1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove message1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(message.name));
			report.addSuccessfulLog(new Log(
					"Removing message1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove message1 from message entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Message.class),
					message));
			report.addSuccessfulLog(new Log(
					"Removing message1 from message entity list of PrometheusModel in analysis overview diagram"));

			// delete percept in Analysis Overview Diagram
			// the percept can be deleted
			assertTrue("percept is not allowed to be deleted in analysis overview diagram", DeletePercept
					.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log(
					"percept is allowed to be deleted in analysis overview diagram"));
			// The percept is deleted through the reference from the earlier lookup by the name
			// "percept".
			DeletePercept.deletePercept(percept);
			// Fixed probe point for the percept's cell.
			point = new Point(314, 366);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove percept graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing percept graph cell in analysis overview diagram"));
			assertFalse("can not remove percept from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, percept));
			report.addSuccessfulLog(new Log(
					"Removing percept from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove percept from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log(
					"Removing percept from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove percept from percept entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Percept.class),
					percept));
			report.addSuccessfulLog(new Log(
					"Removing percept from percept entity list of PrometheusModel in analysis overview diagram"));

			// delete role1 in Analysis Overview Diagram
			// the role1 can be deleted
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings()
					.getEntitySettings(dataDiagram.getDiagramId(), role)
					.getLocation();
			anotherDiagramPoint = DiagramCellSettings
					.getDiagramCellSettings()
					.getEntitySettings(agentRoleDiagram.getDiagramId(), role)
					.getLocation();
			// The roles diagram instance is needed only for its diagram ID here and as the probe
			// target after deletion.
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			Point onemoreDiagramPoint = DiagramCellSettings
					.getDiagramCellSettings()
					.getEntitySettings(rolesDiagram.getDiagramId(), role)
					.getLocation();

			// No isDeletionAllowed check precedes this call; the test goes straight to the
			// deletion and then checks four diagrams and the model.
			DeleteRole.deleteRole(role);
			// Fixed probe point for role1's cell in the Analysis Overview Diagram.
			point = new Point(477, 383);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove role1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing role1 graph cell in analysis overview diagram"));

			// Each of the three captured positions is probed on the diagram instance it was read
			// from, so points and diagrams must stay paired.
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					dataDiagram, otherDiagramPoint);
			assertNull("Can not remove role graph cell in data coupling diagram by removing a role in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing role graph cell in data coupling diagram by removing a role in analysis overview diagram"));
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					agentRoleDiagram, anotherDiagramPoint);
			assertNull("Can not remove role graph cell in agent role diagram by removing a role in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing role graph cell in agent role diagram by removing a role in analysis overview diagram"));
			otherDiagramgraphCell = (GraphCell) getGraphCellAtLocation.invoke(
					rolesDiagram, onemoreDiagramPoint);
			assertNull("Can not remove role graph cell in system role diagram by removing a role in analysis overview diagram", otherDiagramgraphCell);
			report.addSuccessfulLog(new Log(
					"Removing role graph cell in system role diagram by removing a role in analysis overview diagram"));
			assertFalse("can not remove role1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, role));
			report.addSuccessfulLog(new Log(
					"Removing role1 from analysis overview diagram data after deletion in analysis overview diagram"));
			assertNull("Can not remove role1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log(
					"Removing role1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove role1 from role entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Role.class), role));
			report.addSuccessfulLog(new Log(
					"Removing role1 from role entity list of PrometheusModel in analysis overview diagram"));
			
			// delete note1 in Analysis Overview Diagram
			// the note1 can be deleted
			DeleteNotes.deleteNotes(notes);
			// Fixed probe point for the notes cell, checked after the notes entity fetched by
			// unique ID has been deleted.
			point = new Point(457, 45);
			graphCell = (GraphCell) getGraphCellAtLocation.invoke(
					analysisOverviewDiagram, point);
			assertNull("Can not remove note1 graph cell in analysis overview diagram", graphCell);
			report.addSuccessfulLog(new Log(
					"Removing note1 graph cell in analysis overview diagram"));
			assertFalse("can not remove note1 from analysis overview diagram data after deletion in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel()
							.getAnalysisOverviewDiagramData().entities, notes));
			report.addSuccessfulLog(new Log(
					"Removing note1 from analysis overview diagram data after deletion in analysis overview diagram"));
			// The notes entity is looked up by the same unique ID it was fetched with, where the
			// other checks use a name; a null result means the model no longer holds it.
			assertNull("Can not remove note1 from prometheus model after deletion in analysis overview diagram", PrometheusModel
					.getModel().getEntityByUniqueID(14));
			report.addSuccessfulLog(new Log(
					"Removing note1 from prometheus model after deletion in analysis overview diagram"));
			assertFalse("Can not remove note1 from note entity list of PrometheusModel in analysis overview diagram", JacobUtil.contains(
					PrometheusModel.getModel().getEntities(Notes.class), notes));
			report.addSuccessfulLog(new Log(
					"Removing note1 from note entity list of PrometheusModel in analysis overview diagram"));

			// The temporary file path is built from this class's package name and simple name
			// under the temporary-file directory, so each test class writes to its own file.
			String tmp = TestUtil.getResourcePath(this.getClass()
					.getPackage().getName(), TestFilePath.getEndFilePath(
					TestFilePath.tmpFileDirectory, this.getClass()
							.getSimpleName()));
			tmpFile = new File(tmp);
			// The parent directory is created before saving, since the save cannot write into a
			// directory that does not exist.
			TestUtil.createParentDirectory(tmpFile);
			// The model, with every deletion above applied, is written to the temporary file.
			mainPanel.saveProject(tmpFile, true);

			// The expected end file is found by the same package and class name scheme, but under
			// the end-file directory.
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,
							this.getClass().getSimpleName()));
			File storedEndFile = new File(end);
			// Both files pass through the same cleaning step, so position and project data cannot
			// cause a mismatch; endFile and tmpFile now hold the returned files, and those are the
			// ones the finally block deletes.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);

			// The test passes only when TestUtil.isDiff returns true for the cleaned pair.
			assertTrue("tmp file is different with the end file of AnalysisOverviewTestRemoveEntities test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log(
					"tmp file matches the end file of AnalysisOverviewTestRemoveEntities test case"));

		} catch (Throwable e) {
			// Catching Throwable also catches the framework's assertion errors, so every failed
			// assertion is logged here; the logged message can be null if the throwable carries
			// none.
			report.addFailLog(new Log(e.getMessage()));
			// The shared test indicator's result is stopped before the failure is passed on to
			// JUnit.
			TestIndicator.getInstance().getResult().stop();
			// fail throws again so JUnit still records the test as failed after the failure has
			// been logged.
			fail(e.getMessage());
		} finally {
			// Cleanup runs on success and on failure alike; only non-null files are deleted.
			if (endFile != null) {
				endFile.delete();
			}
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}

}
