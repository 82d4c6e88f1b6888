/*
 * Carries, without copying, what rebuildGraphModel returns: the root cells, each cell's attribute
 * map and the edge connections, which rebuildDiagram passes to insert as one batch.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import java.util.List;
import java.util.Map;

import org.jgraph.graph.ConnectionSet;

public class DiagramModelData
{
  private List roots;

  private Map graphAttributes;

  private ConnectionSet connections;

  public DiagramModelData(List roots, Map graphAttributes,
                          ConnectionSet connections)
  {
    this.roots = roots;
    this.graphAttributes = graphAttributes;
    this.connections = connections;
  }

  public List getRoots()
  {
    return roots;
  }

  public Map getGraphAttributes()
  {
    return graphAttributes;
  }

  public ConnectionSet getConnections()
  {
    return connections;
  }
}
