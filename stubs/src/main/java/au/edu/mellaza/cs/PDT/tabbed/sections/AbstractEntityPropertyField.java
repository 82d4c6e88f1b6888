/* Stand-in for the base plug-in's AbstractEntityPropertyField: a property section of one field of the selected cell's entity. */
package au.edu.mellaza.cs.PDT.tabbed.sections;

import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractEntityPropertyField extends AbstractPropertySection {

	private TabbedPropertySheetPage page;
	private EntityCell cell;

	protected abstract String getFieldName();

	protected abstract Class getTargetClass();

	protected abstract FocusListener newFocusListener();

	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		this.page = page;
	}

	public TabbedPropertySheetPage getTabbedPropertySheetPage() {
		return page;
	}

	public EntityCell getCell() {
		return cell;
	}

	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		cell = (EntityCell) ((EditPart) ((IStructuredSelection) selection).getFirstElement()).getModel();
	}
}
