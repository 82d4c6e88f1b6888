package au.edu.mellaza.cs.testFramework.testcase.systemSpecification.analysisOverview.basicTest;

import au.edu.mellaza.cs.prometheus.Diagram;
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
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview.AnalysisOverviewDiagramUtil;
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
 * Tests adding a configuration of entities in the analysis overview diagram.
 * The test opens a start project file, creates the entities, saves the project
 * to the tmp directory and compares it with the expected end file.
 */
public class AnalysisOverviewTestAddEntities extends TestCase {
	
	/**
	 * Add a set of entities into analysis overview diagram by the following the steps
	 * Opens the start project file.
	 * Add entities into analysis overview diagram:
	 * 1) Add actor into the analysis overview diagram
	 * 2) Add actor into the analysis overview diagram
	 * 3) Add agent into the analysis overview diagram
	 * 4) Add agent into the analysis overview diagram
	 * 5) Add a goal coupled with a scenario and add the scenario into the analysis overview diagram
	 * 6) Add goal into the analysis overview diagram
	 * 7) Add action into the analysis overview diagram
	 * 8) Add percept into the analysis overview diagram
	 * 9) Add message into the analysis overview diagram
	 * 10) Add data into the analysis overview diagram
	 * 11) Add protocol into the analysis overview diagram
	 * 12) Add role into the analysis overview diagram
	 * 13) Add note into the analysis overview diagram
	 * Check that the entities are propagated to the other diagrams
	 * Save the project to temp directory
	 * Compare the end file with the tmp file to check whether the adding entities function run correctly.
	 */
	public void testAddEntities() {
		File endFile = null;
		File tmpFile = null;
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered before any step runs, so a test that fails early still appears
		// in the analysis overview reports.
		ReportRepository.getInstance().addAnalysisOverviewReport(report);
		try {	
			// The project is opened before any entity is added, so the start file's contents and
			// the new entities both end up in PrometheusModel and in the saved file.
			MainPanel mainPanel = new MainPanel(null);
			String startTestFilePath = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
							TestFilePath.getStartFilePaht("startAnalysisOverviewTest"));
			File projectFile = new File(startTestFilePath);
			// This assertion is inside the try, so a failure to open the start file is logged to
			// the report like any other failure.
			assertTrue("Can not open startAnalysisOverviewTest.pd file", mainPanel.openProject(projectFile));	
			report.addSuccessfulLog(new Log("Opening startAnalysisOverviewTest.pd file"));
			
			// Entities are added through the separate Diagram below, but graph cells are looked up
			// on this panel. The checks therefore rely on this panel showing what addDiagramEntity
			// adds to the model.
			AnalysisOverviewDiagram analysisOverviewPanel = new AnalysisOverviewDiagram(null);
			
			// Target diagram for every addDiagramEntity call in this test; it holds an
			// AnalysisOverviewDiagramModel.
			Diagram diagram = new Diagram();
			diagram.setModel(new AnalysisOverviewDiagramModel());
						
			//Use java reflection to get method getGraphCellAtLocation declared in the superclass of the diagram
			Method getGraphCellAtLocation = analysisOverviewPanel.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);		
			// getDeclaredMethod looks only at methods declared directly on the superclass of
			// AnalysisOverviewDiagram, so moving getGraphCellAtLocation up or down the hierarchy
			// makes this throw NoSuchMethodException. setAccessible is needed because the method
			// is not public. The same Method object is later invoked on the data coupling,
			// acquaintance, scenarios, goal overview, roles and agent role diagrams, so each of
			// those must also be an instance of that declaring class or invoke throws
			// IllegalArgumentException.
			getGraphCellAtLocation.setAccessible(true);
			
			//Add an actor into the analysis overview diagram
			Actor actor = new Actor();
			actor.name = "actor1";
			// Each cell lookup uses the same point the entity was added at. The assertion only
			// requires some cell there, so points are kept apart from other entities. Every point
			// and name also affects the saved project, though positions are cleaned before
			// comparing.
			Point point = new Point(78, 66);
			AnalysisOverviewDiagramUtil.addDiagramEntity(actor, point, diagram, true);
			
