/*
 * Validates the messages and message distribution pairs (MDPs) in the PrometheusModel singleton,
 * producing one flat list of CrosscheckResult entries that mixes OK and ERROR outcomes.
 * checkMessages passes each message to checkMessage and then appends checkMessageDistributions,
 * which passes each MDP to checkMessageDistribution. Each reference an item holds is tested with
 * the model's isPartOfModel and yields its own result, so an empty model gives an empty list. The
 * methods keep no state and read the current model afresh on each call.
 */
package au.edu.mellaza.cs.prometheus.crosscheck;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCrosscheck {
	/**
	 * Message results come first and all MDP results follow. Because checkMessageDistributions
	 * already runs here, calling it separately as well would report every MDP twice.
	 */
	public static List checkMessages() {
		List results = new ArrayList();
		List messages = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class));
		for(Iterator msgList = messages.iterator(); msgList.hasNext(); ) {
			Message msg = (Message)msgList.next();
			// A null entry in the model's message set becomes a single ERROR instead of being
			// handed to checkMessage.
			if(msg != null) {
				results.addAll(checkMessage(msg));
			} 
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "Null Message in PrometheusModel.messages.");
				results.add(result);
			}
		}
		results.addAll(checkMessageDistributions());
		return results;
	}
	
	/**
	 * Adds one result per distribution pair the message lists: OK when the model recognises the
	 * pair, ERROR otherwise. A message with no pairs gives an empty list. Only the message's own
	 * references are judged here; what each pair contains is checked by checkMessageDistribution.
	 */
	public static List checkMessage(Message msg) {
		List results = new ArrayList();
		String msgName = (msg == null) ? "null" : msg.name;
		List distributions = JacobUtil.convertToList(msg.distribution);
		for(Iterator list = distributions.iterator(); list.hasNext(); ) {
			MessageDistributionPair mdp = (MessageDistributionPair)list.next();
			if(PrometheusModel.getModel().isPartOfModel(mdp)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The MDP \"" + mdp.name + "\" in message \"" + msgName + "\" is valid.");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The MDP \"" + mdp.name + "\" in message \"" + msgName + "\" is invalid.");
				results.add(result);
			}
		}
		return results;
	}
	
	public static List checkMessageDistributions() {
		List results = new ArrayList();
		// MDPs come from the model's own entity set rather than from the messages, so a pair that
		// no message references is still checked.
		List distributions = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(MessageDistributionPair.class));
		for(Iterator mdpList = distributions.iterator(); mdpList.hasNext(); ) {
			MessageDistributionPair mdp = (MessageDistributionPair)mdpList.next();
			// Null entries are reported here, so checkMessageDistribution can read mdp.name
			// without testing mdp first.
			if(mdp != null) {
				results.addAll(checkMessageDistribution(mdp));
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "Null MDP in PrometheusModel.messageDistributionPairs.");
				results.add(result);
			}
		}
		return results;
	}
	
	/**
	 * Runs six groups of checks on one non-null MDP in a fixed order: message type, owner, to
	 * entities, from entities, parents and children. Results appear in that order. For example, an
	 * MDP with one to entity, no from entities, one parent and no children yields type, owner,
	 * to-entity and helper results, then two parent results.
	 */
	public static List checkMessageDistribution(MessageDistributionPair mdp) {
		List results = new ArrayList();
		String mdpName = mdp.name;
		// An exception thrown during the type test becomes an ERROR naming the class of the type
		// object, and checking goes on to the owner instead of abandoning the whole MDP.
		try {
			if(mdp.type == null) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The message type in MDP \"" + mdpName + "\" is null.");
				results.add(result);
			}
			else if(PrometheusModel.getModel().isPartOfModel(mdp.type)) {
				String name = mdp.type.name;
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The message type \"" + name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				String name = mdp.type.name;
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The message type \"" + name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);
			}
		}
		catch(Exception e) {
			Class c = mdp.type.getClass();
			CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The message type \"" + c.getName() + "\" in MDP \"" + mdpName + "\" is unknown. [" + e.toString() + "]");
			results.add(result);
		}
		
		// The owner test is wrapped the same way, so a failure here still lets the to, from,
		// parent and child checks run.
		try {
			if(mdp.owner == null) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The owner in MDP \"" + mdpName + "\" is null.");
				results.add(result);
			}
			else if((mdp.owner instanceof SystemOverviewDiagramData) || PrometheusModel.getModel().isPartOfModel(mdp.owner)) {
				String name = mdp.owner.name;
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The owner \"" + name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				String name = mdp.owner.name;
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The owner \"" + name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);
			}
		}
		catch(Exception e) {
			Class c = mdp.owner.getClass();
			CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The owner \"" + c.getName() + "\" in MDP \"" + mdpName + "\" is unknown. [" + e.toString() + "]");
			results.add(result);
		}
		
		/* Check To Entities */
		List toEntities = JacobUtil.convertToList(mdp.toEntities);
		for(Iterator list = toEntities.iterator(); list.hasNext(); ) {
			Entity toEntity = (Entity)list.next();
			if(PrometheusModel.getModel().isPartOfModel(toEntity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The toEntity \"" + toEntity.name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The toEntity \"" + toEntity.name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);				
			}
			//Do Message has Parent Check
			results.addAll(Util.checkToEntityMessageHasParent(toEntity,mdp));
		}
		
		/* Check From Entities */
		List fromEntities = JacobUtil.convertToList(mdp.fromEntities);
		for(Iterator list = fromEntities.iterator(); list.hasNext(); ) {
			Entity fromEntity = (Entity)list.next();
			String name;
			// A DataConnection is named in messages by its toString() output, while every other
			// entity uses its name field.
			if(fromEntity instanceof DataConnection) {
				name = fromEntity.toString();
			}
			else {
				name = fromEntity.name;
			}
			
			if(PrometheusModel.getModel().isPartOfModel(fromEntity)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The fromEntity \"" + name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The fromEntity \"" + name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);				
			}
			//Do Message has Parent Check
			results.addAll(Util.checkFromEntityMessageHasParent(fromEntity,mdp));
		}
		
		/* Check Parents */
		List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
		for(Iterator list = parents.iterator(); list.hasNext(); ) {
			MessageDistributionPair parent = (MessageDistributionPair)list.next();
			if(PrometheusModel.getModel().isPartOfModel(parent)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The parent \"" + parent.name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The parent \"" + parent.name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);
			}
			
			if(JacobUtil.contains(parent.childDistributionPairs, mdp)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "MDP \"" + mdpName + "\" is a child of its parent \"" + parent.name + "\".");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "MDP \"" + mdpName + "\" is not a child of its parent \"" + parent.name + "\".");
				results.add(result);
			}
			
		}
		
		/* Check Children */
		List children = JacobUtil.convertToList(mdp.childDistributionPairs);
		for(Iterator list = children.iterator(); list.hasNext(); ) {
			MessageDistributionPair child = (MessageDistributionPair)list.next();
			if(PrometheusModel.getModel().isPartOfModel(child)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The child \"" + child.name + "\" in MDP \"" + mdpName + "\" is valid.");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The child \"" + child.name + "\" in MDP \"" + mdpName + "\" is invalid.");
				results.add(result);
			}
			if(JacobUtil.contains(child.parentDistributionPairs, mdp)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "MDP \"" + mdpName + "\" is a parent of its child \"" + child.name + "\".");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "MDP \"" + mdpName + "\" is not a parent of its child \"" + child.name + "\".");
				results.add(result);
			}
			// A null owner is shown as "null" in the message text. To entities are tested before
			// from entities, so an owner present in both lists is reported once, as a to entity.
			Entity owner = child.owner;
			String ownerName = (owner == null) ? "null" : owner.name;
			if(JacobUtil.contains(mdp.toEntities, owner)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The owner \"" + ownerName + "\" of child \"" + child.name + "\" is a to entity in MDP \"" + mdpName + "\".");
				results.add(result);
			}
			else if(JacobUtil.contains(mdp.fromEntities, owner)) {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_OK, "The owner \"" + ownerName + "\" of child \"" + child.name + "\" is a from entity in MDP \"" + mdpName + "\".");
				results.add(result);
			}
			else {
				CrosscheckResult result = new CrosscheckResult(CrosscheckResult.RESULT_TYPE_ERROR, "The owner \"" + ownerName + "\" of child \"" + child.name + "\" is not a to/from entity in MDP \"" + mdpName + "\".");
				results.add(result);				
			}
		}
		
		return results;
	}
	
}
