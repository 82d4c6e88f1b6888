package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.Base;
import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol.ProtocolUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.scenario.ScenarioUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.util.List;

import javax.swing.JTextField;

/**
 * Common behaviour and data for an entity list field. The behaviour is
 * reserved for the fields, which can display entity lists in one
 * component (as a list).
 * 
 * Currently, it is a non-editable text field, in which evry entity
 * from the entity list is presented as string and separated by coma.
 */
public class EntityListField extends JTextField implements EntityDescriptorDynamicFormEntityListComponent
{
    private boolean showType = false;
    /**
     * The field's own list. setEntities refills it in place, while setEntitiesReference replaces
     * it with the caller's list.
     */
    private BaseList list =  new BaseList();

    /**
     * @param showType  true, if the type of each entity is shown next to its caption.
     */
    public EntityListField(boolean showType) {
        this.showType = showType;
        this.setEditable(false);
    }

    /**
     * @return  Returns the entities.
     */
    public BaseList getEntities()
    {
        return this.list;
    }

    /**
     * @param entities  The entities to set.
     */
    public void setEntities(BaseList entities)
    {
        // Copies into the existing list rather than keeping the argument, so later changes to the
        // caller's list do not show here.
        EntityListField.updateEntitiesList(this.list, entities);
        this.refresh();
    }

    /**
     * If the entity list is enormously big, we do not want t ho make a third copy
     * of the whole panel. So we reference instead of copying in this case.
     */
    public void setEntitiesReference(BaseList entities)
    {
        // From here on the caller's list is shared. Changes on either side show on the next
        // refresh, and setEntities will then refill that shared list.
        this.list = entities;
        this.refresh();
    }
    
    /**
     * @return  Returns the showType.
     */
    public boolean isShowType()
    {
        return this.showType;
    }
    
    /**
     * Set the component's text with the string of comma-separated text of the current entity list.
     */
    public void refresh()
    {
        // Captions are joined with ", ", and an empty list gives empty text. With showType,
        // entities A and B of types T1 and T2 give "A (T1), B (T2)".
        String text = "";
        
        BaseList entities = JacobUtil.convertToBaseList(this.getVisibleObjects());
        for (int i = 0; i < entities.getSize(); i++)
        {
            // Every element must be an Entity, or the cast throws.
            Entity entity = (Entity) entities.elementAt(i);
            text += (i == 0 ? "" : ", ") + this.getValueCaption(entity) + 
                (this.showType ? 
                    (" (" + this.getTypeName(entity) + ")") :
                    "");
        }
        
        this.setText(text);
    }
    
    /**
     * @see au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityListField#getVisibleObjects()
     */
    public List getVisibleObjects()
    {
        return JacobUtil.convertToList(this.getEntities());
    }

    /**
     * The default entity caption (i.e. as visualised in it's representation).
     * TODO: Here, ALL mesages are presented, not only in the field's scope! Why is this diferent from set message type?
     */
    public String getValueCaption(Object entity)
    {
        String entityCaption = null;
        
        // Types not matched below fall back to toString, so the entity must not be null.
        if (entity instanceof MessageDistributionPair)
            entityCaption = MessageUtil.toString(true, (MessageDistributionPair) entity);
        else if (entity instanceof ProtocolDistributionPair)
            entityCaption = ProtocolUtil.toString((ProtocolDistributionPair) entity);
        else if (entity instanceof DataConnection)
            entityCaption = DataUtil.toString((DataConnection) entity, true, true);
        else if (entity instanceof Step)
            entityCaption = ScenarioUtil.toString((Step) entity);
        else
            entityCaption = entity.toString();
        
        return entityCaption;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityListField#getTypeName(Entity)
     */
    protected String getTypeName(Entity entity)
    {
        String className = null;
        // For pairs and data connections the name shown is that of the wrapped type object, not of
        // the pair itself.
        if (entity instanceof MessageDistributionPair)
            className = Util.getClassName(((MessageDistributionPair) entity).type);
        else if (entity instanceof ProtocolDistributionPair)
            className = Util.getClassName(((ProtocolDistributionPair) entity).type);
        else if (entity instanceof DataConnection)
            className = Util.getClassName(((DataConnection) entity).type);
        else
            className = Util.getClassName(entity);
        
        return className;
    }
    
    /**
     * Empties the target list and fills it with the elements of the source
     * list, keeping the target list object itself.
     * 
     * @param toList
     * @param fromList
     */
    protected static void updateEntitiesList(BaseList toList, BaseList fromList)
    {
        // Copying a list onto itself must be skipped, because clearing the target first would also
        // empty the source.
        if (toList != fromList)
        {
            // Leave the list referencing to the same list, but just
            // assign there the same variables.
            while (toList.getSize() > 0)
                toList.rmAt(0);
    
            // Elements are shared, not copied, and their order is kept.
            for (int i = 0; i < fromList.getSize(); i++)
            {
                Base obj = fromList.elementAt(i);
                toList.addLast(obj);
            }
        }         
    }

    /**
     * This runs the other way from setEntities: the field's list is copied into the given list,
     * which is emptied first.
     */
    public void updateEntitiesList(BaseList entities)
    {
        EntityListField.updateEntitiesList(entities, this.list);
    }
}
