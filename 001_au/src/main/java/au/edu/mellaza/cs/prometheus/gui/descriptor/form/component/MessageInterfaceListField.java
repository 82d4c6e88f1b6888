/*
 * Shows the message distribution pairs of the underlying entity list as one comma-separated text,
 * keeping only those whose direction matches the configured interface type. The inherited refresh
 * calls getVisibleObjects, which first applies the inherited scope filter through isEntityOfType
 * and then MessageUtil.filterTextEntities. Each pair that survives is captioned through
 * getValueCaption.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;

import java.util.List;

public class MessageInterfaceListField extends InterfaceListField
{
    /**
     * Passed to MessageUtil.toString for message pairs, whereas the base class caption always
     * passes true there.
     */
    private boolean showMessageType;
    
    private boolean messageFinalSenderOrReceiver = false;
    
    public MessageInterfaceListField(boolean showMessageType, boolean showType, int interfaceType, boolean messageFinalSenderOrReceiver, boolean preventDuplicates)
    {
        super(showType, interfaceType, preventDuplicates);
        this.showMessageType = showMessageType;
        this.messageFinalSenderOrReceiver = messageFinalSenderOrReceiver;
    }

    protected boolean isEntityOfType(int interfaceType, Entity entity)
    {
        boolean isOfType = false;
        
        if (entity instanceof MessageDistributionPair)
        {
            MessageDistributionPair distributionPair = (MessageDistributionPair) entity;
            
            // Only ANY, OUTGOING, INCOMING and INTERNAL are handled here; the combined and plan
            // types (4 to 7) and every non-message entity give false, so a field built with one of
            // those types shows an empty text.
            if (interfaceType == InterfaceListField.INTERFACE_TYPE_ANY)
                isOfType = true;
            else if (interfaceType == InterfaceListField.INTERFACE_TYPE_OUTGOING)
                isOfType = MessageUtil.isOutgoing(distributionPair);
            else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INCOMING)
                isOfType = MessageUtil.isIncoming(distributionPair);
            else if (interfaceType == InterfaceListField.INTERFACE_TYPE_INTERNAL)
                isOfType = MessageUtil.isInternal(distributionPair);
        }
        
        return isOfType;
    }

    /**
     * @see au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityListField#getVisibleObjects()
     */
    public List getVisibleObjects()
    {
        // The direction filter runs first, and the text filter then works only on the pairs that
        // are in scope.
        return MessageUtil.filterTextEntities(super.getVisibleObjects());
    }
    
    /**
     * @see au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.EntityListField#getValueCaption(Object)
     */
    public String getValueCaption(Object entity)
    {
        String entityCaption = null;
        
        if (entity instanceof MessageDistributionPair)
            entityCaption = MessageUtil.toString(this.showMessageType, (MessageDistributionPair) entity);
        else
            entityCaption = super.getValueCaption(entity);
        
        return entityCaption;
    }

}
