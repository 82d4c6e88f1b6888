package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

/**
 * setEntitiesReference makes the component hold the given list itself, so callers that edit
 * getEntities() in place change exactly what it shows.
 */
public interface EntityDescriptorDynamicFormEntityListComponent extends
        EntityDescriptorDynamicFormComponent {
    /**
     * get this components entity list.
     * 
     * @return the entity list of this component.
     */
    public BaseList getEntities();

    /**
     * set the entities held by this component.
     * 
     * @param entities the entity list to be held by this component.
     */
    public void setEntities(BaseList entities);

    /**
     * set the entities held by this component to be a reference to a specified
     * list.
     * 
     * @param entities the entity list to be held by this component.
     */
    public void setEntitiesReference(BaseList entities);
}
