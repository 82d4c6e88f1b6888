package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * All facilities to display the diagram tree. This tree acts as a surrogate for
 * the model tree. It does not display the full model tree. Its emphasis is not
 * so much on showing the entire model tree, but showing all the diagrams in the
 * model tree along with nodes in the diagram tree that relate to the selected
 * diagram.
 */
public class DiagramTree extends JTree
{
    /**
     * Default constructor.
     */
    public DiagramTree()
    {
        // Invoke the super constructor
        super(new DiagramTreeModel());
        // Set the tree of the model. This is used so I can refresh the tree
        ((DiagramTreeModel)getModel()).setDiagramTree(this);
        // Set a custom tree cell renderer
        setCellRenderer(new DiagramTreeRenderer());
        // Set the number of visible rows
        setVisibleRowCount(17);
        // Expand and collapse paths
        setInitialTreeExpansion();
        // Show the icons for expanding and collapsing rows
        setUI(getUI());
    }

    /**
     * Decide which nodes are to be expanded and collapsed. All project and
     * phase nodes are open by default.
     */
    private void setInitialTreeExpansion()
    {
        // Expand project (type 0) and phase (type 1) nodes
        for(int i=0; i<getRowCount(); i++)
        {
            // The row count is read again on every pass, so expanding the project row reveals the
            // phase rows, and this same loop then expands them. Only StaticTreeNode rows are
            // checked.
            if(getPathForRow(i).getLastPathComponent() instanceof StaticTreeNode)
            {
                StaticTreeNode treeNode =
                    (StaticTreeNode)getPathForRow(i).getLastPathComponent();

                if(
                    treeNode.getType() == StaticTreeNode.NODE_TYPE_PHASE_NODE ||
                    treeNode.getType() == StaticTreeNode.NODE_TYPE_PROJECT_NODE
                )
                    setExpandedState(getPathForRow(i), true);
            }
        }
    }

    /**
     * Selects the child node of the currently selected parent node. The found
     * child node is the node that has the given UniqueTreeNode identifier.
     *
     * @param uniqueChildId The unique identifier to find in a child node.
     * @return True if selected successfully, false otherwise.
     */
    public boolean selectChildNodeOfSelectedNode(Object uniqueChildId)
    {
        boolean success = false;
        TreePath selectedPath =
            getSelectionPath();

        // This needs a current selection. Only the direct children of the selected node are
        // searched, and the loop stops at the first child whose identifier equals the given one.
        Object lastPathComponent = selectedPath.getLastPathComponent();

        if(lastPathComponent instanceof javax.swing.tree.TreeNode)
        {
            javax.swing.tree.TreeNode treeNode =
                (javax.swing.tree.TreeNode)lastPathComponent;

            TreeNode childNode = null;

            for(int i=0; i<treeNode.getChildCount() && childNode == null; i++)
            {
                TreeNode testChildNode =
                    treeNode.getChildAt(i);

                if(testChildNode instanceof UniqueTreeNode)
                {
                    UniqueTreeNode uniqueTreeNode =
                        (UniqueTreeNode)testChildNode;

                    // Identifiers are compared with equals here, unlike the reference comparison
                    // used to match paths after a refresh.
                    if(
                        uniqueTreeNode.getUniqueIdentifier()
                            .equals(uniqueChildId)
                    )
                    {
                        childNode = testChildNode;
                    }
                }
            }

            // The selected node is expanded so that the newly selected child row is visible.
            if(childNode != null)
            {
                // Expand the tree
                if(!isExpanded(selectedPath))
                    setExpandedState(selectedPath, true);
                // Create the new TreePath
                TreePath childPath = selectedPath.pathByAddingChild(childNode);
                // Select the new path
                setSelectionPath(childPath);
                // Succeeded
                success = true;
            }
        }

        return success;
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
        boolean success = false;
        // This is a breadth-first search from the root. nodePathsToVisit is a first-in, first-out
        // queue, and visitedNodePaths stops a path that was already seen from being expanded
        // again. Because the search goes level by level, the shallowest node with the identifier
        // wins.
        List visitedNodePaths = new ArrayList();
        List nodePathsToVisit = new ArrayList();
        TreeNode root =
            (TreeNode)getDiagramTreeModel().getRoot();

        nodePathsToVisit.add(new TreePath(root));

        TreePath nodePathToSelect =
            null;

        while(!nodePathsToVisit.isEmpty() && nodePathToSelect == null)
        {
            // Take the one off the front of the queue
            TreePath testTreeNodePath = (TreePath)nodePathsToVisit.remove(0);

            if(!visitedNodePaths.contains(testTreeNodePath))
            {
                visitedNodePaths.add(testTreeNodePath);
            }
            else
            {
                continue;
            }

            // Add children for visiting
            TreeNode testTreeNode = (TreeNode)testTreeNodePath.getLastPathComponent();

            // Children are queued before the current node is tested. If the node matches, those
            // queued paths are never visited.
            for(int i=0; i<testTreeNode.getChildCount(); i++)
            {
                nodePathsToVisit.add(testTreeNodePath.pathByAddingChild(testTreeNode.getChildAt(i)));
            }

            if(testTreeNodePath.getLastPathComponent() instanceof UniqueTreeNode)
            {
                UniqueTreeNode uniqueTreeNode = (UniqueTreeNode)testTreeNodePath.getLastPathComponent();

                if(uniqueTreeNode.getUniqueIdentifier().equals(uniqueChildId))
                {
                    nodePathToSelect = testTreeNodePath;
                }
            }
        }

        // JTree.setExpandedState also expands every ancestor of the path, so the selected row
        // becomes visible even deep in the tree.
        if(nodePathToSelect != null)
        {
            // Expand the tree to the path
            if(!isExpanded(nodePathToSelect))
                setExpandedState(nodePathToSelect, true);
            // Select the new path
            setSelectionPath(nodePathToSelect);
            // Succeeded
            success = true;
        }

        return success;
    }

