package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree node that represents a capability.
 * 
 */
public class CapabilityDiagramTreeNode extends EntityTreeNode implements
        DiagramTreeNode {
    /**
     * The diagram identifier relating to the capability.
     */
    private Object diagramId = null;

    /**
     * Creates a new capability tree node.
     * 
     * @param parent
     *            The parent tree node.
     * @param capability
     *            The capability that this node represents.
     */
    public CapabilityDiagramTreeNode(TreeNode parent, Capability capability) {
        // The id is computed once from the capability and is shared by getDiagramId and
        // getUniqueIdentifier.
        super(parent, capability);
        this.diagramId = CapabilityOverviewDiagramModel
                .createUniqueId(capability);
    }

    public Object getDiagramId() {
        return diagramId;
    }

    /**
     * Returns the diagram id associated with this tree node.
     */
    public Object getUniqueIdentifier() {
        return diagramId;
    }

    /**
     * Returns a list of child entities for the given entity.
     */
    protected List getChildEntitiesForEntity(Entity entity) {
        List children = new ArrayList();

        // Only capabilities are valid here. Any other entity type throws.
        if (!(entity instanceof Capability)) {
            throw new RuntimeException(
                    "Illegal entity to get children for (not agent type) "
                            + entity + " " + entity.getClass().getName());
        }

        Capability capability = (Capability) entity;

        // Add the included capabilities.
        children.addAll(JacobUtil.convertToList(capability.includedCapabilities));

        return children;
    }

    /**
     * Returns the tree node child located at the specified index in this node's
     * <code>children</code> array.
     * 
     * @param childIndex
     *            An index into this node's <code>children</code> array.
     * 
     * @return The tree node located at the index specified.
     */
    public TreeNode getChildAt(int childIndex) {
        List childEntitiesForEntity = getChildrenEntities();
        // A fresh child node is built on each call from the current list of included capabilities.
        // Each child is again a CapabilityDiagramTreeNode, so the tree goes as deep as the
        // inclusion chain.
        Capability childCapability = (Capability) childEntitiesForEntity
                .get(childIndex);
        CapabilityDiagramTreeNode capabilityTreeNode = new CapabilityDiagramTreeNode(
                this, childCapability);
        return capabilityTreeNode;
    }

    /**
     * Indicates whether some other object is equal to this one.
     * 
     * @param o
     *            The reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     *         argument; <code>false</code> otherwise.
     */
    public boolean equals(Object o) {
        // Value equality on entity and parent lets newly built nodes for the same capability under
        // the same parent match existing ones. A capability reached through two different parents
        // gives unequal nodes.
        if (this == o) {
            return true;
        }

        if (!(o instanceof CapabilityDiagramTreeNode)) {
            return false;
        }

        CapabilityDiagramTreeNode testTreeNode = (CapabilityDiagramTreeNode) o;

        // Compare the entities.
        if (!(this.entity != null ? this.entity.equals(testTreeNode.entity)
                : testTreeNode.entity == null)) {
            return false;
        }

        // Compare the parents.
        if (!(this.parent != null ? this.parent.equals(testTreeNode.parent)
                : testTreeNode.parent == null)) {
            return false;
        }

        return true;
    }

    /**
     * Returns a tree path to the tree node.
     * 
     * @return The tree path.
     */
    public TreePath getPath() {
        // Root first. For example, root > agent > capability gives a TreePath of length 3.
        List path = new ArrayList();

        path.add(this);
        TreeNode currentNode = this;
        while (currentNode.getParent() != null) {
            path.add(0, currentNode.getParent());
            currentNode = currentNode.getParent();
        }

        // Convert the path to an array.
        TreeNode treeNodePath[] = new TreeNode[path.size()];
        for (int i = 0; i < path.size(); i++) {
            treeNodePath[i] = (TreeNode) path.get(i);
        }

        return new TreePath(treeNodePath);
    }
}
