package au.edu.mellaza.cs.prometheus.gui.diagramtree;

/**
 * A unique tree node that is associated with a diagram.
 */
public interface DiagramTreeNode extends UniqueTreeNode
{
    /**
    * Retrieves an object uniquely identifying the child diagram.
    * @return The unique identifier of an object that represents a tree node in
    * a diagram.
    */
    public abstract Object getDiagramId();
}
