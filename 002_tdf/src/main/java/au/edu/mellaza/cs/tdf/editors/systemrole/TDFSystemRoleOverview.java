/*
 * Opens a GEF graphical editor on the project diagram stored under a fixed type number, using the
 * TDF system role parts factory and palette. The superclass prepares the viewer first, and the
 * factory is set before the contents so that the root part can be built; the selection provider
 * and the tab title follow.
 */
package au.edu.mellaza.cs.tdf.editors.systemrole;

import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.PaletteRoot;

public class TDFSystemRoleOverview extends AbstractDetailedDesignEditor {
	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.SytemRoleOverview";

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer v = getGraphicalViewer();
		v.setEditPartFactory(new TDFSystemRoleOverviewPartsFactory());
		v.setContents(getDiagram());
		getSite().setSelectionProvider(v);
		this.setPartName(ModelUtil.getDiagramName(getDiagramType()));
	}

	protected PaletteRoot getPaletteRoot() {
		if(this.palette == null){
			this.palette = new TDFSystemRoleOverviewPaletteViewerCreator().createPaletteRoot();
		}
		return this.palette;
	}

	protected Diagram getDiagram() {
		return ModelUtil.getDiagramByType(getDiagramType(), getPdtProject());
	}

	protected Integer getDiagramType() {
		return 87;
	}

}
