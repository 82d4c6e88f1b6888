/* Stand-in for the base plug-in's LinkCreationPolicy_ScenarioOV: links between scenarios, and notes to scenarios. */
package au.edu.mellaza.cs.PDT.scenariooverview.policy;

import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;

public class LinkCreationPolicy_ScenarioOV extends RelationshipCreateEditPolicy {

	public LinkCreationPolicy_ScenarioOV() {
		allowedLinks = new Class[][] { { Scenario.class, Scenario.class }, { Note.class, Scenario.class } };
		ALLOWED_LINK_NO = allowedLinks.length;
	}
}
