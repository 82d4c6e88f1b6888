/*
 * Walks every capability in the model and collects CrosscheckResult objects, using the same
 * sequence of checks as the agent pass but without protocol checks. For each capability it checks
 * nested capabilities and plans, then message pairs, data connections, actions and percepts, in
 * that order. For message pairs and data that are not internal, the capability's role on the
 * parent side is compared with the rule for its inner entities. Internal message pairs instead get
 * an unused warning, or OK results saying the message is handled or produced.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides cross check feature for <b>diagram capabilities</b> of the Prometheus Design Tool.
 * 
 *
 */
public class CapabilityCrosscheck {

	/**
	 * Checks all capabilities in current diagram.
	 * 
	 * @return A list containing results of different severity indicating any problems.
	 */
	public static List checkCapabilities() {
		// Results from all capabilities build up in this one list, in the order the model returns
		// the capabilities.
		List results = new ArrayList();
		
		List capabilities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Capability.class));
		for (int i = 0; i < capabilities.size(); i++) {
			Capability capability = (Capability) capabilities.get(i);
			
			List includedCapabilities = JacobUtil.convertToList(capability.includedCapabilities);
			// Nested capabilities and included plans go through one shared helper, once for each
			// list, with this capability as the container.
			results.addAll(Util.checkIncludedCapabilitiesOrPlans(includedCapabilities, capability));
			
			List plans = JacobUtil.convertToList(capability.includedPlans);
			results.addAll(Util.checkIncludedCapabilitiesOrPlans(plans, capability));
			
			List messagePairs = JacobUtil.convertToList(capability.messages);
			for (int j = 0; j < messagePairs.size(); j++) {
				MessageDistributionPair messagePair = (MessageDistributionPair) messagePairs.get(j);
				
				//message pair not part of model 
				if (!PrometheusModel.getModel().isPartOfModel(messagePair)) {
					// The error does not stop the pair's other checks, so the same pair may also
					// add sending, receiving or internal results.
					CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The message \"" + messagePair.type.name + "\" in capability \"" + capability.name + "\" is invalid.");
					results.add(result);
				}
				
				// The capability can be in both the parent senders and the parent receivers, in
				// which case both helpers run and both result lists are appended.
				if (!MessageUtil.isInternal(messagePair)) {
					//outer entity involves sending => inner entity must involve sending 
					if (MessageUtil.getParentFromEntities(messagePair).contains(capability))
						results.addAll(Util.outerEntitySendingResultInInnerEntitySending(capability, messagePair)); 
					
					//outer entity involves receiving => inner entity must involve receiving
					if (MessageUtil.getParentToEntities(messagePair).contains(capability))
						results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(capability, messagePair)); 					
				} else {
					//is there even one entity that is both sending AND receiving ? 
					if (MessageUtil.getToAndFromEntitiesSet(messagePair).isEmpty()) {
						// The following tests are independent ifs, so an internal pair can get
						// this warning as well as one or both OK results.
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_WARNING, "The internal message \"" + messagePair.type.name + "\" in capability \"" + capability.name + "\" is unused.");
						results.add(result);
					} if (messagePair.toEntities.size > 0) {
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The internal message \"" + messagePair.type.name + "\" in capability \"" + capability.name + "\" is handled by an inner capability or plan.");
						results.add(result);
					} if (messagePair.fromEntities.size > 0) {
						CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The internal message \"" + messagePair.type.name + "\" in capability \"" + capability.name + "\" is produced by an inner capability or plan.");
						results.add(result);
					}
				}
			}
			
			// The internal-connection skip comes before any read of parentConnection, so only
			// connections that are not internal are checked against the parent's writers and
			// readers.
			List dataConnections = JacobUtil.convertToList(capability.data);
			for (int j = 0; j < dataConnections.size(); j++) {
				DataConnection dataConnection = (DataConnection) dataConnections.get(j);
				
				///TODO これいいの？
				if(DataUtil.isInternal(dataConnection)) continue;
				
				//outer entity writes data => inner entity must write data
				if (JacobUtil.contains(dataConnection.parentConnection.writingEntities, capability))
					results.addAll(Util.outerEntitySendingResultInInnerEntitySending(capability, dataConnection));
				
				// Reading the parent connection maps to the receiving rule, just as writing maps
				// to the sending rule above.
				if (JacobUtil.contains(dataConnection.parentConnection.readingEntities, capability))
					results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(capability, dataConnection));
			}
			
			// Actions are always checked against the sending rule and percepts against the
			// receiving rule, whatever role the capability has.
			List actions = JacobUtil.convertToList(capability.actions);
			for (int j = 0; j < actions.size(); j++) {
				Action action = (Action) actions.get(j);
				results.addAll(Util.outerEntitySendingResultInInnerEntitySending(capability, action));
			}
			
			List percepts = JacobUtil.convertToList(capability.percepts);
			for (int j = 0; j < percepts.size(); j++) {
				Percept percept = (Percept) percepts.get(j);
				results.addAll(Util.outerEntityReceivingResultInInnerEntityReceiving(capability, percept));
			}
		}
		
		// If the model holds no capabilities, the result is an empty list.
		return results;
	}
	
}
