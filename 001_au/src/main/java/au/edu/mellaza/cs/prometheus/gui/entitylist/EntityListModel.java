package au.edu.mellaza.cs.prometheus.gui.entitylist;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;
import au.edu.mellaza.cs.prometheus.util.EntityNameSorter;
import au.edu.mellaza.cs.prometheus.util.EntityTypeSorter;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Entity list model.
 */
public class EntityListModel extends DefaultListModel implements
		PrometheusModelListener
{
	/**
	 * The list content is not kept in DefaultListModel's own storage. getSize and getElementAt
	 * rebuild it from the Prometheus model, the filter and the diagram on every call, so indices
	 * in fired events must refer to that rebuilt list. The sorters are shared by all instances.
	 */
	static final EntityNameSorter nameSorter = new EntityNameSorter();
	static final EntityTypeSorter typeSorter = new EntityTypeSorter();
	private EntityListFilter filter;
	private DiagramPanel diagram;
	private ListEntry entryToBeDeleted = null;
	
	/**
	 * Model changed.
	 * 
	 * @param event PrometheusModelEvent
	 */
	public void prometheusModelChanged(PrometheusModelEvent event)
	{
		// TYPE_UPDATED, TYPE_CLEARED and TYPE_SET only repaint all rows, and the last two also drop
		// a pending deletion. TYPE_BEFORE_DELETE and TYPE_DELETED come as a pair around a deletion,
		// and TYPE_ADDED reports an addition. Any other type throws.
		if (event.getType() == PrometheusModelEvent.TYPE_UPDATED)
		{
			// Repaint the complete list
			fireContentsChanged(this, 0, getSize() - 1);
		}
		else if (event.getType() == PrometheusModelEvent.TYPE_CLEARED)
		{
			// Repaint the complete list
			entryToBeDeleted = null;
			fireContentsChanged(this, 0, getSize() - 1);
		}
		else if (event.getType() == PrometheusModelEvent.TYPE_SET)
		{
			// Repaint the complete list
			entryToBeDeleted = null;
			fireContentsChanged(this, 0, getSize() - 1);
		}
		else if (event.getType() == PrometheusModelEvent.TYPE_BEFORE_DELETE)
		{
			// Entity is about to be deleted
			if (getVisibleListEntities().contains(event.getEntity()))
			{
				// The index is taken before the entity disappears, because afterwards it can no
				// longer be found in the rebuilt list.
				int index = getVisibleListEntities().indexOf(event.getEntity());
				// Store the index of the entity about to be deleted so that
				// its removal can be reported once the deletion happens
				entryToBeDeleted = new ListEntry(index, event.getEntity());
			}
			else
			{
				entryToBeDeleted = null;
			}
		}
		else if (event.getType() == PrometheusModelEvent.TYPE_DELETED)
		{
			// Entity deleted: report the removal of the stored entry
			if (entryToBeDeleted != null
					&& entryToBeDeleted.getObject() == event.getEntity())
			{
				// Fires only for the very object stored on TYPE_BEFORE_DELETE, compared by identity.
				// The stored entry stays until the next TYPE_BEFORE_DELETE, TYPE_CLEARED or TYPE_SET.
				fireIntervalRemoved(this, entryToBeDeleted.getIndex(),
						entryToBeDeleted.getIndex());
			}
		}
		else if (event.getType() == PrometheusModelEvent.TYPE_ADDED)
		{
			// Entity added
			Entity entity = event.getEntity();
			// The list is rebuilt after the addition, so the index reflects the sorted position.
			// Entities hidden by the filter produce no event.
			int ix = getVisibleListEntities().indexOf(entity);
			if (ix != -1)
				fireIntervalAdded(this, ix, ix);
		}
		else
		{
			throw new RuntimeException("Unrecognized PrometheusModelEvent "
					+ "type " + event.getType() + " for entity "
					+ event.getEntity() + ".");
		}
	}
	
	/**
	 * Set list filter.
	 * 
	 * @param filter EntityListFilter
	 */
	public void setListFilter(EntityListFilter filter)
	{
		// The old size is read first because getSize depends on the filter. The change event
		// covers the rows shown before.
		int oldSize = getSize();
		this.filter = filter;
		fireContentsChanged(this, 0, oldSize - 1);
	}
	
	/**
	 * Get size of list.
	 * 
	 * @return int
	 */
	public int getSize()
	{
		return getVisibleListEntities().size();
	}
	
	/**
	 * Set diagram.
	 * 
	 * @param diagram DiagramPanel.
	 */
	public void setDiagram(DiagramPanel diagram)
	{
		boolean diagramChanged = (this.diagram != diagram);
		// Rows depend on the diagram only under the diagram context, so other contexts just store
		// it.
		if (diagramChanged && filter.getContextFilter() == EntityListFilter.FILTER_CONTEXT_INCLUDE_ALL_DIAGRAM_ENTITIES)
		{
			int oldSize = getSize();
			// Removal is reported against the old diagram's rows. The diagram is then swapped so
			// the new size comes from the new one.
			if (oldSize > 0)
				fireIntervalRemoved(this, 0, oldSize - 1);
			this.diagram = diagram;
			int newSize = getSize();
			if (newSize > 0)
				fireContentsChanged(this, 0, newSize - 1);
		}
		// The diagram is stored in every case so a later switch to the diagram context uses it.
		this.diagram = diagram;
	}
	
	/**
	 * Get prometheus model.
	 * 
	 * @return PrometheusModel
	 */
	private PrometheusModel getPrometheusModel()
	{
		return PrometheusModel.getModel();
	}
	
	/**
	 * Constructor.
	 */
	public EntityListModel()
	{
		super();
		this.filter = new EntityListFilter();
		// Registers with the shared model so model events reach prometheusModelChanged.
		getPrometheusModel().addPrometheusModelListener(this);
	}
	
	/**
	 * Get elements at a specified index.
	 * 
	 * @param index int
	 * @return Object
	 */
	public Object getElementAt(int index)
	{
		return getVisibleListEntities().get(index);
	}
	
	/**
	 * Get visible entities in list.
	 * 
	 * @return ArrayList
	 */
	private ArrayList getVisibleListEntities()
	{
		ArrayList prometheusEntities = new ArrayList();
		if (filter.getContextFilter() == EntityListFilter.FILTER_CONTEXT_INCLUDE_ALL_SYSTEM_ENTITIES)
		{
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_ACTION))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Action.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_AGENT))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Agent.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_DATA))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Data.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_CAPABILITY))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Capability.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_ROLE))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Role.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_MESSAGE))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Message.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PERCEPT))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Percept.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PLAN))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Plan.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_GOAL))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Goal.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PROTOCOL))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Protocol.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_SCENARIO))
			{
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Scenario.class)));
			}
			if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_STAKEHOLDER))
			{
				// The stakeholder flag selects Actor entities.
				prometheusEntities.addAll(JacobUtil.convertToList(getPrometheusModel()
						.getEntities(Actor.class)));
			}
		}
		else if (filter.getContextFilter() == EntityListFilter.FILTER_CONTEXT_INCLUDE_ALL_DIAGRAM_ENTITIES)
		{
			// Without a diagram, the diagram context shows nothing.
			if (diagram != null)
			{
				List diagramEntities = diagram.getDiagramEntities();
				
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_ACTION))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Action.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_AGENT))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Agent.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_DATA))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Data.class));
					// In the diagram context the data, message and protocol flags also take data
					// connections and distribution pairs, which the system context leaves out.
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							DataConnection.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_CAPABILITY))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Capability.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_ROLE))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Role.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_MESSAGE))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Message.class));
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							MessageDistributionPair.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PERCEPT))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Percept.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PLAN))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Plan.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_GOAL))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Goal.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_PROTOCOL))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Protocol.class));
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							ProtocolDistributionPair.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_SCENARIO))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Scenario.class));
				}
				if (filter.isTypeFilterSet(EntityListFilter.FILTER_TYPE_INCLUDE_STAKEHOLDER))
				{
					prometheusEntities.addAll(getEntitiesByType(diagramEntities,
							Actor.class));
				}
			}
		}
		// Collections.sort is stable, so sorting by name and then by type gives type order with
		// names ordered within each type. Swapping the two calls would lose the name order.
		Collections.sort(prometheusEntities, nameSorter);
		Collections.sort(prometheusEntities, typeSorter);
		return prometheusEntities;
	}
	
	/**
	 * Get entities based an a specified type.
	 * 
	 * @param entities List
	 * @param cls Class
	 * @return List
	 */
	private List getEntitiesByType(List entities, Class cls)
	{
		List returnValue = new ArrayList();
		for (int i = 0; i < entities.size(); i++)
		{
			Object entity = entities.get(i);
			// This is an exact class match, so subclasses of cls are not included.
			if (entity.getClass() == cls)
				returnValue.add(entities.get(i));
		}
		return returnValue;
	}
	
	/**
	 * Used when an entity is about to be deleted in order to keep track of the
	 * object an it's position in the list.
	 */
	public class ListEntry
	{
		/**
		 * Position in the visible list at the time of the TYPE_BEFORE_DELETE event.
		 */
		private int index;
		private Object object;
		
		/**
		 * Constructor.
		 * 
		 * @param index int
		 * @param object Object
		 */
		public ListEntry(int index, Object object)
		{
			this.index = index;
			this.object = object;
		}
		
		/**
		 * Get index.
		 * 
		 * @return int
		 */
		public int getIndex()
		{
			return index;
		}
		
		/**
		 * Get object.
		 * 
		 * @return Object
		 */
		public Object getObject()
		{
			return object;
		}
	}
}