			//Check whether the actor1 in analysis overview diagram data
			assertNotNull("Can not add actor1 into PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName("actor1"));
			report.addSuccessfulLog(new Log("Adding actor1 into PrometheusModel in analysis overview diagram"));
			
			// contains is checked against the same object passed to addDiagramEntity, not only
			// against its name.
			assertTrue("Can not add actor1 into analysis overview diagram data in analysis overview diagram", 
						JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(actor));
			
			assertTrue("Can not add actor1 into actor entities list of PrometheusModel", 
						JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class)).contains(actor));
			report.addSuccessfulLog(new Log("Adding actor into actor1 entities list of PrometheusModel"));
			
			//Check whether the actor1 in graph
			GraphCell object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			// The graph check only asserts that a cell exists at the point, not which entity it
			// belongs to.
			assertNotNull("Can not add actor1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding actor1 graph cell in analysis overview diagram"));
			
			//Add also an actor into the analysis overview diagram
			actor = new Actor();
			actor.name = "actor2";
			point = new Point(310, 84);
			AnalysisOverviewDiagramUtil.addDiagramEntity(actor, point, diagram, true);
			
			//Check whether the actor2 in analysis overview diagram data
			assertNotNull("Can not add actor2 into PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName("actor2"));
			report.addSuccessfulLog(new Log("Adding actor2 into PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add actor2 into analysis overview diagram data in analysis overview diagram", 
						JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(actor));
			report.addSuccessfulLog(new Log("Adding actor2 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add actor2 into actor entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Actor.class)).contains(actor));
			report.addSuccessfulLog(new Log("Adding actor2 into actor entities list of PrometheusModel"));
			
			//Check whether the actor2 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add actor2 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding actor2 graph cell in analysis overview diagram"));		
			
			//Add an agent into the analysis overview diagram
			Agent agent = new Agent();
			agent.name = "agent1";
			// Agent points sit between the actor and scenario rows so each lookup point hits the
			// intended cell.
			point = new Point(94, 165);
			AnalysisOverviewDiagramUtil.addDiagramEntity(agent, point, diagram, true);
			
			//Check whether the agent1 in analysis overview diagram data
			assertNotNull("Can not add agent1 into PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName("agent1"));
			report.addSuccessfulLog(new Log("Adding agent1 into PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add agent1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(agent));
			report.addSuccessfulLog(new Log("Adding agent1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add agent1 into agent entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class)).contains(agent));
			report.addSuccessfulLog(new Log("Adding agent1 into agent entities list of PrometheusModel"));
			
			//Check whether the agent1 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add agent1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding agent1 graph cell in analysis overview diagram"));	
			
			//Add also an agent into the analysis overview diagram
			agent = new Agent();
			agent.name = "agent2";
			point = new Point(260, 179);
			AnalysisOverviewDiagramUtil.addDiagramEntity(agent, point, diagram, true);
			
			//Check whether the agent2 in analysis overview diagram data
			assertNotNull("Can not add agent2 into PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName("agent2"));
			report.addSuccessfulLog(new Log("Adding agent2 into PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add agent2 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(agent));
			report.addSuccessfulLog(new Log("Adding agent2 into analysis overview diagram data in analysis overview diagram"));		
			
			assertTrue("Can not add agent2 into agent entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class)).contains(agent));
			report.addSuccessfulLog(new Log("Adding agent2 into agent entities list of PrometheusModel"));
			
			//Check whether the agent2 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add agent2 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding agent2 graph cell in analysis overview diagram"));				
			
			//Add a scenario into the analysis overview diagram
			Scenario scenario = new Scenario();
			// This name differs from the coupled goal's name "scenario1". Both strings are looked
			// up by name below and end up in the saved file compared with the end file.
			scenario.name = "scenario1 scenario";
			point = new Point(60, 319);
			
			//Create a goal which is used for coupling with the added scenario.
			Goal goal = new Goal();
			goal.name = "scenario1";
			// The coupled goal is added straight to PrometheusModel, not through the diagram. So
			// it is not checked in the analysis overview diagram data or for a graph cell.
			PrometheusModel.getModel().addEntity(goal);
			
			//Check whether scenario1 goal into PrometheusModel
			assertNotNull("can not add scenario1 goal into PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName("scenario1"));
			report.addSuccessfulLog(new Log("Adding scenario1 goal into PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add scenario1 goal into goal entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding scenario1 goal into goal entities list of PrometheusModel"));			
			
			//Couple goal scenario1 to Scenario scenario
			scenario.linkedGoals.addLast(goal);
			
			// The goal is linked before the scenario is passed to addDiagramEntity, so the
			// scenario already carries its coupled goal when it is added. The goal overview check
			// later relies on that coupling.
			assertTrue("Can not add scenario1 goal into linkedgoal list of scenario1 in analysis overview diagram",
					JacobUtil.contains(scenario.linkedGoals, goal));
			report.addSuccessfulLog(new Log("Adding scenario1 goal into linkedgoal list of scenario1 in analysis overview diagram"));
			
			// This is the point where the scenario enters the model. The assertions that follow
			// depend on both the goal and the link already being in place.
			AnalysisOverviewDiagramUtil.addDiagramEntity(scenario, point, diagram, true);
			
			//Check whether the scenario in analysis overview diagram data
			assertNotNull("Can not add scenario1 scenario into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(scenario.name));
			report.addSuccessfulLog(new Log("Adding scenario1 scenario into  PrometheusModel in analysis overview diagram"));				
			
			assertTrue("Can not add scenario1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(scenario));
			report.addSuccessfulLog(new Log("Adding scenario1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add scenario1 into scenario entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class)).contains(scenario));				
			report.addSuccessfulLog(new Log("Adding scenario1 into scenario entities list of PrometheusModel"));
			
			//Check whether the scenario1 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add scenario1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding scenario1 graph cell in analysis overview diagram"));						
			
			//Add a goal into the analysis overview diagram
			goal = new Goal();
			// From here on goal refers to goal1. The scenario1 goal is only reachable through the
			// scenario's coupling.
			goal.name = "goal1";
			point = new Point(285, 309);
			AnalysisOverviewDiagramUtil.addDiagramEntity(goal, point, diagram, true);
			
			//Check whether the goal1 in analysis overview diagram data
			assertNotNull("Can not add goal1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(goal.name));
			report.addSuccessfulLog(new Log("Adding goal1 into  PrometheusModel in analysis overview diagram"));		
			
			assertTrue("Can not add goal1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(goal));
			report.addSuccessfulLog(new Log("Adding goal1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add goal1 into goal entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class)).contains(goal));
			report.addSuccessfulLog(new Log("Adding goal1 into goal entities list of PrometheusModel"));		
			
			//Check whether the goal1 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add goal1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding goal1 graph cell in analysis overview diagram"));	
			
			//Add action into the analysis overview diagram
			Action action = new Action();
			action.name = "action1";
			point = new Point(135, 408);
			AnalysisOverviewDiagramUtil.addDiagramEntity(action, point, diagram, true);
			
			//Check whether the action1 in analysis overview diagram data
			assertNotNull("Can not add action1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Adding action1 into  PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add action1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(action));
			report.addSuccessfulLog(new Log("Adding action1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add action1 into action entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Action.class)).contains(action));
			report.addSuccessfulLog(new Log("Adding action1 into action entities list of PrometheusModel"));		
			
			//Check whether the action1 in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add action1 graph cell in analysis overview diagram", object);	
			report.addSuccessfulLog(new Log("Adding action1 graph cell in analysis overview diagram"));
			
			//Add percept into analysis overview diagram
			Percept percept = new Percept();
			percept.name = "percept";
			point = new Point(314, 366);
			AnalysisOverviewDiagramUtil.addDiagramEntity(percept, point, diagram, true);
			
			//Check whether the percept in analysis overview diagram data
			assertNotNull("Can not add percept into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Adding percept into  PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add percept into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add percept into percept entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Percept.class)).contains(percept));
			report.addSuccessfulLog(new Log("Adding percept into percept entities list of PrometheusModel"));	
			
			//Check whether the percept in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add percept graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding percept graph cell in analysis overview diagram"));
			
			//Add message into analysis overview diagram
			Message message = new Message();
			message.name = "message1";
			point = new Point(428, 263);
			AnalysisOverviewDiagramUtil.addDiagramEntity(message, point, diagram, true);
			
			//Check whether the message in analysis overview diagram data
			assertNotNull("Can not add message1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(message.name));
			report.addSuccessfulLog(new Log("Adding message1 into  PrometheusModel in analysis overview diagram"));	
			
			assertTrue("Can not add message1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(message));
			report.addSuccessfulLog(new Log("Adding message1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add message1 into message entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class)).contains(message));
			report.addSuccessfulLog(new Log("Adding message1 into message entities list of PrometheusModel"));				
			
			//Check whether the message in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add message1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding message1 graph cell in analysis overview diagram"));
			
			//Add data into analysis overview diagram
			Data data = new Data();
			data.name = "data1";
			// These fields are set before the data is added, so they are part of what is saved and
			// compared with the end file.
			data.externalToSystem = false;
			data.dataType = "type";
			point = new Point(49, 253);
			AnalysisOverviewDiagramUtil.addDiagramEntity(data, point, diagram, true);
			
			//Check whether the data in analysis overview diagram data
			assertNotNull("Can not add data1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Adding data1 into  PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add data1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(data));
			report.addSuccessfulLog(new Log("Adding data1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add data1 into data entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Data.class)).contains(data));
			report.addSuccessfulLog(new Log("Adding data1 into data entities list of PrometheusModel"));			
			
			//Check whether the data in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add data1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding data1 graph cell in analysis overview diagram"));
			
			//Add a protocol into the analysis overview diagram
			Protocol protocol = new Protocol();
			protocol.name = "protocol1";
			point = new Point(438, 179);
			AnalysisOverviewDiagramUtil.addDiagramEntity(protocol, point, diagram, true);
			
			//Check whether the protocol in analysis overview diagram data
			assertNotNull("Can not add protocol1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(protocol.name));
			report.addSuccessfulLog(new Log("Adding protocol1 into  PrometheusModel in analysis overview diagram"));
			
			assertTrue("Can not add protocol1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(protocol));
			report.addSuccessfulLog(new Log("Adding protocol1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add protocol1 into protocol entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class)).contains(protocol));
			report.addSuccessfulLog(new Log("Adding protocol1 into protocol entities list of PrometheusModel"));	
			
			//Check whether the protocol in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add protocol1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding protocol1 graph cell in analysis overview diagram"));
			
			//Add a role into the analysis overview diagram
			Role role = new Role();
			role.name = "role1";
			point = new Point(477, 383);
			AnalysisOverviewDiagramUtil.addDiagramEntity(role, point, diagram, true);
			
			//Check whether the role in analysis overview diagram data
			assertNotNull("Can not add role1 into  PrometheusModel in analysis overview diagram", PrometheusModel.getModel().getEntityByName(role.name));
			report.addSuccessfulLog(new Log("Adding role1 into  PrometheusModel in analysis overview diagram"));	
			
			assertTrue("Can not add role1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(role));
			report.addSuccessfulLog(new Log("Adding role1 into analysis overview diagram data in analysis overview diagram"));	
			
			assertTrue("Can not add role1 into role entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class)).contains(role));
			report.addSuccessfulLog(new Log("Adding role1 into role entities list of PrometheusModel"));	
			
			//Check whether the role in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add role1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding role1 graph cell in analysis overview diagram"));
			
			//Add note into analysis overview diagram
			Notes notes = new Notes();
			notes.name = "note1";
			// Notes are not looked up by name; they are checked only in the diagram data, the
			// Notes entity list and the graph.
			notes.notes = "note1";
			point = new Point(457, 45);
			AnalysisOverviewDiagramUtil.addDiagramEntity(notes, point, diagram, true);
			
			//Check whether the note in analysis overview diagram data
			assertTrue("Can not add note1 into analysis overview diagram data in analysis overview diagram", 
					JacobUtil.convertToList(PrometheusModel.getModel().getAnalysisOverviewDiagramData().entities).contains(notes));
			report.addSuccessfulLog(new Log("Adding note1 into analysis overview diagram data in analysis overview diagram"));
			
			assertTrue("Can not add note1 into notes entities list of PrometheusModel", 
					JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Notes.class)).contains(notes));
			report.addSuccessfulLog(new Log("Adding note1 into notes entities list of PrometheusModel"));	
			
			//Check whether the note in graph
			object = (GraphCell) getGraphCellAtLocation.invoke(analysisOverviewPanel, point);
			assertNotNull("Can not add note1 graph cell in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Adding note1 graph cell in analysis overview diagram"));					
			
			/*
			 * Check whether the role and data in data coupling diagram which are propagated from analysis overview diagram
			 */
			DataCouplingDiagram dataDiagram = new DataCouplingDiagram(null);

			// Entities propagated to another diagram are not looked up at the analysis overview
			// point. Their location is read from DiagramCellSettings under that diagram's own id.
			// Any exception from the lookup chain is caught below and reported as a failure.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataDiagram.getDiagramId(), role).getLocation();
			// Invoked on the data coupling diagram instance, which is created only after all
			// entities were added to the model.
			object = (GraphCell) getGraphCellAtLocation.invoke(dataDiagram, point);
			assertNotNull("Can not propagate role graph cell in data coupling diagram by adding a role in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating role graph cell in data coupling diagram by adding a role in analysis overview diagram"));
			
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataDiagram.getDiagramId(), data).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(dataDiagram, point);
			assertNotNull("Can not propagate data graph cell in data coupling diagram by adding a data in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating data graph cell in data coupling diagram by adding a data in analysis overview diagram"));
			
			/*
			 * Check whether the agent in agent acquaintance diagram which is propagated from analysis overview diagram
			 */
			AgentAcquaintanceDiagram agentAcquaintanceDiagram = new AgentAcquaintanceDiagram(null);
			
			// agent still refers to agent2 here, the last Agent assigned, so only agent2's
			// propagation is checked. The same applies to the agent role check further down.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentAcquaintanceDiagram.getDiagramId(), agent).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(agentAcquaintanceDiagram, point);
			assertNotNull("Can not propagate agent graph cell in agent Acquaintance diagram by adding a agent in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating agent graph cell in agent Acquaintance diagram by adding a agent in analysis overview diagram"));
			
			/*
			 * Check whether the scenario in scenario diagram which is propagated from analysis overview diagram
			 */
			ScenariosDiagram scenariosDiagram = new ScenariosDiagram(null);
			
			// Scenario propagation is checked in the scenarios diagram at the location stored
			// under that diagram's id.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(scenariosDiagram.getDiagramId(), scenario).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(scenariosDiagram, point);
			assertNotNull("Can not propagate scenario graph cell in scenarios diagram by adding a scenario in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating scenario graph cell in scenarios diagram by adding a scenario in analysis overview diagram"));
			
			/*
			 * Check whether the scenario1 goal in goal overview diagram which is propagated from analysis overview diagram
			 */
			GoalOverviewDiagram goaloverviewDiagram = new GoalOverviewDiagram(null);
			
			// The scenario1 goal is reached through getCoupledGoal(scenario) because the goal
			// variable was reassigned to goal1. The coupling set up before adding the scenario
			// must still hold here.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goaloverviewDiagram.getDiagramId(), PrometheusModel.getModel().getCoupledGoal(scenario)).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(goaloverviewDiagram, point);
			assertNotNull("Can not propagate scenario1 coupled goal graph cell in goal overview diagram by adding a scenario in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating scenario1 coupled goal graph cell in goal overview diagram by adding a scenario in analysis overview diagram"));
			
			// goal now refers to goal1, not the goal coupled with the scenario.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(goaloverviewDiagram.getDiagramId(), goal).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(goaloverviewDiagram, point);
			assertNotNull("Can not propagate goal graph cell in goal overview diagram by adding a goal in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating goal graph cell in goal overview diagram by adding a goal in analysis overview diagram"));
			
			/*
			 * Check whether the role in system role diagram which is propagated from analysis overview diagram
			 */
			RolesDiagram rolesDiagram = new RolesDiagram(null);
			
			// Role propagation to the system roles diagram is checked the same way, by stored
			// location rather than by the analysis overview point.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(rolesDiagram.getDiagramId(), role).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(rolesDiagram, point);
			assertNotNull("Can not propagate role graph cell in system role diagram by adding a role in analysis overview diagram", object);	
			report.addSuccessfulLog(new Log("Propagating role graph cell in system role diagram by adding a role in analysis overview diagram"));
			
			/*
			 * Check whether the role and agent in agent role diagram which are propagated from analysis overview diagram
			 */
			AgentRoleCouplingDiagram agentRoleDiagram = new AgentRoleCouplingDiagram(null);
			
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleDiagram.getDiagramId(), role).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram, point);
			assertNotNull("Can not propagate role graph cell in agent role diagram by adding a role in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating role graph cell in agent role diagram by adding a role in analysis overview diagram"));
			
			// The agent role diagram must show both role1 and agent2 for the propagation checks to
			// pass.
			point = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleDiagram.getDiagramId(), agent).getLocation();
			object = (GraphCell) getGraphCellAtLocation.invoke(agentRoleDiagram, point);
			assertNotNull("Can not propagate agent graph cell in agent role diagram by adding a agent in analysis overview diagram", object);
			report.addSuccessfulLog(new Log("Propagating agent graph cell in agent role diagram by adding a agent in analysis overview diagram"));			
			
			//Save the file to tmp directory
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
									 TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory, this.getClass().getSimpleName()));		
			// The tmp file name is derived from this class's simple name, as is the end file
			// below. Renaming the class requires renaming the expected end file to match.
			tmpFile = new File(tmp);
			// The tmp directory may not exist yet, so the parent directory is created before
			// saving.
			TestUtil.createParentDirectory(tmpFile);
			// The saved project is the result that is compared; every entity added above must be
			// in the model by now.
			mainPanel.saveProject(tmpFile, true);
			
			//Clean position and project data information from the end file and the tmp file before comparing them
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(), 
					 		  TestFilePath.getEndFilePath(TestFilePath.endFileDirectory, this.getClass().getSimpleName()));
			// Expected result file, resolved from the end file directory with the same simple
			// class name as the tmp file.
			File storedEndFile = new File(end);
			// endFile and tmpFile are reassigned to the files returned by the cleaning step. The
			// finally block deletes whatever these variables hold at that point, so after these
			// lines it deletes the cleaned files rather than the paths built above.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
			// Both files are cleaned the same way so positions and project data do not affect the
			// comparison.
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);			
			
			// isDiff returns true when the two files match, as the failure message and success log
			// show. A false result fails the test with "different".
			assertTrue("tmp file is different with the end file of AnalysisOverviewTestAddEntities test case", 
					   TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of AnalysisOverviewTestAddEntities test case"));
		} catch (Throwable e) {
			// Catching Throwable also catches the AssertionFailedError from every assert above, so
			// each failed check is logged to the report before the test fails. Exceptions thrown
			// inside the reflective calls arrive wrapped in InvocationTargetException, with the
			// underlying error as its cause rather than its message.
			report.addFailLog(new Log(e.getMessage()));
			// Stops the shared test indicator's result on the first failure of this test.
			TestIndicator.getInstance().getResult().stop();
			// fail rethrows with the same message so JUnit still marks the test failed after the
			// report and indicator have been updated.
			fail(e.getMessage());
		} finally {
			// endFile is null if the test failed before the end file was resolved, so nothing is
			// deleted in that case.
			if (endFile != null) {
				endFile.delete();				
			}
			// tmpFile is null if the test failed before the save path was built.
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
	}
}
