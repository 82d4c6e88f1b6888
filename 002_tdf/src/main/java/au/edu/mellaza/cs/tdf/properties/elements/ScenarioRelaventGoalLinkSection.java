/*
 * Shows the goal related to the selected scenario as a read-only hyperlink, and lets the user
 * click through to that goal's own properties. The field name and target class go to the
 * AbstractEntityPropertyField base, whose setInput runs first. This class's setInput then looks
 * the goal up through getGoal and sets the link text. Clicking the link wraps the goal in a fresh
 * TDFGoalController and feeds it to the same property sheet page as a new selection.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.tabbed.sections.AbstractEntityPropertyField;
import au.edu.mellaza.cs.PDT.ui.general.CustomerizedHyperlink;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.TDFGoalController;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class ScenarioRelaventGoalLinkSection extends AbstractEntityPropertyField {


	CustomerizedHyperlink link = null;

	@Override
	protected String getFieldName() {
		return "relevantGoal";
	}

	@Override
	protected Class getTargetClass() {
		return Scenario.class;
	}

	/**
	 * No focus listener is supplied, since nothing in this section is edited by typing.
	 */
	@Override
	protected FocusListener newFocusListener() {

		return null;
	}

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage tabbedPropertySheetPage) {


		super.createControls( parent, tabbedPropertySheetPage );


		Composite cmp = getWidgetFactory().createFlatFormComposite(parent);

		// Read only field
		link = new CustomerizedHyperlink(cmp, SWT.WRAP);
		FormData data = new FormData();
		// The link starts 115 pixels from the left, leaving room for the label, which ends 5
		// pixels before it and shares its top edge.
		data.left = new FormAttachment(0, 115);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		data.bottom = new FormAttachment(100,4);
		link.setLayoutData(data);
		link.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// getGoal reruns the project search on each call, so one click searches up to
				// three times.
				if (getGoal() != null) {
					// The new cell carries the goal's project and ID and reuses the current cell's
					// diagram, so the goal is shown as part of the same diagram.
					EntityCell cell = new EntityCell();
					cell.setProject(getGoal().getProject());
					cell.setEntity(getGoal().getID());
					cell.diagram = getCell().diagram;
					EditPart part = new TDFGoalController();
					part.setModel(cell);
					StructuredSelection ss = new StructuredSelection(part);
					// Passing the selection to the page switches the sheet to the goal's sections,
					// using the current workbench part.
					getTabbedPropertySheetPage().selectionChanged(getPart(), ss);
				}
			}
		});
		link.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
		link.setToolTipText("Click For Details");




		// Create the label
		CLabel label = getWidgetFactory().createCLabel(cmp,getLabelNote());
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( link, -5 );
		data.top = new FormAttachment( link, 0, SWT.TOP );
		label.setLayoutData( data );
		label.setFont( UIUtil.getBordFont() );

	}



	protected String getLabelNote()
	{
		return "Goal:";
	}

	protected TDFGoal getGoal()
	{
		TDFGoal goal = null;
		Project project = getCell().getProject();
		IdentifiedObject obj = getCell().getEntity();
		// Every hit is cast to Relation, and the loop keeps the last hit whose target is a
		// TDFGoal; with no such hit the result is null. For example, hits pointing to goal A and
		// then goal B return B.
		HashSet goals = project.search(6, new Object[]{obj.getID()});
		Iterator i = goals.iterator();
		while(i.hasNext())
		{
			Relation r = (Relation)i.next();
			Entity e = r.getToEntity();
			if( e instanceof TDFGoal )
			{
				goal = (TDFGoal)e;
			}
		}
		return goal;
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		// The text is set only here, not in refresh, so it shows the goal found when the selection
		// was made.
		if (getGoal()!=null)
			link.setText(getGoal().getName());
		else link.setText("No Goal.");
	}





}
