package au.edu.mellaza.cs.prometheus.gui.diagram.entity.message;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MessageUtil
{
	/**
	 * Create a new MessageDistributionPair for (theMessage, theOwner), and
	 * associate it with the specified parent distribution pairs (theList could
	 * be a a .fromEntities or .toEntities list)
	 */
	public static MessageDistributionPair createMDP(
			Message theMessage, Entity theOwner, BaseList theList, String name)
	{
		// Create the new Message Distribution Pair
		MessageDistributionPair mdp = new MessageDistributionPair();
		// The new pair takes as parents the parents of every pair of theMessage already in
		// theList, so it joins its siblings under them. theList is read before the new pair is
		// appended. With a null theList the pair has no parents, and isInternal reports true.
		mdp.type = theMessage;
		mdp.owner = theOwner;
		// Add correct parents, if any
		if (theList != null) {
			// Get matching parents
			List parents = getMatchingMessageParents(theList, theMessage);
			// Link to parents mdp
			for (Iterator list = parents.iterator(); list.hasNext();) {
				MessageDistributionPair parent = (MessageDistributionPair) list.next();
				linkParentAndChild(parent, mdp);
			}
			// Link back
			theList.addLast(mdp);
		}
		// Link back to original message
		theMessage.distribution.addLast(mdp);
		// Add to model
		PrometheusModel.getModel().addEntity(mdp);
		// Set a unique mdp name
		mdp.name = name+"-"+mdp.uniqueId;
		return mdp;
	}

	/**
	 * Filter out MessageDistributionPair associated with the specified message
	 *
	 * @param theCandidates
	 * @param theMessage
	 * @return
	 */
	public static List getMatchingMessages(BaseList theCandidates, Message theMessage) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessages(list, theMessage);
	}
	public static List getMatchingMessages(List theCandidates, Message theMessage) {
		List result = new ArrayList();
		MessageDistributionPair mdp;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			try {
				// Entries that are not MessageDistributionPairs are skipped through the caught
				// ClassCastException. The message is matched by reference.
				mdp = (MessageDistributionPair) list.next();
				if (mdp.type == theMessage) result.add(mdp);
			} catch (ClassCastException e) {}
		}
		return result;
	}
	/**
	 * Collect the parent distribution pairs of the MessageDistributionPairs
	 * associated with the specified message
	 *
	 * @param theCandidates
	 * @param theMessage
	 * @return
	 */
	public static List getMatchingMessageParents(BaseList theCandidates, Message theMessage) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessageParents(list, theMessage);
	}
	public static List getMatchingMessageParents(List theCandidates, Message theMessage) {
		// Use a set, and then convert to a list
		Set result = new LinkedHashSet();
		MessageDistributionPair mdp;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			try {
				mdp = (MessageDistributionPair) list.next();
				// Parents shared by several matching pairs are kept once, in first-seen order.
				if (mdp.type == theMessage) result.addAll(JacobUtil.convertToList(mdp.parentDistributionPairs));
			} catch (ClassCastException e) {}
		}
		// Null entries in any parent list are dropped from the result.
		result.remove(null);
		return new ArrayList(result);
	}
	/**
	 * Get the MessageDistributionPairs sent by fromAgent
	 *
	 * @param theCandidates
	 * @param fromAgent
	 * @return
	 */
	public static List getMatchingMessagesFromAgent(BaseList theCandidates, Agent fromAgent, Message theMessage) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessagesFromAgent(list, fromAgent, theMessage);
	}
	public static List getMatchingMessagesFromAgent(List theCandidates, Agent fromAgent, Message theMessage) {
		List result = new ArrayList();
		MessageDistributionPair mdp;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			// Unlike getMatchingMessages, nothing catches the cast here or in the filters below,
			// so any candidate that is not a MessageDistributionPair throws ClassCastException.
			mdp = (MessageDistributionPair) list.next();
			if (mdp.type == theMessage && JacobUtil.contains(mdp.fromEntities, fromAgent))
				result.add(mdp);
		}
		return result;
	}
	/**
	 * Filter the original list of message distribution pairs to include only
	 * those to the specified agents. This version takes in a BaseList, used
	 * for the Message.distribution list.
	 *
	 * @param theCandidates
	 * @param toAgents
	 * @return #List
	 */
	public static List getMatchingMessagesToAgents(BaseList theCandidates, Message theMessage, List toAgents) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessagesToAgents(list, theMessage, toAgents);
	}
	public static List getMatchingMessagesToAgents(List theCandidates, Message theMessage, List toAgents) {
		List result = new ArrayList();
		MessageDistributionPair mdp;
		List recipients;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			mdp = (MessageDistributionPair) list.next();
			recipients = JacobUtil.convertToList(mdp.toEntities);
			// The recipients may be a superset of toAgents. A pair to [A, B] matches toAgents [A],
			// and an empty toAgents matches every pair of the message.
			if (mdp.type == theMessage && recipients.containsAll(toAgents))
				result.add(mdp);
		}
		return result;
	}
	/**
	 * Get the MessageDistributionPairs passed between a particular fromAgent
	 * and one or more agents specified by toAgents.
	 *
	 * @param theCandidates
	 * @param fromAgent
	 * @param theMessage
	 * @param toAgents
	 * @return
	 */
	public static List getMatchingMessagesBetweenAgents(BaseList theCandidates,
		Agent fromAgent, Message theMessage, List toAgents) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessagesBetweenAgents(list, fromAgent, theMessage, toAgents);
	}
	public static List getMatchingMessagesBetweenAgents(List theCandidates,
		Agent fromAgent, Message theMessage, List toAgents) {
		List result = new ArrayList();
		MessageDistributionPair mdp;
		List recipients;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			mdp = (MessageDistributionPair) list.next();
			recipients = JacobUtil.convertToList(mdp.toEntities);
			if (mdp.type == theMessage && JacobUtil.contains(mdp.fromEntities, fromAgent) && recipients.containsAll(toAgents))
				result.add(mdp);
		}
		return result;
	}
	/**
	 * Get the MessageDistributionPairs passed between a particular fromAgent
	 * and toAgents, where the <b><em>only</em></b> agents involved are those
	 * specified in the fromAgent and toAgents lists.
	 *
	 * @param theCandidates
	 * @param fromAgent
	 * @param theMessage
	 * @param toAgents
	 * @return
	 */
	public static List getMatchingMessagesBetweenJustTheseAgents(BaseList theCandidates,
		Agent fromAgent, Message theMessage, List toAgents) {
		List list = JacobUtil.convertToList(theCandidates);
		return getMatchingMessagesBetweenJustTheseAgents(list, fromAgent, theMessage, toAgents);
	}
	public static List getMatchingMessagesBetweenJustTheseAgents(List theCandidates,
		Agent fromAgent, Message theMessage, List toAgents) {
		List result = new ArrayList();
		MessageDistributionPair mdp;
		List recipients;
		for (Iterator list = theCandidates.iterator(); list.hasNext();) {
			mdp = (MessageDistributionPair) list.next();
			recipients = JacobUtil.convertToList(mdp.toEntities);
			// This needs exactly one sender, the same object as fromAgent. Equal recipient counts
			// plus containsAll give the same set when neither list repeats an agent. A pair to [A,
			// B] does not match toAgents [A].
			if (mdp.type == theMessage &&
				mdp.fromEntities.size == 1 &&
				mdp.fromEntities.elementAt(0) == fromAgent &&
				recipients.size() == toAgents.size() &&
				recipients.containsAll(toAgents))
				result.add(mdp);
		}
		return result;
	}

	/**
	 * This links both directions. A null or self link is ignored, and addUniqueEntity makes repeat
	 * calls harmless.
	 */
	public static void linkParentAndChild(MessageDistributionPair parent, MessageDistributionPair child)
	{
		if (parent == null || child == null)
			return;

		if (parent == child)
			return;

		addUniqueEntity(parent.childDistributionPairs, child);
		addUniqueEntity(child.parentDistributionPairs, parent);
	}

	/**
	 * Add the entity specified by entity to the list specified by list, unless
	 * it is already present in the list. Use this method to ensure a consistent
	 * list of parent and child distribution pairs for the message diagrams.
	 *
	 * @param list
	 * @param entity
	 */
	public static void addUniqueEntity(BaseList list, Entity entity)
	{
		if (!JacobUtil.contains(list, entity))
			list.addLast(entity);
	}

	/**
	 * From the given entities, return a list that filters out distribution
	 * pairs that are involved in other distribution pairs.
	 *
	 * @param entities in a BaseList
	 * @return
	 */
	public static List filterTextEntities(BaseList entities) {
		return filterTextEntities(JacobUtil.convertToList(entities));
	}

	/**
	 * From the given entities, return a list that filters out distribution
	 * pairs that are involved in other distribution pairs.
	 *
	 * @param entities
	 * @return
	 */
	public static List filterTextEntities(final List entities) {
		// A pair is kept only if it reaches a top-level pair that no earlier kept pair reached.
		// Example: C1 and C2 both sit under P, so only C1 is kept. Entities that are not pairs are
		// always kept.
		List filteredEntities = new ArrayList();
		List includedTopLevelPairs = new ArrayList();
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = (Entity) entities.get(i);
			if (entity instanceof MessageDistributionPair) {
				List list = getTopLevelMessagePairs((MessageDistributionPair) entity);
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					Entity topLevelMessagePair = (MessageDistributionPair) iter.next();
					if (!includedTopLevelPairs.contains(topLevelMessagePair)) {
						if (!filteredEntities.contains(entity))
							filteredEntities.add(entity);
						includedTopLevelPairs.add(topLevelMessagePair);
					}
				}
			} else {
				filteredEntities.add(entity);
			}
		}
		return filteredEntities;
	}


	public static boolean isOutgoing(MessageDistributionPair distributionPair)
	{
		boolean isOutgoing = false;
		List fromEntities;
		// A pair with parents takes its senders from its parents' fromEntities, not from its own.
		if (!isInternal(distributionPair))
			fromEntities = getParentFromEntities(distributionPair);
		else
			fromEntities = JacobUtil.convertToList(distributionPair.fromEntities);
		// This stops at the first sender that holds the pair. A plan counts only through
		// outgoingMessages, and other entity types never count.
		for (int i = 0; i < fromEntities.size() && !isOutgoing; i++) {
			Entity entity = (Entity) fromEntities.get(i);
			if (entity instanceof Agent) {
				Agent agent  = (Agent) entity;
				isOutgoing = JacobUtil.contains(agent.messages, distributionPair);
			} else if (entity instanceof Capability) {
				Capability capability = (Capability) entity;
				isOutgoing = JacobUtil.contains(capability.messages, distributionPair);
			} else if (entity instanceof Plan) {
				Plan plan = (Plan) entity;
				isOutgoing = JacobUtil.contains(plan.outgoingMessages, distributionPair);
			}
		}
		return isOutgoing;
	}

	public static boolean isIncoming(MessageDistributionPair distributionPair)
	{
		boolean isIncoming = false;
		List toEntities;
		if (!isInternal(distributionPair))
			toEntities = getParentToEntities(distributionPair);
		else
			toEntities = JacobUtil.convertToList(distributionPair.toEntities);
		// This stops at the first recipient that holds the pair. A plan counts through
		// incomingMessages or triggers.
		for (int i = 0; i < toEntities.size() && !isIncoming; i++) {
			Entity entity = (Entity) toEntities.get(i);
			if (entity instanceof Agent) {
				Agent agent  = (Agent) entity;
				isIncoming = JacobUtil.contains(agent.messages, distributionPair);
			} else if (entity instanceof Capability) {
				Capability capability = (Capability) entity;
				isIncoming = JacobUtil.contains(capability.messages, distributionPair);
			} else if (entity instanceof Plan) {
				Plan plan = (Plan) entity;
				isIncoming = JacobUtil.contains(plan.incomingMessages, distributionPair) ||
							 JacobUtil.contains(plan.triggers, distributionPair);
			}
		}
		return isIncoming;
	}

	/**
	 * Internal just means there are no parent MessageDistributionPairs defined.
	 * It does not mean it's trivially internal to the capability.
	 *
	 * @param distributionPair
	 * @return true if there are no parent MessageDistributionPairs defined,
	 * false otherwise.
	 */
	public static boolean isInternal(MessageDistributionPair distributionPair)
	{
		if (distributionPair.parentDistributionPairs.size == 0)
			return true;
		return false;
	}

	public static List getParentFromEntities(MessageDistributionPair mdp) {
		List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
		return getFromEntities(parents);
	}

	public static List getParentToEntities(MessageDistributionPair mdp) {
		List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
		return getToEntities(parents);
	}

	public static List getAllParentsToAndFromEntities(MessageDistributionPair mdp)
	{
		List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
		return getToAndFromEntities(parents);
	}

	public static List getFromEntities(List list) {
		return new ArrayList(getFromEntitiesSet(list));
	}
	/**
	 * An entity named by several pairs appears once, in first-seen order. Example: senders [A, B]
	 * and [B, C] give [A, B, C].
	 */
	public static Set getFromEntitiesSet(List list) {
		Set result = new LinkedHashSet();
		MessageDistributionPair mdp;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			mdp = (MessageDistributionPair) iter.next();
			result.addAll(JacobUtil.convertToList(mdp.fromEntities));
		}
		return result;
	}

	public static List getToEntities(List list) {
		return new ArrayList(getToEntitiesSet(list));
	}
	public static Set getToEntitiesSet(List list) {
		Set result = new LinkedHashSet();
		MessageDistributionPair mdp;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			mdp = (MessageDistributionPair) iter.next();
			result.addAll(JacobUtil.convertToList(mdp.toEntities));
		}
		return result;
	}

	public static List getToAndFromEntities(List list)
	{
		return new ArrayList(getToAndFromEntitiesSet(list));
	}
	public static Set getToAndFromEntitiesSet(List list)
	{
		// Senders come before recipients. An entity that both sends and receives appears once, in
		// the sender position.
		Set result = new LinkedHashSet();
		MessageDistributionPair mdp;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			mdp = (MessageDistributionPair) iter.next();
			result.addAll(JacobUtil.convertToList(mdp.fromEntities));
			result.addAll(JacobUtil.convertToList(mdp.toEntities));
		}
		return result;
	}
	/**
	 * Add both the from and to entities to a Set
	 *
	 * @param mdp
	 * @return
	 */
	public static Set getToAndFromEntitiesSet(MessageDistributionPair mdp)
	{
		Set result = new LinkedHashSet();
		result.addAll(JacobUtil.convertToList(mdp.fromEntities));
		result.addAll(JacobUtil.convertToList(mdp.toEntities));
		return result;
	}

	/**
	 * For a null pair the null candidate is skipped, so the list is empty.
	 */
	public static List getTopLevelMessagePairs(MessageDistributionPair messageDistributionPair)
	{
		Set result = new LinkedHashSet();
		Set candidates = new LinkedHashSet();
		candidates.add(messageDistributionPair);
		getTopLevelMessagePairs(candidates, result);
		return new ArrayList(result);
	}
	public static List getTopLevelMessagePairs(List messageDistributionPairs)
	{
		Set result = new LinkedHashSet();
		Set candidates = new LinkedHashSet();
		MessageDistributionPair mdp;
		for (Iterator iter = messageDistributionPairs.iterator(); iter.hasNext();)
		{
			mdp = (MessageDistributionPair) iter.next();
			candidates.add(mdp);
		}
		getTopLevelMessagePairs(candidates, result);
		return new ArrayList(result);
	}
	/**
	 * A worklist walk up the parent links, collecting every reachable pair that has no parents.
	 * Example: C has parents P1 and P2, and P1 has parent R. The pairs come out in the order C,
	 * P1, P2, R, and results ends as [P2, R]. A pair already in done is never queued again, so
	 * cycles end.
	 */
	private static void getTopLevelMessagePairs(Set candidates, Set results)
	{
		// Keep list of all pairs seen already, so that even if we have a cycle
		// in the evaluations, we can avoid getting in a loop.
		final Set done = new LinkedHashSet();
		// Process all remaining candidates, until no more added
		while (!candidates.isEmpty())
		{
			// Take the first candidate
			Iterator list = candidates.iterator();
			// Candidates is a LinkedHashSet, so pairs come out in insertion order. A null is
			// marked done before it is skipped, so it is never queued again.
			final MessageDistributionPair mdp = (MessageDistributionPair) list.next();
			list.remove();
			done.add(mdp);
			if (mdp == null) continue;

			// If no parents, the top-level chain represents the result
			if (mdp.parentDistributionPairs.size == 0) {
				results.add(mdp);
			} else {
				// Else there are parents, so add them to the list of candidates
				List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
				for (Iterator iter = parents.iterator(); iter.hasNext();) {
					// Only add it if it hasn't been done yet
					MessageDistributionPair parent = (MessageDistributionPair) iter.next();
					if (done.contains(parent)) continue;
					// Add parent to list of candidates for processing, while
					// ensuring we don't get into infinite loops
					candidates.add(parent);
				}
			}
		}
	}

	/**
	 * Recursively delete the MessageDistributionPairs beginning at the
	 * specified starting point in the chain of distribution pairs.
	 *
	 * @param messagePair is the starting point for processing.
	 * @param removeReceiving true if receiving entities should be removed, false otherwise
	 * @param removeSending true if sending entities should be removed, false otherwise
	 */
	public static void recursivelyDeleteMessagePairs(
			MessageDistributionPair messagePair, boolean removeReceiving, boolean removeSending)
	{
		// A pair with two or more parents is shared with another chain, so it and its whole
		// subtree are left untouched.
		if (messagePair.parentDistributionPairs.getSize() > 1)
			return;

		// Recursively process the corresponding child message pairs until no more
		List childDistributions = JacobUtil.convertToList(messagePair.childDistributionPairs);
		// Children go first. Each child is deleted while this pair is still its parent, so its
		// entities are checked against this pair's.
		for (int i = 0; i < childDistributions.size(); i++) {
			MessageDistributionPair childMessage = (MessageDistributionPair) childDistributions.get(i);
			recursivelyDeleteMessagePairs(childMessage, removeReceiving, removeSending);
		}
		// Delete the current entry
		if (removeReceiving) {
			// Get list of to entities first
			List recipients = JacobUtil.convertToList(messagePair.toEntities);
			// Get each entity type, and remove message directly from the entity
			Entity entity;
			for (int i = 0; i < recipients.size(); i++) {
				entity = (Entity) recipients.get(i);
				removeMessageDistributionPairFromEntity(messagePair, entity);
			}
			// Clear out the recipients
			messagePair.toEntities.empty();
		}
		// Get the entities that sent the message in this case, and clean up the
		// references to the message in each
		if (removeSending) {
			// Whatever the flags, toEntities and fromEntities must be empty by the final delete.
			// Otherwise validateDisconnectedDistributionPair throws IllegalArgumentException.
			List senders = JacobUtil.convertToList(messagePair.fromEntities);
			Entity entity;
			for (int i = 0; i < senders.size(); i++) {
				entity = (Entity) senders.get(i);
				removeMessageDistributionPairFromEntity(messagePair, entity);
			}
			messagePair.fromEntities.empty();
		}

		// If we're here, the message pair has at most one parent, so it is
		// unique to the chain and can be deleted.
		deleteDistributionPair(messagePair);
	}

	private static final boolean hasMultipleParents(MessageDistributionPair mdp)
	{
		if (mdp.parentDistributionPairs.getSize() > 1) return true;
		return false;
	}
	private static final boolean doesNotHaveMultipleParents(MessageDistributionPair mdp)
	{
		return !hasMultipleParents(mdp);
	}

	/**
	 * Recursively deleting message distribution pairs given parent node.
	 *
	 * <p>In this version of the method, the method checks the parents of each
	 * child node before deletion. If a child has more than one parent, then
	 * the child is ignored. This ensures that nodes which would violate
	 * referential integrity cannot be deleted.</p>
	 *
	 * @param messagePair
	 * @param removeReceiving
	 * @param removeSending
	 * @param deleteMessagePairIfUnused
	 * @param parent
	 */
	public static void recursivelyDeleteMessagePairsGivenParent(
			MessageDistributionPair messagePair, boolean removeReceiving,
			boolean removeSending, boolean deleteMessagePairIfUnused,
			MessageDistributionPair parent)
	{
		// Delete the children using the parent
		List childDistributions = JacobUtil.convertToList(messagePair.childDistributionPairs);
		// A child with several parents is skipped and keeps its link to this pair. Each other
		// child is given this pair as parent, so the recursion detaches it at its end.
		for (int i = 0; i < childDistributions.size(); i++) {
			MessageDistributionPair childMessage = (MessageDistributionPair) childDistributions.get(i);
			// If the child is only a member of this chain, delete it
			if (doesNotHaveMultipleParents(childMessage))
				recursivelyDeleteMessagePairsGivenParent(childMessage, removeReceiving, removeSending, true, messagePair);
		}
		// Delete the current entry, if it has no more than one parent
		if (removeReceiving && doesNotHaveMultipleParents(messagePair)) {
			// Get list of to entities first
			List recipients = JacobUtil.convertToList(messagePair.toEntities);
			// Get each entity type, and remove message directly from the entity
			Entity entity;
			for (int i = 0; i < recipients.size(); i++) {
				entity = (Entity) recipients.get(i);
				removeMessageDistributionPairFromEntity(messagePair, entity);
				messagePair.toEntities.rm(entity);
			}
		}
		// Get the entities that sent the message in this case, and clean up the
		// references to the message in each
		if (removeSending && doesNotHaveMultipleParents(messagePair)) {
			List senders = JacobUtil.convertToList(messagePair.fromEntities);
			Entity entity;
			for (int i = 0; i < senders.size(); i++) {
				entity = (Entity) senders.get(i);
				removeMessageDistributionPairFromEntity(messagePair, entity);
				messagePair.fromEntities.rm(entity);
			}
		}
		// No messages directly connected, and not parents, so delete it from
		// the root
		if (deleteMessagePairIfUnused
				&& doesNotHaveMultipleParents(messagePair)
				&& messagePair.toEntities.getSize() == 0
				&& messagePair.fromEntities.getSize() == 0
				&& messagePair.childDistributionPairs.getSize() == 0)
		{
			// The pair goes only when nothing refers to it. A shared child skipped above keeps
			// this pair in place.
			deleteDistributionPair(messagePair);
		}
		// From the parent point of view, ensure the connection with this item
		// is removed whether the child is actually killed or not.
		if (parent != null) {
			// This runs whether or not the pair was deleted, so the caller's parent never keeps a
			// link to it.
			parent.childDistributionPairs.rm(messagePair);
			messagePair.parentDistributionPairs.rm(parent);
		}
	}

	/**
	 * A plan loses the pair from all three of its lists. A null entity or any other type leaves
	 * everything as it is.
	 */
	private static void removeMessageDistributionPairFromEntity(MessageDistributionPair messagePair, Entity entity) {
		// Check for null
		if (messagePair == null) return;
		// Get entity message list
		BaseList fromEntityMessagePairs = null;
		if (entity instanceof Agent) {
			Agent agent = (Agent) entity;
			fromEntityMessagePairs = agent.messages;
		} else if (entity instanceof Capability) {
			Capability capability = (Capability) entity;
			fromEntityMessagePairs = capability.messages;
		} else if (entity instanceof Plan) {
			Plan plan = (Plan) entity;
			if (JacobUtil.contains(plan.incomingMessages, messagePair))
				plan.incomingMessages.rm(messagePair);
			if (JacobUtil.contains(plan.triggers, messagePair))
				plan.triggers.rm(messagePair);
			if (JacobUtil.contains(plan.outgoingMessages, messagePair))
				plan.outgoingMessages.rm(messagePair);
		}
		// Remove without cascading delete
		if (fromEntityMessagePairs != null && JacobUtil.contains(fromEntityMessagePairs, messagePair))
			fromEntityMessagePairs.rm(messagePair);
	}

	/**
	 * This looks in the same lists that removeMessageDistributionPairFromEntity clears.
	 */
	private static boolean existsMessageDistributionPairInEntity(MessageDistributionPair messagePair, Entity entity)
	{
		// Check for null
		if (messagePair == null) return false;
		// Get entity message list
		BaseList entityMessagePairs = null;
		if (entity instanceof Agent) {
			Agent agent = (Agent) entity;
			entityMessagePairs = agent.messages;
		} else if (entity instanceof Capability) {
			Capability capability = (Capability) entity;
			entityMessagePairs = capability.messages;
		} else if (entity instanceof Plan) {
			Plan plan = (Plan) entity;
			if (JacobUtil.contains(plan.incomingMessages, messagePair))
				return true;
			if (JacobUtil.contains(plan.triggers, messagePair))
				return true;
			if (JacobUtil.contains(plan.outgoingMessages, messagePair))
				return true;
		}
		// Check for presence in the list without cascading delete
		if (entityMessagePairs != null && JacobUtil.contains(entityMessagePairs, messagePair))
			return true;
		return false;
	}

	/**
	 * Delete an external message distribution pair and any unshared entities.
	 * An unshared entity is any entity that is not also passing the same parent
	 * message to a different child.
	 *
	 * @param messageDistributionPair
	 */
	private static void deleteDistributionPair(final MessageDistributionPair messageDistributionPair)
	{
		// Decouple from parents and unlink from internal entities, as necessary
		List parents = JacobUtil.convertToList(messageDistributionPair.parentDistributionPairs);
		while (parents.size() > 0) {
			// Each pass takes the first remaining parent and passes on the rest, so an entity is
			// checked only against parents not yet handled. Example: P1 and P2 both list agent A.
			// While P1 is handled, A is still in P2 and stays. While P2 is handled, no parents
			// remain and A is unlinked. The child link is removed before that call, so this pair
			// is never counted as its own sibling.
			MessageDistributionPair parentConnection = (MessageDistributionPair) parents.remove(0);
			// Unlink from parent mdp
			parentConnection.childDistributionPairs.rm(messageDistributionPair);
			// Unlink from the parent too!
			messageDistributionPair.parentDistributionPairs.rm(parentConnection);

			// Unlink from entities that no longer are required, by removing
			// the mdp from the entity, and the entity from the parent
			unlinkMessageDistributionPairFromParentEntities(messageDistributionPair, parentConnection, parents);
		}
		// Decouple from children and unlink from internal entities, where needed
		List children = JacobUtil.convertToList(messageDistributionPair.childDistributionPairs);
		while (children.size() > 0) {
			MessageDistributionPair childConnection = (MessageDistributionPair) children.remove(0);

			// Unlink from the child
			childConnection.parentDistributionPairs.rm(messageDistributionPair);

			// Now unlink from this mdp. If the child still has parents, make
			// sure that we don't remove them if they are used by a different
			// parent.
			messageDistributionPair.childDistributionPairs.rm(childConnection);
			// This is read after the child dropped this pair, so it holds only the child's other
			// parents. This pair also dropped the child first, so the child does not count as its
			// own sibling in the call below.
			List siblings = JacobUtil.convertToList(childConnection.parentDistributionPairs);

			// Unlink from the child's parents
			unlinkMessageDistributionPairFromParentEntities(childConnection, messageDistributionPair, siblings);
		}
		// Now delete the mdp
		deleteDisconnectedDistributionPair(messageDistributionPair);
	}

	/**
	 * Clean up the remaining entities. There should be no parents remaining,
	 * or children.
	 *
	 * @param mdp is the message distribution pair to delete
	 */
	public static void deleteDisconnectedDistributionPair(MessageDistributionPair mdp) {
		// Validation runs before the lists are nulled. Afterwards toEntities and fromEntities are
		// null. isLeaf accepts that, but the other helpers here that read those lists do not.
		validateDisconnectedDistributionPair(mdp);
		mdp.toEntities.empty();
		mdp.toEntities = null;
		mdp.fromEntities.empty();
		mdp.fromEntities = null;
		// Remove from the original type
		if (mdp.type != null) {
			mdp.type.distribution.rm(mdp);
			mdp.type = null;
		}
		// Remove from the entity as well
		mdp.owner = null;
		// Delete from the model
		PrometheusModel.getModel().deleteEntity(mdp);
	}
	/**
	 * The default name is assigned only so the exception text names something, and it stays on the
	 * pair. The checks run in the order parents, children, senders, recipients.
	 */
	public static void validateDisconnectedDistributionPair(MessageDistributionPair mdp) {
		String msg;
		if (mdp.name == null || (mdp.name != null && mdp.name.trim().length() == 0)) {
			mdp.name = "Unknown MDP";
		}
		if (mdp.parentDistributionPairs.size > 0) {
			msg = mdp.name + ": still has parents";
			throw new IllegalArgumentException(msg);
		}
		if (mdp.childDistributionPairs.size > 0) {
			msg = mdp.name + ": still has children";
			throw new IllegalArgumentException(msg);
		}
		if (mdp.fromEntities.size > 0) {
			msg = mdp.name + ": still has fromEntities";
			throw new IllegalArgumentException(msg);
		}
		if (mdp.toEntities.size > 0) {
			msg = mdp.name + ": still has toEntities";
			throw new IllegalArgumentException(msg);
		}
	}
	/**
	 * Check if this MDP is a leaf node, with no children and no sent or
	 * received messages.
	 *
	 * @return true if it is a leaf node
	 */
	public static boolean isLeaf(MessageDistributionPair mdp) {
		// Null lists count as empty, matching a pair after deleteDisconnectedDistributionPair.
		// Parents are not considered.
		if ((mdp.childDistributionPairs != null && mdp.childDistributionPairs.size != 0)
				|| (mdp.fromEntities != null && mdp.fromEntities.size != 0)
				|| (mdp.toEntities != null && mdp.toEntities.size != 0)) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * <p>Remove links from the message distribution pair and its parents,
	 * without removing the parent or the child. Useful for reusing
	 * message distribution pairs before the whole thing is cleaned up.</p>
	 *
	 * @param mdp is the message distribution pair to clean up
	 */
	public static void unlinkMessageDistributionPairFromItsParents(MessageDistributionPair mdp) {
		// Only the links between pairs are removed. The entities and their message lists are not
		// touched.
		List parents = JacobUtil.convertToList(mdp.parentDistributionPairs);
		MessageDistributionPair parent;
		for (Iterator list = parents.iterator(); list.hasNext();) {
			parent = (MessageDistributionPair) list.next();
			// Remove from parent
			mdp.parentDistributionPairs.rm(parent);
			parent.childDistributionPairs.rm(mdp);
		}
	}

	/**
	 * Unlink the message distribution pair from those entities that it belongs
	 * to in its parent. This checks for other parents that may be associated
	 * with the parent message. If the parent entities are not needed, then they
	 * are also removed from the parent chain.
	 *
	 * @param msgDistributionPair is the message that may be removed
	 * @param parentDistributionPair is the current parent, before removal of msgDistributionPair
	 */
	private static void unlinkMessageDistributionPairFromParentEntities(
			final MessageDistributionPair msgDistributionPair,
			final MessageDistributionPair parentDistributionPair,
			List remainingParents)
	{
		// An entity of the parent stays linked if any remaining parent sends or receives it.
		Set remainingParentEntities = getToAndFromEntitiesSet(remainingParents);
		Set parentEntities = getToAndFromEntitiesSet(parentDistributionPair);
		Entity entity;
		boolean noOtherParentUsesEntity;
		boolean noSiblingMessages;
		for (Iterator list = parentEntities.iterator(); list.hasNext();) {
			entity = (Entity) list.next();
			// Check if another mdp in the parent chain uses the entity
			noOtherParentUsesEntity = !remainingParentEntities.contains(entity);
			// Unlink from the entity, as long as no other parent uses the entity
			if (noOtherParentUsesEntity && existsMessageDistributionPairInEntity(msgDistributionPair, entity)) {
				// The entity keeps its place in the parent while any other child of the parent is
				// still held in that entity's message lists. Otherwise it is dropped from both the
				// parent's to and from lists.
				removeMessageDistributionPairFromEntity(msgDistributionPair, entity);
				// Unlink from the parent also, as appropriate
				List children = JacobUtil.convertToList(parentDistributionPair.childDistributionPairs);
				// Check each child in the parent to see if a different child
				// has this same message defined in its entity
				noSiblingMessages = !entityContainsMessageSibling(entity, children);
				// Unlink from the from or to entities, in the parent as needed
				if (noSiblingMessages) {
					// Unlink from the parent too
					parentDistributionPair.toEntities.rm(entity);
					parentDistributionPair.fromEntities.rm(entity);
				}
			}
		}
	}
	private static boolean entityContainsMessageSibling(Entity entity, List siblings) {
		for (Iterator list = siblings.iterator(); list.hasNext();) {
			MessageDistributionPair sibling = (MessageDistributionPair) list.next();
			if (existsMessageDistributionPairInEntity(sibling, entity)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return a list of the entities for a given direction. This will make use
	 * of an underlying list, and concatenate the elements into a single string.
	 *
	 * @param showMessageType controls whether to show the message type first
	 * @param messageDistributionPair is the distribution pair to render
	 * @return
	 */
	public static String toString(boolean showMessageType, MessageDistributionPair messageDistributionPair)
	{
		String text = "";

		if (showMessageType) {
			// The type is joined as a string, so a null type gives "null: ".
			text += messageDistributionPair.type + ": ";
		}

		text += getMessageDistributionPairTextList(messageDistributionPair);
		return text;
	}
	private static String getMessageDistributionPairTextList(MessageDistributionPair messageDistributionPair) {
		// For a null pair this returns an empty string.
		List topLevelMessages = getTopLevelMessagePairs(messageDistributionPair);
		String text = "";
		if (messageDistributionPair != null)
		{
			// The text comes from the senders and recipients of the top-level pairs, not from this
			// pair's own lists. Example: "A, B --> C". An empty side shows "Not defined" in
			// quotes.
			List fromEntities = MessageUtil.getFromEntities(topLevelMessages);
			if (fromEntities.size() > 0)
			{
				for (int i = 0; i < 1; i++)
				{
					text += fromEntities.get(i);
				}
				for (int i = 1; i < fromEntities.size(); i++)
				{
					text += ", " + fromEntities.get(i);
				}
			}
			else
			{
				text += "\"Not defined\""; 
			}
			text += " --> ";
			List toEntities = getToEntities(topLevelMessages);
			if (toEntities.size() > 0)
			{
				for (int i = 0; i < 1; i++)
				{
					text += toEntities.get(i);
				}
				for (int i = 1; i < toEntities.size(); i++)
				{
					text += ", " + toEntities.get(i);
				}
			}
			else
			{
				text += "\"Not defined\""; 
			}
		}
		return text;
	}

	/**
	 * The tool tip text can be a string or contain HTML text.
	 *
	 * @param messageDistributionPair
	 * @return tool tip
	 */
	public static String getToolTipText(MessageDistributionPair messageDistributionPair) {
		// This is HTML, with the type in bold, then the name, then the sender and recipient text
		// after the paragraph tag.
		String toolTipText = "<strong>" + messageDistributionPair.type + "</strong>: " + messageDistributionPair.name + "<p>";
		toolTipText += getMessageDistributionPairTextList(messageDistributionPair);
		return toolTipText;
	}


	/**
	 * Add the incoming plan to the outgoing message. The Plan is added
	 * only if it is not already present, otherwise it is not added.
	 * @param msg is the msg to modify
	 * @param plan is the incoming plan to associate with msg
	 */
	public static void addPlan(Message msg, Plan plan) {
		boolean hasPlan = false;
		// Duplicates are found with equals, and the scan stops at the first match.
		for (int i = 0; i < msg.plans.size && !hasPlan; i++) {
			if (msg.plans.elementAt(i).equals(plan))
				hasPlan = true;
		}
		if (!hasPlan)
			msg.plans.addLast(plan);
	}

}
