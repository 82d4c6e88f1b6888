/* Stand-in for the base plug-in's AbstractDiagramTreeEditPart: an outline tree item of a diagram; selecting it
 * shows that diagram in the active project editor. */
package au.edu.mellaza.cs.PDT.core.part.tree;

import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractDiagramTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener {

	protected abstract void feedEditor(PDTProjectEditor editor);

	protected String getText() {
		return ModelUtil.getDiagramName(((Diagram) getModel()).type);
	}

	public void setSelected(int value) {
		super.setSelected(value);
		IEditorPart e = value == SELECTED_PRIMARY
				? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() : null;
		if (e instanceof PDTProjectEditor)
			feedEditor((PDTProjectEditor) e);
	}

	public void activate() {
		super.activate();
		((Diagram) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		((Diagram) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refreshVisuals();
	}
}
