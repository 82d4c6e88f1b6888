/*
 * Holds one shared store of per-diagram entity attributes: location, visibility and user approval.
 * It is a two-level map from a diagram id (a String or an Entity) to a map from entity uniqueId to
 * DiagramGraphEntityAttributes. getDiagramsSettings turns the store into a BaseList of
 * DiagramSettings records, and setDiagramsSettings rebuilds the store from such a list. Single
 * entries are read and written through getEntitySettings and setEntitySettings. cleanDiagrams
 * drops whole diagrams whose ids no longer match the model, while cleanDiagramSettings drops
 * entries for entities that are gone.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Coordinate;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DiagramEntitySetting;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DiagramSettings;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.capabilityoverview.CapabilityOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.util.EntityIdSorter;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the settings of the entities (location, visibility, user approval)
 * for each diagram.
 * 
 */
public class DiagramCellSettings
{
    /**
     * Keys are diagram ids and values are HashMaps keyed by Integer uniqueId. Because this is a
     * Hashtable, a null diagram id passed to any lookup throws NullPointerException.
     */
    private Hashtable diagramsSettings = new Hashtable();
    /**
     * Used only to sort the model entities so that Arrays.binarySearch in cleanDiagramSettings can
     * run over their ids.
     */
    private static final EntityIdSorter ENTITY_ID_SORTER = new EntityIdSorter();
    
    /**
     * Created eagerly, so the null check in the getter only matters if this field has been reset
     * to null.
     */
    private static DiagramCellSettings diagramCellSettings = new DiagramCellSettings();
    
    /**
     * Get the shared instance of this class.
     * 
     * @return an instance of this class.
     */
    public static DiagramCellSettings getDiagramCellSettings()
    {
        if (diagramCellSettings == null)
            diagramCellSettings = new DiagramCellSettings();
        
        return diagramCellSettings;
    }
    
    
    /**
     * @return  Returns the diagramsSettings.
     */
    public BaseList getDiagramsSettings()
    {
        // A new list is built on each call, but each record references the live Entity objects
        // rather than copies of them.
        BaseList diagramsSettings = new BaseList();
        
        // For each diagram we have separate settings.
        Iterator diagramIterator = this.diagramsSettings.keySet().iterator();
        while (diagramIterator.hasNext())
        {
            Object diagramId = diagramIterator.next();
            if (this.diagramsSettings.get(diagramId) != null)
            {
                HashMap diagramEntitySettings = (HashMap) this.diagramsSettings.get(diagramId);
                if (diagramEntitySettings != null)
                {
                    DiagramSettings diagramSettings = new DiagramSettings();
                    // Exactly one of stringId or entityId is filled in, matching the key type;
                    // getDiagramId reads them back in that same order.
                    diagramSettings.diagramId = new au.edu.mellaza.cs.prometheus.datamodel.jacob.DiagramId();
                    // Keys stored through setEntitySettings can be any object, so any type other
                    // than String or Entity aborts the whole export with a RuntimeException.
                    if (diagramId instanceof String)
                        diagramSettings.diagramId.stringId = (String) diagramId;
                    else if (diagramId instanceof Entity)
                        diagramSettings.diagramId.entityId = (Entity) diagramId;
                    else
                        throw new RuntimeException("Unrecognized diagram id type " + diagramId.getClass().getName() + " for diagram id \"" + diagramId + "\".");
    
                    
                    // For each entity in this particular diagram, we have separate settings.
                    Iterator entitySettingsKeyIterator =  diagramEntitySettings.keySet().iterator(); 
                    while (entitySettingsKeyIterator.hasNext())
                    {
                        DiagramGraphEntityAttributes diagramGraphEntityAttributes = (DiagramGraphEntityAttributes) diagramEntitySettings.get(entitySettingsKeyIterator.next());
                        if (diagramGraphEntityAttributes != null)
                        {
                            DiagramEntitySetting diagramEntitySetting = new DiagramEntitySetting();
                            diagramEntitySetting.entity = diagramGraphEntityAttributes.getEntity();
                            diagramEntitySetting.visible = diagramGraphEntityAttributes.isVisible();
                            diagramEntitySetting.userApproved = diagramGraphEntityAttributes.isApprovedByUser();
                            // A missing location leaves the record's location unset, and
                            // setDiagramsSettings then skips setLocation on reload.
                            if (diagramGraphEntityAttributes.getLocation() != null)
                            {
                                diagramEntitySetting.location = new Coordinate();
                                diagramEntitySetting.location.x = diagramGraphEntityAttributes.getLocation().x;
                                diagramEntitySetting.location.y = diagramGraphEntityAttributes.getLocation().y;
                            }
                            
                            diagramSettings.entitySettings.addLast(diagramEntitySetting);
                        }
                    }
                    
                    // A diagram with an empty entity map still yields a record with no entity
                    // settings. Records come out in Hashtable iteration order, which is
                    // unspecified.
                    diagramsSettings.addLast(diagramSettings);
                }
            }
        }
        
        return diagramsSettings;
    }

