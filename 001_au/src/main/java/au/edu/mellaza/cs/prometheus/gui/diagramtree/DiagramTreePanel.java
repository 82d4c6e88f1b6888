package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.gui.TitledPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel that displays the diagram tree.
 */
public class DiagramTreePanel extends TitledPanel
{
    /**
     * The diagram tree.
     */
    private DiagramTree diagramTree;

    /**
     * Default constructor.
     */
    public DiagramTreePanel()
    {
        super("Diagrams");
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.TitledPanel#getContentPanel()
     */
    protected JPanel getContentPanel()
    {
        // Create the panel
        JPanel panel = new JPanel(new BorderLayout());
        
        // Add the tree
        panel.add(
            new JScrollPane(getDiagramTree()),
            BorderLayout.CENTER
        );
        
        return panel;
    }

    /**
     * Retrieve the diagram tree, creating it on first use.
     * 
     * @return The diagram tree.
     */
    public DiagramTree getDiagramTree()
    {
        // The tree is created on first use, so getContentPanel and the select methods share one
        // tree instance, whichever of them is called first.
        if(diagramTree == null)
            diagramTree = new DiagramTree();
        
        return diagramTree;
    }

    /**
     * Selects the child node of the selected node. The child node that is
     * selected is the node that has the specified identifier of uniqueChildId.
     *
     * @param uniqueChildId The identifier.
     * @return True if selected successfully, false otherwise.
     */
    public boolean selectChildNodeOfSelectedNode(Object uniqueChildId)
    {
        return getDiagramTree().selectChildNodeOfSelectedNode(uniqueChildId);
    }

    /**
     * Selects a tree node with the given unique identifier.
     *
     * @param uniqueChildId The unique identifier.
     * @return True if node could be selected by the unique identifier, false
     *      otherwise.
     */
    public boolean selectNode(Object uniqueChildId)
    {
        return getDiagramTree().selectNode(uniqueChildId);
    }
}
