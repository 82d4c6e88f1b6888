/*
 * Groups all scenarios of the current PrometheusModel under one tree node whose children are not
 * stored but recomputed from the model on every query. Each child request wraps a Scenario in a
 * new ScenarioInteractionTreeNode, and getIndex looks the child's entity up in a freshly fetched
 * list, so positions agree only while the model's scenario list is unchanged between calls.
 */
package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class ScenariosTreeNode extends StaticTreeNode
{

	public ScenariosTreeNode(String name, TreeNode parent)
	{
		// The group node's unique identifier is the constant Scenarios.
		super(name, NODE_TYPE_GROUP_NODE, "Scenarios", parent);
	}

	public void addChild(TreeNode child)
	{
		// Children come only from the model, so manual additions are rejected.
		throw new RuntimeException("You can not add nodes to a dynamic tree node.");
	}

	protected List getChildrenEntities()
	{
		List children = new ArrayList();
		BaseList scenarios = PrometheusModel.getModel().getEntities(Scenario.class);
		children.addAll(JacobUtil.convertToList(scenarios));
		return children;
	}

	public TreeNode getChildAt(int childIndex)
	{
		return new ScenarioInteractionTreeNode(this, (Scenario) getChildrenEntities().get(childIndex));
	}

	public int getChildCount()
	{
		return getChildrenEntities().size();
	}

	public int getIndex(TreeNode childNode)
	{
		int index = -1;
		// Nodes that are not EntityTreeNodes yield -1, as do entities no longer in the model.
		if (childNode instanceof EntityTreeNode)
		{
			EntityTreeNode entityTreeNode = (EntityTreeNode) childNode;
			index = getChildrenEntities().indexOf(entityTreeNode.getEntity());
		}
		return index;
	}

	public boolean getAllowsChildren()
	{
		// Children are allowed even when there are no scenarios, while isLeaf then reports true.
		return true;
	}

	public boolean isLeaf()
	{
		return getChildrenEntities().isEmpty();
	}

	public Enumeration children()
	{
		Vector childrenList = new Vector();

		List childrenEntities = getChildrenEntities();
		for (int i = 0; i < childrenEntities.size(); i++)
		{
			Scenario scenario = (Scenario) childrenEntities.get(i);
			childrenList.add(new ScenarioInteractionTreeNode(this, scenario));
		}

		return childrenList.elements();
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!super.equals(o)) return false;

		return true;
	}
}
