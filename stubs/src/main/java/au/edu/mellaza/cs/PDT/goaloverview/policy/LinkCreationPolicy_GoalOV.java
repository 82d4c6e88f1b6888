/* Stand-in for the base plug-in's LinkCreationPolicy_GoalOV: links between goals. */
package au.edu.mellaza.cs.PDT.goaloverview.policy;

import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.entity.Goal;

public class LinkCreationPolicy_GoalOV extends RelationshipCreateEditPolicy {

	public LinkCreationPolicy_GoalOV() {
		allowedLinks = new Class[][] { { Goal.class, Goal.class } };
		ALLOWED_LINK_NO = allowedLinks.length;
	}
}
