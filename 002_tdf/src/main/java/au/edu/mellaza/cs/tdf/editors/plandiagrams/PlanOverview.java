/*
 * Hosts the plan diagram editor. initializeGraphicalViewer sets up drag-and-drop, the
 * PlanOverviewPartsFactory and selection on the viewer. setDiagram later shows a given Diagram in
 * that viewer and retitles the page, so it relies on the viewer already existing. The palette is
 * built on first request and reused.
 */
package au.edu.mellaza.cs.tdf.editors.plandiagrams;

import au.edu.mellaza.cs.PDT.agentoverview.dnd.EntityTransferDropTargetListener;
import au.edu.mellaza.cs.PDT.agentoverview.dnd.ViewerHelper;
import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.palette.PaletteRoot;

public class PlanOverview extends AbstractDetailedDesignEditor {
	public final static String EDITOR_ID = "au.edu.mellaza.cs.pdt.editors.PlanOverview"; //$NON-NLS-1$
	/**
	 * Stays null until setDiagram is called.
	 */
	Diagram diagram = null;
	
	public Diagram getDiagram() {
		return diagram;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
		// The contents are read back through getDiagram, so the field must be assigned first.
		getGraphicalViewer().setContents(getDiagram());
		Entity e = (Entity) ModelUtil.getIDObject(diagram.entityID, diagram.getProject());
		// The page text is built from the name of the entity the diagram belongs to and from the
		// diagram's type.
		motherEditor.refreshPageText(e.getName(), diagram.type);
		ViewerHelper.setViewer(getGraphicalViewer());
	}

	protected Integer getDiagramType() {
		return ModelHelper.TYPE_PLANOV;
	}

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer v = getGraphicalViewer();

		// Template drops onto the viewer are handled by the EntityTransferDropTargetListener.
		TemplateTransfer xfer = TemplateTransfer.getInstance();
		EntityTransferDropTargetListener etdtl = new EntityTransferDropTargetListener(
				v, xfer);
		v.addDropTargetListener(etdtl);

		v.setEditPartFactory(new PlanOverviewPartsFactory());
		getSite().setSelectionProvider(v);
		setPartName(ModelUtil.getDiagramName(getDiagramType()));
	}
	
	protected PaletteRoot getPaletteRoot() {
		// Built once and then kept in the inherited palette field.
		if (palette == null) {
			palette = new PlanPaletteViewerCreator().createPaletteRoot();
		}
		return palette;
	}
}
