package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProjectData;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A surrogate tree model. This tree is not a real model of all nodes in 
 * Prometheus. It holds the project, its phases and their diagrams, so they
 * can be shown as a tree.
 */
public class DiagramTreeModel implements TreeModel, PrometheusModelListener
{
    /**
     * The identifier for the Prometheus project.
     */
    public final static Object NODE_ID_PROJECT =
        "Project Node";
    /**
     * The identifier for the System Specification phase.
     */
    public final static Object NODE_ID_PHASE_SYSTEM_SPECIFICATION =
        "System Specification";
    /**
     * The identifier for the Architectural Design phase.
     */
    public final static Object NODE_ID_PHASE_ARCHITECTURAL_DESIGN =
        "Architectural Design";
    /**
     * Prometheus project node (node type 0).
     */
    private final StaticTreeNode prometheusProjectNode =
        new StaticTreeNode(
            "Project Name",
            StaticTreeNode.NODE_TYPE_PROJECT_NODE,
            NODE_ID_PROJECT,
            null
        );
    /**
     * System Specification phase node (node type 1).
     */
    private final StaticTreeNode systemSpecificationNode =
        new StaticTreeNode(
            "System Specification",
            StaticTreeNode.NODE_TYPE_PHASE_NODE,
            NODE_ID_PHASE_SYSTEM_SPECIFICATION,
            prometheusProjectNode
        );
    /**
     * Architectural Design phase node (node type 1).
     */
    private final StaticTreeNode architecturalDesignNode =
        new StaticTreeNode(
            "Architectural Design",
            StaticTreeNode.NODE_TYPE_PHASE_NODE,
            NODE_ID_PHASE_ARCHITECTURAL_DESIGN,
            prometheusProjectNode
        );
    /**
     * Detailed Design phase node.
     */
    private final DetailedDesignTreeNode detailedDesignNode =
        new DetailedDesignTreeNode("Detailed Design", prometheusProjectNode);
    /**
     * Goal Overview node in System Specification phase (node type 2).
     */
    private final StaticTreeNode goalOverviewNode =
        new StaticTreeNode(
            "Goal Overview",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "Goal Overview",
            systemSpecificationNode);
    /**
     * Roles node in System Specification phase.
     */
    private final StaticTreeNode rolesNode =
        new StaticTreeNode(
            "System Roles",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "System Roles",
            systemSpecificationNode);
    /**
     * Scenarios node in System Specification phase.
     */
    private final ScenariosTreeNode scenariosNode =
        new ScenariosTreeNode("Scenarios", systemSpecificationNode);
    /**
     * Analysis Overview node in System Specification phase.
     */
    private final StaticTreeNode actorsNode =
        new StaticTreeNode(
            "Analysis Overview",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "Analysis Overview",
            systemSpecificationNode
        );
    /**
     * System Overview in Architectural Design phase.
     */
    private final StaticTreeNode systemOverviewNode =
        new StaticTreeNode(
            "System Overview",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "System Overview",
            architecturalDesignNode
        );
    /**
     * Agent Acquaintance in Architectural Design phase.
     */
    private final StaticTreeNode agentAcquaintanceNode =
        new StaticTreeNode(
            "Agent Acquaintance",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "Agent Acquaintance",
            architecturalDesignNode
        );
    /**
     * Data Coupling node in Architectural Design phase.
     */
    private final StaticTreeNode dataCouplingNode =
        new StaticTreeNode(
            "Data Coupling",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "Data Coupling",
            architecturalDesignNode
        );
    /**
     * Agent-Role Coupling diagram in Architectural Design Phase.
     */
    private final StaticTreeNode agentRoleCouplingNode =
        new StaticTreeNode(
            "Agent-Role Grouping",
            StaticTreeNode.NODE_TYPE_DIAGRAM_NODE,
            "Agent-Role Coupling",
            architecturalDesignNode
        );
    /**
     * The listeners that want to be notified of changes in this model.
     */
    protected EventListenerList listenerList =
        new EventListenerList();
    /**
     * This is null until createTree runs in the constructor. After that it is always the project
     * node.
     */
    private TreeNode root =
        null;
    /**
     * The tree that displays this model.
     */
    private DiagramTree diagramTree =
        null;

    /**
     * Default constructor.
     */
    public DiagramTreeModel()
    {
        // Call super constructor
        super();
        // Create the tree
        createTree();
        // Inform me of prometheus model changes
        PrometheusModel.getModel().addPrometheusModelListener(this);
        // Initialise the tree with the model name
        updatePrometheusProjectNode();  
    }
    
