package au.edu.mellaza.cs.prometheus.gui.diagram;

import java.util.ArrayList;
import java.util.List;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphSelectionModel;
import org.jgraph.graph.Edge;

/**
 * A simple graph selection model (it mimics the default one, except for 
 * the type of graph cells, which can be selected). 
 * 
 * Edges are never selected by this selection model.
 */
public class DiagramEntitySelectionModel extends DefaultGraphSelectionModel
{
    /**
     * Affects only getSelectables. The selection methods below drop edges regardless of this flag.
     */
    private boolean includeEdges = false;

    /**
     * @param graph  The graph, managed by this selection model.
     */
    public DiagramEntitySelectionModel(JGraph graph)
    {
        super(graph);
    }

    
    /**
     * An edge is passed on to the superclass as null, so it never becomes selected.
     */
    public void setSelectionCell(Object cell)
    {
        // Remove edges.
        if (cell instanceof Edge)
            cell = null;
        
        super.setSelectionCell(cell);
    }
    
    /**
     * Edges are filtered out, and a null array stays null.
     */
    public void setSelectionCells(Object cells[])
    {
        // Remove edges.
        super.setSelectionCells(this.removeEdges(cells, false));        
    }
    
    /**
     * As in setSelectionCell, an edge is passed on as null.
     */
    public void addSelectionCell(Object cell)
    {
        // Remove edges.
        if (cell instanceof Edge)
            cell = null;
        
        super.addSelectionCell(cell);
    }

    public void addSelectionCells(Object cell[])
    {
        // Remove edges.
        super.addSelectionCells(this.removeEdges(cell, false));
    }

    
    public Object[] getSelectables()
    {
        // With includeEdges false, edges are not offered as selectables either.
        return this.removeEdges(super.getSelectables(), this.includeEdges);
    }
    
    /**
     * Copy the cells, leaving out edges unless includeEdges is true.
     * 
     * @return the copied cells, or null if cells is null.
     */
    private Object[] removeEdges(Object cells[], boolean includeEdges)
    {
        // The remaining cells keep their order.
        List cellList = new ArrayList();
        
        if (cells != null)
        {
            for (int i = 0; i < cells.length; i++)
            {
                boolean cellIsAnEdge = (cells[i] instanceof Edge);
                
                if (includeEdges || !cellIsAnEdge)
                    cellList.add(cells[i]);
            }
            
            return cellList.toArray();
        }
        
        return null;
    }

    
    /**
     * @param includeEdges  The includeEdges to set.
     */
    public void setIncludeEdges(boolean includeEdges)
    {
        this.includeEdges = includeEdges;
    }   
}
