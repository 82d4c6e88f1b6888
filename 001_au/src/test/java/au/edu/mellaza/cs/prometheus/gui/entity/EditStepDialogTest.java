/*
 * Checks that Ok in the Edit Step dialog stores the text area's content as the step's description
 * when the model already holds another step. A depth-first search of the content pane finds the
 * dialog's text area, and the Ok click runs inside answering with OK_OPTION.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import static au.edu.mellaza.cs.prometheus.gui.diagram.DiagramTestSupport.answering;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import junit.framework.TestCase;

public class EditStepDialogTest extends TestCase {

	/**
	 * Returns the first JTextArea found, checking each component itself before descending into it,
	 * or null if there is none.
	 */
	private static JTextArea textArea(Container container) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			JTextArea found = components[i] instanceof JTextArea ? (JTextArea) components[i]
					: components[i] instanceof Container ? textArea((Container) components[i]) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Ok in Edit Step stores the description of a second unnamed step. */
	public void testSecondUnnamedStep() throws Exception {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Step first = new Step(), second = new Step();
		// The first step gets an empty name and the second keeps its default, and both must still
		// be accepted by addEntity.
		first.name = "";
		assertTrue(model.addEntity(first) && model.addEntity(second));

		EditStepDialog dialog = new EditStepDialog(null, second);
		// The dialog is packed but never shown.
		dialog.pack();
		textArea(dialog.getContentPane()).setText("stamps the card");
		answering(JOptionPane.OK_OPTION, () -> {
			dialog.okButton.doClick();
			return null;
		});
		assertEquals("stamps the card", second.description);
	}
}
