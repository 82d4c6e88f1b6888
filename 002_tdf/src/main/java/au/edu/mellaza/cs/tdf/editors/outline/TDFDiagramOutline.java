/*
 * Builds a vertical split pane for the editor's outline, with a GEF tree of the project model
 * above and a scrollable thumbnail of the editor's diagram below. The constructor stores the
 * project and the editor's graphical viewer, then builds both halves. refreshMiniView can be
 * called again to point the tree at a new model and to rebuild the thumbnail on the editor's
 * current root. Only one thumbnail is live at a time, because the previous one is deactivated
 * before a new one is made and the last one is deactivated when the pane is disposed.
 */
package au.edu.mellaza.cs.tdf.editors.outline;

import au.edu.mellaza.cs.PDT.editors.interfaces.IDiagramOutline;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.tdf.editors.outline.part.DiagramOutlinePartFactory;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class TDFDiagramOutline extends SashForm implements IDiagramOutline {

    private ScrollableThumbnail thumbnail = null;
    private LightweightSystem lws = null;
    private EditPartFactory treeFactory = new DiagramOutlinePartFactory();
    private Project project;
    private ScrollingGraphicalViewer viewer;
    private TreeViewer tree;
    
    public TDFDiagramOutline(Composite parent, int style, Project model, ScrollingGraphicalViewer graphicalViewer) {
	// The sash is vertical whatever style is passed, which stacks the tree over the thumbnail.
	super(parent, SWT.VERTICAL);
	project = model;
	viewer = graphicalViewer;
	// The project and viewer must be stored before this call, because createControl reads both
	// through refreshMiniView.
	createControl();
    }
    
    public void createControl() {
	// Tree of the model on top, thumbnail of the diagram below
	getViewer().createControl(this);
	getViewer().setEditPartFactory(treeFactory);
	  
	// The canvas is added after the tree control, so it takes the lower pane, and the
	// LightweightSystem hosts draw2d figures on it.
	Canvas canvas = new Canvas(this, SWT.BORDER);
	lws = new LightweightSystem(canvas);
	
	refreshMiniView(viewer, project);
	// A closed outline's thumbnail stops following the editor's viewport
	addDisposeListener(new DisposeListener() {
	    public void widgetDisposed(DisposeEvent e) {
		if (thumbnail != null)
		    thumbnail.deactivate();
	    }
	});
    }
    
    protected EditPartViewer getViewer() {
	// The viewer is created lazily, so createControl and refreshMiniView share one tree viewer.
	if (tree == null) 
	    tree = new TreeViewer();
	return tree;
    }
    
    public void refreshMiniView(ScrollingGraphicalViewer viewer,Project model) {
	
	// A closed outline is not refreshed, so it makes no new thumbnail on the editor's viewport
	if (isDisposed())
	    return;
	
	// The contents are replaced only when the model differs by equals, so refreshing with the same
	// project keeps the existing edit parts.
	if (getViewer().getContents() == null || getViewer().getContents().getModel() == null || 
		!getViewer().getContents().getModel().equals(model)) {
		getViewer().setContents(model);
		
	        // Sharing the editor's edit domain puts the tree on the same command stack and tools
	        // as the diagram.
	        EditDomain editDomain = viewer.getEditDomain();
		getViewer().setEditDomain(editDomain);	
	}
	
	// Deactivating the old thumbnail stops it from listening to the viewport it was watching.
	if (thumbnail != null)
            thumbnail.deactivate();
	
	// The cast needs the editor's viewer to use a ScalableFreeformRootEditPart, whose figure is a
	// Viewport; any other root type throws ClassCastException here.
	ScalableFreeformRootEditPart sclroot = (ScalableFreeformRootEditPart) viewer.getRootEditPart();
	thumbnail = new ScrollableThumbnail((Viewport) sclroot.getFigure());
	// The printable layers give the diagram content without the handle and feedback layers.
	thumbnail.setSource(sclroot.getLayer(LayerConstants.PRINTABLE_LAYERS));
       
	lws.setContents(thumbnail);
    }

}