    /**
    * Creates the static tree.
    */
    private void createTree()
    {
        // Create phases
        prometheusProjectNode.addChild(systemSpecificationNode);
        prometheusProjectNode.addChild(architecturalDesignNode);
        prometheusProjectNode.addChild(detailedDesignNode);

        // Add diagrams to the system specification node
        systemSpecificationNode.addChild(actorsNode);
        // Field names differ from the displayed names here: actorsNode is the Analysis Overview
        // diagram.
        systemSpecificationNode.addChild(scenariosNode);
        systemSpecificationNode.addChild(goalOverviewNode);
        systemSpecificationNode.addChild(rolesNode);        

        // Add diagrams to the architectural design node
        architecturalDesignNode.addChild(dataCouplingNode);
        // This node shows "Agent-Role Grouping", but its identifier is "Agent-Role Coupling".
        // selectNode and selectChildNodeOfSelectedNode must be given the identifier.
        architecturalDesignNode.addChild(agentRoleCouplingNode);
        architecturalDesignNode.addChild(agentAcquaintanceNode);
        architecturalDesignNode.addChild(systemOverviewNode);

        // createTree runs before the constructor registers this model as a listener, so no model
        // event can see a null root.
        root = prometheusProjectNode;
    }

    /**
     * Implements PrometheusModelListener. Called when a Prometheus change
     * event occurs. Refreshes the tree.
     * 
     * @param event The causing event.
     */
    public void prometheusModelChanged(PrometheusModelEvent event)
    {
        // Update the project name node
        updatePrometheusProjectNode();
        // Refresh the tree
        refreshTree();
    }
    
    /**
     * Updates the Prometheus project node with the current project data.
     */
    private void updatePrometheusProjectNode()
    {
        // Get the root node
        if(prometheusProjectNode != null)
        {
            // Get the model
            PrometheusModel model =
                PrometheusModel.getModel();

            // When there is no model or no project data, the user object is cleared. The renderer
            // then shows the node's fixed name instead of stale project data.
            if(model != null)
            {
                // Update the tree with the name
                ProjectData projectData =
                    model.getProjectData();

                if(projectData != null)
                {
                    // The renderer takes the project name from the user object
                    prometheusProjectNode.setUserObject(projectData);
                }
                else
                {
                    prometheusProjectNode.setUserObject(null);
                }
            }
            else
            {
                prometheusProjectNode.setUserObject(null);
            }
        }
    }
    
    /**
    * Returns the root of the tree.
    *
    * @return  the root of the tree
    */
    public Object getRoot()
    {
        return root;
    }

    /**
    * Returns the child of <code>parent</code> at index <code>index</code>
    * in the parent's
    * child array.  <code>parent</code> must be a node previously obtained
    * from this data source.
    *
    * @param   parent  a node in the tree, obtained from this data source
    * @param   index   the index of the child
    * @return  the child of <code>parent</code> at index <code>index</code>
    */
    public Object getChild(Object parent, int index)
    {
        // Every node reachable from this model's root is a TreeNode, so the cast holds for any
        // node obtained from this model.
        return ((TreeNode)parent).getChildAt(index);
    }

    /**
    * Returns the number of children of <code>parent</code>.
    * <code>parent</code> must be a node
    * previously obtained from this data source.
    *
    * @param   parent  a node in the tree, obtained from this data source
    * @return  the number of children of the node <code>parent</code>
    */
    public int getChildCount(Object parent)
    {
        return ((TreeNode)parent).getChildCount();
    }

    /**
    * Returns <code>true</code> if <code>node</code> is a leaf.
    *
    * @param   node  a node in the tree, obtained from this data source
    * @return  true if <code>node</code> is a leaf
    */
    public boolean isLeaf(Object node)
    {
        return ((TreeNode)node).isLeaf();
    }

