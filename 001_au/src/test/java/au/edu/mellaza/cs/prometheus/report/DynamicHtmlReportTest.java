/*
 * Generates the dynamic HTML report into a fresh temporary folder and reads its index.html back as
 * UTF-8 to check the content. The first test fills the shared model with every entity kind, some
 * links and a crosscheck error. It then checks the names, the project name, the error text and the
 * order within the data and scenario rows. The second test checks anchors built from name and
 * uniqueId, and that an agent named with a slash still gets its image file.
 */
package au.edu.mellaza.cs.prometheus.report;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.answering;

import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckResult;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.report.html.DynamicHtmlReport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class DynamicHtmlReportTest extends TestCase {

	/**
	 * Each test sets this at its start, and add relies on it.
	 */
	private PrometheusModel model;

	/**
	 * Names the entity, asserts that the model accepted it, and returns it with its own type so it
	 * can be linked further.
	 */
	private <T extends Entity> T add(T entity, String name) {
		entity.name = name;
		assertTrue(model.addEntity(entity));
		return entity;
	}

	public void testCompleteReportContainsEachEntity() throws Exception {
		model = PrometheusModel.getModel();
		model.clearModel();
		model.getProjectData().name = "Library";
		Agent librarian = add(new Agent(), "Librarian");
		Agent member = add(new Agent(), "Member");
		Capability lending = add(new Capability(), "Lending");
		Plan checkout = add(new Plan(), "Checkout");
		librarian.includedCapabilities.addLast(lending);
		librarian.includedPlans.addLast(checkout);
		Data loans = add(new Data(), "Loans");
		// The Librarian writes the Loans data and the Member reads it, so the report's data row
		// has an entry for both its producer and its user.
		loans.writtenBy.addLast(librarian);
		loans.readBy.addLast(member);
		Scenario borrowing = add(new Scenario(), "Borrowing");
		// Priority 1 is expected to show as Essential in the scenario's row.
		borrowing.priority = 1;
		String[] others = { "Lend", "Swipe", "Stamp", "Request", "Keeper", "Courier", "Loan" };
		add(new Goal(), others[0]);
		add(new Percept(), others[1]);
		add(new Action(), others[2]);
		add(new Message(), others[3]);
		add(new Role(), others[4]);
		add(new Actor(), others[5]);
		add(new Protocol(), others[6]);
		List crosscheck = new ArrayList();
		crosscheck.add(new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "Broken design"));

		// The report goes into an out subfolder, which does not exist yet, inside a new temporary
		// directory.
		File dir = new File(Files.createTempDirectory("report").toFile(), "out");
		new DynamicHtmlReport().generate(dir, model, crosscheck, true);

		String html = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), "UTF-8");
		// Every entity in the model must have its name somewhere in the page.
		List entities = model.getAllEntities();
		for (int i = 0; i < entities.size(); i++) {
			String name = ((Entity) entities.get(i)).name;
			assertTrue(name, html.indexOf(name) >= 0);
		}
		assertTrue(html.indexOf("Library") >= 0);
		assertTrue(html.indexOf("Broken design") >= 0);
		// From the first Produced by onward, Librarian must come before Used by and Member after
		// it, so writer and reader land under their own labels.
		String dataRows = html.substring(html.indexOf("Produced by"));
		assertTrue(dataRows.indexOf("Librarian") < dataRows.indexOf("Used by"));
		assertTrue(dataRows.indexOf("Member") > dataRows.indexOf("Used by"));
		// The search starts at the first Priority after the heading Scenario Borrowing, so
		// Essential must appear in that scenario's row before its Actors label.
		String scenarioRows = html.substring(html.indexOf("Priority", html.indexOf("Scenario Borrowing")));
		assertTrue(scenarioRows.indexOf("Essential") >= 0 && scenarioRows.indexOf("Essential") < scenarioRows.indexOf("Actors"));
	}

	/** Goals and roles get their anchors, and an agent named with a slash still gets its diagram image. */
	public void testGoalRoleAnchorsAndSlashNameImage() throws Exception {
		model = PrometheusModel.getModel();
		model.clearModel();
		add(new Agent(), "Front/Desk");
		Goal lend = add(new Goal(), "Lend");
		Role keeper = add(new Role(), "Keeper");
		File dir = new File(Files.createTempDirectory("report").toFile(), "out");
		// This report is generated inside answering with OK_OPTION.
		answering(JOptionPane.OK_OPTION, () -> {
			new DynamicHtmlReport().generate(dir, model, new ArrayList(), true);
			return null;
		});
		String html = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), "UTF-8");
		// Anchors take the form name_uniqueId, for example Lend_ followed by the goal's id.
		assertTrue(html.indexOf("<a name=\"Lend_" + lend.uniqueId + "\">") >= 0);
		assertTrue(html.indexOf("<a name=\"Keeper_" + keeper.uniqueId + "\">") >= 0);
		// Adding 5 skips the five characters src=" so that src points at the start of the file
		// name. The name runs to the next quote and must name an existing file in the output
		// folder.
		int src = html.indexOf("src=\"AgentOverviewDiagram_") + 5;
		assertTrue(new File(dir, html.substring(src, html.indexOf('"', src))).isFile());
	}
}
