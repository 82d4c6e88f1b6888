/*
 * Fills the shared model with one entity of each of eleven kinds and opens the entity dictionary
 * dialog. It reaches the dialog's JTable by position and checks every row against the expected
 * type-and-name strings. The table is found as the view of the scroll pane at index 1 of the panel
 * that is the content pane's first component, so changing the dialog's layout breaks this lookup.
 */
package au.edu.mellaza.cs.prometheus.gui.dictionary;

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
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import junit.framework.TestCase;

public class DictionaryTableTest extends TestCase {

	/** The dialog of View > Entity Dictionary lists each entity once with its icon, type and name. */
	public void testListsEveryEntity() {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Entity[] entities = { new Action(), new Agent(), new Data(), new Capability(), new Role(), new Message(),
				new Percept(), new Plan(), new Goal(), new Scenario(), new Actor() };
		// types is parallel to entities and gives the text expected in column 1 for each entity.
		String[] types = { "Action", "Agent", "Data", "Capability", "Role", "Message", "Percept", "Plan", "Goal",
				"Scenario", "Actor" };
		Set expected = new HashSet();
		for (int i = 0; i < entities.length; i++) {
			// The names are unique by index, so each expected string is distinct; for example, the
			// Capability gives "Capability: entity 3", and the set has eleven members.
			entities[i].name = "entity " + i;
			model.addEntity(entities[i]);
			expected.add(types[i] + ": entity " + i);
		}
		DictionaryDialog dialog = new DictionaryDialog(null);
		JPanel panel = (JPanel) dialog.getContentPane().getComponent(0);
		JTable table = (JTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
		assertTrue(table instanceof DictionaryTable);

		// An equal row count together with set equality means each entity appears exactly once,
		// because a duplicate row would leave the set one short.
		assertEquals(entities.length, table.getRowCount());
		Set shown = new HashSet();
		for (int row = 0; row < table.getRowCount(); row++) {
			// Column 0 holds the icon, which is only checked for being present.
			assertNotNull(table.getValueAt(row, 0));
			shown.add(table.getValueAt(row, 1) + ": " + table.getValueAt(row, 2));
		}
		assertEquals(expected, shown);
		dialog.dispose();
	}
}
