package au.edu.mellaza.cs.prometheus.gui.diagram.entity.data;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PostedEvent;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import aos.apib.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for data and data connections. A connection without a parent connection is internal
 * to the diagram it belongs to; a child connection takes its readers and writers from its parent,
 * like a message distribution pair. The link from data to a message is a posted event of the data.
 */
public class DataUtil
{
	/**
	 * HTML tooltip: the data name in bold, then the entities writing and reading it.
	 */
	public static String getToolTipText(Data data) {
		String toolTipText = "<strong>" + data.name + "</strong><p>";
		toolTipText += "Written by: " + join(JacobUtil.convertToList(data.writtenBy));
		toolTipText += "<br>Read by: " + join(JacobUtil.convertToList(data.readBy));
		return toolTipText;
	}

	/**
	 * HTML tooltip: the data type in bold, then the writers and readers of the connection.
	 */
	public static String getToolTipText(DataConnection dataConnection) {
		return "<strong>" + dataConnection.type + "</strong><p>" + getConnectionText(dataConnection, true, true);
	}

	/**
	 * Renders the connection as "type: writers --> readers", leaving out a side that is not
	 * included. The entities come from the top-level connection.
	 */
	public static String toString(DataConnection dataConnection, boolean includeReadingEntities, boolean includeWritingEntities) {
		return dataConnection.type + ": " + getConnectionText(dataConnection, includeReadingEntities, includeWritingEntities);
	}

	private static String getConnectionText(DataConnection dataConnection, boolean includeReadingEntities, boolean includeWritingEntities) {
		DataConnection topLevel = getTopLevelConnection(dataConnection);
		String text = "";
		if (includeWritingEntities)
			text += join(JacobUtil.convertToList(topLevel.writingEntities)) + " ";
		text += "-->";
		if (includeReadingEntities)
			text += " " + join(JacobUtil.convertToList(topLevel.readingEntities));
		return text;
	}

	/**
	 * Comma separated names; an empty list shows "Not defined" in quotes.
	 */
	private static String join(List entities) {
		if (entities.isEmpty())
			return "\"Not defined\"";
		String text = "";
		for (int i = 0; i < entities.size(); i++)
			text += (i == 0 ? "" : ", ") + entities.get(i);
		return text;
	}

	private static DataConnection getTopLevelConnection(DataConnection dataConnection) {
		DataConnection topLevel = dataConnection;
		// A connection tree has no cycles, since a child is always created below an existing one.
		while (topLevel.parentConnection != null)
			topLevel = topLevel.parentConnection;
		return topLevel;
	}

	/**
	 * Internal means there is no parent connection.
	 */
	public static boolean isInternal(DataConnection dataConnection) {
		return dataConnection.parentConnection == null;
	}

	/**
	 * True when an entity writing the connection (the parent's writers for a child connection)
	 * holds this connection in its data.
	 */
	public static boolean isOutgoing(DataConnection dataConnection) {
		BaseList writers = isInternal(dataConnection) ? dataConnection.writingEntities
				: dataConnection.parentConnection.writingEntities;
		return isHeldByAny(dataConnection, JacobUtil.convertToList(writers));
	}

	/**
	 * True when an entity reading the connection (the parent's readers for a child connection)
	 * holds this connection in its data.
	 */
	public static boolean isIncoming(DataConnection dataConnection) {
		BaseList readers = isInternal(dataConnection) ? dataConnection.readingEntities
				: dataConnection.parentConnection.readingEntities;
		return isHeldByAny(dataConnection, JacobUtil.convertToList(readers));
	}

	private static boolean isHeldByAny(DataConnection dataConnection, List entities) {
		for (int i = 0; i < entities.size(); i++) {
			BaseList data = getDataList((Entity) entities.get(i));
			if (data != null && JacobUtil.contains(data, dataConnection))
				return true;
		}
		return false;
	}

	/**
	 * The data connections of an agent, capability or plan; null for other entities.
	 */
	private static BaseList getDataList(Entity entity) {
		if (entity instanceof Agent)
			return ((Agent) entity).data;
		if (entity instanceof Capability)
			return ((Capability) entity).data;
		if (entity instanceof Plan)
			return ((Plan) entity).data;
		return null;
	}

	/**
	 * Keeps one connection per top-level connection; other entities are always kept.
	 */
	public static List filterTextEntities(List entities) {
		List filteredEntities = new ArrayList();
		List includedTopLevel = new ArrayList();
		for (int i = 0; i < entities.size(); i++) {
			Object entity = entities.get(i);
			if (entity instanceof DataConnection) {
				DataConnection topLevel = getTopLevelConnection((DataConnection) entity);
				if (!includedTopLevel.contains(topLevel)) {
					filteredEntities.add(entity);
					includedTopLevel.add(topLevel);
				}
			} else {
				filteredEntities.add(entity);
			}
		}
		return filteredEntities;
	}

	/**
	 * True when the connection's data posts an event of the pair's message type.
	 */
	public static boolean containEvent(DataConnection dataConnection, MessageDistributionPair pair) {
		return !getPostedEvents(dataConnection.type, pair.type).isEmpty();
	}