    /**
     * @param diagramsSettings  The diagramsSettings to set.
     */
    public void setDiagramsSettings(BaseList diagramsSettings)
    {
        // Free current diagrams settings.
        this.diagramsSettings.clear();
        
        List diagramSettingsList = JacobUtil.convertToList(diagramsSettings);
        for (int i = 0; i < diagramSettingsList.size(); i++)
        {
            DiagramSettings diagramSettings = (DiagramSettings) diagramSettingsList.get(i);
            HashMap diagramEntitySettings = new HashMap();
            
            List diagramEntitySettingsList = JacobUtil.convertToList(diagramSettings.entitySettings);
            for (int j = 0; j < diagramEntitySettingsList.size(); j++)            
            {
                DiagramEntitySetting diagramEntitySetting = (DiagramEntitySetting) diagramEntitySettingsList.get(j);
                // Entries without an entity are dropped, since the entity's uniqueId is needed as
                // the map key.
                if (diagramEntitySetting.entity != null)
                {
                    DiagramGraphEntityAttributes entityAttributes = new DiagramGraphEntityAttributes(diagramEntitySetting.entity);
                    
                    Point location = null;
                    if (diagramEntitySetting.location != null)
                        location = new Point(diagramEntitySetting.location.x, diagramEntitySetting.location.y);
                    if (location != null)
                        entityAttributes.setLocation(location);
                    
                    entityAttributes.setApprovedByUser(diagramEntitySetting.userApproved);
                    entityAttributes.setVisible(diagramEntitySetting.visible);
                    // Each attributes object gets its own diagram id; getDiagramId throws if the
                    // saved id holds neither a string nor an entity.
                    entityAttributes.setDiagramId(DiagramCellSettings.getDiagramId(diagramSettings.diagramId));
            
                    // If two saved entries share a uniqueId within one diagram, the later one
                    // replaces the earlier.
                    diagramEntitySettings.put(new Integer(diagramEntitySetting.entity.uniqueId), entityAttributes);
                }
            }
            
            // A later record with the same diagram id replaces the whole entity map of an earlier
            // one.
            this.diagramsSettings.put(DiagramCellSettings.getDiagramId(diagramSettings.diagramId), diagramEntitySettings);
        }
    }

    /**
     * @param jacobDiagramId  The saved diagram id, holding either a string or an entity.
     */
    private static Object getDiagramId(au.edu.mellaza.cs.prometheus.datamodel.jacob.DiagramId jacobDiagramId)
    {
        Object diagramId = null;
        // When both fields are set, stringId wins.
        if (jacobDiagramId.stringId != null)
            diagramId = jacobDiagramId.stringId;
        else if (jacobDiagramId.entityId != null)
            diagramId = jacobDiagramId.entityId;
        else
            throw new RuntimeException("No valid diagram entity was saved in the Jacob diagram id: \"" + jacobDiagramId + "\"");
        
        return diagramId;
    }

