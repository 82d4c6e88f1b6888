/*
 * Builds HTML tooltip text for a step: a bold name heading followed by one line of labelled fields
 * from getStepText, which ScenarioUtil also calls for each scenario step.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.step;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.List;

public class StepUtil {
	
	/**
	 * Gets the tooltip text for a step. 
	 * 
	 * @param step Step to get text for
	 * 
	 * @return HTML formated tooltip text
	 */
	public static String getToolTipText(Step step) {
		String tooltipText = "<strong>" + step.name + "</strong>" + "<p>";
		tooltipText += getStepText(step);
		return tooltipText;
	}

	public static String getStepText(Step step) {
		String type = "";
		String stepText = "";
		String roleText = "";
		String description = "";
		String dataReadText = "";
		String dataWrittenText = "";
		
		// When the step wraps no object, the type falls back to "\"Other\"" and the name stays
		// empty. A missing description also stays empty.
		if (step.step != null) {
			type = Util.getClassName(step.step);	
		}
		else {
			type = "\"Other\"";
		}
		if (step.step != null) {
			stepText = step.step.toString();	
		}
		if (step.description != null) {
			description = step.description;
		}

		// Roles, data read and data written are each turned into a comma-separated list of names.
		// An empty list leaves its field blank after its label.
		List stepRoles = JacobUtil.convertToList(step.roles);
		for (int i = 0; i < stepRoles.size(); i++) {
			Role role = (Role)stepRoles.get(i);
			roleText += (roleText != "") ? ", " + role.name : role.name;
		}

		List stepDataRead = JacobUtil.convertToList(step.dataRead);
		for (int i = 0; i < stepDataRead.size(); i++) {
			Data data = (Data)stepDataRead.get(i);
			dataReadText += (dataReadText != "") ? ", " + data.name : data.name;
		}

		List steDataWritten = JacobUtil.convertToList(step.dataWritten);
		for (int i = 0; i < steDataWritten.size(); i++) {
			Data data = (Data)steDataWritten.get(i);
			dataWrittenText += (dataWrittenText != "") ? ", " + data.name : data.name;
		}
		
		// All six labels appear in a fixed order, even when their values are empty.
		return "Type: " + type + " Name: " + stepText + " Role: " + roleText 
			+ " Data read: " + dataReadText + " Data written: " + dataWrittenText
			+ " Description: " + description;
	}
}
