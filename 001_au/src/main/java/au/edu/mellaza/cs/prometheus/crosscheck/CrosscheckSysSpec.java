package au.edu.mellaza.cs.prometheus.crosscheck;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides cross check feature for <b>System Spec</b> of the Prometheus Design Tool.
 *
 */
public class CrosscheckSysSpec {

	/**
	 * Cross checks all system specifications.
	 * 
	 * @return A list containing results of different severity indicating any problems.
	 */
	public static List checkSysSpec() {
		// Performs no checks and returns a new empty list on every call.
		List result = new ArrayList();
		
		return result;
	}
	
}
