package au.edu.mellaza.cs.prometheus.gui.customizedreport;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import junit.framework.TestCase;

public class CustomizedReportGenerationDialogTest extends TestCase {

	/**
	 * Presses Generate Report on the event thread, as the user does, and Save in the directory chooser
	 * that it opens, keeping the name it proposes; fails when the chooser is not answered in 20 seconds.
	 */
	private static void generateApproving(CustomizedReportGenerationDialog dialog) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(dialog.generateReportButton::doClick, null);
		SwingUtilities.invokeLater(task);
		JFileChooser approved = null;
		for (long end = System.currentTimeMillis() + 20000; !task.isDone(); Thread.sleep(20)) {
			assertTrue("the directory chooser was not answered", System.currentTimeMillis() < end);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof JDialog && windows[i].isShowing()
						&& ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JFileChooser
						&& ((JDialog) windows[i]).getContentPane().getComponent(0) != approved) {
					final JFileChooser chooser = approved = (JFileChooser) ((JDialog) windows[i]).getContentPane().getComponent(0);
					SwingUtilities.invokeLater(() -> ((BasicFileChooserUI) chooser.getUI()).getApproveSelectionAction()
							.actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, "Save")));
				}
			}
		}
		task.get();
	}

	/** Only the entities left in "Selected Entities" and the checked sections reach the report. */
	public void testReportHoldsChosenEntities() throws Exception {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		File dir = Files.createTempDirectory("customized").toFile();
		model.getProjectData().filePathLastSavedIn = dir.getAbsolutePath();
		Agent librarian = new Agent(), member = new Agent();
		librarian.name = "Librarian";
		member.name = "Member";
		assertTrue(model.addEntity(librarian) && model.addEntity(member));

		CustomizedReportGenerationDialog dialog = new CustomizedReportGenerationDialog();
		dialog.entityTypesList.setSelectedIndex(1);
		dialog.selectedEntitiesList.setSelectedValue("Member", false);
		dialog.removeButton.doClick();
		assertFalse(member.includeInReport);
		if (!dialog.dictionaryCheckBox.isSelected()) dialog.dictionaryCheckBox.doClick();
		generateApproving(dialog);

		File[] reports = dir.listFiles();
		assertEquals(1, reports.length);
		String html = new String(Files.readAllBytes(new File(reports[0], "index.html").toPath()), "UTF-8");
		assertTrue(html.indexOf("Agent Librarian") >= 0);
		assertTrue(html.indexOf("Listed by name") >= 0);
		assertTrue(html.indexOf("href=\"#Librarian_") >= 0);
		assertTrue(html.indexOf("Agent Member") < 0);
		assertTrue(html.indexOf("href=\"#Member_") < 0);
	}
}
