/* Stand-in for the base plug-in's EntityTransferDropTargetListener: drops an existing entity onto a diagram as a
 * new cell, where its class may be shown. */
package au.edu.mellaza.cs.PDT.agentoverview.dnd;

import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.swt.dnd.Transfer;

public class EntityTransferDropTargetListener extends TemplateTransferDropTargetListener {

	public EntityTransferDropTargetListener(EditPartViewer viewer, Transfer transfer) {
		super(viewer);
		setTransfer(transfer);
	}

	protected CreationFactory getFactory(final Object template) {
		if (!(template instanceof Entity))
			return super.getFactory(template);
		return new CreationFactory() {
			public Object getNewObject() {
				return template;
			}

			public Object getObjectType() {
				return template.getClass();
			}
		};
	}

	public boolean isEnabled(org.eclipse.swt.dnd.DropTargetEvent event) {
		Object d = getViewer().getContents() == null ? null : getViewer().getContents().getModel();
		Object t = org.eclipse.gef.dnd.TemplateTransfer.getInstance().getTemplate();
		return super.isEnabled(event) && (!(t instanceof Entity) || d instanceof Diagram
				&& PropagationUtilEntityAddition.getInstance().isAllowed(t.getClass(), ((Diagram) d).type));
	}
}
