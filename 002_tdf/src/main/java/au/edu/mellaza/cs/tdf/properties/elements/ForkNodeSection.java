/*
 * Property-sheet section that shows a fork node's orientation as two radio buttons and writes the
 * user's choice back to the ForkNode. setInput stores the ForkNodeController that refresh and
 * update both use to reach the model. refresh copies isHorizontal into the buttons, and a click
 * sets the horizontal field and calls update, which stores it on the node and fires a property
 * change.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.controllers.entities.ForkNodeController;
import au.edu.mellaza.cs.tdf.model.entity.plan.ForkNode;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class ForkNodeSection extends AbstractPropertySection {
    
    private ForkNodeController controller;
    private Button horbtn;
    private Button verbtn;
    /**
     * Holds the last chosen orientation; refresh replaces this starting true with the node's
     * value.
     */
    private Boolean horizontal = true;
    
    private SelectionListener listener = new SelectionListener() {
	
	@Override
	public void widgetSelected(SelectionEvent e) {
	    // SWT notifies both radio buttons when the choice changes, so the one losing selection is
	    // skipped and update runs once. For example, clicking Vertical while Horizontal is set
	    // ignores the horbtn event and sets horizontal to false from the verbtn event.
	    if(!((Button)e.getSource()).getSelection())
			return;
	    if(e.getSource()==horbtn)
			horizontal = true;
	    else if(e.getSource()==verbtn)
			horizontal = false;

	    update();
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {}
    };

    @Override
    public void createControls(Composite parent,TabbedPropertySheetPage sheetPage) {
	super.createControls(parent,sheetPage);
	Composite composite = getWidgetFactory().createFlatFormComposite(parent);
	FormData data;
	
	data = new FormData();

	Group group = getWidgetFactory().createGroup(composite,"Orientation");
	group.setLayout(new RowLayout(SWT.HORIZONTAL));
	
	// Radio buttons sharing the group are mutually exclusive, so exactly one orientation shows as
	// chosen.
	horbtn = getWidgetFactory().createButton(group,"Horizontal",SWT.RADIO);
	verbtn = getWidgetFactory().createButton(group,"Vertical",SWT.RADIO);

	horbtn.addSelectionListener(listener);
	verbtn.addSelectionListener(listener);

    }
    
    
    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
	super.setInput(part, selection);
	// The selection must be structured with a ForkNodeController as its first element; anything
	// else fails these assertions.
	Assert.isTrue(selection instanceof IStructuredSelection);
	Object input = ((IStructuredSelection)selection).getFirstElement();
	Assert.isTrue(input instanceof ForkNodeController);
	controller = (ForkNodeController)input;
    }
    
    public void refresh() {
	// Listeners are detached while the buttons are set from the model, so this sync is not handled
	// as a user choice, and are reattached at the end.
	horbtn.removeSelectionListener(listener);
	verbtn.removeSelectionListener(listener);
	EntityCell cell = controller.getModel();
	Entity e = cell.getEntity();
	Assert.isTrue(e instanceof ForkNode);
	ForkNode forkNode = (ForkNode)e;
	horizontal = forkNode.isHorizontal;
	if (horizontal==true) {
	    horbtn.setSelection(true);
	    verbtn.setSelection(false);
	}
	else {
	    horbtn.setSelection(false);
	    verbtn.setSelection(true);
	}
	horbtn.addSelectionListener(listener);
	verbtn.addSelectionListener(listener);
    }
    
    private void update() {
	EntityCell cell = controller.getModel();
	Entity entity = cell.getEntity();
	Assert.isTrue(entity instanceof ForkNode);
	ForkNode forkNode = (ForkNode)entity;
	// The flag is stored before the property change fires, so listeners on the entity see the new
	// orientation; the event carries null old and new values.
	forkNode.isHorizontal = horizontal;
	entity.firePropertyChange("3", null, null);
    }
}
