/* Stand-in for the base plug-in's CapabilityOverview: the editor page of one capability's diagram. */
package au.edu.mellaza.cs.PDT.capabilityoverview.editor;

import au.edu.mellaza.cs.PDT.agentoverview.editor.AgentOverview;

public abstract class CapabilityOverview extends AgentOverview {
}
