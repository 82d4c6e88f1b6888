package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;

import java.util.List;

/**
 * Lists data connections, filtered by an interface type code and captioned by one of the CAPTION_TYPE
 * constants.
 */
public class DataInterfaceListField extends InterfaceListField
{
	public static final int CAPTION_TYPE_BASIC = 0;
	public static final int CAPTION_TYPE_TOP_LEVEL = 1;
	private int captionType;


	public DataInterfaceListField(int interfaceType, int captionType)
	{
		super(false, interfaceType, false);
		this.captionType = captionType;
	}

	/**
	 * Codes are InterfaceListField's INTERFACE_TYPE_* values. Other codes and non-DataConnection
	 * entities never match.
	 */
	protected boolean isEntityOfType(int interfaceType, Entity entity)
	{
		boolean isOfType = false;
		if (entity instanceof DataConnection)
		{
			DataConnection dc = (DataConnection) entity;
			if (interfaceType == InterfaceListField.INTERFACE_TYPE_ANY)
				isOfType = true;
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_OUTGOING)
				isOfType = DataUtil.isOutgoing(dc) && (!DataUtil.isInternal(dc)); //outgoing cos it is the source end of data conn
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INCOMING)
				isOfType = DataUtil.isIncoming(dc) && (!DataUtil.isInternal(dc));
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INTERNAL)
				isOfType = DataUtil.isInternal(dc);
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INCOMING_INTERNAL)
				isOfType = DataUtil.isIncoming(dc) && DataUtil.isInternal(dc);
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_OUTGOING_INTERNAL)
				isOfType = DataUtil.isOutgoing(dc) && DataUtil.isInternal(dc);
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_OUTGOING_FROM_PLAN)
				isOfType = DataUtil.isOutgoing(dc);
			else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INCOMING_TO_PLAN)
				isOfType = DataUtil.isIncoming(dc);
		}
		return isOfType;
	}

	public List getVisibleObjects()
	{
		// Text entities are dropped from whatever the base list would show.
		return DataUtil.filterTextEntities(super.getVisibleObjects());
	}

	public String getValueCaption(Object entity)
	{
		String entityCaption = null;
		if (entity instanceof DataConnection)
		{
			DataConnection dataConnection = (DataConnection) entity;
			//the text entity at either the src or trg is only relavant if the dc is of a suitable type
			boolean includeReadingEntities = getInterfaceType() == 0 ||
			getInterfaceType() == 1 ||
			getInterfaceType() == 3 ||
			getInterfaceType() == 4;
			boolean includeWritingEntities = getInterfaceType() == 0 ||
			getInterfaceType() == 2 ||
			getInterfaceType() == 3 ||
			getInterfaceType() == 5;
			// The basic caption is only the data type's name. The end flags apply only to the
			// other caption type.
			if (captionType == CAPTION_TYPE_BASIC)
				entityCaption = dataConnection.type.name;
			else
				entityCaption = DataUtil.toString(dataConnection, includeReadingEntities, includeWritingEntities);
		}
		else
			entityCaption = super.getValueCaption(entity);

		return entityCaption;
	}

}
