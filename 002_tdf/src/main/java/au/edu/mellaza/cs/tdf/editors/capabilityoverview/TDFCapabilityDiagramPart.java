/*
 * Subclasses the agent overview diagram part without adding or overriding anything.
 */
package au.edu.mellaza.cs.tdf.editors.capabilityoverview;

import au.edu.mellaza.cs.tdf.editors.agentoverview.TDFAgentOverviewDiagramPart;

public class TDFCapabilityDiagramPart extends TDFAgentOverviewDiagramPart {

}
