/*
 * Returns a new, empty list of percept crosscheck results each call.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import java.util.ArrayList;
import java.util.List;

public class PerceptCrosscheck {

	public static List checkPercepts() {
		List results = new ArrayList();
	
		return results;
	}
}
