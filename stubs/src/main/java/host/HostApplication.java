/* Stand-in for the Eclipse IDE workbench the plug-ins ran in: a window with the outline and property views that
 * opens the project file (property host.project) in the editor (property host.editor). */
package host;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class HostApplication implements IApplication, IPerspectiveFactory {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return "au.edu.mellaza.cs.PDT.host.perspective";
				}

				public void postStartup() {
					// the whole screen, also where no window manager maximizes it
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					shell.setBounds(shell.getDisplay().getPrimaryMonitor().getClientArea());
					try {
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(
								new PathInput(new File(System.getProperty("host.project"))),
								System.getProperty("host.editor"));
					} catch (PartInitException e) {
						throw new IllegalStateException(e);
					}
				}
			});
			// Always EXIT_OK, whatever createAndRunWorkbench returns; the Eclipse IDE application
			// returns EXIT_RESTART when a restart was asked for.
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		// No check that the display is not yet disposed, unlike the Eclipse IDE application, which
		// closes the workbench only then.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
	}

	public void createInitialLayout(IPageLayout layout) {
		layout.addView(IPageLayout.ID_OUTLINE, IPageLayout.LEFT, 0.22f, layout.getEditorArea());
		layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.BOTTOM, 0.68f, layout.getEditorArea());
	}

	static class PathInput implements IPathEditorInput {
		private final File file;

		PathInput(File file) {
			this.file = file;
		}

		public IPath getPath() {
			return IPath.fromFile(file);
		}

		public boolean exists() {
			return file.exists();
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return file.getName();
		}

		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return file.getPath();
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		public boolean equals(Object o) {
			return o instanceof PathInput && ((PathInput) o).file.equals(file);
		}

		public int hashCode() {
			return file.hashCode();
		}
	}
}
