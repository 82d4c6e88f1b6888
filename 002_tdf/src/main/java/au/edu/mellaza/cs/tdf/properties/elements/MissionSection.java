/*
 * Shows a mission's six text properties in a tabbed property sheet and writes edits straight back
 * to the mission model. createControls builds a two-column form, setInput takes the
 * MissionController from the selection, and refresh copies the mission's fields into the widgets.
 * refresh reads the controller that setInput stores, so setInput must come first. One shared
 * ModifyListener sends every change in any field to updateMission, which copies all six widgets
 * back into the mission and fires a property change. refresh detaches that listener while it fills
 * the widgets, so loading a mission does not write back into it.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.MissionController;
import au.edu.mellaza.cs.tdf.model.entity.mission.Mission;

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

public class MissionSection extends AbstractPropertySection {

	/**
	 * Set by setInput; refresh and updateMission both read the model through it, so they fail with
	 * a NullPointerException if called before setInput.
	 */
	private MissionController controller;
	private Text objective;
	private Text secondaryObjective;
	private Text constraints;
	private Text risks;
	private Text opportunities;
	private Text statement;
	private TabbedPropertySheetPage sheetPage;

	/**
	 * Shared by all six text widgets, so a change in any one of them rewrites every mission field,
	 * not only the edited one. addListeners and removeListeners attach and detach it as one.
	 */
	private ModifyListener listener = new ModifyListener()
	{
		@Override
		public void modifyText( ModifyEvent e )
		{
			updateMission();
		}
	};

	public void createControls( Composite parent, TabbedPropertySheetPage sheetPage )
	{
		this.sheetPage = sheetPage;
		super.createControls( parent, sheetPage );
		// Used only for the four tall fields; objective and secondary objective stay single-line
		// texts with the factory's default style.
		int style = SWT.WRAP | SWT.MULTI | SWT.V_SCROLL;
		Composite composite = getWidgetFactory().createFlatFormComposite( parent );


		FormData data = new FormData();

		objective = getWidgetFactory().createText( composite, "" );

		// Every text field starts 200 pixels from the left edge and stretches to the right edge,
		// leaving that strip for its label, which ends 5 pixels short of the field.
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		data.top = new FormAttachment( 0, 4 );
		objective.setLayoutData( data );

		CLabel label = getWidgetFactory().createCLabel( composite, "Objective:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( objective, -5 );
		data.top = new FormAttachment( 0, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );

		// Secondary Objectives
		secondaryObjective = getWidgetFactory().createText( composite, "" );
		data = new FormData();
		// Each row is placed 4 pixels below the field above it, so the rows stack top to bottom in
		// the order the fields are created.
		data.top = new FormAttachment( objective, 4 );
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		secondaryObjective.setLayoutData( data );

		label = getWidgetFactory().createCLabel( composite, "Secondary Objectives:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( secondaryObjective, -5 );
		data.top = new FormAttachment( objective, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );

		// Mission statement
		statement = getWidgetFactory().createText( composite, "", style );
		data = new FormData();
		data.top = new FormAttachment( secondaryObjective, 4 );
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		// Fixed 75-pixel height for the wrapping, vertically scrolling fields; the first two rows
		// keep the single-line default height.
		data.height = 75;
		statement.setLayoutData( data );

		label = getWidgetFactory().createCLabel( composite, "Mission Statement:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( statement, -5 );
		data.top = new FormAttachment( secondaryObjective, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );

		// Operation Constraints
		constraints = getWidgetFactory().createText( composite, "", style );
		data = new FormData();
		data.top = new FormAttachment( statement, 4 );
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		data.height = 75;
		constraints.setLayoutData( data );

		label = getWidgetFactory().createCLabel( composite, "Operational Constraints:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( constraints, -5 );
		data.top = new FormAttachment( statement, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );


		// Risks
		risks = getWidgetFactory().createText( composite, "", style );
		data = new FormData();
		data.top = new FormAttachment( constraints, 4 );
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		data.height = 75;
		risks.setLayoutData( data );

		label = getWidgetFactory().createCLabel( composite, "Risks:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( risks, -5 );
		data.top = new FormAttachment( constraints, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );

		// Opportunities
		opportunities = getWidgetFactory().createText( composite, "", style );
		data = new FormData();
		data.top = new FormAttachment( risks, 4 );
		data.left = new FormAttachment( 0, 200 );
		data.right = new FormAttachment( 100, 0 );
		data.height = 75;
		opportunities.setLayoutData( data );

		label = getWidgetFactory().createCLabel( composite, "Opportunities:" );
		data = new FormData();
		data.left = new FormAttachment( 0, 0 );
		data.right = new FormAttachment( opportunities, -5 );
		data.top = new FormAttachment( risks, 4 );
		label.setFont(  UIUtil.getBordFont() );
		label.setLayoutData( data );

		// Attached last, after all six widgets exist, because updateMission reads every one of
		// them.
		addListeners();
	}

	private void addListeners()
	{
		objective.addModifyListener( listener );
		secondaryObjective.addModifyListener( listener );
		constraints.addModifyListener( listener );
		risks.addModifyListener( listener );
		statement.addModifyListener( listener );
		opportunities.addModifyListener( listener );
	}

	private void removeListeners()
	{
		objective.removeModifyListener( listener );
		secondaryObjective.removeModifyListener( listener );
		constraints.removeModifyListener( listener );
		risks.removeModifyListener( listener );
		statement.removeModifyListener( listener );
		opportunities.removeModifyListener( listener );
	}

	public void setInput( IWorkbenchPart part, ISelection selection )
	{

		super.setInput( part, selection );

		// Assert.isTrue throws Eclipse's AssertionFailedException when false, so a selection that
		// is not structured, or whose first element is not a MissionController, stops here. Later
		// elements of a multi-selection are ignored.
		Assert.isTrue( ( selection instanceof IStructuredSelection ) );
		Object input = ( (IStructuredSelection)selection ).getFirstElement();
		Assert.isTrue( ( input instanceof MissionController ) );
		this.controller = ( (MissionController)input );

	}


	public void refresh()
	{
		// Without this, the first setText below would fire updateMission while the other widgets
		// still hold the previously shown mission. That would copy those stale values into this
		// mission and fire a change for it.
		removeListeners();
		EntityCell cell = this.controller.getModel();
		Entity e = cell.getEntity();
		Assert.isTrue( e instanceof Mission );
		Mission mission = (Mission)e;
		setFields( mission );

		addListeners();
	}

	private void setFields( Mission mission )
	{
		// SWT's Text.setText rejects null, so each of these mission fields must hold a string.
		objective.setText( mission.objective );
		secondaryObjective.setText( mission.seocndaryObjective );
		constraints.setText( mission.constraints );
		risks.setText( mission.risks );
		statement.setText( mission.statement );
		opportunities.setText( mission.opportunities );
	}

	/**
	 * Runs on every keystroke in any field. It rereads the entity from the controller each time,
	 * so it writes to whatever mission the current cell holds.
	 */
	private void updateMission()
	{
		EntityCell cell = this.controller.getModel();
		Entity entity = cell.getEntity();
		Assert.isTrue( entity instanceof Mission );
		Mission mission = (Mission)entity;
		mission.objective = objective.getText();
		mission.seocndaryObjective = secondaryObjective.getText();
		mission.constraints = constraints.getText();
		mission.risks = risks.getText();
		mission.statement = statement.getText();
		mission.opportunities = opportunities.getText();
		// The property name is "3", the old value null and the new value the entity's name,
		// whichever field changed; listeners on the entity get one event per edit.
		entity.firePropertyChange( "3", null, entity.getName() );

	}

}
