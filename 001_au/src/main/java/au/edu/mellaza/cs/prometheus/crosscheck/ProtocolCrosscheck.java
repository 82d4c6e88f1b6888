/*
 * Returns a new, empty list of protocol crosscheck results each call.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import java.util.ArrayList;
import java.util.List;

public class ProtocolCrosscheck {
	public static List checkProtocols() {
		List results = new ArrayList();
		return results;
	}
}
