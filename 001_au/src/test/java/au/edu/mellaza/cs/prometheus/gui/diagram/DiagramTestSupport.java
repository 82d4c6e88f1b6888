package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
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
	 * Makes the call on the event thread, as the program does when the user acts, and hands each dialog
	 * that shows meanwhile to the answer, on the event thread, again on every poll while it still shows.
	 * A call that has not ended after 20 seconds fails the test, and the dialogs it left showing are closed.
	 */
	public static <T> T answering(final Consumer<JDialog> answer, Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		for (long end = System.currentTimeMillis() + 20000; !task.isDone(); Thread.sleep(20)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (!(windows[i] instanceof JDialog) || !windows[i].isShowing())
					continue;
				final JDialog dialog = (JDialog) windows[i];
				if (System.currentTimeMillis() > end) {
					SwingUtilities.invokeLater(dialog::dispose);
					Assert.fail("unanswered dialog: " + (content(dialog) instanceof JOptionPane
							? ((JOptionPane) content(dialog)).getMessage() : dialog.getTitle()));
				}
				SwingUtilities.invokeLater(() -> {
					if (dialog.isShowing())
						answer.accept(dialog);
				});
			}
			if (System.currentTimeMillis() > end)
				Assert.fail("the call did not end");
		}
		return task.get();
	}

	/** As answering, picking the option in each option pane that the call opens. */
	public static <T> T answering(final int option, Callable<T> call) throws Exception {
		return answering(dialog -> {
			if (content(dialog) instanceof JOptionPane)
				((JOptionPane) content(dialog)).setValue(Integer.valueOf(option));
		}, call);
	}

	/** The first component of the dialog's content pane, such as its option pane or file chooser, or null. */
	public static Component content(JDialog dialog) {
		return dialog.getContentPane().getComponentCount() > 0 ? dialog.getContentPane().getComponent(0) : null;
	}

	/**
	 * Clicks the panel on the event thread, as the user does with a tool, and answers the dialog
	 * that opens: picks value in its list and presses Ok, or Cancel when no list offers value (OK
	 * on a message).
	 */
	static void clickAndPick(final DiagramPanel panel, final Object value) throws Exception {
		answering(dialog -> {
			Map<String, JButton> buttons = new HashMap<String, JButton>();
			String answer = pick(dialog, value, buttons) ? "Ok" : "Cancel";
			(buttons.containsKey(answer) ? buttons.get(answer) : buttons.get("OK")).doClick();
		}, () -> {
			panel.diagramMouseClicked(new MouseEvent(panel.getDiagram(), MouseEvent.MOUSE_CLICKED, 0, 0, 40, 40, 1, false,
					MouseEvent.BUTTON1), new Point(40, 40));
			return null;
		});
	}

	/** Selects value in each list under c and gathers the buttons; true if a list holds value. */
	private static boolean pick(Component c, Object value, Map<String, JButton> buttons) {
		boolean found = false;
		if (c instanceof JList) {
			((JList) c).setSelectedValue(value, false);
			found = ((JList) c).getSelectedValue() == value;
		}
		if (c instanceof JButton)
			buttons.put(((JButton) c).getText(), (JButton) c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found |= pick(child, value, buttons);
		return found;
	}
}
