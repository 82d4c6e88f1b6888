/*
 * Lets the user mark a goal as OR, AND or concurrent through three radio buttons on a tabbed
 * property sheet, and stores the choice straight into the TDFGoal model. setInput keeps the
 * GoalPart from the selection, and refresh marks the button that matches the goal's type. The
 * shared selection listener writes a new choice back through updateGoal. The type field carries
 * the current code from the listener to updateGoal.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.core.part.GoalPart;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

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

public class TDFGoalSection extends AbstractPropertySection
{

	private GoalPart goalController;
	private Button orbtn, andbtn, conbtn;
	/**
	 * Holds one of the codes "OR", "AND" or "CON"; refresh overwrites it with the goal's own type.
	 */
	private String type="OR"; // default

	private SelectionListener listener = new SelectionListener()
	{
		@Override
		public void widgetSelected(SelectionEvent e)
		{
			// Choosing a radio button also fires an event on the button it deselects. Skipping
			// events whose button is now unselected means updateGoal runs once per choice, for the
			// new button.
			if (e.getSource() instanceof Button && !((Button)e.getSource()).getSelection())
				return;
			if (e.getSource()==orbtn)
				type="OR"; // default
			else if (e.getSource()==andbtn)
				type="AND";
			else if (e.getSource()==conbtn)
				type="CON";
			updateGoal();
		}



		@Override
		public void widgetDefaultSelected(SelectionEvent e)
		{

		}
	};

	@Override
	public void createControls( Composite parent, TabbedPropertySheetPage sheetPage )
	{
		super.createControls( parent, sheetPage );

		Composite composite = getWidgetFactory().createFlatFormComposite( parent );

		FormData data = new FormData();
		Group group = getWidgetFactory().createGroup(composite, "Type of goal");
		group.setLayout(new RowLayout(SWT.HORIZONTAL));
		orbtn = getWidgetFactory().createButton(group, "Or", SWT.RADIO);
		andbtn = getWidgetFactory().createButton(group, "And", SWT.RADIO);
		conbtn = getWidgetFactory().createButton(group, "Concurrent", SWT.RADIO);

		orbtn.addSelectionListener(listener);
		andbtn.addSelectionListener(listener);
		conbtn.addSelectionListener(listener);

	}

	@Override
	public void setInput( IWorkbenchPart part, ISelection selection )
	{

		super.setInput( part, selection );

		Assert.isTrue( ( selection instanceof IStructuredSelection ) );
		Object input = ( (IStructuredSelection)selection ).getFirstElement();
		Assert.isTrue( ( input instanceof GoalPart ) );
		this.goalController = ( (GoalPart)input );

	}

	public void refresh()
	{
		// Detached while the buttons are set to mirror the model, so this cannot write back
		// through updateGoal; reattached at the end.
		orbtn.removeSelectionListener(listener);
		andbtn.removeSelectionListener(listener);
		conbtn.removeSelectionListener(listener);
		EntityCell cell = this.goalController.getModel();
		Entity e = cell.getEntity();
		Assert.isTrue( e instanceof TDFGoal );
		TDFGoal goal = (TDFGoal)e;
		type = goal.type;
		// Exactly one button is selected for each of the three codes; any other type string leaves
		// the buttons as they were.
		if (type.equals("OR"))
		{
			orbtn.setSelection(true);
			andbtn.setSelection(false);
			conbtn.setSelection(false);
		}
		else if (type.equals("AND"))
		{
			orbtn.setSelection(false);
			andbtn.setSelection(true);
			conbtn.setSelection(false);
		}
		else if (type.equals("CON"))
		{
			orbtn.setSelection(false);
			andbtn.setSelection(false);
			conbtn.setSelection(true);
		}
		orbtn.addSelectionListener(listener);
		andbtn.addSelectionListener(listener);
		conbtn.addSelectionListener(listener);

	}


	private void updateGoal()
	{
		EntityCell cell = this.goalController.getModel();
		Entity entity = cell.getEntity();
		Assert.isTrue( entity instanceof TDFGoal );
		TDFGoal goal = (TDFGoal)entity;
		goal.type = type;
		// Fires property "8" with null old and new values; only the type field is written before
		// it.
		entity.firePropertyChange( "8", null, null );

	}

}
