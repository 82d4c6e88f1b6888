package au.edu.mellaza.cs.prometheus.gui.entitylist;

/**
 * Entity list filter is used by gui 'Entity Explorer'.
 */
public class EntityListFilter
{
	/**
	 * Context filter - all entities defined in the system.
	 */
	public static final int FILTER_CONTEXT_INCLUDE_ALL_SYSTEM_ENTITIES = 0;
	/**
	 * Context filter - only entities defined in this diagram.
	 */
	public static final int FILTER_CONTEXT_INCLUDE_ALL_DIAGRAM_ENTITIES = 1;
	/**
	 * Type filter - agent.
	 */
	public static final int FILTER_TYPE_INCLUDE_AGENT = 1;
	/**
	 * Type filter - protocol.
	 */
	public static final int FILTER_TYPE_INCLUDE_PROTOCOL = 2;
	/**
	 * Type filter - message.
	 */
	public static final int FILTER_TYPE_INCLUDE_MESSAGE = 4;
	/**
	 * Type filter - plan.
	 */
	public static final int FILTER_TYPE_INCLUDE_PLAN = 8;
	/**
	 * Type filter - capability.
	 */
	public static final int FILTER_TYPE_INCLUDE_CAPABILITY = 16;
	/**
	 * Type filter - role.
	 */
	public static final int FILTER_TYPE_INCLUDE_ROLE = 32;
	/**
	 * Type filter - action.
	 */
	public static final int FILTER_TYPE_INCLUDE_ACTION = 64;
	/**
	 * Type filter - data.
	 */
	public static final int FILTER_TYPE_INCLUDE_DATA = 128;
	/**
	 * Type filter - percept.
	 */
	public static final int FILTER_TYPE_INCLUDE_PERCEPT = 256;
	/**
	 * Type filter - goal.
	 */
	public static final int FILTER_TYPE_INCLUDE_GOAL = 512;
	/**
	 * Type filter - scenario.
	 */
	public static final int FILTER_TYPE_INCLUDE_SCENARIO = 1024;
	/**
	 * Type filter - stakeholder.
	 */
	public static final int FILTER_TYPE_INCLUDE_STAKEHOLDER = 2048;
	/**
	 * Type filter - all.
	 */
	public static final int FILTER_TYPE_INCLUDE_DEFAULT = 4095;
	/**
	 * Context is a single value compared by equality, not a bit mask. It shares numbers with the
	 * type flags but is kept in its own field. Any value other than the two context constants
	 * makes the entity list empty.
	 */
	private int contextFilter;
	/**
	 * Type is a bit mask of the FILTER_TYPE_INCLUDE flags. The default 4095 has all twelve bits
	 * set, from 1 through 2048.
	 */
	private int typeFilter;
	
	/**
	 * Constructor.
	 */
	public EntityListFilter()
	{
		contextFilter = FILTER_CONTEXT_INCLUDE_ALL_SYSTEM_ENTITIES;
		typeFilter = FILTER_TYPE_INCLUDE_DEFAULT;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param contextFilter int
	 * @param typeFilter int
	 */
	public EntityListFilter(int contextFilter, int typeFilter)
	{
		// Both values are stored unchecked.
		this.contextFilter = contextFilter;
		this.typeFilter = typeFilter;
	}
	
	/**
	 * Get context filter.
	 * 
	 * @return int
	 */
	public int getContextFilter()
	{
		return contextFilter;
	}
	
	/**
	 * Set context filter.
	 * 
	 * @param contextFilter int
	 */
	public void setContextFilter(int contextFilter)
	{
		this.contextFilter = contextFilter;
	}
	
	/**
	 * Get type filter.
	 * 
	 * @return int
	 */
	public int getTypeFilter()
	{
		return typeFilter;
	}
	
	/**
	 * Set type filter.
	 * 
	 * @param typeFilter int
	 */
	public void setTypeFilter(int typeFilter)
	{
		this.typeFilter = typeFilter;
	}
	
	/**
	 * Is type filter set.
	 * 
	 * @param typeFilterType int
	 * @return boolean
	 */
	public boolean isTypeFilterSet(int typeFilterType)
	{
		// True when any bit of the given mask is also set in the type filter.
		if ((typeFilter & typeFilterType) > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Set type filter.
	 * 
	 * @param filterType int
	 * @param select boolean
	 */
	public void setTypeFilter(int filterType, boolean select)
	{
		// Sets or clears just the given bits. For example, clearing goal (512) from 4095 leaves
		// 3583.
		if (select)
			typeFilter |= filterType;
		else
			typeFilter &= ~filterType;
	}
}
