/*
 * Generates code files from small library models into temp folders and reads them back to check
 * what each file declares. It also checks that text added by hand survives a later run, that files
 * of deleted entities go and renamed ones are reported, and how a plain file, an empty folder
 * field or a truncated agent file is handled. The model field holds the model from
 * PrometheusModel.getModel(), which each test clears first; read loads a file through
 * TargetFile.load.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.gui.codegen.CodeGenerationDialog;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramUtil;

import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.jgraph.graph.GraphCell;

public class CodeGeneratorTest extends TestCase {

	private PrometheusModel model = PrometheusModel.getModel();

	private <T extends Entity> T add(T entity, String name) {
		entity.name = name;
		assertTrue(model.addEntity(entity));
		return entity;
	}

	private static String read(File f) throws IOException {
		FileReader reader = new FileReader(f);
		String text = new TargetFile(f.getPath()).load(reader);
		reader.close();
		return text;
	}

	public void testGenerateKeepsUserCodeAndHonoursSelection() throws IOException {
		model.clearModel();
		Agent agent = add(new Agent(), "Librarian");
		Capability cap = add(new Capability(), "Lending");
		Plan plan = add(new Plan(), "Lend Book");
		Message request = add(new Message(), "Loan Request");
		Data books = add(new Data(), "Books");
		Message skipped = add(new Message(), "Unused");
		// includeInCodeGen false must keep Unused.event from being written.
		skipped.includeInCodeGen = false;
		agent.includedCapabilities.addLast(cap);
		cap.includedPlans.addLast(plan);
		// The pair ties the request to the plan as its trigger, which the plan file shows as its
		// handles event line.
		MessageDistributionPair pair = add(new MessageDistributionPair(), "p");
		pair.type = request;
		pair.toEntities.addLast(plan);
		plan.triggers.addLast(pair);
		DataConnection dc = add(new DataConnection(), "dc");
		dc.type = books;
		// Both agent and plan write Books through one connection owned by the agent: the agent
		// file gets a private data line and the plan file a modifies line.
		dc.writingEntities.addLast(agent);
		dc.writingEntities.addLast(plan);
		agent.data.addLast(dc);
		plan.procedure = "stamp the card";

		File dir = Files.createTempDirectory("codegen").toFile();
		new CodeGenerator(model.getModelData(), dir, null).generate();
		// File names drop the spaces of entity names and take a suffix by kind, as "Lend Book"
		// gives LendBook.plan.
		String[] names = { "Librarian.agent", "Lending.cap", "LendBook.plan", "LoanRequest.event", "Books.bel" };
		for (int i = 0; i < names.length; i++)
			assertTrue(names[i], new File(dir, names[i]).exists());
		assertFalse(new File(dir, "Unused.event").exists());
		String agentText = read(new File(dir, "Librarian.agent"));
		// A declaration gives the type name, then its lower-cased form as the variable, as in
		// Lending lending.
		assertTrue(agentText, agentText.contains("#has capability Lending lending;"));
		assertTrue(agentText, agentText.contains("#private data Books books();"));
		String planText = read(new File(dir, "LendBook.plan"));
		assertTrue(planText, planText.contains("#handles event LoanRequest loanrequest;"));
		assertTrue(planText, planText.contains("#modifies data Books books;"));
		assertTrue(planText, planText.contains("stamp the card"));

		// user code outside the design block survives, the design block follows the model
		File planFile = new File(dir, "LendBook.plan");
		FileWriter w = new FileWriter(planFile);
		// A hand-written call goes in right after the Procedure marker line; the search string
		// must match the generated text exactly, spaces and newline included, or replace changes
		// nothing and the checkCard() check below fails.
		w.write(planText.replace("      // Procedure: \n", "      // Procedure: \n      checkCard();\n"));
		w.close();
		plan.procedure = "stamp the card twice";
		// The rerun must keep checkCard() and write the new procedure text.
		new CodeGenerator(model.getModelData(), dir, null).generate();
		planText = read(planFile);
		assertTrue(planText, planText.contains("checkCard();"));
		assertTrue(planText, planText.contains("stamp the card twice"));
		agentText = read(new File(dir, "Librarian.agent"));
		// The first and last index of "#private data" being equal means the rerun did not add a
		// second declaration.
		assertEquals(agentText, agentText.indexOf("#private data"), agentText.lastIndexOf("#private data"));

		// the file of a deleted entity without user code goes, renamed entities are reported
		model.deleteEntity(books);
		// The connection also comes off the agent and the plan is renamed before the third run.
		agent.data.rm(dc);
		plan.name = "Lend";
		CodeGenerator generator = new CodeGenerator(model.getModelData(), dir, null);
		generator.generate();
		// Books.bel goes as a file without user code. Books is listed as deleted and the agent
		// file as one that referred to it. The plan is the first renamed entity, and Lend.plan is
		// written while LendBook.plan stays.
		assertFalse(new File(dir, "Books.bel").exists());
		assertTrue(generator.getDeletedEntities().contains("Books"));
		assertTrue(generator.getFilesWithDeletedEntities().contains(new File(dir, "Librarian.agent").getPath()));
		assertEquals(plan, generator.getRenamedEntities().get(0));
		assertTrue(new File(dir, "Lend.plan").exists() && planFile.exists());
	}

	/** No files are written or counted where there is no folder: an empty field or a plain file. */
	public void testGenerateWithoutFolder() throws IOException {
		model.clearModel();
		add(new Agent(), "Librarian");
		// createTempFile makes a real file, so the target exists but is no directory.
		CodeGenerator generator = new CodeGenerator(model.getModelData(), File.createTempFile("codegen", ".txt"), null);
		generator.generate();
		assertEquals(0, generator.getFiles().size());
		CodeGenerationDialog dialog = CodeGenerationDialog.getCodeGenerationDialog();
		// Only the start of the result text is checked, so any detail after "Cannot create
		// directory" may change.
		dialog.directoryField.setText("");
		dialog.generateButton.doClick();
		assertTrue(dialog.resultArea.getText(), dialog.resultArea.getText().startsWith("Cannot create directory"));
	}

	/** An agent linked to data in the system overview declares that data. */
	public void testAgentLinkedToDataDeclaresIt() throws IOException {
		model.clearModel();
		Agent agent = add(new Agent(), "Librarian");
		Data books = add(new Data(), "Books");
		Diagram diagram = new Diagram(new SystemOverviewDiagramModel());
		SystemOverviewDiagramUtil.addDiagramEntity(agent, new Point(200, 40), diagram, true);
		SystemOverviewDiagramUtil.addDiagramEntity(books, new Point(40, 40), diagram, true);
		Object[] cells = diagram.getRoots(); // the agent, the data and the connection drawn for it
		// connectEntities must accept the first and last roots; no DataConnection is built by
		// hand, so the declaration comes from the drawn link.
		assertTrue(diagram.getDiagramModel().connectEntities((GraphCell) cells[0], (GraphCell) cells[cells.length - 1]));
		File dir = Files.createTempDirectory("codegen").toFile();
		new CodeGenerator(model.getModelData(), dir, null).generate();
		String agentText = read(new File(dir, "Librarian.agent"));
		assertTrue(agentText, agentText.contains("#private data Books books();"));
	}

	/** An agent file left with nothing after its opening brace is completed, not given up. */
	public void testAgentFileEndingAtItsBrace() throws IOException {
		model.clearModel();
		Agent agent = add(new Agent(), "Librarian");
		DataConnection dc = add(new DataConnection(), "dc");
		dc.type = add(new Data(), "Books");
		dc.writingEntities.addLast(agent);
		agent.data.addLast(dc);
		File dir = Files.createTempDirectory("codegen").toFile();
		// The file holds only the agent header up to its brace; the run must still write the body
		// with the data line.
		Files.write(new File(dir, "Librarian.agent").toPath(), "public agent Librarian extends Agent {".getBytes());
		new CodeGenerator(model.getModelData(), dir, null).generate();
		String agentText = read(new File(dir, "Librarian.agent"));
		assertTrue(agentText, agentText.contains("#private data Books books();"));
	}
}
