/*
 * Adds nothing to AbstractDiagramPart and inherits all of its behaviour.
 */
package au.edu.mellaza.cs.tdf.editors.agentoverview;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

public class TDFAgentOverviewDiagramPart extends AbstractDiagramPart {

}
