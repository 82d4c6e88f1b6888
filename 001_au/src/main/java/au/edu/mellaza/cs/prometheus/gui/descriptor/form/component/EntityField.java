/*
 * Read-only text field that shows one entity's caption, optionally followed by its type name in
 * parentheses. setEntity stores the entity and calls refresh, which builds the text from
 * getVisibleObjects (zero or one element), getValueCaption and getTypeName. Both of those helpers
 * branch on the entity's kind: message, protocol and data pairs get their caption from their own
 * utility class and their type name from their inner type field.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

public class EntityField extends JTextField implements EntityDescriptorDynamicFormComponent {
	private boolean showType = false;
	private Entity entity = null;
	
	public EntityField(boolean showType){
		this.showType = showType;
		setEditable(false);
	}
	
	public void setEntity(Entity entity){
		this.entity = entity;
		refresh();
	}
	
	public void refresh() {
		List visibleObjects = getVisibleObjects();
		String text = "";
		// With no entity the text is empty. With caption "Foo", type "Bar" and showType true the
		// text is "Foo (Bar)"; a null caption still gives " (Bar)".
		if(visibleObjects.size() > 0){
			String entityCaption = getValueCaption(visibleObjects.get(0));
			String typeName = getTypeName(entity);
			text += (entityCaption != null ? entityCaption : "") +
			(showType && typeName != null ? " (" + typeName + ")" : "");
		}
		setText(text);
	}

	public List getVisibleObjects() {
		ArrayList entityList = new ArrayList();
		if(entity != null)
			entityList.add(entity);
		return entityList;
	}

	/**
	 * The argument is not used; the caption always comes from the held entity, and is null when
	 * none is set.
	 */
	public String getValueCaption(Object visibleObject) {
		String entityCaption = null;
		if(entity != null){
			if (entity instanceof MessageDistributionPair)
				entityCaption = MessageUtil.toString(true, (MessageDistributionPair) entity);
			else if (entity instanceof ProtocolDistributionPair)
				entityCaption = ProtocolUtil.toString((ProtocolDistributionPair) entity);
			else if (entity instanceof DataConnection)
				entityCaption = DataUtil.toString((DataConnection) entity, true, true);
			else
				entityCaption = entity.toString();
		}
		return entityCaption;
	}

	/**
	 * For the three pair kinds the name is taken from the pair's type field, not from the pair
	 * object itself.
	 */
	protected String getTypeName(Entity entity) {
		String className = null;
		if(entity != null){
			if (entity instanceof MessageDistributionPair)
				className = Util.getClassName(((MessageDistributionPair)entity).type);
			else if (entity instanceof ProtocolDistributionPair)
				className = Util.getClassName(((ProtocolDistributionPair)entity).type);
			else if (entity instanceof DataConnection)
				className = Util.getClassName(((DataConnection)entity).type);
			else 
				className = Util.getClassName(entity);
		}
		return className;
	}

	public Entity getEntity() {
		return entity;
	}
}
