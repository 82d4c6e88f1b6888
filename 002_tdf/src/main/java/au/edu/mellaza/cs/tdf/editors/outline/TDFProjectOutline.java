/*
 * Supplies the editor's content outline page as a bottom-tabbed folder with two pages: index 0 is
 * the diagram outline and index 1 is the entity list. setAttributes must be called before
 * createControl, because createPages hands the stored project and graphical viewer to both pages.
 * The page registers itself as its site's selection provider and as a listener on the entity list,
 * so a tree selection is re-fired to this page's listeners. getSelection and setSelection act only
 * while the entity list tab is active. The entity list's delete action is added to the toolbar and
 * is enabled only on that tab, re-checked on each tab change.
 */
package au.edu.mellaza.cs.tdf.editors.outline;

import au.edu.mellaza.cs.PDT.editors.interfaces.IProjectOutline;
import au.edu.mellaza.cs.PDT.model.Project;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public class TDFProjectOutline extends Page implements IContentOutlinePage, 
ITabbedPropertySheetPageContributor, ISelectionChangedListener, IProjectOutline {

    private CTabFolder tabs = null;
    private TDFDiagramOutline diagramOutline = null;
    private TDFEntityList entityList = null;   
    
    private Project pdtProject = null;
    private ScrollingGraphicalViewer graphicalViewer = null;
    /**
     * These listeners are registered through the site, and each one is notified by
     * fireSelectionChanged.
     */
    private ListenerList selectionChangedListeners = new ListenerList();
    
    /**
     * The new page goes at the end, and its index is the count before adding; for example, the
     * first page gets 0 and the second gets 1.
     */
    private int addPage(Control control) {
        int index = getPageCount();
        createItem(index, control);
        return index;
    }
    
    private CTabItem createItem(int index, Control control) {
        CTabItem item = new CTabItem(tabs, SWT.NONE, index);
        item.setControl(control);
        return item;
    }
    
    protected int getPageCount() {
        // Before createControl, or after disposal, there are no pages, so the count is 0 rather
        // than an error.
        if (tabs == null || tabs.isDisposed()) {
            return 0;
        }
        return tabs.getItemCount();
    }
    
    private CTabFolder createContainer(Composite parent) {
        final CTabFolder newContainer = new CTabFolder(parent, SWT.FLAT | SWT.BOTTOM);
        newContainer.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The clicked tab item is turned into its index before the delete action state is
                // reset.
                int newPageIndex = newContainer.indexOf((CTabItem) e.item);
                pageChange(newPageIndex);
            }
        });
        return newContainer;
    }
    
    protected void pageChange(int newPageIndex) {
    	// The registry registers the delete action when first built, so this lookup finds it.
    	DeleteAction action = (DeleteAction)getEntityList().getActionRegistry().getAction(ActionFactory.DELETE.getId());
    	// Deleting is only possible from the entity list page
    	if (getActivePage() != 1)
    		action.setEnabled(false);
    	else 
    		action.update();
    }

    public void createControl(Composite parent) {
        tabs = createContainer(parent);
        createPages();
        // A fresh CTabFolder has no selection, so getSelectionIndex gives -1 and the first tab is
        // selected, which also sets the delete action state through pageChange.
        int activePage = getActivePage();
        if (activePage == -1) {
            setActivePage(0);
        }
    }
    
    protected int getActivePage() {
        if (tabs == null || tabs.isDisposed()) {
            return -1;
        }
        return tabs.getSelectionIndex();
    }
    
    protected void setActivePage(int pageIndex) {
        // The index must name an existing tab; otherwise Assert throws.
        Assert.isTrue(pageIndex >= 0 && pageIndex < getPageCount());
        tabs.setSelection(pageIndex);
        pageChange(pageIndex);
    }
    
    private Control getActiveControl() {
        // This needs a valid active page, which holds once createControl has selected one.
        return tabs.getItem(getActivePage()).getControl();
    }

    protected void createPages() {
        // The project and viewer come from setAttributes. Adding the diagram first and the entity
        // list second gives the indices 0 and 1 that pageChange, getSelection and setSelection
        // rely on.
        diagramOutline = new TDFDiagramOutline(tabs, SWT.NONE, pdtProject, graphicalViewer);
        addPage(diagramOutline);
        tabs.getItem(0).setText("Diagram Outline");
        entityList = new TDFEntityList(tabs, SWT.NONE, this);
        // The entity list is filled with the project before it is added as a tab.
        entityList.refreshMiniView(pdtProject);
        addPage(entityList);
        tabs.getItem(1).setText("Entity List");
    }
    
    public Control getControl() {
        return tabs;
    }

    public void setFocus() {
        // Before createControl the tabs are null, so focus is skipped.
        if (getControl() != null)
            getActiveControl().setFocus();
    }
    
    @Override
    public TDFDiagramOutline getDiagramOutline() {
	return diagramOutline;
    }
    
    public TDFEntityList getEntityList() {
		return entityList;
	}
    
    public void setAttributes(Project pdtProject, ScrollingGraphicalViewer graphicalViewer) {
	this.pdtProject = pdtProject;
	this.graphicalViewer = graphicalViewer;
    }
    
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        selectionChangedListeners.add(listener);
      }
    
    @Override
    public ISelection getSelection() {
	// On the diagram tab the page reports null as its selection.
	if (getActivePage() == 1 && entityList != null)
	    return entityList.getViewer().getSelection();
	return null;
    }
    
    public void removeSelectionChangedListener( ISelectionChangedListener listener) {
	selectionChangedListeners.remove(listener);
      }

    @Override
    public void setSelection( ISelection selection ) {
       if (getActivePage() == 1 && entityList != null)
	   entityList.getViewer().setSelection(selection);
      }
    
    public String getContributorId() {
	// The tabbed property sheet uses this id to find the property contributions for this page.
	return "au.edu.mellaza.cs.tdf.editors.TDFMainEditor";
    }
    
    @Override
    public void init(IPageSite pageSite) {
	super.init(pageSite);
	// Making this page the selection source of its site lets views that follow the workbench
	// selection see entity list selections.
	pageSite.setSelectionProvider(this);
    }
    
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
	  // The entity list's selection is re-sent with this page as the event source.
	  fireSelectionChanged(event.getSelection());
    }
    
    protected void fireSelectionChanged( final ISelection selection ) 
    {
      final SelectionChangedEvent event = new SelectionChangedEvent( this, selection );
      // getListeners returns an array, so listeners added or removed during notification do not
      // disturb this loop.
      Object[] listeners = selectionChangedListeners.getListeners();
      for( int i = 0; i < listeners.length; i++ ) 
      {
        final ISelectionChangedListener listener = (ISelectionChangedListener)listeners[ i ];
        // SafeRunner handles an exception thrown by one listener, so the remaining listeners still
        // get the event.
        SafeRunner.run( new SafeRunnable() 
        {
          public void run() 
          {
            listener.selectionChanged( event );
          }
        } );
      }
    }
    
    public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager, IStatusLineManager statusLineManager) {
		if (toolBarManager != null) {
			toolBarManager.add(new Separator());
			// The toolbar uses the same action instance that pageChange enables and disables, so
			// the button follows the active tab.
			DeleteAction action = (DeleteAction)getEntityList().getActionRegistry().getAction(ActionFactory.DELETE.getId());
			toolBarManager.add(action);
		}
	}
}
