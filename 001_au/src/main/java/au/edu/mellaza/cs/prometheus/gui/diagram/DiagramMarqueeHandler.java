/*
 * Lets the user draw a new link between two diagram cells or remove an existing one with the
 * mouse. A caller arms a mode with setCreateEdge or setRemovingEdge, and isForceMarqueeEvent then
 * claims the mouse events. In create mode, a press on a port records the start, moves and drags
 * redraw a rubber-band line in XOR mode, and the release asks the diagram model to connect the two
 * cells. In remove mode, a press over an edge asks the model to disconnect that edge's cells.
 * updateCurrentPosition keeps currentPort, currentEdge and currentPosition in step with the
 * pointer on every path, and overlay paints from those fields.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.Diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellView;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;
import org.jgraph.plaf.GraphUI;

/**
 * The MarqueeHandler for the Diagram.  Allows user to draw lines between
 * GraphCells.
 */
@SuppressWarnings("serial")
public class DiagramMarqueeHandler extends BasicMarqueeHandler {
    // default border color
    protected transient Color defaultBorderColor = Color.black;

    /**
     * Screen point of the start port, set on the press that begins a link and cleared by
     * resetCreateEdge.
     */
    protected Point startPosition;
    
    /**
     * Screen point where the rubber-band line ends: the snapped mouse point, or the port location
     * when the pointer is over a port.
     */
    protected Point currentPosition;

    protected PortView currentPort;

    /**
     * Port under the press that began the current link; the release connects its parent cell to
     * the cell under the pointer.
     */
    protected PortView firstSelectionPort;

    protected PortView lastPort;

    protected EdgeView currentEdge;

    private Diagram diagram;

    /**
     * True from a successful press on a port until the next release; createEdge only means the
     * mode is armed and no press has happened yet.
     */
    private boolean creatingEdge = false;

    private boolean createEdge = false;

    private boolean removingEdge = false;

    public DiagramMarqueeHandler(Diagram diagram) {
        this.diagram = diagram;
    }

    /**
     * Override to process the event
     */
    public boolean isForceMarqueeEvent(MouseEvent e) {
        // While any edge mode is active this returns true, so the graph UI sends the events to
        // this handler instead of its normal selection handling.
        boolean edgeHandlingInProgress = createEdge || isCreatingEdge() || removingEdge;

        return edgeHandlingInProgress;
    }

    private boolean isCreatingEdge() {
        return creatingEdge;
    }

    public void setCreateEdge(boolean createEdge) {
        // Resetting first drops any half-drawn link; the reset also clears createEdge, so the
        // assignment must come after it.
        resetCreateEdge();
        this.createEdge = createEdge;
    }

    public void setRemovingEdge(boolean removingEdge) {
        this.removingEdge = removingEdge;
    }

    public boolean isRemovingEdge() {
        return removingEdge;
    }

    /**
     * We need to process if we create or remove an edge. Always forwarded to super
     */
    public void mousePressed(MouseEvent event) {
        if (!event.isConsumed()) {
            // First press after arming: if no port is found, createEdge stays set, so the next
            // press tries again, but the event is still consumed.
            if (createEdge && !isCreatingEdge()) {
                firstSelectionPort = getCurrentPort();
                if (firstSelectionPort != null) {
                    startPosition = toPoint(diagram.toScreen(firstSelectionPort.getLocation(null)));
                    creatingEdge = true;
                    createEdge = false;
                } else if (Boolean.getBoolean("prometheus.debug.diagram.edge")) {
                    System.err.println("Could not find selection port for mouse press at " + event.getPoint() + ".");
                }

                event.consume();
            } else if (isRemovingEdge()) {
                if (getCurrentEdge() != null) {
                    // The source and target ports' parent views give the two vertex cells; the
                    // mode is cleared first, so one press removes at most one edge, while a press
                    // over empty space keeps the mode.
                    GraphCell fromCell = (GraphCell) getCurrentEdge().getSource().getParentView().getCell();
                    GraphCell toCell = (GraphCell) getCurrentEdge().getTarget().getParentView().getCell();
                    setRemovingEdge(false);
                    diagram.getDiagramModel().disconnectEntities(fromCell, toCell);
                }

				event.consume();
            }
        }
        // Forwarded even when consumed above, so the base handler still sees every press.
        super.mousePressed(event);
    }