    /**
    * Messaged when the user has altered the value for the item identified
    * by <code>path</code> to <code>newValue</code>. The nodes of this tree
    * can not be altered, so this always throws.
    *
    * @param path path to the node that the user has altered.
    * @param newValue the new value from the TreeCellEditor.
    */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        // JTree calls this only when a cell edit is committed, so the tree must stay non-editable.
        // With editing enabled, every committed edit would throw.
        throw new RuntimeException("You can not alter the value of the tree nodes.");
    }

    /**
    * Returns the index of child in parent.
    *
    * @param parent a node in the tree, obtained from this data source
    * @param child the node we are interested in
    * @return the index of the child in the parent
    */
    public int getIndexOfChild(Object parent, Object child)
    {
        // This returns whatever the parent's getIndex returns; by the TreeNode contract that is -1
        // when child is not one of its children.
        return ((TreeNode)parent).getIndex((TreeNode)child);
    }

    /**
    * Adds a listener for the TreeModelEvent
    * posted after the tree changes.
    *
    * @see     #removeTreeModelListener
    * @param   l       the listener to add
    */
    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    /**
     * Removes a listener you previously added.
     * 
     * @see #addTreeModelListener(javax.swing.event.TreeModelListener)
     * @param l The listener to remove.
     */
    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(javax.swing.event.TreeModelListener.class, l);
    }

    /**
     * Notify all listeners that a node has changed.
     * 
     * @param source The source of the event. Must be non-null.
     * @param path The path to the node that has had a data element
     *               changed. Must be non-null.
     *
     * @see #addTreeModelListener(javax.swing.event.TreeModelListener)
     * @see javax.swing.event.TreeModelEvent
     */
    protected void fireTreeNodeChanged(Object source, TreePath path)
    {
        // EventListenerList stores (class, listener) pairs in one flat array. The array is
        // therefore walked two entries at a time from the end, so the listener added last is
        // notified first. The event is built only once a TreeModelListener is found, and all
        // listeners share it.
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source, path);
                }
                ((TreeModelListener)listeners[i + 1]).treeNodesChanged(e);
            }
        }
    }

    /**
     * Notify all listeners that a node has been inserted into another node.
     * 
     * @param parentNode The node the new node has been inserted into.
     * @param insertedNodePath The path to the inserted node. Must be non-null.
     *
     * @see #addTreeModelListener(javax.swing.event.TreeModelListener)
     * @see javax.swing.event.TreeModelEvent
     */
    protected void fireTreeNodeInserted(
        TreeNode parentNode, TreePath insertedNodePath)
    {
        // The inserted node
        TreeNode insertedNode =
            (TreeNode)insertedNodePath.getLastPathComponent();
        // Get the index
        int[] childIndex = { parentNode.getIndex(insertedNode) };
        // The newly inserted node
        Object[] child = { insertedNode };
        // Fire the event
        fireTreeNodesInserted(
            this,
            insertedNodePath.getParentPath().getPath(),
            childIndex, 
            child
        );
    }

    /**
     * Notify all listeners that some nodes have been inserted into a node.
     * 
     * @param source The source of the event. Must be non-null.
     * @param parentPath The path to the parent node. Must be non-null.
     * @param childIndices The index in the parent node for each of the nodes that
     *                      have been added. Must be non-null.
     * @param children An array of the nodes that have been added. Must be non-null
     *
     * @see #addTreeModelListener(javax.swing.event.TreeModelListener)
     * @see javax.swing.event.TreeModelEvent
     */
    protected void fireTreeNodesInserted(
        Object source, Object[] parentPath,
        int[] childIndices, Object[] children)
    {
        // This uses the same reverse, pairwise walk as fireTreeNodeChanged.
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TreeModelListener.class)
            {
                if (e == null)
                {
                    e = new TreeModelEvent(source,
                        parentPath,
                        childIndices,
                        children);
                }
                ((TreeModelListener)listeners[i + 1]).treeNodesInserted(e);
            }
        }
    }

    /**
     * Notify all listeners that a node has been removed.
     * 
     * @param source The source of the event. Must be non-null.
     * @param removedNodePath The path to the removed node. Must be non-null.
     * @param removedNodeIndex The index in the parent node where the removed
     *              node previously resided.
     *
     * @see #addTreeModelListener
     * @see javax.swing.event.TreeModelEvent
     */
    protected void fireTreeNodeRemoved(Object source,
        TreePath removedNodePath, int removedNodeIndex)
    {
        // This uses the same reverse, pairwise walk as fireTreeNodeChanged.
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TreeModelListener.class)
            {
                if (e == null)
                {
                    // removedNodePath needs at least two components, because the event carries its
                    // parent path.
                    TreePath parentPath = removedNodePath.getParentPath();
                    int[] childIndex = {removedNodeIndex};
                    Object removedNode = removedNodePath.getLastPathComponent();
                    Object[] removedNodes = {removedNode};
                    e = new TreeModelEvent(source,
                        parentPath.getPath(),
                        childIndex,
                        removedNodes);
                }
                ((TreeModelListener)listeners[i + 1]).treeNodesRemoved(e);
            }
        }
    }

    /**
     * Sets the parent tree associated with this model.
     * 
     * @param diagramTree The parent tree.
     */
    public void setDiagramTree(DiagramTree diagramTree)
    {
        // Without this link, model changes still update the project node but refresh no view.
        // DiagramTree sets the link in its constructor.
        this.diagramTree = diagramTree;
    }

    /**
     * Refresh the diagram tree view.
     */
    private void refreshTree()
    {
        // The model registers as a listener in its constructor, before DiagramTree links itself.
        // An event that arrives in between refreshes nothing.
        if(diagramTree != null)
            diagramTree.refresh();
    }
}
