package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import junit.framework.Assert;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphCell;

/**
 * Steps shared by the diagram tests. They sit in the DiagramPanel package, so they can reach its
 * protected members.
 */
public final class DiagramTestSupport {

	static <T extends Entity> T named(T entity, String name) {
		entity.name = name;
		return entity;
	}

	/** Shows the panel the way "Save Diagram As PNG" does and checks that it paints. */
	static void open(DiagramPanel panel) {
		Assert.assertNotNull(Util.getDiagramImage(panel));
	}

	/** The root cell drawing this entity in the panel's diagram, or null. */
	static GraphCell cellOf(DiagramPanel panel, Object entity) {
		Object[] roots = panel.getDiagram().getRoots();
		for (int i = 0; i < roots.length; i++) {
			if (roots[i] instanceof DefaultGraphCell && ((DefaultGraphCell) roots[i]).getUserObject() == entity)
				return (GraphCell) roots[i];
		}
		return null;
	}

	/**
	 * Makes the call on the event thread, as the program does when the user acts, and picks the option in
	 * each option pane that it opens. A call that has not ended after 20 seconds fails the test, and the
	 * dialogs it left showing are closed.
	 */
	public static <T> T answering(int option, Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		for (long end = System.currentTimeMillis() + 20000; !task.isDone(); Thread.sleep(20)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (!(windows[i] instanceof JDialog) || !windows[i].isShowing())
					continue;
				final JDialog dialog = (JDialog) windows[i];
				final Object pane = dialog.getContentPane().getComponentCount() > 0 ? dialog.getContentPane().getComponent(0) : null;
				if (System.currentTimeMillis() > end) {
					SwingUtilities.invokeLater(dialog::dispose);
					Assert.fail("unanswered dialog: " + (pane instanceof JOptionPane ? ((JOptionPane) pane).getMessage() : dialog.getTitle()));
				}
				if (pane instanceof JOptionPane)
					SwingUtilities.invokeLater(() -> ((JOptionPane) pane).setValue(Integer.valueOf(option)));
			}
			if (System.currentTimeMillis() > end)
				Assert.fail("the call did not end");
		}
		return task.get();
	}
}