    /**
     * Finishes creating the edge if in edge creation mode, then forwards to
     * super
     */
    public void mouseReleased(MouseEvent event) {
        if (event != null && !event.isConsumed() && isCreatingEdge()) {
            // Erase must run before the position changes, because overlay draws from the current
            // fields and XOR only cancels the exact same drawing.
            clearCurrentPositionPaint();
            updateCurrentPosition(event);

            // A link is made only when the release lands on a port, or on a vertex whose first
            // child is a port; otherwise the mode simply ends.
            if (this.firstSelectionPort != null && this.getCurrentPort() != null) {
                GraphCell fromCell = (GraphCell) this.firstSelectionPort.getParentView().getCell();
                GraphCell toCell = (GraphCell) this.getCurrentPort().getParentView().getCell();

                diagram.getDiagramModel().connectEntities(fromCell, toCell);
            }            

            event.consume();
        } 
        
        // Every release leaves create mode, whether or not a link was made; removal mode is
        // untouched here.
        resetCreateEdge();

        updateCurrentPosition(event);
        super.mouseReleased(event);
    }

    /**
     * Shows edge feedback if in edge creation or removal mode, then forwards
     * to super
     */
    public void mouseMoved(MouseEvent event) {
        if (!createEdge && !isRemovingEdge()) {
            updateCurrentPosition(event);
        } else {
            // Erase, update, redraw: painting the same overlay twice in XOR mode restores the
            // pixels, so the old feedback disappears before the new one is drawn.
            clearCurrentPositionPaint();
            updateCurrentPosition(event);
            setCurrentPositionPaint();
            event.consume();
        }

        super.mouseMoved(event);
    }

    /**
     * Shows "add link" feedback if in edge creation mode
     */
    public void mouseDragged(MouseEvent event) {
        if (!event.isConsumed() && isCreatingEdge()) {
            clearCurrentPositionPaint();
            updateCurrentPosition(event);
            setCurrentPositionPaint();
            event.consume();
        }

        super.mouseDragged(event);
    }

    /**
     * Both paint helpers draw the overlay in XOR mode with black and the background, so each call
     * toggles the feedback on screen rather than truly clearing or setting it.
     */
    private void clearCurrentPositionPaint() {
        // need to clear the old edge line
        Graphics g = diagram.getGraphics();
        Color bg = diagram.getBackground();
        Color fg = Color.black;
        g.setColor(fg);
        g.setXORMode(bg);

        overlay(g);
        g.dispose();
    }

    private void setCurrentPositionPaint() {
        // need to draw the new edge line
        Graphics g = diagram.getGraphics();
        Color bg = diagram.getBackground();
        Color fg = Color.black;
        g.setColor(bg);
        g.setXORMode(fg);

        overlay(g);
        g.dispose();
    }
    
    /**
     * Casting truncates toward zero, so (12.7, -3.2) becomes (12, -3).
     */
    private static Point toPoint(Point2D p) {
        return new Point((int) p.getX(), (int) p.getY());
    }

    private void resetCreateEdge() {
        this.firstSelectionPort = null;
        this.startPosition = null;
        this.creatingEdge = false;
        this.createEdge = false;
    }

    /**
     * @return PortView
     */
    protected PortView getCurrentPort() {
        return currentPort;
    }

    /**
     * @return EdgeView
     */
    protected EdgeView getCurrentEdge() {
        return currentEdge;
    }

    private void updateCurrentPosition(MouseEvent event) {
        Point eventPoint = event.getPoint();
        // The snapped mouse point is the default end of the line and is replaced below when a port
        // is under the pointer.
        currentPosition = toPoint(diagram.snap(eventPoint));

        PortView oldPort = getCurrentPort();
        // Raw screen coordinates are passed; getPortViewAt converts them for the port lookup
        // itself.
        currentPort = getPortViewAt(eventPoint.x, eventPoint.y, true);

        if (getCurrentPort() != null)
            currentPosition = toPoint(diagram.toScreen(getCurrentPort().getLocation(null)));

        EdgeView oldEdge = getCurrentEdge();
        currentEdge = getEdgeViewAt(eventPoint.x, eventPoint.y);
        if (getCurrentEdge() != null) {
            if (Boolean.getBoolean("prometheus.debug.diagram.edge") && getCurrentEdge() != oldEdge) {
                GraphCell sourceCell = (GraphCell) getCurrentEdge().getSource().getParentView().getCell();
                GraphCell targetCell = (GraphCell) getCurrentEdge().getTarget().getParentView().getCell();
            }
        } else {
            if (Boolean.getBoolean("prometheus.debug.diagram.edge") && oldEdge != null) {
                GraphCell sourceCell = (GraphCell) oldEdge.getSource().getParentView().getCell();
                GraphCell targetCell = (GraphCell) oldEdge.getTarget().getParentView().getCell();
            }
        }
    }