	private static List getPostedEvents(Data data, Message message) {
		List events = new ArrayList();
		List postedEvents = JacobUtil.convertToList(data.postedEvents);
		for (int i = 0; i < postedEvents.size(); i++) {
			PostedEvent event = (PostedEvent) postedEvents.get(i);
			if (event.type == message)
				events.add(event);
		}
		return events;
	}

	/**
	 * Adds a posted event of the pair's message type to the connection's data, unless there is
	 * one already.
	 */
	public static void connectDatatoPostedEvent(DataConnection dataConnection, MessageDistributionPair pair) {
		if (!containEvent(dataConnection, pair)) {
			PostedEvent event = new PostedEvent();
			event.type = pair.type;
			event.name = pair.type.name;
			dataConnection.type.postedEvents.addLast(event);
		}
	}

	/**
	 * Removes the posted events of the pair's message type from the connection's data.
	 */
	public static void disconnectMDPFromData(DataConnection dataConnection, MessageDistributionPair pair) {
		removePostedEvent(dataConnection.type, pair.type);
	}

	/**
	 * Removes the posted events of the message from each data of the list.
	 */
	public static void removePostedEvent(BaseList dataList, Message message) {
		List data = JacobUtil.convertToList(dataList);
		for (int i = 0; i < data.size(); i++)
			removePostedEvent((Data) data.get(i), message);
	}

	private static void removePostedEvent(Data data, Message message) {
		List events = getPostedEvents(data, message);
		for (int i = 0; i < events.size(); i++)
			data.postedEvents.rm((PostedEvent) events.get(i));
	}

	/**
	 * Takes the connection out of the senders of each pair of the list.
	 */
	public static void disconnectConnectionFromMDP(DataConnection dataConnection, BaseList mdps) {
		disconnectConnectionFromMDP(toList(dataConnection), JacobUtil.convertToList(mdps));
	}

	public static void disconnectConnectionFromMDP(List connections, List mdps) {
		for (int i = 0; i < mdps.size(); i++) {
			MessageDistributionPair pair = (MessageDistributionPair) mdps.get(i);
			for (int j = 0; j < connections.size(); j++) {
				DataConnection connection = (DataConnection) connections.get(j);
				if (pair.fromEntities != null && JacobUtil.contains(pair.fromEntities, connection))
					pair.fromEntities.rm(connection);
			}
		}
	}

	private static List toList(Object element) {
		List list = new ArrayList();
		list.add(element);
		return list;
	}

	/**
	 * True when a connection of the list is of the given data.
	 */
	public static boolean hasMatchingDataConnection(BaseList connections, Data data) {
		return !getMatchingDataConnection(connections, data).isEmpty();
	}

	/**
	 * The connections of the list whose type is the given data.
	 */
	public static List getMatchingDataConnection(BaseList connections, Data data) {
		List matching = new ArrayList();
		List list = JacobUtil.convertToList(connections);
		for (int i = 0; i < list.size(); i++) {
			DataConnection connection = (DataConnection) list.get(i);
			if (connection.type == data)
				matching.add(connection);
		}
		return matching;
	}

	/**
	 * Deletes the child connections below this one first, then takes the connection out of the
	 * data of its readers and/or writers, as asked. A child connection left with no readers,
	 * writers or children is deleted from its parent, its data and the model; the caller deletes
	 * a top-level connection itself.
	 */
	public static void recursivelyDeleteDataConnections(DataConnection dataConnection, boolean removeReading, boolean removeWriting) {
		List children = JacobUtil.convertToList(dataConnection.childConnections);
		for (int i = 0; i < children.size(); i++)
			recursivelyDeleteDataConnections((DataConnection) children.get(i), removeReading, removeWriting);

		if (removeReading) {
			removeFromEntities(dataConnection, JacobUtil.convertToList(dataConnection.readingEntities));
			dataConnection.readingEntities.empty();
		}
		if (removeWriting) {
			removeFromEntities(dataConnection, JacobUtil.convertToList(dataConnection.writingEntities));
			dataConnection.writingEntities.empty();
		}

		if (!isInternal(dataConnection) && dataConnection.readingEntities.size == 0
				&& dataConnection.writingEntities.size == 0 && dataConnection.childConnections.size == 0) {
			// The child connection is held in the data of the agent or capability it was made for.
			List holders = new ArrayList();
			holders.addAll(PrometheusModel.getModel().getEntitiesList(Agent.class));
			holders.addAll(PrometheusModel.getModel().getEntitiesList(Capability.class));
			removeFromEntities(dataConnection, holders);
			dataConnection.parentConnection.childConnections.rm(dataConnection);
			dataConnection.parentConnection = null;
			dataConnection.type.connections.rm(dataConnection);
			PrometheusModel.getModel().deleteEntity(dataConnection);
		}
	}

	private static void removeFromEntities(DataConnection dataConnection, List entities) {
		for (int i = 0; i < entities.size(); i++) {
			BaseList data = getDataList((Entity) entities.get(i));
			if (data != null && JacobUtil.contains(data, dataConnection))
				data.rm(dataConnection);
		}
	}
}
