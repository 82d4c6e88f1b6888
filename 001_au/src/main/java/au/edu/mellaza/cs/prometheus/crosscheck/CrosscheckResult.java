package au.edu.mellaza.cs.prometheus.crosscheck;

import java.util.List;

/**
 * Represents a cross check result for different parts of a model. 
 * It indicates the type and message of the cross check result.
 * 
 *
 */
public class CrosscheckResult {

	/**
	 * The levels rise from 0 to 2 with severity. toString maps each one to its label.
	 */
	public static final int RESULT_TYPE_OK 		= 0;
	public static final int RESULT_TYPE_WARNING = 1;
	public static final int RESULT_TYPE_ERROR 	= 2;

	/** Level of cross check result */
	private int resultType;
	
	/** message describing the cross check result */
	private String message;
	
	/**
	 * Creates a new Cross Check Result. 
	 * Valid values for <code>resultType</code> are <b>RESULT_TYPE_OK</b>, <b>RESULT_TYPE_WARNING</b> or <b>RESULT_TYPE_ERROR</b>.
	 *  
	 * @param resultType The result level of this result.
	 * @param message The message for this cross check result.
	 */
	public CrosscheckResult(int resultType, String message) {
		// The level is not validated. toString labels any other int as UNKNOWN.
		this.resultType = resultType;
		this.message = message;
	}
	
	/**
	 * @return The message of the cross check result.
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * @return The result level of the cross check result.
	 */
	public int getResultType() {
		return this.resultType;
	}
	
	/**
	 * @param results List of <code>CrosscheckResult</code> objects.
	 * @return Whether the list contains at least one result of type CrosscheckResult#RESULT_TYPE_OK
	 */
	public static boolean containsOkResult(List results) {
		// Stops at the first OK. An empty list gives false, and any element that is not a
		// CrosscheckResult throws ClassCastException.
		for (int i = 0; i < results.size(); i++) {
			CrosscheckResult crossCheckResult = (CrosscheckResult) results.get(i);
			if (crossCheckResult.getResultType() == CrosscheckResult.RESULT_TYPE_OK)
				return true;
		}
		
		return false;
	}
	
	/** Create a nice presentable string describing this result.*/
	public String toString() {
		switch (this.getResultType()) {
		case RESULT_TYPE_OK:
			return "OK: " + this.getMessage();
		case RESULT_TYPE_WARNING : 
			return "WARNING: " + this.getMessage();
		case RESULT_TYPE_ERROR:
			return "ERROR: " + this.getMessage();
		default:
			// Reached for any level outside 0 to 2, since the constructor accepts any int.
			return "UNKNOWN: " + this.getMessage();
		}
	}
	
}
