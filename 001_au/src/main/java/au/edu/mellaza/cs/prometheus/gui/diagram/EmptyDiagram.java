/*
 * Builds a diagram panel with no model, no graph and no tool bar, so the base class skips its
 * listener wiring and its content panel shows the message asking for a diagram to be selected.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.toolbar.DiagramToolBar;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.jgraph.graph.BasicMarqueeHandler;

public class EmptyDiagram extends DiagramPanel {
	
	/**
	 * The key under which DiagramStorage files this panel.
	 */
	public static final Object DIAGRAM_ID = "Empty Diagram";

	public EmptyDiagram() {
		super(null);
	}

	@Override
	protected String getDiagramTitle() {
		return "Diagram";
	}

	@Override
	public Object getDiagramId() {
		return DIAGRAM_ID;
	}

	@Override
	protected DiagramToolBar createDiagramToolbar() {
		return null;
	}

	@Override
	protected BasicMarqueeHandler getMarqueeHandler(Diagram diagram) {
		return new BasicMarqueeHandler();
	}

	/**
	 * Returning null makes the base class leave out the graph, the rulers and the listeners.
	 */
	@Override
	protected Diagram getDiagram() {
		return null;
	}

	@Override
	protected void diagramMouseClicked(MouseEvent mouseEvent, Point screenCoordinate) {
		// do nothing
	}

}
