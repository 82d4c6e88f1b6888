/*
 * Lets the user edit a descriptor's list of scenarios through two nested dialogs. The field opens
 * a list-edit dialog placed just above itself. That dialog's insert step opens a selection dialog
 * to its right, which lists the model's scenarios not already in the list and can also create a
 * new one from a typed name. After the list dialog has been shown, the field returns a clone of
 * its entity list as the new selection.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * Maps to the scenario descriptor's caused_by field and allows editing the scenarios in the 
 * BaseList of the descriptor.
 */
public class EditableScenarioListField extends EditableEntityListField {

    public EditableScenarioListField() {
        super(false); 
    }
    
    /**
     * Prompts the user to select the scenarios.
     */
    protected BaseList getNewEntitySelection() {
        ScenarioListEditDialog listEditDialog = new ScenarioListEditDialog(getEntities());
        listEditDialog.pack();
        // Moves the dialog up by its preferred height so it sits above the field; the coordinate
        // check then adjusts the point against the window size before it is applied.
        Point locationOnScreen = this.getLocationOnScreen();
        if (locationOnScreen != null)
            locationOnScreen.y -= listEditDialog.getPreferredSize().height;
        Util.checkCoordinatesForWindow(locationOnScreen, listEditDialog.getPreferredSize());
        listEditDialog.setLocation(locationOnScreen);
        listEditDialog.pack();
        listEditDialog.setVisible(true);
        // The list is read only after the dialog has been shown, so it reflects the edits made
        // there.
        return JacobUtil.cloneList(getEntities());
    }

    private class ScenarioSelectionDialog extends EntityCreationDialog {
        
        public ScenarioSelectionDialog(Frame anOwner, BaseList entities) {
            super(anOwner, null, entities);
        }
        
        @Override
        protected String getEntityType() {
            return "Scenario";
        }
    
        @Override
        protected Entity createEntity(String aName) {
            Entity scenario = new Scenario();
            scenario.name = aName;
            return scenario;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // Reloads the visible list after the base class has handled each event.
            entityList.refresh();
        }

        //Override to narrow the set of entities to include only Scenarios.
        @Override
        protected void setEntities() {
            // Starts from every Scenario in the model, then drops each one already in currentList,
            // so the same scenario can't be offered twice.
            validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Scenario.class));
            //Exclude any entities already in the field
            for (int i = 0; i < currentList.size; i++) {
                if (validEntities.contains(currentList.elementAt(i)))
                    validEntities.remove(currentList.elementAt(i));
            }
        }
    }

    private class ScenarioListEditDialog extends EntityListEditDialog {

        public ScenarioListEditDialog(BaseList entityList) {
            super((Frame) null, entityList);
        }

        @Override
        protected Entity getEntityToInsert() {
            ScenarioSelectionDialog selectionDialog  = new ScenarioSelectionDialog((Frame) null, entities);
            Point locationOnScreen = this.getLocationOnScreen();
            if (locationOnScreen != null) {
                locationOnScreen.x += this.getSize().width;
                // Places the selection dialog just right of the list dialog, with their bottom
                // edges aligned. For example, a list dialog at y=100 with height 300 and a
                // selection dialog of height 200 gives y=100+300-200=200.
                locationOnScreen.y += this.getSize().height - selectionDialog.getPreferredSize().height;
            }
            Util.checkCoordinatesForWindow(locationOnScreen, selectionDialog.getPreferredSize());
            selectionDialog.setLocation(locationOnScreen);
            selectionDialog.pack();
            selectionDialog.setVisible(true);
            return selectionDialog.getEntity();            
        }
        
        @Override
        protected void insertEntity(Entity entity) {
            super.insertEntity(entity);
        }

    }
    
}
