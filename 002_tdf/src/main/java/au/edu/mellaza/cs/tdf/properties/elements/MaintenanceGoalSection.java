/*
 * Property-sheet section that edits a maintenance goal's condition through a single text field.
 * setInput stores the MaintenanceGoalController, and refresh copies the goal's condition into the
 * field. Each modification of the field calls updateGoal, which writes the text back into the goal
 * and fires a property change on the entity. SWT raises a modify event on every text change, so
 * the model follows each keystroke rather than waiting for a commit.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.MaintenanceGoalController;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class MaintenanceGoalSection extends AbstractPropertySection {

    private MaintenanceGoalController goalController;
    private Text labelText;
    private TabbedPropertySheetPage sheetPage;

    private ModifyListener listener = new ModifyListener() {

	public void modifyText(ModifyEvent e) {
	    updateGoal();
	}
    };

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage sheetPage) {
	this.sheetPage = sheetPage;
	super.createControls(parent, sheetPage);
	Composite composite = getWidgetFactory().createFlatFormComposite(parent);
	FormData data;

	data = new FormData();
	labelText = getWidgetFactory().createText(composite, "");
	// The text box starts 120 pixels from the left edge, leaving room for the label, stretches to
	// the right edge and sits 4 pixels from the top.
	data.left = new FormAttachment(0, 120);
	data.right = new FormAttachment(100, 0);
	data.top = new FormAttachment(0, 4);
	labelText.setLayoutData(data);
	labelText.addModifyListener(listener);

	// condition label
	CLabel labelLabel = getWidgetFactory().createCLabel(composite, "Condition:");
	data = new FormData();
	data.left = new FormAttachment(0, 0);
	// The label ends 5 pixels before the text box and is vertically centred on it.
	data.right = new FormAttachment(labelText, -5);
	data.top = new FormAttachment(labelText, 0, SWT.CENTER);
	labelLabel.setFont(UIUtil.getBordFont());
	labelLabel.setLayoutData(data);
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
	super.setInput(part, selection);
	Assert.isTrue(selection instanceof IStructuredSelection);
	Object input = ((IStructuredSelection) selection).getFirstElement();
	// The first selected element must be a MaintenanceGoalController, or the assertion fails.
	Assert.isTrue(input instanceof MaintenanceGoalController);
	goalController = (MaintenanceGoalController) input;
    }

    public void refresh() {
	// setText raises a modify event, so without removing the listener refresh would call
	// updateGoal and fire a property change for a value that just came from the model.
	labelText.removeModifyListener(listener);
	EntityCell cell = goalController.getModel();
	Entity e = cell.getEntity();
	Assert.isTrue(e instanceof MaintenanceGoal);
	MaintenanceGoal goal = (MaintenanceGoal) e;
	// The condition must not be null here because SWT's setText rejects null; MaintenanceGoal
	// starts it as an empty string.
	labelText.setText(goal.condition);
	labelText.addModifyListener(listener);
    }

    private void updateGoal() {
	EntityCell cell = goalController.getModel();
	Entity entity = cell.getEntity();
	Assert.isTrue(entity instanceof MaintenanceGoal);
	MaintenanceGoal goal = (MaintenanceGoal) entity;
	// The condition is stored before the event fires, so listeners read the new text; the event's
	// new value is the entity name, not the condition.
	goal.condition = labelText.getText();
	entity.firePropertyChange("3", null, entity.getName());
    }
}
