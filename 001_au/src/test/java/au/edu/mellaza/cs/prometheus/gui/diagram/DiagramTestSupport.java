package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Window;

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

	/** Picks the option in the next option pane shown within ten seconds. */
	static void answerNextDialog(final int option) {
		Thread answer = new Thread() {
			public void run() {
				for (int tries = 0; tries < 200; tries++) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++) {
						java.awt.Container content = windows[i] instanceof JDialog && windows[i].isShowing()
								? ((JDialog) windows[i]).getContentPane() : null;
						if (content != null && content.getComponentCount() > 0
								&& content.getComponent(0) instanceof JOptionPane) {
							final JOptionPane pane = (JOptionPane) content.getComponent(0);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									pane.setValue(Integer.valueOf(option));
								}
							});
							return;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.setDaemon(true);
		answer.start();
	}
}