    public void setEntitySettings(Object diagramId, DiagramGraphEntityAttributes diagramGraphEntityAttributes)
    {
        // Attributes without an entity are silently ignored, because the key is the entity's
        // uniqueId.
        if (diagramGraphEntityAttributes.getEntity() != null)
        {
            // The per-diagram map is created on first use.
            if (this.diagramsSettings.get(diagramId) == null)
                this.diagramsSettings.put(diagramId, new HashMap());
                
            HashMap diagramEntitySettings = (HashMap) this.diagramsSettings.get(diagramId);
            int entityId = diagramGraphEntityAttributes.getEntity().uniqueId;
            // Replaces any earlier attributes for the same entity in this diagram; the diagram id
            // inside the attributes object is not changed here.
            diagramEntitySettings.put(new Integer(entityId), diagramGraphEntityAttributes);
        }    
    }
        
    /**
     * Returns null when the diagram or the entity has no stored settings. The entity must be
     * non-null, because its uniqueId is read whenever the diagram exists.
     */
    public DiagramGraphEntityAttributes getEntitySettings(Object diagramId, Entity entity)
    {
        DiagramGraphEntityAttributes settings = null;

        if (this.diagramsSettings.get(diagramId) != null)
        {
            HashMap diagramEntitySettings = (HashMap) this.diagramsSettings.get(diagramId);
           
            settings = (DiagramGraphEntityAttributes) diagramEntitySettings.get(new Integer(entity.uniqueId));
        }    
        
        return settings;
    }

    public String toString()
    {
        String text = "";
        
        Iterator iterator = this.diagramsSettings.keySet().iterator();
        while (iterator.hasNext())
        {
            Object diagramId = iterator.next();
            
            // Gives, for each diagram, a piece like [Diagram "id" settings: {…}] followed by a
            // space, with the inner map printed by HashMap.toString.
            text += "[Diagram \"" + diagramId + "\" settings: " + this.diagramsSettings.get(diagramId) + "] ";            
        }
        
        return text;
    }

    /**
     * Clear all diagram settings.
     *
     */
    public void clear()
    {
        // Before the maps are dropped, each attributes object has its diagram id and location set
        // to null, so any code still holding one sees it detached. Clearing an inner map after its
        // own loop ends does not disturb the outer key iterator.
        Iterator diagramIterator = this.diagramsSettings.keySet().iterator();
        while (diagramIterator.hasNext())
        {
            Object diagramId = diagramIterator.next();
            Map diagramSettings = (Map) this.diagramsSettings.get(diagramId);
            if (diagramSettings != null)
            {
                // Remove all entily attributes.
                Iterator entitySettingsKeyIterator = diagramSettings.keySet().iterator(); 
                while (entitySettingsKeyIterator.hasNext())
                {
                    Integer entitySettingsKey = (Integer) entitySettingsKeyIterator.next();
                    DiagramGraphEntityAttributes settings = (DiagramGraphEntityAttributes) diagramSettings.get(entitySettingsKey);
                    if (settings != null)
                    {
                        settings.setDiagramId(null);
                        settings.setLocation(null);
                    }
                }
                
                diagramSettings.clear();
            }
        }
       
        this.diagramsSettings.clear();
    }

    /**
     * A diagram key is kept only if it equals one of the static diagram ids or the id created for
     * a current agent or capability; every other diagram is removed with all its entity settings.
     */
    public void cleanDiagrams()
    {
        // Get the lists of all current agents and capabilities.
        List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);
        List capabilities = PrometheusModel.getModel().getEntitiesList(Capability.class);

        // The returned list must accept add, because the agent and capability ids are appended to
        // it.
        List validDiagramIds = DiagramId.getAllStaticDiagramIds();

        for (int i = 0; i < agents.size(); i++)
        {
            Agent agent = (Agent) agents.get(i);
            
            String agentDiagramId = AgentOverviewDiagramModel.createUniqueId(agent);
            validDiagramIds.add(agentDiagramId);
        }
        
        for (int i = 0; i < capabilities.size(); i++)
        {
            Capability capability = (Capability) capabilities.get(i);

            String capabilityDiagramId = CapabilityOverviewDiagramModel.createUniqueId(capability);
            validDiagramIds.add(capabilityDiagramId);
        }
        
