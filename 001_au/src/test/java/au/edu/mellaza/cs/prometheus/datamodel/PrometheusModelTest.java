/*
 * Checks the model's file round trip and its bookkeeping. The first test writes a project with
 * XMLOutStream and reads it back through PrometheusFileAccessory. It then checks that references
 * between entities point at the read objects and that new ids follow the highest one read. The
 * second test checks ids, refusal of a duplicate add, goal and scenario coupling, and lookups
 * after a delete.
 */
package au.edu.mellaza.cs.prometheus.datamodel;

import aos.apib.XMLOutStream;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PostedEvent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusProject;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.PrometheusFileAccessory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class PrometheusModelTest extends TestCase {

	/**
	 * Sets the name before adding; a false return from addEntity fails the test at once.
	 */
	private static <T extends au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity> T add(T entity, String name) {
		entity.name = name;
		assertTrue(PrometheusModel.getModel().addEntity(entity));
		return entity;
	}

	public void testProjectSavedAndReadBack() throws Exception {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		model.getProjectData().name = "library";
		Agent agent = add(new Agent(), "librarian");
		Goal goal = add(new Goal(), "lend");
		Scenario scenario = add(new Scenario(), "lend scenario");
		Message message = add(new Message(), "request");
		Data data = add(new Data(), "catalogue");
		Step step = add(new Step(), "ask");
		step.step = message;
		scenario.steps.addLast(step);
		// The pair gets no owner and no list, both null, and is then connected to the agent as
		// sender.
		AgentUtil.connectAgentToParentMDP(agent, MessageUtil.createMDP(message, null, null, "sent"));
		PostedEvent event = new PostedEvent();
		event.type = message;
		event.condition = "on change";
		data.postedEvents.addLast(event);
		DataConnection connection = add(new DataConnection(), "catalogue connection");
		connection.type = data;
		agent.data.addLast(connection);
		model.getSystemOverviewDiagramData().agents.addLast(agent);

		// The project wraps the model's own project and model data, so what is written is the
		// design built above.
		PrometheusProject project = new PrometheusProject();
		project.projectData = model.getProjectData();
		project.modelData = model.getModelData();
		File file = File.createTempFile("project", ".pd");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		XMLOutStream stream = new XMLOutStream(out);
		stream.writeObject(project);
		stream.trailer();
		stream.close();

		// the stream reports read errors on stderr
		PrintStream stderr = System.err;
		// stderr is swapped for a buffer only during the read and restored in finally, so the
		// empty check below sees only read errors.
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors));
		PrometheusProject read;
		try {
			read = new PrometheusFileAccessory().openProject(file);
		} finally {
			System.setErr(stderr);
		}
		assertEquals("", errors.toString());
		assertNotNull(read);
		assertEquals("library", read.projectData.name);
		// equals compares the read model data with what was written; assertSame shows the read
		// model data points at the very project data read alongside it.
		assertEquals(project.modelData, read.modelData);
		assertSame(read.projectData, read.modelData.projectData);

		// After setModelData, lookups go to the read objects, so each assertSame shows a reference
		// (step, posted event, data connection) was rebuilt to a read object.
		model.setModelData(read.modelData);
		assertEquals(step.uniqueId, model.getEntityByUniqueID(step.uniqueId).uniqueId);
		Message readMessage = (Message) model.getEntityByName("request");
		assertSame(readMessage, ((Step) model.getEntityByName("ask")).step);
		Data readData = (Data) model.getEntityByName("catalogue");
		assertSame(readMessage, ((PostedEvent) readData.postedEvents.elementAt(0)).type);
		assertSame(readData, ((DataConnection) ((Agent) model.getEntityByName("librarian")).data.elementAt(0)).type);
		// ids go on after the highest one read
		assertEquals(connection.uniqueId + 1, add(new Goal(), "return").uniqueId);
	}

	public void testIdsCouplingAndLookup() {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Goal goal = add(new Goal(), "lend");
		Scenario scenario = add(new Scenario(), "lend scenario");
		// Ids rise by one per add, and adding the same goal twice is refused.
		assertEquals(goal.uniqueId + 1, scenario.uniqueId);
		assertFalse(model.addEntity(goal));
		assertSame(goal, model.getCoupledGoal(scenario));
		assertSame(scenario, model.getCoupledScenario(goal));
		// Deleting the goal also drops its coupling with the scenario.
		model.deleteEntity(goal);
		assertNull(model.getEntityByName("lend"));
		assertNull(model.getCoupledGoal(scenario));
		goal.name = null;
		assertNull(model.getEntityByName(null));
		// The new id is still above the scenario's after the delete, so the deleted goal's lower
		// id is not handed out again.
		assertTrue(scenario.uniqueId < add(new Goal(), "return").uniqueId);
	}
}
