/*
 * Lets tree nodes of different classes expose an identifying object.
 */
package au.edu.mellaza.cs.prometheus.gui.diagramtree;

public interface UniqueTreeNode
{
	public Object getUniqueIdentifier();
}
