/*
 * Collects the UnitTestReports of a run under fixed category names, one list per category, and
 * prints them as one text. getInstance gives the shared repository, and each public add method
 * files its report through addReport. The LinkedHashMap keeps categories in the order their first
 * report arrived, so toString prints them in that order.
 */
package au.edu.mellaza.cs.testFramework.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Gathers the reports of one run, grouped by the diagram they test.
 * 
 */
public class ReportRepository {
	/**
	 * One shared instance, created on the first call to getInstance.
	 */
	private static ReportRepository repository;

	private LinkedHashMap<String, ArrayList<UnitTestReport>> reports = new LinkedHashMap<String, ArrayList<UnitTestReport>>();

	public static ReportRepository getInstance() {
		if (repository == null)
			repository = new ReportRepository();
		return repository;
	}

	/**
	 * The list for a category is made on its first report, so a category only appears once it
	 * holds a report.
	 */
	private void addReport(String category, UnitTestReport report) {
		if (!reports.containsKey(category))
			reports.put(category, new ArrayList<UnitTestReport>());
		reports.get(category).add(report);
	}

	public void addAgentRoleGrouplingReport(UnitTestReport report) {
		addReport("Agent role grouping", report);
	}

	public void addAnalysisOverviewReport(UnitTestReport report) {
		addReport("Analysis overview", report);
	}

	public void addDataCouplingReport(UnitTestReport report) {
		addReport("Data coupling", report);
	}

	public void addGoalOverviewReport(UnitTestReport report) {
		addReport("Goal overview", report);
	}

	public void addScenariosReport(UnitTestReport report) {
		addReport("Scenarios", report);
	}

	public void addSystemOverviewReport(UnitTestReport report) {
		addReport("System overview", report);
	}

	public void addSystemRolesReport(UnitTestReport report) {
		addReport("System roles", report);
	}

	public String toString() {
		StringBuffer text = new StringBuffer();
		// Each category line is followed by its reports' own text, each line of which already ends
		// with a newline.
		for (String category : reports.keySet()) {
			text.append(category + "\n");
			for (UnitTestReport report : reports.get(category))
				text.append(report);
		}
		return text.toString();
	}
}
