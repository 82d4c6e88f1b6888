package au.edu.mellaza.cs.prometheus.gui.diagram;

import au.edu.mellaza.cs.prometheus.Diagram;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import org.jgraph.graph.GraphCell;

/**
 * An event class, which describes the entity clicked on certain diagram,
 * by the diagram mouse listener.
 */
public class DiagramCellClickEvent extends EventObject
{
    private Diagram diagram;
    private java.awt.event.MouseEvent mouseEvent;
    private GraphCell cell = null;
    
    /**
     * 
     * @param source
     * @param cell  The clicked cell.
     * @param diagram  The diagram, on which the cell is clicked.
     * @param mouseEvent
     */
    public DiagramCellClickEvent(Object source, GraphCell cell, Diagram diagram, java.awt.event.MouseEvent mouseEvent)
    {
        // The mouse event must not be null, since point, click count and button are all read from
        // it.
        super(source);
        this.diagram = diagram;
        this.mouseEvent = mouseEvent;        
        this.cell = cell;
    }

    /**
     * Get the clicked cell.
     */
    public GraphCell getClickedCell()
    {
        return this.cell;
    }

    public Diagram getDiagram()
    {
        return this.diagram;
    }

    /**
     * Get the location, where the cell is clicked (relative to the diagram upper-left corner).
     */
    public Point getPoint()
    {
        // These are the coordinates of the mouse event, relative to the component that received
        // it.
        return this.mouseEvent.getPoint();
    }

    public int getClickCount()
    {
        // This is 2 for a double click.
        return this.mouseEvent.getClickCount();        
    }
    
    public int getButton()
    {
        // Returns one of the MouseEvent button constants, or NOBUTTON if no button changed state.
        return this.mouseEvent.getButton();        
    }
}
