/*
 * Shows the ten text fields of the Tactic behind the selected TacticController in a tabbed
 * property section and writes edits back to it. setInput takes the controller from the selection's
 * first element. refresh copies the tactic's values into the texts while the shared modify
 * listener is detached. An edit in any text then triggers updateTactic, which copies all ten texts
 * into the tactic and fires a property change on the entity. createControls must run before
 * refresh or any edit, because it creates the texts, and setInput must run before them too,
 * because both read the controller.
 */
package au.edu.mellaza.cs.tdf.properties.elements;

import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.controllers.entities.TacticController;
import au.edu.mellaza.cs.tdf.model.entity.tactic.Tactic;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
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

public class TacticSection extends AbstractPropertySection {
	/**
	 * Set only by setInput; refresh and updateTactic dereference it, so neither may run before a
	 * TacticController has been selected.
	 */
	private TacticController controller;
	/**
	 * One Text per Tactic string field, created in createControls and laid out top to bottom in
	 * the order objective through source.
	 */
	private Text objective, problem, solution, context, outcomes,
			restriction, infoRequired, infoUpdated, trigger, source;
	private TabbedPropertySheetPage sheetPage;
	
	/**
	 * A single instance is shared by all ten texts, so removeListeners can detach exactly the
	 * object that addListeners registered.
	 */
	private ModifyListener listener = new ModifyListener() {
		
		@Override
		public void modifyText(ModifyEvent e) {
			// An edit in any one field rewrites all ten tactic fields from the current contents of
			// the texts, not just the edited one.
			updateTactic();
		}
	};
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage sheetPage) {
		this.sheetPage = sheetPage;
		// The superclass call stores the sheet page that getWidgetFactory reads its factory from,
		// so it has to come before any getWidgetFactory call below.
		super.createControls(parent, sheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormData data;
		
		objective = getWidgetFactory().createText(composite, "");
		data = new FormData();
		// FormAttachment(0, 180) means 0% of the composite width plus 180 pixels, so every text
		// starts at x = 180; FormAttachment(100, 0) pins its right edge to the composite's right
		// edge.
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		objective.setLayoutData(data);
		
		CLabel labelLabel = getWidgetFactory().createCLabel(composite, "Objective:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label runs from x = 0 up to 5 pixels left of its text, which gives it about 175
		// pixels of width.
		data.right = new FormAttachment(objective, -5);
		// Each label uses the same top attachment as its text, so the pair sits on one row.
		data.top = new FormAttachment(0, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		problem = getWidgetFactory().createText(composite, "");
		data = new FormData();
		// Attaching to the objective control with offset 4 puts this row 4 pixels below
		// objective's bottom edge; chaining each text to the previous one stacks the rows. For
		// example, with 20-pixel-high texts, objective starts at y = 4 and problem at y = 28.
		data.top = new FormAttachment(objective, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		problem.setLayoutData(data);
		
		// The label variable is reused for every row, which works because each label is already
		// owned by the composite.
		labelLabel = getWidgetFactory().createCLabel(composite, "Problem:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(problem, -5);
		data.top = new FormAttachment(objective, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		solution = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(problem, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		solution.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Solution:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(solution, -5);
		data.top = new FormAttachment(problem, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		context = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(solution, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		context.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Context:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(context, -5);
		data.top = new FormAttachment(solution, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		outcomes = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(context, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		outcomes.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Outcomes:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(outcomes, -5);
		data.top = new FormAttachment(context, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		restriction = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(outcomes, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		restriction.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Restriction:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(restriction, -5);
		data.top = new FormAttachment(outcomes, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
				
		infoRequired = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(restriction, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		infoRequired.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Info. Required:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(infoRequired, -5);
		data.top = new FormAttachment(restriction, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
				
		infoUpdated = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(infoRequired, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		infoUpdated.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Info. Updated:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(infoUpdated, -5);
		data.top = new FormAttachment(infoRequired, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		trigger = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(infoUpdated, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		trigger.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Trigger:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(trigger, -5);
		data.top = new FormAttachment(infoUpdated, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
				
		source = getWidgetFactory().createText(composite, "");
		data = new FormData();
		data.top = new FormAttachment(trigger, 4);
		data.left = new FormAttachment(0, 180);
		data.right = new FormAttachment(100, 0);
		source.setLayoutData(data);
		
		labelLabel = getWidgetFactory().createCLabel(composite, "Source:");
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(source, -5);
		data.top = new FormAttachment(trigger, 4);
		labelLabel.setFont(UIUtil.getBordFont());
		labelLabel.setLayoutData(data);
		
		// Listeners are attached only after all ten texts exist, because addListeners dereferences
		// every field.
		addListeners();
	}
	
	private void addListeners() {
		objective.addModifyListener(listener);
		problem.addModifyListener(listener);
		solution.addModifyListener(listener);
		context.addModifyListener(listener);
		outcomes.addModifyListener(listener);
		restriction.addModifyListener(listener);
		infoRequired.addModifyListener(listener);
		infoUpdated.addModifyListener(listener);
		trigger.addModifyListener(listener);
		source.addModifyListener(listener);
	}
	
	/**
	 * refresh calls this before setFields. Without it, each setText would fire updateTactic while
	 * the other nine texts still hold the previous tactic's values, and those stale values would
	 * be copied into the newly selected tactic.
	 */
	private void removeListeners() {
		objective .removeModifyListener(listener);
		problem.removeModifyListener(listener);
		solution.removeModifyListener(listener);
		context.removeModifyListener(listener);
		outcomes.removeModifyListener(listener);
		restriction.removeModifyListener(listener);
		infoRequired.removeModifyListener(listener);
		infoUpdated.removeModifyListener(listener);
		trigger.removeModifyListener(listener);
		source.removeModifyListener(listener);
	}
	public void setInput(IWorkbenchPart part, ISelection selection) {

		//whenever selection goes to different Tacticobject, setInput is called
		
		super.setInput(part, selection);
		// Assert.isTrue throws if the selection is not structured. An empty selection yields a
		// null first element, which fails the instanceof check below.
		Assert.isTrue(selection instanceof IStructuredSelection);
		Object input = ((IStructuredSelection)selection).getFirstElement();
		Assert.isTrue(input instanceof TacticController);
		controller = (TacticController)input;
	}
	
	/**
	 * The tactic is read again from the controller's model on every refresh rather than cached, so
	 * the texts always reflect the current entity.
	 */
	public void refresh() {
		removeListeners();

		EntityCell cell = controller.getModel();
		Entity e = cell.getEntity();
		// Fails fast if the controller's cell holds some entity other than a Tactic.
		Assert.isTrue(e instanceof Tactic);
		Tactic tactic = (Tactic) e;
		
		setFields(tactic);
		addListeners();
	}
	/**
	 * Each of the ten tactic fields must be non-null, because SWT's Text.setText rejects null.
	 */
	private void setFields(Tactic tactic){
		objective.setText(tactic.objective);
		problem.setText(tactic.problem);
		solution.setText(tactic.solution);
		context.setText(tactic.context);
		outcomes.setText(tactic.outcomes);
		restriction.setText(tactic.restriction);
		// The text and tactic field names differ here: infoRequired maps to informationRequired,
		// and infoUpdated maps to informationUpdated.
		infoRequired.setText(tactic.informationRequired);
		infoUpdated.setText(tactic.informationUpdated);
		trigger.setText(tactic.trigger);
		source.setText(tactic.source);
	}
	/**
	 * The entity is looked up through the controller on each call, so edits always go to the
	 * currently selected tactic.
	 */
	private void updateTactic() {
		EntityCell cell = controller.getModel();
		Entity entity = cell.getEntity();
		Assert.isTrue(entity instanceof Tactic);
		Tactic tactic = (Tactic) entity;
	
		tactic.objective = objective.getText();
		tactic.problem = problem.getText();
		tactic.solution = solution.getText();
		tactic.context = context.getText();
		tactic.outcomes = outcomes.getText();
		tactic.restriction = restriction.getText();
		tactic.informationRequired = infoRequired.getText();
		tactic.informationUpdated =  infoUpdated.getText();
		tactic.trigger = trigger.getText();
		tactic.source = source.getText();

		// The property change is fired only after all ten fields are written, with null as the old
		// value and the entity name as the new value, so anything it notifies sees the complete
		// update.
		entity.firePropertyChange("3", null, entity.getName());
	}
}
