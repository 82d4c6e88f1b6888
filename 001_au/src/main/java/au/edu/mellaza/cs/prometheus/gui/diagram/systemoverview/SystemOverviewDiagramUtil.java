/*
 * Registers a newly created entity both on a diagram and in the model's SystemOverviewDiagramData,
 * choosing the branch by the entity's runtime type. Most branches add the entity to the diagram
 * model and append it to the matching list unless JacobUtil.contains already finds it there. Data
 * and protocols also get a fresh wrapper, a DataConnection or a ProtocolDistributionPair, which is
 * linked into the entity and added to the diagram as a second entity. Messages get a distribution
 * pair from MessageUtil.createMDP. Listeners are notified once at the end.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

public class SystemOverviewDiagramUtil
{
    
    /**
     * userApproved is passed unchanged to every addEntity call. An entity of none of the listed
     * types adds nothing, yet firePrometheusModelUpdated still runs.
     */
    public static void addDiagramEntity(
        Entity entity, Point point, Diagram diagram, boolean userApproved)
    {
        SystemOverviewDiagramData systemOverviewDiagramData =
            PrometheusModel.getModel().getSystemOverviewDiagramData();
        
        if (entity instanceof Action)
        {
            diagram.getDiagramModel().addEntity(entity,point,userApproved);
            if(!JacobUtil.contains(systemOverviewDiagramData.actions,entity))
            {
                systemOverviewDiagramData.actions.addLast(entity);
            }
        }
        else
        if (entity instanceof Agent)
        {
            diagram.getDiagramModel().addEntity(entity,point,userApproved);
            if (!JacobUtil.contains(systemOverviewDiagramData.agents, entity))
            {
                systemOverviewDiagramData.agents.addLast(entity);
            }
        }
        else
        if (entity instanceof Data)
        {
            Data data = (Data) entity;
            diagram.getDiagramModel().addEntity(data,point,userApproved);
            // create an empty data connection for this diagram
            DataConnection dataConnection = new DataConnection();
            dataConnection.type = data;
            dataConnection.writingEntities.empty();
            dataConnection.readingEntities.empty();
            dataConnection.parentConnection = null;
            dataConnection.childConnections.empty();

            // keep connections for data in the parent data
            data.connections.addLast(dataConnection);
            
            // The connection is appended unless JacobUtil.contains finds the data entity itself in
            // dataConnections.
            if (!JacobUtil.contains(
                    systemOverviewDiagramData.dataConnections, entity))
            {
                systemOverviewDiagramData.dataConnections.addLast(dataConnection);
            }
            // The connection is added at the same point as the data, so both start at one
            // location.
            diagram.getDiagramModel().addEntity(dataConnection,point,userApproved);
        }
        else
        if (entity instanceof Percept)
        {
            // Unlike the other branches, the percept is registered in the model list before it is
            // added to the diagram.
            if (!JacobUtil.contains(systemOverviewDiagramData.percepts, entity))
            {
                systemOverviewDiagramData.percepts.addLast(entity);
            }
            diagram.getDiagramModel().addEntity(entity,point,userApproved);
        }
        else
        if (entity instanceof Message)
        {
            Message message = (Message) entity;
            diagram.getDiagramModel().addEntity(message,point,userApproved);
            // add distribution pairs to this diagram
            MessageDistributionPair pair = MessageUtil.createMDP(message,
                                                                 systemOverviewDiagramData,
                                                                 systemOverviewDiagramData.
                messageDistributionPairs, "systemDiagramPair");
            // The pair from createMDP, which receives the diagram data and its
            // messageDistributionPairs list, is also added to the diagram at the click point.
            diagram.getDiagramModel().addEntity(pair, point, userApproved);
        }
        else
        if (entity instanceof Protocol)
        {
            Protocol protocol = (Protocol) entity;

            diagram.getDiagramModel().addEntity(protocol,point, userApproved);
            // create an empty distribution pair for this diagram
            ProtocolDistributionPair pair = new ProtocolDistributionPair();
            // The new pair starts with both agent ends null; nothing here assigns them.
            pair.type = protocol;
            pair.agent1 = null;
            pair.agent2 = null;

            // add the pair to the protocol
            protocol.protocolDistributionPairs.addLast(pair);

            // add the pair to the system overview diagram
            if (!JacobUtil.contains(
                systemOverviewDiagramData.protocolsDistributionPairs, entity))
            {
                systemOverviewDiagramData.protocolsDistributionPairs.addLast(pair);
            }
            diagram.getDiagramModel().addEntity(pair,point, userApproved);

        }
        else
        if (entity instanceof Notes)
        {
            // Notes skip the duplicate check, so adding the same notes object twice lists it
            // twice.
            systemOverviewDiagramData.notes.addLast(entity);
            diagram.getDiagramModel().addEntity(entity, point, userApproved);
        }
        // notify listeners that the model has changed
        PrometheusModel.getModel().firePrometheusModelUpdated();
    }
}
