/*
 * Runs a consistency pass over every agent in the model and gathers the findings into one list of
 * CrosscheckResult objects. For each agent the checks run in a fixed order: included capabilities
 * and plans, message pairs, protocols, data connections, actions, then percepts. Each check either
 * appends the results of a Util helper or builds a result inline. For message pairs and data that
 * are not internal, the agent's sending or writing role and its receiving or reading role are each
 * paired with the matching inner-entity rule.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides cross check feature for <b>diagram agents</b> of the Prometheus Design Tool.
 *
 */
public class AgentCrosscheck {

	/**
	 * Checks all agents in current diagram.
	 *
	 * @return A list containing results of different severity indicating any problems.
	 */
	public static List checkAgents() {
		// Results from all agents go into this single list, so their order follows the model's
		// agent order and, within each agent, the order of the checks below.
		List results = new ArrayList();
		
		List agents = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));		
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			String agentName = agent.name;
			
			//check for performing plans or capabilities in this agent
			List capabilities = JacobUtil.convertToList(agent.includedCapabilities);
			// Capabilities and plans pass through the same helper, once for each list, with the
			// agent as the containing entity.
			results.addAll(Util.checkIncludedCapabilitiesOrPlans(capabilities, agent));
			
			List plans = JacobUtil.convertToList(agent.includedPlans);
			results.addAll(Util.checkIncludedCapabilitiesOrPlans(plans, agent));
			
			//check for validity
			List messagePairs = JacobUtil.convertToList(agent.messages);
			for (int j = 0; j < messagePairs.size(); j++) {
				MessageDistributionPair messagePair = (MessageDistributionPair) messagePairs.get(j);
				
				//message pair not part of model 
				if (!PrometheusModel.getModel().isPartOfModel(messagePair)) {
					// The error is added, but checking of this pair goes on below, so an invalid
					// pair can also produce sending, receiving or internal results.
					CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The message \"" + messagePair.type.name + "\" in agent \"" + agentName + "\" is invalid.");
					results.add(result);
				}
				
				// For a pair that is not internal, the agent is compared with the parent pair's
				// senders and receivers, and an agent found in both gets both checks.
				if (!MessageUtil.isInternal(messagePair)) {
					//outer entity involves sending => inner entity must involve sending 
					if (MessageUtil.getParentFromEntities(messagePair).contains(agent))
						results.addAll(Util.outerEntitySendingResultInInnerEntitySending(agent, messagePair)); 
					
					//outer entity involves receiving => inner entity must involve receiving
					if (MessageUtil.getParentToEntities(messagePair).contains(agent))
						results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(agent, messagePair)); 
				} else {
					// These three tests are separate ifs rather than an else-if chain, so one
					// internal pair can get the unused warning together with either OK result.
					if (MessageUtil.getToAndFromEntitiesSet(messagePair).isEmpty()) {
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_WARNING, "The internal message \"" + messagePair.type.name + "\" in agent \"" + agentName + "\" is unused.");
						results.add(result);
					} if (messagePair.toEntities.size > 0) {
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The internal message \"" + messagePair.type.name + "\" in agent \"" + agentName + "\" is handled by a capability or plan.");
						results.add(result);
					} if (messagePair.fromEntities.size > 0) {
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The internal message \"" + messagePair.type.name + "\" in agent \"" + agentName + "\" is produced by a capability or plan.");
						results.add(result);
					}
				}
			}
			
			// Each protocol is checked on its own with the agent and its name, and the helper's
			// results are appended as returned.
			List protocols = JacobUtil.convertToList(agent.protocols);
			for (int j = 0; j < protocols.size(); j++) {
				Protocol protocol = (Protocol) protocols.get(j);
				results.addAll(Util.checkOuterEntityUsesProtocolInnerEntitySendingOrReceivingMessage(protocol, agent, agentName));
			}
			
			// Because internal connections are skipped first, parentConnection is read only for
			// data connections that are not internal.
			List dataConnections = JacobUtil.convertToList(agent.data);
			for (int j = 0; j < dataConnections.size(); j++) {
				DataConnection dataConnection = (DataConnection) dataConnections.get(j);
				
				//outer entity writes data => inner entity must write data
				//TODO これ大丈夫なのか？ MessageのParent Entityを辿ってるのとDataのをたどってるのとで違う
				if(DataUtil.isInternal(dataConnection)) continue;
				
				// Writing to the parent connection is paired with the sending rule and reading
				// with the receiving rule, using the same helpers as for messages.
				if (JacobUtil.contains(dataConnection.parentConnection.writingEntities, agent))
					results.addAll(Util.outerEntitySendingResultInInnerEntitySending(agent, dataConnection));
				
				if (JacobUtil.contains(dataConnection.parentConnection.readingEntities, agent))
					results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(agent, dataConnection));
			}
			
			// Every action goes to the sending rule and every percept to the receiving rule, with
			// no test of the agent's role.
			List actions = JacobUtil.convertToList(agent.actions);
			for (int j = 0; j < actions.size(); j++) {
				Action action = (Action) actions.get(j);
				results.addAll(Util.outerEntitySendingResultInInnerEntitySending(agent, action));
			}
			
			List percepts = JacobUtil.convertToList(agent.percepts);
			for (int j = 0; j < percepts.size(); j++) {
				Percept percept = (Percept) percepts.get(j);
				results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(agent, percept));
			}
		}
		
		// If the model has no agents, an empty list is returned, not null.
		return results;
	}
	
}
