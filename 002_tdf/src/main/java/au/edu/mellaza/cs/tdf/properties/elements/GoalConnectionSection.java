/*
 * Property-sheet section with Unordered and Ordered radio buttons for a goal connection, reading
 * and writing the ordering on the selected GoalConnectionFigure itself rather than on a model
 * entity. setInput stores the figure, and refresh loads its ordering into the buttons with the
 * listeners detached. A user click sets the ordered field and calls update, which pushes the value
 * to the figure and refreshes it.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.tdf.ui.figures.GoalConnectionFigure;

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

/**
 * Properties section for a goal connection
 * 
 */
public class GoalConnectionSection extends AbstractPropertySection {
	
	private GoalConnectionFigure connection;
	private Button unordbtn;
	private Button ordbtn;
	/**
	 * Last chosen ordering; refresh replaces this starting false with the figure's value.
	 */
	private Boolean ordered = false;
	
	private SelectionListener listener = new SelectionListener() {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			// SWT notifies both radio buttons on a change, so the event from the one losing
			// selection is skipped; choosing Ordered therefore calls update once with ordered
			// true.
			if(!((Button)e.getSource()).getSelection())
				return;
			if(e.getSource()==unordbtn)
	 			   ordered = false;
	 	 	else if(e.getSource()==ordbtn)
	 			   ordered = true;
			
			update();
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	@Override
	public void createControls(Composite parent,TabbedPropertySheetPage sheetPage) {
		super.createControls(parent,sheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormData data;
		
		data = new FormData();

		Group group = getWidgetFactory().createGroup(composite,"Ordering");
		group.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		unordbtn = getWidgetFactory().createButton(group,"Unordered",SWT.RADIO);
		ordbtn = getWidgetFactory().createButton(group,"Ordered",SWT.RADIO);

		unordbtn.addSelectionListener(listener);
		ordbtn.addSelectionListener(listener);

	}
	
	
	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		Assert.isTrue(selection instanceof IStructuredSelection);
		Object input = ((IStructuredSelection)selection).getFirstElement();
		// Here the first selected element must be the connection figure, not a controller.
		Assert.isTrue(input instanceof GoalConnectionFigure);
		connection = (GoalConnectionFigure)input;
	}
	
	public void refresh() {
		// Detaching the listeners keeps this sync from the figure from being taken as a user
		// choice.
		unordbtn.removeSelectionListener(listener);
		ordbtn.removeSelectionListener(listener);
		ordered = connection.getOrdering();
		if (ordered==false) {
			unordbtn.setSelection(true);
			ordbtn.setSelection(false);
		}
		else {
			unordbtn.setSelection(false);
			ordbtn.setSelection(true);
		}
		unordbtn.addSelectionListener(listener);
		ordbtn.addSelectionListener(listener);
	}
	
	private void update() {
		// The ordering is set on the figure and the figure is refreshed; no property-change event
		// is fired, unlike the ForkNode and MaintenanceGoal sections.
		connection.setOrdering(ordered);
		connection.refresh();
	}
}
