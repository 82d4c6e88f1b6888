package au.edu.mellaza.cs.testFramework.report;

/**
 * One step of a test case, as text.
 * 
 */
public class Log {
	private String message;

	public Log(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
