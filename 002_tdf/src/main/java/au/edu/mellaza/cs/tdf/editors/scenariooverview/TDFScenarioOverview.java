/*
 * Opens a GEF graphical editor on one project diagram, found by a fixed diagram type number. After
 * the superclass sets up the viewer, the parts factory, the contents, the selection provider and
 * the tab title are applied in turn, and the palette is built once and then cached.
 */
package au.edu.mellaza.cs.tdf.editors.scenariooverview;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class TDFScenarioOverview extends AbstractDetailedDesignEditor{

	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.ScenarioOverview";

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer v = getGraphicalViewer();
		// The factory must be set before setContents, because GEF builds the root edit part
		// through it.
		v.setEditPartFactory(new TDFScenarioOverviewPartsFactory());
		v.setContents(getDiagram());
		getSite().setSelectionProvider(v);
		this.setPartName(ModelUtil.getDiagramName(getDiagramType()));

	}

	protected Diagram getDiagram() {
		return ModelUtil.getDiagramByType(getDiagramType(), getPdtProject());
	}

	protected Integer getDiagramType() {
		return 86;
	}

	protected PaletteRoot getPaletteRoot() {
		if(this.palette == null){
			this.palette = new TDFScenarioOverviewPaletteViewerCreator().createPaletteRoot();
		}
		return this.palette;
	}
}
