/* Stand-in for the base plug-in's LinkDeletionPolicy_ScenarioOV: deletes a link with its relation. */
package au.edu.mellaza.cs.PDT.scenariooverview.policy;

import au.edu.mellaza.cs.PDT.goaloverview.policy.LinkDeletionPolicy_GoalOV;

public class LinkDeletionPolicy_ScenarioOV extends LinkDeletionPolicy_GoalOV {
}
