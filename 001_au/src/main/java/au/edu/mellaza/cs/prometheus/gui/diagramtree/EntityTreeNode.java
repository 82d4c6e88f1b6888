package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree node that can accommodate entity information.
 */
public abstract class EntityTreeNode implements TreeNode
{
    /**
     * The parent tree node.
     */
    protected TreeNode parent = null;
    /**
     * The entity represented by this tree node.
     */
    protected Entity entity = null;

    /**
     * Default constructor.
     * 
     * @param parent The parent node.
     * @param entity The node's entity.
     */
    public EntityTreeNode(TreeNode parent, Entity entity)
    {
        this.parent = parent;
        this.entity = entity;
    }

    /**
     * Returns all the children of an entity.
     * 
     * @param parentEntity The parent entity.
     * @return A list of all children entities of the given entity.
     */
    abstract protected List getChildEntitiesForEntity(Entity parentEntity);
    
    /**
    * Returns all the child entities of this node's entity.
    * 
    * @return A list of all children of this node.
    */
    protected List getChildrenEntities()
    {
        // Returns a list of entities under the node
        return getChildEntitiesForEntity(
            getEntity()
        );
    }

    /**
     * Returns the child TreeNode at index.
     *
     * @param childIndex The index of the child to return.
     * @return The child at the given index.
     */
    public abstract TreeNode getChildAt(int childIndex);
    
    /**
    * Returns the number of children <code>TreeNode</code>s the receiver
    * contains.
    *
    * @return the number of children <code>TreeNode</code>s the receiver contains
    */
    public int getChildCount()
    {
        // Children are recomputed from the entity on every call, so the count follows model
        // changes without cached state. getChildAt must index the same list.
        return getChildrenEntities().size();
    }
    
    /**
    * Returns the parent <code>TreeNode</code> of the receiver.
    *
    * @return the parent <code>TreeNode</code> of the receiver
    */
    public TreeNode getParent()
    {
        return parent;
    }
    
    /**
    * Returns the index of <code>childNode</code> in the receivers children.
    * If the receiver
    * does not contain <code>childNode</code>, -1 will be returned.
    *
    * @param childNode a child of the receiver
    * @return the index of <code>childNode</code> in the receivers children, or
    * -1 if <code>childNode</code> is not a child
    */
    public int getIndex(TreeNode childNode)
    {
        // childNode must be an EntityTreeNode. Its index is the position of its entity in the
        // child entity list, so it agrees with getChildAt only when that list keeps the same
        // order.
        Entity childEntity = ((EntityTreeNode)childNode).getEntity();
        return getChildrenEntities().indexOf(childEntity);
    }
    
    /**
    * Returns true if the receiver allows children.
    *
    * @return true if the receiver allows children, otherwise false
    */
    public boolean getAllowsChildren()
    {
        // This is always true, even when isLeaf reports no children.
        return true;
    }

    /**
    * Returns true if the receiver is a leaf. A leaf node has no children.
    *
    * @return true if the receiver is a leaf 
    */
    public boolean isLeaf()
    {
        if(getChildCount() < 1)
        {
            return true;
        }

        return false;
    }
    
    /**
    * Returns the children of the receiver as an <code>Enumeration</code>.
    *
    * @return the child nodes of the receiver
    */
    public Enumeration children()
    {
        // The enumeration yields the same tree nodes as getChildAt.
        Vector childNodes = new Vector();
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++)
        {
            childNodes.add(getChildAt(i));
        }
        return childNodes.elements();
    }
    
    /**
    * Sets the entity of the tree node.
    * 
    * @param entity The entity to set.
    */
    public void setEntity(Entity entity)
    {
        // Children, equality and path matching in DiagramTree all follow the entity, so changing
        // it changes all three.
        this.entity = entity;
    }
    
    /**
    * Gets the entity associated with this tree node.
    *
    * @return The entity for this tree node.
    */
    public Entity getEntity()
    {
        return entity;
    }

    /**
     * Returns a string representation of the node.
     */
    public String toString()
    {
        // This returns null when no entity is set.
        return getEntity() != null ? getEntity().toString() : null;
    }

    /**
     * Test if the specified object is equal to this object.
     *
     * @param o The object to test.
     * @return True if o is equal to this object based on its entity and
     *      parent, false otherwise.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;

        // Test the class
        if(!(o instanceof EntityTreeNode))
            return false;

        // Two nodes are equal when their entities and their parents are each equal or both null.
        // When the parents are EntityTreeNodes, the parent check repeats up the tree.
        EntityTreeNode testTreeNode =
            (EntityTreeNode)o;

        // Test entity equality
        if(
            entity != null ?
                !entity.equals(testTreeNode.entity) :
                testTreeNode.entity != null
        )
            return false;

        // Test parent equality
        if(
            parent != null ?
                !parent.equals(testTreeNode.parent) :
                testTreeNode.parent != null
        )
            return false;

        // Both objects are equal
        return true;
    }

    /**
     * Returns a hash code consistent with equals, based on entity and parent.
     *
     * @return The hash code for this node.
     */
    public int hashCode()
    {
        int result = entity != null ? entity.hashCode() : 0;
        return 31 * result + (parent != null ? parent.hashCode() : 0);
    }

    /**
     * Returns the TreePath for this node.
     * 
     * @return The TreePath for this node.
     */
    public TreePath getPath()
    {
        // The path is built root-first by inserting each ancestor at the front. For a node N with
        // parent P and grandparent R, it goes [N], then [P, N], then [R, P, N].
        List path =
            new ArrayList();

        path.add(this);
        TreeNode currentNode = this;

        while(currentNode.getParent() != null)
        {
            path.add(0, currentNode.getParent());
            currentNode = currentNode.getParent();
        }

        TreeNode[] treeNodePath =
            new TreeNode[path.size()];

        for(int i=0; i<path.size(); i++)
        {
            treeNodePath[i] = 
                (TreeNode)path.get(i);
        }

        return new TreePath(treeNodePath);
    }

}
