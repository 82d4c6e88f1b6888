/*
 * Builds the graph for the agent acquaintance diagram: one cell per agent in the PrometheusModel,
 * and one directed edge for each distinct sender–receiver agent pair found in the model's message
 * distribution pairs. rebuildGraphModel creates the agent cells first. getAgentAgentEdges then
 * looks up those cells and attaches edges through their ports. Both lists become the roots of the
 * returned DiagramModelData. The connection set and attribute map passed in are filled along the
 * way. The connect, disconnect, remove and delete hooks all return false, so edges come from the
 * message data rather than from user edits.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramModelData;
import au.edu.mellaza.cs.prometheus.gui.diagram.edge.EntityEdge;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;

public class AgentAcquaintanceDiagramModel extends DiagramModel
{
  public static final Object DIAGRAM_ID = "Agent Acquaintance";

  public AgentAcquaintanceDiagramModel()
  {
    initialize();
  }

  public Object getModelId()
  {
    return DIAGRAM_ID;
  }

  /**
   * Only Agent entities may appear in this diagram.
   */
  protected boolean isEntityAllowedInDiagram(Entity entity)
  {
    return (entity instanceof Agent);
  }

  protected boolean newConnectionAllowed(Entity fromEntity, Entity toEntity)
  {
    return false;
  }

  protected boolean connectEntities(Entity fromEntity, Entity toEntity)
  {
    return false;
  }

  protected boolean disconnectEntities(Entity fromEntity, Entity toEntity)
  {
    return false;
  }

  protected boolean removeEntity(Entity entity)
  {
    return false;
  }

  protected boolean deleteEntity(Entity entity)
  {
    return false;
  }

  protected DiagramModelData rebuildGraphModel(Map graphAttributes, ConnectionSet connectionSet)
  {
    PrometheusModel model = PrometheusModel.getModel();

    //Add all agents in the model to the graph model.
    List agentList = JacobUtil.convertToList(model.getEntities(Agent.class));
    List agentCellList = new ArrayList();
    for (int i = 0; i<agentList.size();i++)
      agentCellList.add(createNewEntityGraphCell((Entity) agentList.get(i),graphAttributes));

    //Add all agent agent edges to the graph model.
    List agentAcquaintanceEdgeList = new ArrayList();
    agentAcquaintanceEdgeList.addAll(getAgentAgentEdges(agentCellList,connectionSet,graphAttributes));

    //Construct all the roots.
    List roots = new ArrayList();
    // Agent cells come before edges in the roots list.
    roots.addAll(agentCellList);
    roots.addAll(agentAcquaintanceEdgeList);

    //Construct and return the model data.
    DiagramModelData diagramModelData = new DiagramModelData(roots,graphAttributes,connectionSet);
    return diagramModelData;
  }

  /**
   * Pairs every from entity with every to entity of each MessageDistributionPair, keeps only
   * pairings where both ends are Agents, and drops repeats using AgentPair equality. Example: from
   * {A1, A2} and to {B, P}, where P is not an agent, yields A1→B and A2→B, and a later
   * distribution pair naming A1→B adds nothing. Direction counts, so A→B and B→A give two edges.
   * An agent sending to itself gives an edge from and to the same cell.
   */
  private List getAgentAgentEdges(List agentCellList, ConnectionSet connectionSet, Map graphAttributes)
  {
    List agentAcquaintanceEdgeList = new ArrayList();
    List distributionList = JacobUtil.convertToList(PrometheusModel.getModel().
        getEntities(MessageDistributionPair.class));

    // Find all agent agent pairs that could possibly exist, without double counting any.
    List agentPairs = new ArrayList();
    for(int i=0;i<distributionList.size();i++){
      MessageDistributionPair messageDistributionPair = (MessageDistributionPair)distributionList.get(i);
      for(int toEntityCounter=0;toEntityCounter<messageDistributionPair.toEntities.size;toEntityCounter++){
        for(int fromEntityCounter=0;fromEntityCounter<messageDistributionPair.fromEntities.size;fromEntityCounter++){
          if((messageDistributionPair.toEntities.elementAt(toEntityCounter)instanceof Agent)&&
              (messageDistributionPair.fromEntities.elementAt(fromEntityCounter) instanceof Agent)){
            Agent toAgent = (Agent)messageDistributionPair.toEntities.elementAt(toEntityCounter);
            Agent fromAgent = (Agent)messageDistributionPair.fromEntities.elementAt(fromEntityCounter);
            AgentPair pair = new AgentPair(fromAgent,toAgent);         
            // List.contains scans linearly with AgentPair.equals, which is what removes the
            // duplicates.
            if(!agentPairs.contains(pair)){
              agentPairs.add(pair);
            }
          }
        }
      }
    }

    // Edges will be added for every agent pair.
    for(int i=0;i<agentPairs.size();i++){
      AgentPair pair = (AgentPair)agentPairs.get(i);
      Agent toAgent = pair.getToAgent();
      Agent fromAgent = pair.getFromAgent();
      DefaultGraphCell toAgentCell = (DefaultGraphCell)getCellForUserObject(agentCellList,toAgent);
      DefaultGraphCell fromAgentCell = (DefaultGraphCell)getCellForUserObject(agentCellList,fromAgent);
      // The first child of each agent cell is used as its port for the connection.
      DefaultPort toAgentPort = (DefaultPort)toAgentCell.getChildAt(0);
      DefaultPort fromAgentPort = (DefaultPort)fromAgentCell.getChildAt(0            );
      EntityEdge edge = new EntityEdge();
      agentAcquaintanceEdgeList.add(edge);
      // Each edge gets default edge attributes and is connected from the sender's port to the
      // receiver's port in the shared connection set.
      graphAttributes.put(edge, getDefaultEdgeAttributes(edge));
      connectionSet.connect(edge,fromAgentPort,toAgentPort);
    }
    return agentAcquaintanceEdgeList;
  }

  /**
   * Ordered pair of sending and receiving agent, used as the key for removing duplicate edges.
   */
  public class AgentPair
  {
    private Agent fromAgent,toAgent;

    public AgentPair(Agent fromAgent, Agent toAgent)
    {
      this.fromAgent=fromAgent;
      this.toAgent  =toAgent;
    }

    public Agent getFromAgent()
    {
      return fromAgent;
    }

    public Agent getToAgent()
    {
      return toAgent;
    }

    /**
     * Equal only when both the from agents and the to agents are equal, so a reversed pair is a
     * different pair.
     */
    public boolean equals(Object o)
    {
      if (this==o)
      {
        return true;
      }
      if (!(o instanceof AgentPair))
      {
        return false;
      }

      final AgentPair agentPair=(AgentPair) o;

      if (!fromAgent.equals(agentPair.fromAgent))
      {
        return false;
      }
      if (!toAgent.equals(agentPair.toAgent))
      {
        return false;
      }

      return true;
    }

    public int hashCode()
    {
      int result;

      // Weighting the from agent by 29 keeps the hash order-sensitive, matching equals; A→B and
      // B→A usually hash differently.
      result=29*fromAgent.hashCode()+toAgent.hashCode();
      return result;
    }
  }
}
