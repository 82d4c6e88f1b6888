/*
 * Builds HTML tooltip and caption strings for scenarios and their steps. getToolTipText takes each
 * step's text from StepUtil.getStepText and numbers it.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.step.StepUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.List;

public class ScenarioUtil {
	
	/**
	 * Gets the tooltip text for a scenario. 
	 * 
	 * @param scenario Scenario to get text for
	 * 
	 * @return HTML formated tooltip text
	 */
	public static String getToolTipText(Scenario scenario) {
		String tooltipText = "<strong>" + scenario.name + "</strong>" + "<p>";
		// Steps are numbered from 1 in list order, and "<br>" goes before every entry but the
		// first, so two steps give "#1 ...<br>#2 ...".
		List steps = JacobUtil.convertToList(scenario.steps);
		
		for (int i = 0; i < steps.size(); i++) {
			Step step = (Step)steps.get(i);
			tooltipText += (i == 0 ? "" : "<br>") + "#" + (i+1) + " " + StepUtil.getStepText(step);
		}
		return tooltipText;
	}
	
	/**
	 * Returns "" for a null step and "\"Other\"" when it wraps nothing; otherwise returns the
	 * entity name followed by Util.getClassName in parentheses. step.step must be an Entity, or
	 * the cast throws.
	 */
	public static String toString(Step step) {
		String caption = "";
		if (step != null) {
			if (step.step != null) {
				caption = ((Entity) step.step).name + " (" + Util.getClassName(step.step) + ")";	
			}
			else {
				caption = "\"Other\"";
			}
		}
		return caption;
	}
}
