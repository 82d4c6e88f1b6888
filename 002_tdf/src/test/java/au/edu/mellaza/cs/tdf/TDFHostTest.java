/*
 * Checks the TDF plug-in inside a running Eclipse workbench. The outer test sets the OSGi
 * class-loading properties and picks the TDF bundle from the framework that host.Launcher.start
 * returns. It then runs the workbench on its own thread and has that bundle load and call InHost.
 * InHost does every UI step through await on the display thread. It closes the workbench when
 * done, which lets the outer join return before the framework is shut down.
 */
package au.edu.mellaza.cs.tdf;

import static org.junit.Assert.*;

import au.edu.mellaza.cs.PDT.core.command.delete.DeleteCommand;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.editors.TDFMainEditor;
import au.edu.mellaza.cs.tdf.editors.agentoverview.TDFAgentOverview;
import au.edu.mellaza.cs.tdf.editors.outline.TDFDiagramOutline;
import au.edu.mellaza.cs.tdf.editors.outline.TDFProjectOutline;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.Test;
import org.osgi.framework.Bundle;

/** Runs the plug-in in the host workbench (this class's InHost part is loaded there, through a fragment). */
public class TDFHostTest {

	@Test
	public void aNewPlanGetsAPlanDiagramUntilItIsDeleted() throws Exception {
		// These must be set before the framework starts: JUnit and Hamcrest classes then come from
		// the application loader, so assertion errors thrown inside InHost are the classes the
		// outer runner catches.
		System.setProperty("org.osgi.framework.bootdelegation", "org.junit.*,org.hamcrest.*");
		System.setProperty("osgi.parentClassloader", "app");
		File project = File.createTempFile("tdf", ".pdt");
		// If no bundle has the TDF plug-in id, tdf stays null and the loadClass call below throws
		// a NullPointerException.
		Bundle tdf = null;
		for (Bundle b : host.Launcher.start(project, TDFMainEditor.EDITOR_ID, new File("target/host").getAbsoluteFile()).getBundles())
			if (b.getSymbolicName().equals(TDFActivator.PLUGIN_ID))
				tdf = b;
		// EclipseStarter.run blocks until the workbench application ends, so it runs on a separate
		// thread while this thread drives it through InHost.
		Thread ui = new Thread(() -> {
			try {
				EclipseStarter.run((Object) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		ui.start();
		try {
			((Callable<?>) tdf.loadClass(InHost.class.getName()).getConstructor().newInstance()).call();
		} finally {
			// InHost.call closes the workbench, which ends run; the join is capped at 30 seconds
			// and shutdown runs even if call threw.
			ui.join(30000);
			EclipseStarter.shutdown();
		}
	}

	public static class InHost implements Callable<Object> {

		/** Waits for the UI thread to give a value that is neither null nor false. */
		private static Object await(Callable<Object> c) throws Exception {
			// A one-element array lets the UI-thread lambda hand back its result, since captured
			// locals must be effectively final.
			Object[] r = new Object[1];
			for (int i = 0; i < 600 && (r[0] == null || Boolean.FALSE.equals(r[0])); i++) {
				Thread.sleep(100);
				if (PlatformUI.isWorkbenchRunning())
					PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
						try {
							r[0] = c.call();
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					});
			}
			assertNotNull(r[0]);
			return r[0];
		}

		/** Creates an entity on the diagram of an editor page. */
		private static Object create(IEditorPart page, Class<?> type) {
			CreateRequest req = new CreateRequest();
			req.setFactory(new SimpleFactory(type));
			req.setLocation(new Point(40, 40));
			page.getAdapter(CommandStack.class).execute(page.getAdapter(GraphicalViewer.class).getContents().getCommand(req));
			return req.getNewObject();
		}

		/**
		 * Waits until the active page has an active editor. The finally block closes all editors
		 * without saving and then the workbench, so the outer thread never waits on a hung UI.
		 */
		public Object call() throws Exception {
			TDFMainEditor editor = (TDFMainEditor) await(() -> {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				return w == null || w.getActivePage() == null ? null : w.getActivePage().getActiveEditor();
			});
			try {
				check(editor);
			} finally {
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					editor.getSite().getPage().closeAllEditors(false);
					PlatformUI.getWorkbench().close();
				});
			}
			return null;
		}

		private static void check(TDFMainEditor editor) throws Exception {
			Project p = editor.getProject();
			Plan plan = (Plan) await(() -> {
				Agent agent = (Agent) create(editor.getEditors().get(88), Agent.class);
				editor.activateEditor(91);
				((TDFAgentOverview) editor.getActiveEditor()).setDiagram(ModelUtil.getDiagramForEntity(agent.getID(), p));
				return create(editor.getActiveEditor(), Plan.class);
			});
			// The plan's diagram may appear only after UI events are processed, so this polls
			// until it exists before checking its type.
			Diagram d = (Diagram) await(() -> ModelUtil.getDiagramForEntity(plan.getID(), p));
			assertEquals(99, d.type.intValue());
			await(() -> {
				// Executed directly rather than through the editor's command stack, so it cannot
				// be undone from the editor.
				new DeleteCommand(plan).execute();
				return true;
			});
			await(() -> !p.getChildren().contains(d));
			// an asynch goal selected on the goal diagram shows no goal type section, which fails on it
			Vector<IStatus> log = new Vector<IStatus>();
			// From here every status the platform logs is collected. "[]" is the empty Vector's
			// text, so later checks fail on any logged error.
			Platform.addLogListener((status, plugin) -> log.add(status));
			await(() -> {
				editor.activateEditor(89);
				create(editor.getActiveEditor(), AsynchGoal.class);
				GraphicalViewer v = editor.getActiveEditor().getAdapter(GraphicalViewer.class);
				// Selects the first child part of the diagram contents.
				v.setSelection(new StructuredSelection(v.getContents().getChildren().get(0)));
				return true;
			});
			assertEquals("[]", log.toString());
			// closing the outline view stops its thumbnail following the diagram,
			Field thumbnail = TDFDiagramOutline.class.getDeclaredField("thumbnail");
			thumbnail.setAccessible(true);
			// The view is shown, the thumbnail read and the view hidden in one UI-thread run. If
			// the field is still null, await retries the whole sequence.
			IFigure t = (IFigure) await(() -> {
				editor.getSite().getPage().showView(IPageLayout.ID_OUTLINE);
				IFigure shown = (IFigure) thumbnail.get(((TDFProjectOutline) editor.getAdapter(IContentOutlinePage.class)).getDiagramOutline());
				editor.getSite().getPage().hideView(editor.getSite().getPage().findView(IPageLayout.ID_OUTLINE));
				return shown;
			});
			// No children after hiding means the thumbnail no longer mirrors the diagram's
			// figures.
			assertTrue(t.getChildren().isEmpty());
			// and another page then shown keeps the editor working
			await(() -> {
				editor.activateEditor(88);
				return true;
			});
			assertEquals("[]", log.toString());
		}
	}
}
