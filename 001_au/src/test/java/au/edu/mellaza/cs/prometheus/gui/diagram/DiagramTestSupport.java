package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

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
final class DiagramTestSupport {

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

	/** Picks the option in the next option pane that opens. */
	static void answerNextDialog(final int option) {
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				Window window = ((WindowEvent) event).getWindow();
				if (event.getID() != WindowEvent.WINDOW_OPENED || !(window instanceof JDialog))
					return;
				java.awt.Container content = ((JDialog) window).getContentPane();
				if (content.getComponentCount() > 0 && content.getComponent(0) instanceof JOptionPane) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					final JOptionPane pane = (JOptionPane) content.getComponent(0);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pane.setValue(Integer.valueOf(option));
						}
					});
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}
}
