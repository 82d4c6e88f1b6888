/*
 * Shows the project model as a GEF tree of entities and offers a delete action for the selected
 * entries. The tree viewer is created lazily on first use. Creating it hooks a listener that
 * re-evaluates the delete action on each selection change, and that listener builds the action
 * registry the first time it needs it. Selections in the tree also go to the owning project
 * outline, which re-fires them. refreshMiniView sets the tree's contents only when the project
 * differs from what is shown.
 */
package au.edu.mellaza.cs.tdf.editors.outline;

import au.edu.mellaza.cs.PDT.core.part.tree.EntityListFactory;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.ActionFactory;

public class TDFEntityList extends Composite {

	private TreeViewer tree;
	private EntityListFactory treeFactory = new EntityListFactory();
	
	private TDFProjectOutline projectOutline = null;
	/**
	 * Built lazily by getActionRegistry and holds the single delete action.
	 */
	ActionRegistry actionRegistry = null;
	
	public TDFEntityList(Composite parent, int style, TDFProjectOutline outline) {
		super(parent, style);
		projectOutline = outline;
		createControl();
	}
	
	private void createControl() {
		setLayout(new FillLayout());
		getViewer().createControl(this); 
		getViewer().setEditPartFactory(treeFactory);
		// The project outline receives every selection change in this tree and forwards it to its
		// own listeners.
		getViewer().addSelectionChangedListener(projectOutline);
		// This edit domain has no editor part, and deletes from this tree do not run on its stack;
		// they are executed on the command stack from ModelUtil.
		getViewer().setEditDomain(new DefaultEditDomain(null));
		setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	}
	
	public ActionRegistry getActionRegistry() {
		if(actionRegistry == null) {
			actionRegistry = new ActionRegistry();

			// The DeleteAction has no part, so run is overridden to build the delete command from
			// the current selection and execute it on the shared stack from ModelUtil.
			IAction action = new DeleteAction(null) {
				public void run() {
					Command cmd = createDeleteCommand(getSelectedObjects());
					ModelUtil.getCommandStack().execute(cmd);
				}	 
			};
			
			((SelectionAction)action).setSelectionProvider(getViewer());
			actionRegistry.registerAction(action);
		}
		return actionRegistry;
	}
	
	public EditPartViewer getViewer() {
		if (tree == null) {
			tree = new TreeViewer();
			tree.addSelectionChangedListener(new ISelectionChangedListener() {		
				
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					// The delete action is found by the DELETE id because DeleteAction registers
					// under that id, and update re-checks its enablement against the new
					// selection.
					UpdateAction action = (UpdateAction) getActionRegistry().getAction(ActionFactory.DELETE.getId());
					action.update();
				}
			});
		}
		return tree;
	}

	public void refreshMiniView(Project model) {	
		// The equality check avoids rebuilding the tree when the same project is shown again.
		if (getViewer().getContents() == null || getViewer().getContents().getModel() == null || 
				!getViewer().getContents().getModel().equals(model)) {
			getViewer().setContents(model);
		}
	}
}
