/* Stand-in for the base plug-in's LinkDeletionPolicy_SystemOV: deletes a link with its relation. */
package au.edu.mellaza.cs.PDT.systemoverview.policy;

import au.edu.mellaza.cs.PDT.goaloverview.policy.LinkDeletionPolicy_GoalOV;

public class LinkDeletionPolicy_SystemOV extends LinkDeletionPolicy_GoalOV {
}
