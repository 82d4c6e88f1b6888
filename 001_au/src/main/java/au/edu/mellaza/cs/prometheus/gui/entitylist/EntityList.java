package au.edu.mellaza.cs.prometheus.gui.entitylist;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Entity list for view 'Entity Explorer'.
 */
public class EntityList extends JList
{
	/**
	 * Constructor.
	 */
	public EntityList()
	{
		super(new EntityListModel());
		setCellRenderer(new EntityListRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Set entity list filter.
	 * 
	 * @param filter EntityListFilter
	 */
	public void setListFilter(EntityListFilter filter)
	{
		getEntityListModel().setListFilter(filter);
	}
	
	/**
	 * Get entity list module.
	 * 
	 * @return EntityListModel
	 */
	private EntityListModel getEntityListModel()
	{
		return (EntityListModel) getModel();
	}
	
	/**
	 * Set selected entity.
	 * 
	 * @param entity Entity
	 * @param removeOldSelection boolean
	 */
	public void setSelectedEntity(Entity entity, boolean removeOldSelection)
	{
		boolean found;
		Entity testEntity;
		EntityListModel model = getEntityListModel();
		// With removeOldSelection false and no match, the previous selection remains.
		if (removeOldSelection && getSelectedIndex() != -1)
			clearSelection();
		// Pass 0 looks for the entity itself, and pass 1 looks for the type of a message
		// distribution pair, protocol distribution pair or data connection. Both passes always
		// run, so when the pair and its type are both listed, the type ends up selected.
		for (int j = 0; j < 2; j++)
		{
			// sometimes entity list needs to pick the primary type from
			// message distribution pairs, protocol distribution pairs and
			// data connections
			if (j == 1)
			{
				if (entity instanceof MessageDistributionPair)
					entity = ((MessageDistributionPair) entity).type;
				if (entity instanceof ProtocolDistributionPair)
					entity = ((ProtocolDistributionPair) entity).type;
				if (entity instanceof DataConnection)
					entity = ((DataConnection) entity).type;
			}
			found = false;
			for (int i = 0; i < model.getSize() && !found; i++)
			{
				if (model.getElementAt(i) instanceof Entity)
				{
					testEntity = (Entity) model.getElementAt(i);
					if (testEntity.equals(entity))
					{
						if (getSelectedIndex() != i)
							setSelectedIndex(i);
						found = true;
						scrollRectToVisible(getCellBounds(i, i));
					}
				}
			}
		}
	}
}
