package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree node that represents an agent.
 * 
 */
public class AgentDiagramTreeNode extends EntityTreeNode implements
        DiagramTreeNode {
    /**
     * The diagram identifier relating to the agent.
     */
    private Object diagramId = null;

    /**
     * Creates a new agent tree node.
     * 
     * @param parent
     *            The parent tree node.
     * @param agent
     *            The agent that this node represents.
     */
    public AgentDiagramTreeNode(TreeNode parent, Agent agent) {
        super(parent, agent);
        // Computed once from the agent and returned by both getDiagramId and getUniqueIdentifier.
        // The id does not follow later changes to the agent.
        this.diagramId = AgentOverviewDiagramModel.createUniqueId(agent);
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

        // Only agents are valid here. Any other entity type is a programming error and throws.
        if (!(entity instanceof Agent)) {
            throw new RuntimeException(
                    "Illegal entity to get children for (not agent type) "
                            + entity + " " + entity.getClass().getName());
        }

        Agent agent = (Agent) entity;

        // Add the included capabilities.
        children.addAll(JacobUtil.convertToList(agent.includedCapabilities));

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
        // Children are re-read on every call and a fresh node is built each time, so callers must
        // compare nodes with equals, not ==. childIndex must be below the current child count, and
        // every child must be a Capability or the cast fails.
        List childEntitiesForEntity = getChildrenEntities();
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
        // Equality is by entity and parent, not identity, so the fresh nodes built by getChildAt
        // and children() compare equal to earlier ones for the same agent.
        if (this == o) {
            return true;
        }

        if (!(o instanceof AgentDiagramTreeNode)) {
            return false;
        }

        AgentDiagramTreeNode testTreeNode = (AgentDiagramTreeNode) o;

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
        // Walks up to the root, inserting each parent at the front so the root comes first. For
        // example, root > Detailed Design > agent gives [root, Detailed Design, agent].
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
