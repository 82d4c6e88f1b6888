package au.edu.mellaza.cs.testFramework.report;

import java.util.ArrayList;

/**
 * The report of one test case run: its class, and the logs of the steps that passed and of those
 * that failed, in order.
 * 
 */
public class UnitTestReport {
	private Class<?> testCaseClass;

	private ArrayList<Log> successfulLogs = new ArrayList<Log>();

	private ArrayList<Log> failLogs = new ArrayList<Log>();

	public void setTestCaseClass(Class<?> testCaseClass) {
		this.testCaseClass = testCaseClass;
	}

	public void addSuccessfulLog(Log log) {
		successfulLogs.add(log);
	}

	public void addFailLog(Log log) {
		failLogs.add(log);
	}

	public String toString() {
		StringBuffer text = new StringBuffer(testCaseClass.getName() + "\n");
		for (Log log : successfulLogs)
			text.append("  ok: " + log.getMessage() + "\n");
		for (Log log : failLogs)
			text.append("  FAILED: " + log.getMessage() + "\n");
		return text.toString();
	}
}
