/*
 * Represents one scenario as a node of the diagram tree, carrying an identifier built from that
 * scenario by ScenarioInteractionDiagramModel.createUniqueId. ScenariosTreeNode creates these
 * nodes on demand, and getPath walks parent links up to the root. Equality rests on the wrapped
 * entity and the parent, so a freshly created node for the same scenario under the same parent
 * equals an earlier one.
 */
package au.edu.mellaza.cs.prometheus.gui.diagramtree;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.scenariointeraction.ScenarioInteractionDiagramModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ScenarioInteractionTreeNode extends EntityTreeNode implements DiagramTreeNode
{
	private Object diagramId = null;

	public ScenarioInteractionTreeNode(TreeNode parent, Scenario scenario)
	{
		super(parent, scenario);
		// The identifier is fixed at construction and serves both as the diagram id and as the
		// unique tree identifier.
		diagramId = ScenarioInteractionDiagramModel.createUniqueId(scenario);
	}

	public Object getDiagramId()
	{
		return diagramId;
	}

	public Object getUniqueIdentifier()
	{
		return diagramId;
	}

	protected List getChildEntitiesForEntity(Entity entity)
	{
		List children = new ArrayList();

		return children;
	}

	public TreeNode getChildAt(int childIndex)
	{
		List childEntitiesForEntity = getChildrenEntities();
		// A new node is built on every call, and the cast assumes every child entity is a
		// Scenario.
		Scenario scenario = (Scenario) childEntitiesForEntity.get(childIndex);
		ScenarioInteractionTreeNode scenarioInteractionTreeNode = new ScenarioInteractionTreeNode(this, scenario);

		return scenarioInteractionTreeNode;
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof ScenarioInteractionTreeNode)) return false;

		final ScenarioInteractionTreeNode testTreeNode = (ScenarioInteractionTreeNode) o;

		if (entity != null ? !entity.equals(testTreeNode.entity) : testTreeNode.entity != null) return false;
		if (parent != null ? !parent.equals(testTreeNode.parent) : testTreeNode.parent != null) return false;

		return true;
	}

	public TreePath getPath()
	{
		List path = new ArrayList();
		// Each parent is inserted at the front, so for a node C under B under root A the list
		// grows [C], [B, C], [A, B, C], root first as TreePath expects.
		path.add(this);

		TreeNode currentNode = this;
		while (currentNode.getParent() != null)
		{
			path.add(0, currentNode.getParent());
			currentNode = currentNode.getParent();
		}

		TreeNode[] treeNodePath = new TreeNode[path.size()];
		for (int i = 0; i < path.size(); i++)
		{
			treeNodePath[i] = (TreeNode)path.get(i);
		}

		return new TreePath(treeNodePath);
	}
}
