/* Stand-in for the base plug-in's AbstractDetailedDesignEditor: a diagram editor page of the project editor. */
package au.edu.mellaza.cs.PDT.editors;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;

public abstract class AbstractDetailedDesignEditor extends GraphicalEditorWithFlyoutPalette {

	protected PaletteRoot palette;
	protected PDTProjectEditor motherEditor;

	public AbstractDetailedDesignEditor() {
		setEditDomain(new DefaultEditDomain(this));
	}

	public void setMotherEditor(PDTProjectEditor motherEditor) {
		this.motherEditor = motherEditor;
	}

	public Project getPdtProject() {
		return motherEditor.getProject();
	}

	protected abstract Integer getDiagramType();

	protected Diagram getDiagram() {
		return null;
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		getGraphicalViewer().setRootEditPart(new ScalableFreeformRootEditPart());
	}

	protected void initializeGraphicalViewer() {
	}

	public void refreshOutLine() {
		motherEditor.refreshOutline();
	}

	public void doSave(IProgressMonitor monitor) {
		motherEditor.doSave(monitor);
	}

	void markSaved() {
		getCommandStack().markSaveLocation();
	}
}
