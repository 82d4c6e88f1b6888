/*
 * Edits a project's tactics overview diagram, found by type TYPE_TACTICSOV, in a GEF viewer whose
 * parts come from TacticsOverviewPartsFactory and whose palette is built on first request and then
 * cached.
 */
package au.edu.mellaza.cs.tdf.editors.tacticsdiagram;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class TacticsOverview extends AbstractDetailedDesignEditor {

	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.TacticsOverview";

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer v = getGraphicalViewer();
		// Must come before setContents, because GEF builds the root edit part for the contents
		// through this factory.
		v.setEditPartFactory(new TacticsOverviewPartsFactory());

		v.setContents(getDiagram());
		getSite().setSelectionProvider(v);
		setPartName("Tactics Overview");
	}

	protected Diagram getDiagram() {
		return ModelUtil.getDiagramByType(getDiagramType(), getPdtProject());
	}

	protected Integer getDiagramType() {
		return ModelHelper.TYPE_TACTICSOV;
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		if (palette == null) {
			palette = new TacticsPaletteViewerCreator().createPaletteRoot();
		}
		return palette;
	}
}
