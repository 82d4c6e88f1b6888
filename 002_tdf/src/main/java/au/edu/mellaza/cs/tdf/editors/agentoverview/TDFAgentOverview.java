/*
 * An agent overview editor that shows a Diagram handed to it through setDiagram and does not look
 * one up itself. It wires drag-and-drop, TDF edit parts and a TDF palette into its GEF viewer.
 * initializeGraphicalViewer configures the empty viewer first. setDiagram later fills the viewer
 * and retitles the parent editor's page from the diagram's entity.
 */
package au.edu.mellaza.cs.tdf.editors.agentoverview;

import au.edu.mellaza.cs.PDT.agentoverview.dnd.EntityTransferDropTargetListener;
import au.edu.mellaza.cs.PDT.agentoverview.dnd.ViewerHelper;
import au.edu.mellaza.cs.PDT.agentoverview.editor.AgentOverview;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.palette.PaletteRoot;

public class TDFAgentOverview extends AgentOverview {

	public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.AgentOverview";

	/**
	 * Stays null until setDiagram is called.
	 */
	Diagram diagram = null;

	public Diagram getDiagram() {
		return diagram;
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
		// The viewer contents are swapped first. The page title is then built from the entity
		// whose ID the diagram stores, together with the diagram's type.
		getGraphicalViewer().setContents(getDiagram());

		Entity entity = (Entity) ModelUtil.getIDObject(diagram.entityID, diagram.getProject() );
		motherEditor.refreshPageText( entity.getName() , diagram.type );

		ViewerHelper.setViewer( getGraphicalViewer() );
	}

	/**
	 * A fixed type code that initializeGraphicalViewer passes to ModelUtil.getDiagramName to build
	 * the part name.
	 */
	protected Integer getDiagramType() {
		return 91;
	}

	@Override
	protected void initializeGraphicalViewer() {
		// super runs first, so the base viewer setup exists before the drop listener, factory and
		// selection provider are added.
		super.initializeGraphicalViewer();  

		GraphicalViewer v = getGraphicalViewer();

		TemplateTransfer xfer = TemplateTransfer.getInstance();
		// Listens for TemplateTransfer drags, the transfer that palette template entries use, so
		// those entries can be dropped into this viewer.
		EntityTransferDropTargetListener etdtl = new EntityTransferDropTargetListener( v , xfer ); 
		v.addDropTargetListener( etdtl );

		v.setEditPartFactory( new TDFAgentOverviewPartsFactory() );
		getSite().setSelectionProvider(v);
		setPartName(ModelUtil.getDiagramName(getDiagramType()));
	}

	/**
	 * Returns this editor's palette root, creating it on first use.
	 * @return the palette root
	 */
	protected PaletteRoot getPaletteRoot() {
		if (palette == null)
			palette = new TDFAgentPaletteViewerCreator().createPaletteRoot();
		return palette;
	}
}