        Iterator diagramKeyIterator = this.diagramsSettings.keySet().iterator();
        // Keys are collected first and removed afterwards, because removing from the Hashtable
        // while iterating its key set would make the iterator throw
        // ConcurrentModificationException.
        List diagramsToRemove = new ArrayList();
        while (diagramKeyIterator.hasNext())
        {
            Object diagramKey = diagramKeyIterator.next();
            
            // The diagram is not present any more, delete it.
            if (!validDiagramIds.contains(diagramKey))
                diagramsToRemove.add(diagramKey);
        }
        
        for (int i = 0; i < diagramsToRemove.size(); i++)
        {
            Object diagramToRemoveKey = diagramsToRemove.get(i);
            // Never null, since the key came from the key set and a Hashtable cannot hold null
            // values.
            HashMap diagramToRemoveEntitySettings = (HashMap) this.diagramsSettings.get(diagramToRemoveKey);
            
            // Free all settings for the elemetns in this diagram.
            Iterator entitySettingToRemoveKeys = diagramToRemoveEntitySettings.keySet().iterator();
            // The keys are copied for the same reason, so that entries can be removed from the map
            // after the iteration.
            List entitySettingsToRemove = new ArrayList();
            while (entitySettingToRemoveKeys.hasNext())
                entitySettingsToRemove.add(entitySettingToRemoveKeys.next());

            for (int j = 0; j < entitySettingsToRemove.size(); j++)
            {
                Object settingToRemoveKey = entitySettingsToRemove.get(j);
                DiagramGraphEntityAttributes setting = (DiagramGraphEntityAttributes) diagramToRemoveEntitySettings.get(settingToRemoveKey);
                // Each attributes object is cleared before it is dropped, which resets it for any
                // other holder too.
                setting.clear();
                diagramToRemoveEntitySettings.remove(settingToRemoveKey);
            }

            this.diagramsSettings.remove(diagramToRemoveKey);
        }
    }

    /**
     * Clean settings for a certain diagram.
     */
    public void cleanDiagramSettings(Object diagramId)
    {
        // A diagram with no stored settings is left as it is.
        HashMap diagramEntitySettings = ((HashMap) this.diagramsSettings.get(diagramId));
        if (diagramEntitySettings != null)
        {
            List allEntities = PrometheusModel.getModel().getAllEntities();
            // binarySearch needs allEntityIds in ascending order, so this relies on the sorter
            // putting entities in ascending uniqueId order.
            Collections.sort(allEntities, ENTITY_ID_SORTER);
            
            int[] allEntityIds = new int[allEntities.size()];
            for (int i = 0; i < allEntities.size(); i++)
            {
                Entity entity = (Entity) allEntities.get(i);
                allEntityIds[i] = entity.uniqueId;
            }
            
            Iterator entitySettingsKeyIterator = diagramEntitySettings.keySet().iterator();
            List settingKeysToRemove = new ArrayList();
            while (entitySettingsKeyIterator.hasNext())
            {
                Integer entitySettingsKey = (Integer) entitySettingsKeyIterator.next();
                
                // For example, if the ids come out as [3, 7, 12], a stored key 5 gives a negative
                // result and is removed, while key 7 is found at index 1 and kept.
                if (Arrays.binarySearch(allEntityIds, entitySettingsKey.intValue()) < 0)
                    settingKeysToRemove.add(entitySettingsKey);
            }
            
            for (int i = 0; i < settingKeysToRemove.size(); i++)
            {
                Integer entitySettingsKey = (Integer) settingKeysToRemove.get(i);
                DiagramGraphEntityAttributes settings = (DiagramGraphEntityAttributes) diagramEntitySettings.get(entitySettingsKey);
                // Stored settings are cleared before their entry is removed, as in cleanDiagrams.
                if (settings != null)
                    settings.clear();

                diagramEntitySettings.remove(entitySettingsKey);
            }
        }        
    }
}