    /**
    * Refreshes the tree, keeping the expanded paths and the closest
    * equivalent of the current selection.
    */
    public void refresh()
    {
        // Retrieve expanded paths
        TreePath selectedPath = getSelectionPath();
        // The selection and the expanded paths must be captured before clearToggledPaths, which
        // forgets every expansion. Only visible expanded rows are captured, so an expanded node
        // under a collapsed parent comes back collapsed. The selection is restored last because it
        // is matched only against rows that are visible after re-expansion.
        List visibleExpandedNodes = visibleExpandedPaths();
        // Clear toggled paths as this seems to prevent the model being refreshed
        clearToggledPaths();
        // Expand paths
        expandPaths(visibleExpandedNodes);
        // So my listeners are up to date
        updateUI();
        // Paths that have become closed up that could not be expanded
        setClosestSelectedPath(selectedPath);
    }

    /**
     * Returns the paths of all visible rows of the tree that are expanded.
     * 
     * @return The list of expanded paths.
     */
    private List visibleExpandedPaths()
    {
        // These are the old TreePath objects from before the refresh. expandPaths matches them
        // against the current rows instead of expanding them directly.
        List visibleExpandedNodes =
            new ArrayList();
        // Find the path to expand
        int rowCount = getRowCount();

        for(int rowNr = 0; rowNr < rowCount; rowNr++)
        {
            if(isExpanded(rowNr))
            {
                TreePath pathForRow = getPathForRow(rowNr);
                visibleExpandedNodes.add(pathForRow);
            }
        }
        
        return visibleExpandedNodes;
    }

    /**
    * Expands a list of TreePaths.
    * 
    * @param visibleExpandedNodes The list of TreePaths to expand.
    */
    private void expandPaths(List visibleExpandedNodes)
    {
        // The comparator to sort the nodes by their path count. This will
        // ensure expanding of the parents takes place first.
        Comparator comparator =
            new Comparator()
            {

                // Path counts are small, so the subtraction cannot overflow. getCurrentPath only
                // sees visible rows, so a child path is found only after its parent has been
                // expanded. For example, the order is root (count 1), then phase (2), then diagram
                // (3).
                public int compare(Object o1, Object o2)
                {
                    return
                        ((TreePath)o1).getPathCount() - ((TreePath)o2).getPathCount();
                }
            };
        // Sort the nodes by their path count
        Collections.sort(visibleExpandedNodes, comparator);

        // Expand the paths
        for(int i=0; i<visibleExpandedNodes.size(); i++)
        {
            TreePath expandNodePath = (TreePath)visibleExpandedNodes.get(i);
            // Expanding paths changes the rows of the tree, so the
            // equivalent path must be found again.
            TreePath currentPath = getCurrentPath(expandNodePath);

            // A path whose node no longer exists, or whose parent could not be found, has no
            // matching row and is skipped.
            if(currentPath != null)
            {
                setExpandedState(currentPath, true);
            }
        }
    }

