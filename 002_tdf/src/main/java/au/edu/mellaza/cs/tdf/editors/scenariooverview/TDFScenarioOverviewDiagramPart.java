/*
 * An empty subclass of the shared diagram edit part that adds no behaviour.
 */
package au.edu.mellaza.cs.tdf.editors.scenariooverview;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

public class TDFScenarioOverviewDiagramPart extends AbstractDiagramPart{
	
}
