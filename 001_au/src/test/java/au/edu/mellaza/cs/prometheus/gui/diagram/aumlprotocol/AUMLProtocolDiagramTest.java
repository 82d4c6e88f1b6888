/*
 * Checks that AUMLProtocolDiagram turns its protocol text into endpoints and interactions when
 * toImage runs, and that it writes parse problems to the JTextArea set as its error log. Each
 * setText is followed by toImage before the results are read. The second test puts a stray next
 * before start and checks that the rest is still read.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.aumlprotocol;

import java.util.Map;

import javax.swing.JTextArea;

import junit.framework.TestCase;

public class AUMLProtocolDiagramTest extends TestCase {

	public void testAgentsMessagesAndErrors() {
		AUMLProtocolDiagram diagram = new AUMLProtocolDiagram("lending");
		JTextArea errors = new JTextArea();
		diagram.setErrorLog(errors);
		// Two agent lines, each giving a short id and a long name, become the two endpoints. A
		// message line names its sender and receiver by short id, while the interaction map holds
		// the message name and the sender's long name under agent1.
		String agents = "start lending\nagent b Borrower\nagent l Librarian\n";
		diagram.setText(agents + "message b l request\nfinish");
		assertNotNull(diagram.toImage());
		assertEquals(2, diagram.getEndpoints().size());
		Map message = (Map) diagram.getInteractions().get(0);
		assertEquals("request", message.get("message"));
		assertEquals("Borrower", message.get("agent1"));
		assertEquals("", errors.getText());

		// A message to x, which no agent line declares, is dropped and logged, so only the first
		// message stays.
		diagram.setText(agents + "message b l request\nmessage l x reply\nfinish");
		diagram.toImage();
		assertEquals("a message to an unknown agent is refused", 1, diagram.getInteractions().size());
		assertTrue(errors.getText().contains("unknown message target: x"));

		// With no message lines the list is empty again, which shows it is rebuilt on each parse
		// rather than added to.
		diagram.setText(agents + "finish");
		diagram.toImage();
		assertEquals(0, diagram.getInteractions().size());
	}

	public void testStrayNextKeepsTheRestOfTheDrawing() {
		AUMLProtocolDiagram diagram = new AUMLProtocolDiagram("lending");
		JTextArea errors = new JTextArea();
		diagram.setErrorLog(errors);
		// A next line before start must not stop the parse. The later message is still read, and
		// no internal drawing error is logged.
		diagram.setText("next\nstart lending\nagent b Borrower\nagent l Librarian\nmessage b l request\nfinish");
		diagram.toImage();
		assertEquals(1, diagram.getInteractions().size());
		assertFalse(errors.getText().contains("Internal drawing error"));
	}
}
