/*
 * Sets up the inherited capability overview editor to reuse agent overview pieces.
 * initializeGraphicalViewer runs the superclass setup first, then adds drag-and-drop of template
 * entities and swaps in the agent overview edit-part factory. getPaletteRoot builds the agent
 * palette on first use and keeps it in the inherited palette field.
 */
package au.edu.mellaza.cs.tdf.editors.capabilityoverview;

import au.edu.mellaza.cs.PDT.agentoverview.dnd.EntityTransferDropTargetListener;
import au.edu.mellaza.cs.PDT.capabilityoverview.editor.CapabilityOverview;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.editors.agentoverview.TDFAgentOverviewPartsFactory;
import au.edu.mellaza.cs.tdf.editors.agentoverview.TDFAgentPaletteViewerCreator;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.palette.PaletteRoot;

public class TDFCapabilityOverview extends CapabilityOverview {
public static final String EDITOR_ID = "au.edu.mellaza.cs.tdf.editors.CapabilityOverview";
	
	/**
	 * Fixed diagram type code, which is also passed to ModelUtil.getDiagramName below.
	 */
	protected Integer getDiagramType() {
		return 92;
	}
	
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer v = getGraphicalViewer();
		
		TemplateTransfer xfer = TemplateTransfer.getInstance();
		// Registers a drop listener for TemplateTransfer data, so entities dragged onto the viewer
		// are handled by EntityTransferDropTargetListener.
		EntityTransferDropTargetListener etdtl = new EntityTransferDropTargetListener(v, xfer);
		v.addDropTargetListener(etdtl);
		
		v.setEditPartFactory(new TDFAgentOverviewPartsFactory());
		getSite().setSelectionProvider(v);
		setPartName(ModelUtil.getDiagramName(getDiagramType()));
		
		// getDiagramType also returns 92, so this sets the same name as the call just above.
		setPartName(ModelUtil.getDiagramName(92));
	}
	
	protected PaletteRoot getPaletteRoot() {
		// Built only on the first call, and every later call returns the same PaletteRoot.
		if (palette == null) {
			TDFAgentPaletteViewerCreator cpvc = new TDFAgentPaletteViewerCreator();
			palette = cpvc.createPaletteRoot();
		}
		return palette;
	}

}
