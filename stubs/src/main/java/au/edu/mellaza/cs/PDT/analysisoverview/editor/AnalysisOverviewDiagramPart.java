/* Stand-in for the base plug-in's AnalysisOverviewDiagramPart: the root edit part of that diagram. */
package au.edu.mellaza.cs.PDT.analysisoverview.editor;

import au.edu.mellaza.cs.PDT.editors.parts.AbstractDiagramPart;

public class AnalysisOverviewDiagramPart extends AbstractDiagramPart {
}