    /**
     * Creates a selection for the closest equivalent TreePath to the given
     * TreePath.
     *
     * @param selectedPath The TreePath to select the closest equivalent path to.
     */
    private void setClosestSelectedPath(TreePath selectedPath)
    {
        // A null selection leaves the selection untouched.
        if(selectedPath != null)
        {
            TreePath currentSelectionPath =
                getCurrentPath(selectedPath);

            // This walks up one level at a time until an equivalent visible row is found, and
            // stops at the root path, whose count is 1. A removed child therefore falls back to
            // its nearest surviving ancestor.
            while(currentSelectionPath == null && selectedPath.getPathCount() > 1)
            {
                selectedPath = selectedPath.getParentPath();
                currentSelectionPath = getCurrentPath(selectedPath);
            }

            if(currentSelectionPath != null)
            {
                setSelectionPath(currentSelectionPath);
            }

            // If nothing could be matched, the first row is selected, so a tree that had a
            // selection keeps one.
            if(getSelectionPath() == null)
                setSelectionRow(0);
        }
    }

    /**
    * Retrieves the path of a visible row of the tree that is equivalent to
    * the one passed in. The TreePaths are compared component by component:
    * <ul>
    * <li>The classes of the node objects must be the same
    * <li>The Entity objects of EntityTreeNode instances must be the same
    * object references
    * <li>The unique identifiers of DetailedDesignTreeNode and StaticTreeNode
    * instances must be the same object references
    * </ul>
    *
    * @param path The TreePath to test for in the tree.
    * @return The TreePath currently being used in the tree, null if not
    * found.
    */
    private TreePath getCurrentPath(TreePath path)
    {
        if(path != null)
        {
            // Do the paths match?
            int rowCount = getRowCount();

            // Only visible rows are scanned, so a path hidden under a collapsed node gives null.
            for(int rowNr = 0; rowNr < rowCount; rowNr++)
            {
                TreePath pathForRow = getPathForRow(rowNr);

                if(arePathsEqual(path, pathForRow))
                    return pathForRow;
            }

            return null;
        }

        return null;
    }

    /**
    * Test if two tree paths are equivalent.
    * @param path1 The first tree path.
    * @param path2 The second tree path.
    * @return True if they are equal, false otherwise.
    */
    private boolean arePathsEqual(TreePath path1, TreePath path2)
    {
        // Paths differ in size, this is a quick test
        if(path1.getPathCount() != path2.getPathCount())
            return false;

        // Compare each leg from end to start. If one is different to the other,
        // then stop comparison and return false.
        while(path1 != null && path1.getPathCount() > 0)
        {
            // Equal counts mean path2 still has a component whenever path1 does. getParentPath of
            // a one-element path is null, which ends the loop.
            Object comp1 = path1.getLastPathComponent();
            Object comp2 = path2.getLastPathComponent();

            // Classes must match exactly, so a subclass instance never matches an instance of its
            // superclass.
            if(comp1.getClass() != comp2.getClass())
            {
                return false;
            }

            // Nodes of any class other than the three below match on class alone.
            if(comp1 instanceof EntityTreeNode)
            {
                EntityTreeNode entityNode1 = (EntityTreeNode)comp1;
                EntityTreeNode entityNode2 = (EntityTreeNode)comp2;

                // This is a reference comparison, so a different entity object that is equal by
                // equals does not match.
                if(entityNode1.getEntity() != entityNode2.getEntity())
                    return false;
            }
            else if(comp1 instanceof DetailedDesignTreeNode)
            {
                DetailedDesignTreeNode entityNode1 = (DetailedDesignTreeNode)comp1;
                DetailedDesignTreeNode entityNode2 = (DetailedDesignTreeNode)comp2;

                // Identifiers are compared by reference, not with equals.
                if(entityNode1.getUniqueIdentifier() != entityNode2.getUniqueIdentifier())
                    return false;
            }
            else if(comp1 instanceof StaticTreeNode)
            {
                StaticTreeNode entityNode1 = (StaticTreeNode)comp1;
                StaticTreeNode entityNode2 = (StaticTreeNode)comp2;

                if(entityNode1.getUniqueIdentifier() != entityNode2.getUniqueIdentifier())
                    return false;
            }

            // Go to the next lowest leg
            path1 = path1.getParentPath();
            path2 = path2.getParentPath();
        }

        return true;
    }

    /**
     * Retrieves the diagram tree model. The diagram tree model contains all
     * the nodes in the diagram tree.
     * 
     * @return The diagram tree model.
     */
    public DiagramTreeModel getDiagramTreeModel()
    {
        // The constructor installs a DiagramTreeModel, so this cast holds unless setModel has
        // replaced it.
        return (DiagramTreeModel)super.getModel();
    }
}
