/*
 * Checks how a protocol's AUML text is built and edited. Inserting a message writes the text into
 * protocol.aumlText, and editing the dialog's text area feeds back into both that field and the
 * diagram. The close button clears the static isVisible flag.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.InteractionDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;

import java.util.Arrays;

import junit.framework.TestCase;

public class ProtocolEditingDialogTest extends TestCase {

	public void testInsertMessageAndEditText() {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Protocol protocol = new Protocol();
		protocol.name = "lending";
		Agent borrower = new Agent();
		borrower.name = "Borrower";
		Agent librarian = new Agent();
		librarian.name = "Head Librarian";
		Message request = new Message();
		request.name = "loan request";
		model.addEntity(protocol);
		model.addEntity(borrower);
		model.addEntity(librarian);
		model.addEntity(request);

		ProtocolEditingDialog dialog = new ProtocolEditingDialog(null, protocol);
		// The insert dialog records the interaction in protocol.aumlInteractions, and
		// insertMessage then turns element 0 into lines of text.
		new InsertProtocolMessageDialog(dialog, protocol).insertProtocolMessage(request, borrower, Arrays.asList(librarian));
		dialog.insertMessage((InteractionDistributionPair) protocol.aumlInteractions.elementAt(0));
		// Agent ids are the names lowercased with spaces removed, so "Head Librarian" becomes
		// headlibrarian, while the long name keeps its case and its space.
		assertEquals("start lending\nagent borrower Borrower\nagent headlibrarian Head Librarian\n"
				+ "message borrower headlibrarian loan request\nfinish\n", protocol.aumlText);
		dialog.getDiagram().toImage();
		assertEquals(1, dialog.getDiagram().getInteractions().size());

		// Setting the text area alone updates protocol.aumlText, with no further call needed.
		dialog.textArea.setText(protocol.aumlText.replace("message borrower headlibrarian loan request\n", ""));
		assertFalse(protocol.aumlText.contains("message"));
		dialog.getDiagram().toImage();
		assertEquals(0, dialog.getDiagram().getInteractions().size());
		// isVisible is static, so it is set to true first; this shows that the close click is what
		// turns it false.
		ProtocolEditingDialog.isVisible = true;
		dialog.closeButton.doClick();
		assertFalse(ProtocolEditingDialog.isVisible);
	}
}