    /**
     * Steps through the views stacked at the point until one is an EdgeView; it also stops at null
     * or at a view already checked, so the loop ends even if getNextViewAt cycles.
     */
    private EdgeView getEdgeViewAt(int x, int y) {
        EdgeView edgeView = null;
        CellView view = null;
        List checkedViews = new ArrayList();
        do {
            if (view != null)
                checkedViews.add(view);

            view = diagram.getNextViewAt(view, x, y);
        } while (view != null && !checkedViews.contains(view) && (!(view instanceof EdgeView)));

        if (view != null && view instanceof EdgeView) {
            edgeView = (EdgeView) view;
        }

        return edgeView;
    }

    private PortView getPortViewAt(int x, int y, boolean jump) {
        // The port lookup takes model coordinates, while the fallback cell lookup below takes the
        // screen point.
        Point sp = toPoint(diagram.fromScreen(new Point(x, y)));

        PortView portView = diagram.getPortViewAt(sp.x, sp.y);

        // With jump set, a press anywhere on a plain vertex picks that vertex's first child, but
        // only when that child's view is a port.
        if (portView == null && jump) {
            // Find First Cell in Model Coordinates
            Object cell = diagram.getFirstCellForLocation(x, y);
            if (isVertex(cell)) {
                Object firstChild = diagram.getModel().getChild(cell, 0);

                CellView firstChildView = diagram.getGraphLayoutCache().getMapping(firstChild, false);

                if (firstChildView instanceof PortView) {
                    portView = (PortView) firstChildView;
                }
            }
        }
        return portView;
    }

	/**
	 * Paints the base marquee, then the highlighted port, then the rubber-band line while a link
	 * is being drawn.
	 */
	public void overlay(Graphics g) {
		super.overlay(diagram, g, false);

		paintPort(g);

		if (isCreatingEdge()) {
			if (startPosition != null && currentPosition != null) {
				g.drawLine(startPosition.x, startPosition.y, currentPosition.x, currentPosition.y);
			} // if created link
		} // if creating link
	} // method overlay()

    protected void paintPort(Graphics g) {
        if (getCurrentPort() != null) {
            boolean offset = (GraphConstants.getOffset(getCurrentPort().getAllAttributes()) != null);
            Rectangle r;

            // A port with an offset attribute has its own position, so only its bounds are
            // highlighted; otherwise the whole parent vertex is.
            if (offset)
                r = getCurrentPort().getBounds().getBounds();
            else
                r = getCurrentPort().getParentView().getBounds().getBounds();

            r = diagram.toScreen(new Rectangle(r)).getBounds();
            // Grows the box by 3 pixels on each side: a 10x20 box at (5,5) becomes 16x26 at (2,2).
            int s = 3;
            r.translate(-s, -s);
            r.setSize(r.width + 2 * s, r.height + 2 * s);
            GraphUI ui = diagram.getUI();

            ui.paintCell(g, getCurrentPort(), r, true);
        }
    }

    /**
     * A vertex here is any non-null cell that is not a port, an edge or a group.
     */
    private boolean isVertex(Object object) {
        if (object != null && (!isPort(object) && (!isEdge(object) && (!isGroup(object))))) {
            return true;
        }

        return false;
    }

    /**
     * A group is a cell whose view has children; a cell with no view in the layout cache counts as
     * not a group.
     */
    private boolean isGroup(Object cell) {
        CellView view = diagram.getGraphLayoutCache().getMapping(cell, false);
        if (view != null) {
            return !view.isLeaf();
        }

        return false;
    }

    private boolean isPort(Object object) {
        return (object instanceof Port);
    }

    private boolean isEdge(Object object) {
        return (object instanceof Edge);
    }
}
