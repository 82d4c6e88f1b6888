/* Stand-in for the base plug-in's PDTProjectEditor: a project file's editor, one page per overview diagram editor;
 * loads and saves the project as XML. */
package au.edu.mellaza.cs.PDT.editors;

import au.edu.mellaza.cs.PDT.editors.interfaces.IProjectOutline;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.xml.XMLFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class PDTProjectEditor extends MultiPageEditorPart implements ITabbedPropertySheetPageContributor {

	private Hashtable<Integer, AbstractDetailedDesignEditor> editors = new Hashtable<Integer, AbstractDetailedDesignEditor>();
	private Project project;
	private File file;
	private IProjectOutline outline;

	public void addEditor(int type, AbstractDetailedDesignEditor editor) {
		editors.put(type, editor);
	}

	public Hashtable<Integer, AbstractDetailedDesignEditor> getEditors() {
		return editors;
	}

	public Project getProject() {
		return project;
	}

	public void setProjectType(String type) {
		project.projectType = type;
	}

	public void setOutline(IProjectOutline outline) {
		this.outline = outline;
	}

	public String updateTitle() {
		return project.getProjectTitle();
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
		file = input instanceof IPathEditorInput ? ((IPathEditorInput) input).getPath().toFile() : null;
		project = new Project();
		if (file != null && file.length() > 0)
			try (InputStream in = new FileInputStream(file)) {
				project = XMLFile.read(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		else
			// a new project has its overview diagrams (84 to 90)
			for (int type = 84; type <= 90; type++) {
				Diagram d = new Diagram();
				d.type = type;
				project.addIDObject(d);
			}
		if (file != null)
			project.setName(file.getName());
		setPartName(updateTitle());
	}

	protected void createPages() {
		createEditorPages();
	}

	/** A page for each overview editor (84 to 92) in the table. */
	protected void createEditorPages() {
		for (int type = 84; type <= 92; type++) {
			AbstractDetailedDesignEditor editor = editors.get(type);
			if (editor != null)
				try {
					editor.setMotherEditor(this);
					setPageText(addPage(editor, getEditorInput()), ModelUtil.getDiagramName(type));
				} catch (PartInitException e) {
					e.printStackTrace();
				}
		}
	}

	private int pageOf(Integer type) {
		for (int i = 0; i < getPageCount(); i++)
			if (getEditor(i) == editors.get(type))
				return i;
		return -1;
	}

	public void activateEditor(int type) {
		setActivePage(pageOf(type));
	}

	public void refreshPageText(String text, Integer type) {
		setPageText(pageOf(type), text);
	}

	public IEditorPart getActiveEditor() {
		return super.getActiveEditor();
	}

	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		refreshOutline();
	}

	private ScrollingGraphicalViewer activeViewer() {
		IEditorPart e = getActiveEditor();
		return e == null ? null : (ScrollingGraphicalViewer) e.getAdapter(GraphicalViewer.class);
	}

	public void refreshOutline() {
		if (outline != null && outline.getDiagramOutline() != null && activeViewer() != null)
			outline.getDiagramOutline().refreshMiniView(activeViewer(), project);
	}

	public <T> T getAdapter(Class<T> type) {
		if (type == IPropertySheetPage.class)
			return type.cast(new TabbedPropertySheetPage(this));
		if (type == IContentOutlinePage.class && outline != null) {
			outline.setAttributes(project, activeViewer());
			return type.cast(outline);
		}
		return super.getAdapter(type);
	}

	public String getContributorId() {
		return getSite().getId();
	}

	public void doSave(IProgressMonitor monitor) {
		try (OutputStream out = new FileOutputStream(file)) {
			XMLFile.write(project, out);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
		for (AbstractDetailedDesignEditor editor : editors.values())
			editor.markSaved();
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
