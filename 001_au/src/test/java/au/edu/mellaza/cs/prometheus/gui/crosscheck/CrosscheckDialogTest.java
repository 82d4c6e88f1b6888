/*
 * Checks what the crosscheck dialog shows for the shared model. A lone percept gives a warning as
 * the first result and no OK entry. An empty model shows exactly one entry, an OK result. The
 * model singleton is cleared before each stage so entities from the earlier stage do not carry
 * over.
 */
package au.edu.mellaza.cs.prometheus.gui.crosscheck;

import au.edu.mellaza.cs.prometheus.crosscheck.CrosscheckResult;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;

import java.util.List;

import junit.framework.TestCase;

public class CrosscheckDialogTest extends TestCase {

	public void testDialogListsProblemsOrOk() {
		PrometheusModel model = PrometheusModel.getModel();
		model.clearModel();
		Percept percept = new Percept();
		percept.name = "card swiped";
		model.addEntity(percept);
		List shown = CrosscheckDialog.getCrossCheckDialog().getShownResults();
		assertEquals(CrosscheckResult.RESULT_TYPE_WARNING, ((CrosscheckResult) shown.get(0)).getResultType());
		assertTrue(shown.toString(), shown.toString().contains("\"card swiped\" is not received by any agent"));
		assertFalse(CrosscheckResult.containsOkResult(shown));

		model.clearModel();
		shown = CrosscheckDialog.getCrossCheckDialog().getShownResults();
		assertEquals(1, shown.size());
		assertTrue(CrosscheckResult.containsOkResult(shown));
		// The bare crosscheck of the empty model holds no OK result, so the single OK entry above
		// comes from the dialog itself.
		assertFalse(CrosscheckResult.containsOkResult(CrosscheckDialog.crosscheck()));
	}
}
