/*
 * Drives the customized report dialog as a user would. Two agents are added, one is moved out of
 * the selected entities, the dictionary section is made sure to be on, and Generate Report is
 * pressed while the save chooser is answered on the event thread. The test then lists the fresh
 * temporary directory and checks that the index.html of the single report in it names and links
 * only the agent that was kept.
 */
package au.edu.mellaza.cs.prometheus.gui.customizedreport;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.answering;
import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.content;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import junit.framework.TestCase;

public class CustomizedReportGenerationDialogTest extends TestCase {

	/** Only the entities left in "Selected Entities" and the checked sections reach the report. */
	public void testReportHoldsChosenEntities() throws Exception {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		File dir = Files.createTempDirectory("customized").toFile();
		// The last-saved path points at the temporary directory, and that directory is later
		// expected to hold exactly one entry, the generated report.
		model.getProjectData().filePathLastSavedIn = dir.getAbsolutePath();
		Agent librarian = new Agent(), member = new Agent();
		librarian.name = "Librarian";
		member.name = "Member";
		assertTrue(model.addEntity(librarian) && model.addEntity(member));

		CustomizedReportGenerationDialog dialog = new CustomizedReportGenerationDialog();
		// Choosing a type fills the selected-entities list, and the next line expects "Member" in
		// it, so the test relies on index 1 being the agent type.
		dialog.entityTypesList.setSelectedIndex(1);
		dialog.selectedEntitiesList.setSelectedValue("Member", false);
		dialog.removeButton.doClick();
		assertFalse(member.includeInReport);
		// The box is clicked only when unchecked, so it ends up checked whatever its default was;
		// an unconditional click could turn it off.
		if (!dialog.dictionaryCheckBox.isSelected()) dialog.dictionaryCheckBox.doClick();
		// Generate Report, pressed as the user does, and Save in the directory chooser it opens, keeping the proposed name
		answering(shown -> {
			JFileChooser chooser = (JFileChooser) content(shown);
			((BasicFileChooserUI) chooser.getUI()).getApproveSelectionAction()
					.actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, "Save"));
		}, () -> {
			dialog.generateReportButton.doClick();
			return null;
		});

		File[] reports = dir.listFiles();
		assertEquals(1, reports.length);
		// The single entry is a directory, and its index.html is read as UTF-8.
		String html = new String(Files.readAllBytes(new File(reports[0], "index.html").toPath()), "UTF-8");
		assertTrue(html.indexOf("Agent Librarian") >= 0);
		assertTrue(html.indexOf("Listed by name") >= 0);
		assertTrue(html.indexOf("href=\"#Librarian_") >= 0);
		// Both the heading text and the anchor link are checked for absence, so the removed agent
		// must appear in neither form.
		assertTrue(html.indexOf("Agent Member") < 0);
		assertTrue(html.indexOf("href=\"#Member_") < 0);
	}
}
