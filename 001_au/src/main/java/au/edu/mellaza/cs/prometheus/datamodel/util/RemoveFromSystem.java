/*
 * Removes an entity from the system overview diagram, picking the list by the entity's runtime
 * type. Actions, agents and percepts are stored directly, so the entity itself is removed.
 * Messages, protocols and data are stored through wrapper objects in messageDistributionPairs,
 * protocolsDistributionPairs and dataConnections; there, every wrapper whose type field is the
 * entity is removed instead. An entity of any other type leaves the diagram unchanged.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class RemoveFromSystem {

	public static void removeFromSystem(Entity entity) {
		SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
		// Each branch returns after its scan, so at most one list is touched per call.
		if (entity instanceof Action) {
			List actions = JacobUtil.convertToList(systemOverviewDiagramData.actions);
			for (int i = 0; i < actions.size(); i++) {
				Action action = (Action)actions.get(i);
				if (action == entity) {
					systemOverviewDiagramData.actions .rm(entity);
				}
			}
			return;
		}
		
		if (entity instanceof Agent) {
			List agents = JacobUtil.convertToList(systemOverviewDiagramData.agents);
			for (int i = 0; i < agents.size(); i++) {
				Agent agent = (Agent)agents.get(i);
				if (agent == entity) {
					systemOverviewDiagramData.agents .rm(entity);
				}
			}
			return;
		}
		
		if (entity instanceof Percept) {
			List percepts = JacobUtil.convertToList(systemOverviewDiagramData.percepts);
			for (int i = 0; i < percepts.size(); i++) {
				Percept percept = (Percept)percepts.get(i);
				if (percept == entity) {
					systemOverviewDiagramData.percepts .rm(entity);
				}
			}
			return;
		}
		
		// Here the match is on the pair's type rather than on the pair itself, so every
		// distribution pair for this message is removed.
		if (entity instanceof Message) {
			List messageDistributionPairs = JacobUtil.convertToList(systemOverviewDiagramData.messageDistributionPairs);
			for (int i = 0; i < messageDistributionPairs.size(); i++) {
				MessageDistributionPair messageDistributionPair = (MessageDistributionPair)messageDistributionPairs.get(i);
				if (messageDistributionPair.type == entity) {
					systemOverviewDiagramData.messageDistributionPairs .rm(messageDistributionPair);
				}
			}
			return;
		}
		
		// Protocols work like messages: each protocol distribution pair whose type is this
		// protocol is removed.
		if (entity instanceof Protocol) {
			List protocolDistributionPairs = JacobUtil.convertToList(systemOverviewDiagramData.protocolsDistributionPairs);
			for (int i = 0; i < protocolDistributionPairs.size(); i++) {
				ProtocolDistributionPair protocolDistributionPair = (ProtocolDistributionPair)protocolDistributionPairs.get(i);
				if (protocolDistributionPair.type == entity) {
					systemOverviewDiagramData.protocolsDistributionPairs.rm(protocolDistributionPair);
				}
			}
			return;
		}
		
		// Data appears in this diagram only through data connections, and each connection whose
		// type is this data is removed.
		if (entity instanceof Data) {
			List dataConnections = JacobUtil.convertToList(systemOverviewDiagramData.dataConnections);
			for (int i = 0; i < dataConnections.size(); i++) {
				DataConnection dataConnection = (DataConnection)dataConnections.get(i);
				if (dataConnection.type == entity) {
					systemOverviewDiagramData.dataConnections.rm(dataConnection);
				}
			}
			return;
		}
	}

}
