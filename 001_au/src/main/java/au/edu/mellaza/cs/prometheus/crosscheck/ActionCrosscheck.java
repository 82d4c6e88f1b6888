package au.edu.mellaza.cs.prometheus.crosscheck;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides cross check feature for <b>diagram actions</b> of the Prometheus Design Tool.
 * Currently just a holder since we do not have any rules for actions.
 *
 */
public class ActionCrosscheck {

	public static List checkActions() {
		// No rules apply, so this always returns a new empty list that callers may append to.
		List results = new ArrayList();
		return results;
	}

}
