package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Common behaviour and data for an interface list field. The behaviour is
 * reserved for fields, which can display an interface list in one
 * component (as a list).
 * 
 * This list has a another restriction percularity - it should be scoped
 * and filtered, i.e. only elements from the list, which match certain
 * pre-defined scope are visualised. And on the other hand, the underlying
 * list of the component should not be affected.
 */
public abstract class InterfaceListField extends EntityListField
{
    /**
     * Interface types passed to isEntityOfType. Each subclass decides which of them it recognises.
     */
    public static final int INTERFACE_TYPE_ANY = 0;
    public static final int INTERFACE_TYPE_INCOMING = 1;
    public static final int INTERFACE_TYPE_OUTGOING = 2;
    public static final int INTERFACE_TYPE_INTERNAL = 3;
    public static final int INTERFACE_TYPE_INCOMING_INTERNAL = 4;
    public static final int INTERFACE_TYPE_OUTGOING_INTERNAL = 5;
    public static final int INTERFACE_TYPE_OUTGOING_FROM_PLAN = 6;
    public static final int INTERFACE_TYPE_INCOMING_TO_PLAN = 7;
    
    private int interfaceType = 0;
    private boolean preventDuplicates = false;
    
    /**
     * @param showType  true, if the type of each entity is shown next to its caption.
     * @param interfaceType  The interface type of the visible entities.
     * @param preventDuplicates  true, if equal captions are shown only once.
     */
    public InterfaceListField(boolean showType, int interfaceType, boolean preventDuplicates) {
        super(showType);
        this.interfaceType = interfaceType;
        this.preventDuplicates = preventDuplicates;
        
    }


    /**
     * Set the component's text with the string of comma-separated text of the current entity list.
     */
    public void refresh()
    {
        String text = "";
        
        boolean emptyList = true;
        List shownCaptions = new ArrayList();
        List visibleEntities = this.getVisibleObjects();
        for (int i = 0; i < visibleEntities.size(); i++)
        {
            Entity entity = (Entity) visibleEntities.get(i);
            String caption = this.getValueCaption(entity) + 
                (this.isShowType() ? 
                    (" (" + this.getTypeName(entity) + ")") :
                    "");
            
            // The duplicate check compares against the captions shown so far, so only an equal
            // caption is left out.
            if (!this.isPreventDuplicates() || !shownCaptions.contains(caption))
            {
                shownCaptions.add(caption);
                // The separator here is a comma and two spaces, and the first caption gets none.
                text += (!emptyList ? ",  " : "") + caption;
                emptyList = false;
            }
        }
        
        this.setText(text);
    }
	
    /**
     * If the entity is of required interface type, get sublist of it's supported interfaces.
     * @see au.edu.mellaza.cs.prometheus.gui.descriptor.form.component.InterfaceListField#getVisibleObjects()
     */
    public List getVisibleObjects()
    {
        // Filtering builds a new list, so the entity list behind the field is never changed.
        List filteredEntities = new ArrayList();
        List entities = JacobUtil.convertToList(this.getEntities());
        for (int i = 0; i < entities.size(); i++)
        {
            Entity entity = (Entity) entities.get(i);
            
            if (this.isEntityOfType(this.interfaceType, entity))
                filteredEntities.add(entity);
        }

        return filteredEntities;
    }

    /**
     * @return  Returns the interfaceType.
     */
    protected int getInterfaceType()
    {
        return this.interfaceType;
    }

    /**
     * Must return true for an entity that should be visible under the given interface type. It is
     * called for every entity on each refresh.
     */
    protected abstract boolean isEntityOfType(int interfaceType, Entity entity);

    /**
     * @return  Returns the preventDuplicates.
     */
    private boolean isPreventDuplicates()
    {
        return this.preventDuplicates;
    }

}
