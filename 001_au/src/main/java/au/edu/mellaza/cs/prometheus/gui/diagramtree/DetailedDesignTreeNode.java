package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A <code>TreeNode</code> implementation that represents the detailed design
 * diagram category.
 * 
 * 
 * @see StaticTreeNode
 */
public class DetailedDesignTreeNode extends StaticTreeNode {
    /**
     * Creates a detailed design diagram tree node.
     * 
     * @param name
     *            The name of the tree node.
     * @param parent
     *            The parent tree node.
     */
    public DetailedDesignTreeNode(String name, TreeNode parent) {
        super(name, NODE_TYPE_PHASE_NODE, "Detailed Design",
                parent);
    }

    /**
     * It is illegal to add children to this tree node since the children are
     * made up of the diagrams that are generated from the data. As the data
     * changes so do these diagrams.
     * 
     * @param childTreeNode
     *            The child tree node.
     */
    public void addChild(TreeNode childTreeNode) {
        // Children are derived from the model's agents, so this node never accepts explicit
        // children.
        throw new RuntimeException(
                "You can not add nodes to a dynamic tree node.");
    }

    /**
     * Returns a list of the child entities (agents) that make up this node at
     * the current point in time.
     * 
     * @return The list of child entities.
     */
    protected List getChildrenEntities() {
        // Rebuilt from the model on every call, so count, index, children and leaf status reflect
        // the current agents. Indices stay consistent only while the model's agent order is
        // unchanged between calls.
        List children = new ArrayList();

        // Get the entities that make up the diagrams.
        // Get the agents.
        BaseList agents = PrometheusModel.getModel().getEntities(Agent.class);
        children.addAll(JacobUtil.convertToList(agents));

        return children;
    }

    /**
     * Returns the child <code>TreeNode</code> at the given index that
     * represents the diagram.
     * 
     * @param childIndex
     *            The index of the child node required.
     * @return The tree node.
     */
    public TreeNode getChildAt(int childIndex) {
        // A new node is built on each call. childIndex must be valid for the current agent list.
        return new AgentDiagramTreeNode(this,
                (Agent) getChildrenEntities().get(childIndex));
    }

    /**
     * Returns the number of children <code>TreeNode</code>s the receiver
     * contains.
     * 
     * @return The number of children.
     */
    public int getChildCount() {
        return getChildrenEntities().size();
    }

    /**
     * Returns the index of node in the receivers children. If the receiver does
     * not contain node, -1 will be returned.
     * 
     * @param childNode
     *            The child node.
     */
    public int getIndex(TreeNode childNode) {
        // Matches on the node's entity by equals, so any EntityTreeNode holding one of the current
        // agents is found. Returns -1 for other node types and for agents no longer in the model.
        int index = -1;
        if (childNode instanceof EntityTreeNode) {
            EntityTreeNode entityTreeNode = (EntityTreeNode) childNode;
            index = getChildrenEntities().indexOf(entityTreeNode.getEntity());
        }
        return index;
    }

    /**
     * Returns true if the receiver allows children.
     * 
     * @return true if the receiver allows children, otherwise false.
     */
    public boolean getAllowsChildren() {
        // Always true, even with no agents. isLeaf reports the empty case instead.
        return true;
    }

    /**
     * Returns true if the receiver is a leaf.
     * 
     * @return true if the receiver is a leaf, otherwise false.
     */
    public boolean isLeaf() {
        return getChildrenEntities().isEmpty();
    }

    /**
     * Returns the children of the receiver as an <code>Enumeration</code>.
     * 
     * @return The enumeration of the children.
     */
    public Enumeration children() {
        // A snapshot of the children at call time. Agents added or removed later are not reflected
        // in this enumeration.
        Vector childrenList = new Vector();

        // Get the children entities.
        List childrenEntities = getChildrenEntities();
        for (int i = 0; i < childrenEntities.size(); i++) {
            Agent agent = (Agent) childrenEntities.get(i);
            childrenList.add(new AgentDiagramTreeNode(this, agent));
        }

        return childrenList.elements();
    }

    /**
     * Returns true if <code>o</code> is a detailed design tree node and
     * <code>super.equals(o)</code> holds.
     * 
     * @param o
     *            The object to compare.
     * @return true if the two objects are equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Only detailed design nodes can be equal. The remaining comparison is left to
        // StaticTreeNode.
        if (!(o instanceof DetailedDesignTreeNode)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        // They are equal.
        return true;
    }
}
