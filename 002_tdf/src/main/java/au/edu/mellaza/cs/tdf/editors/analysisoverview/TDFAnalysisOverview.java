/*
 * An analysis overview editor that finds its diagram in the project by a fixed type code. It shows
 * that diagram with TDF edit parts and a TDF palette.
 */
package au.edu.mellaza.cs.tdf.editors.analysisoverview;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class TDFAnalysisOverview extends AbstractDetailedDesignEditor {

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();

		GraphicalViewer v = getGraphicalViewer();

		v.setEditPartFactory( new TDFAnalysisOverviewPartsFactory() );
		// The contents come from getDiagram while the viewer is being set up. The agent overview
		// instead waits for setDiagram.
		v.setContents( getDiagram() );
		getSite().setSelectionProvider(v);
		setPartName(ModelUtil.getDiagramName(getDiagramType()));
	}

	/**
	 * Returns this editor's palette root, creating it on first use.
	 * @return the palette root
	 */
	protected PaletteRoot getPaletteRoot() {
		if (palette == null)
			palette = new TDFAnalysisOverviewPaletteViewerCreator().createPaletteRoot();
		return palette;
	}

	protected Diagram getDiagram() {
		// Looks up the project diagram whose type matches getDiagramType.
		return ModelUtil.getDiagramByType( getDiagramType() , getPdtProject() );
	}

	protected Integer getDiagramType() {
		// A fixed type code, used both for the diagram lookup and for the part name.
		return 88;
	}


}
