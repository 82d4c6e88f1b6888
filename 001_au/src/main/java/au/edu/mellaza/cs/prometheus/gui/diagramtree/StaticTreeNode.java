/*
 * Tree node with a fixed name, type code and identifier whose children sit in a list created on
 * the first addChild. Read methods go through getChildren, which substitutes an empty list while
 * none exists, so a node with no added children is a leaf and reports that it allows no children.
 * ScenariosTreeNode extends it and replaces the child methods with model lookups.
 */
package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class StaticTreeNode implements TreeNode, UniqueTreeNode
{
	/**
	 * Values for nodeType as passed to the constructor and returned by getType.
	 */
	public static final int NODE_TYPE_PROJECT_NODE = 0;
	public static final int NODE_TYPE_PHASE_NODE = 1;
	public static final int NODE_TYPE_DIAGRAM_NODE = 2;
	public static final int NODE_TYPE_GROUP_NODE = 3;

	private String name = "";
	private int nodeType;
	private Object uniqueIdentifier = null;
	private TreeNode parent;
	private List children = null;
	private Object userObject = null;

	public StaticTreeNode(String name, int nodeType, Object uniqueIdentifier, TreeNode parent)
	{
		this.name = name;
		this.nodeType = nodeType;
		this.uniqueIdentifier = uniqueIdentifier;
		this.parent = parent;
	}

	public void addChild(TreeNode child)
	{
		if (children == null)
		{
			// The list must exist before the add, because getChildren hands back a throwaway empty
			// list while the field is null and an add to it would be lost.
			children = new ArrayList(10);
		}
		getChildren().add(child);
	}

	private List getChildren()
	{
		return children != null ? children : new ArrayList(0);
	}

	public TreeNode getChildAt(int childIndex)
	{
		return (TreeNode) getChildren().get(childIndex);
	}

	public int getChildCount()
	{
		return getChildren().size();
	}

	public TreeNode getParent()
	{
		return parent;
	}

	public int getIndex(TreeNode childNode)
	{
		return getChildren().indexOf(childNode);
	}

	public boolean getAllowsChildren()
	{
		// A node allows children only once it has some, so this is always the opposite of isLeaf.
		return !(getChildren().isEmpty());
	}

	public boolean isLeaf()
	{
		return getChildren().isEmpty();
	}

	public Enumeration children()
	{
		// Copying into a Vector makes the Enumeration a snapshot, unaffected by later addChild
		// calls.
		Vector childrenList = new Vector(getChildren());

		return childrenList.elements();
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return getName();
	}

	public int getType()
	{
		return nodeType;
	}

	public Object getUniqueIdentifier()
	{
		return uniqueIdentifier;
	}

	public Object getUserObject()
	{
		return userObject;
	}

	public void setUserObject(Object userObject)
	{
		this.userObject = userObject;
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof StaticTreeNode)) return false;

		final StaticTreeNode staticTreeNode = (StaticTreeNode) o;

		// Equality uses only name and parent; type, identifier and user object are ignored.
		if (name != null ? !name.equals(staticTreeNode.name) : staticTreeNode.name != null) return false;
		if (parent != null ? !parent.equals(staticTreeNode.parent) : staticTreeNode.parent != null) return false;

		return true;
	}
}
