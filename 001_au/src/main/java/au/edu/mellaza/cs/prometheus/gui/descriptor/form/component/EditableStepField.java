/*
 * Edits a scenario step, which refers to one Action, Percept, Scenario or Goal, or to the
 * placeholder "Other", which is stored as null. The field opens a StepSelectionDialog above its
 * set button. The dialog's radio buttons pick the type, and that choice decides which existing
 * entities are listed, which typed names are accepted and what kind of entity createEntity builds.
 * On OK the chosen entity is added to the model. Actions and Percepts not yet on the system
 * overview diagram are also added there, which fires a model update. On Cancel the field keeps its
 * current value.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Manages the scenario step field for the scenario descriptor.
 */
public class EditableStepField extends EditableEntityField {

    public EditableStepField() {
        super(true);//showType
    }

    /**
     * Allows the user to select from Action, Percept, Scenario, Goal and "Other"
     * 
     * If Action or Percept is selected, then they are added to the system overview diagram.  Goals
     * are not added to the system overview diagram.
     */
    protected Entity getNewEntitySelection() {
        StepSelectionDialog selectionDialog = new StepSelectionDialog((Frame) null);
        Point locationOnScreen = setButton.getLocationOnScreen();
        if (locationOnScreen != null) {
            // Raises the dialog by its height so it sits above the button, clamped at 0. For
            // example, a button at y=50 with a dialog height of 120 gives y=0 instead of -70.
            locationOnScreen.y = Math.max(0, locationOnScreen.y - selectionDialog.getHeight()); //Can't have negative y values
            selectionDialog.setLocation(locationOnScreen);
        }
        selectionDialog.setVisible(true);
        if (selectionDialog.getPressedButton() == EntityCreationDialog.BUTTON_OK) { //OK pressed
            Entity entity = selectionDialog.getEntity();
            // createEntity builds a plain Entity, not a subclass, only for "Other", so that choice
            // becomes a null step value, which the field then captions as "Other".
            if (entity == null || entity.getClass().equals(Entity.class)) //Other was selected
                return null;
            // Every accepted selection, whether newly built or an existing Goal, is passed to the
            // model before the diagram check.
            PrometheusModel.getModel().addEntity(entity);
            //Check to see if the newly created entity should be added to the system overview diagram.
            if (entity instanceof Action) {
                SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
                // Appends the entity and fires the update only when it is not already on the
                // diagram, so repeated selections add no duplicates.
                if (! JacobUtil.contains(systemOverviewDiagramData.actions, entity)) {
                    systemOverviewDiagramData.actions.addLast(entity);
                    PrometheusModel.getModel().firePrometheusModelUpdated();
                }
            } else if (entity instanceof Percept) {
                SystemOverviewDiagramData systemOverviewDiagramData = PrometheusModel.getModel().getSystemOverviewDiagramData();
                if (! JacobUtil.contains(systemOverviewDiagramData.percepts, entity)) {
                    systemOverviewDiagramData.percepts.addLast(entity);
                    PrometheusModel.getModel().firePrometheusModelUpdated();
                }
            }
            return entity;
        } else //Cancel in StepSelectionDialog
            return getEntity();
    }

    /**
     * Create an EntityField that allows "Other" to be displayed when the actual value is null.
     */
    protected EntityField createEntityField(boolean showType) {
        // Captions a null value as "Other" and offers only the current value as a visible object,
        // which may itself be null.
        EntityField entityField = new EntityField(showType) {
            public String getValueCaption(Object entity) {
                if (entity == null)
                    return "\"Other\"";
                return super.getValueCaption(entity);
            }
            
            public List getVisibleObjects() {
                List entityList = new ArrayList();
                entityList.add(getEntity());
                return entityList;
            }
        };
        return entityField;
    }
    
    
    public static class StepSelectionDialog extends EntityCreationDialog {

        private JRadioButton scenarioSelectionButton;
        private JRadioButton perceptSelectionButton;
        private JRadioButton goalSelectionButton;
        private JRadioButton actionSelectionButton;
        private JRadioButton otherSelectionButton;
        
        public StepSelectionDialog(Frame anOwner) {
            super(anOwner, null, null);
        }

        public StepSelectionDialog(JDialog anOwner) {
            super(anOwner, null);
        }

        protected String getEntityType() {
            return "Step";
        }
    
        /**
         * Builds an entity of the type chosen by the radio buttons. For a Goal it first reuses an
         * existing Goal with that name from the valid entities, and every other type gets a fresh
         * instance. Every result is then renamed to aName, so even the "Other" entity's name is
         * replaced by the typed text, which may be blank.
         */
        protected Entity createEntity(String aName) {

            Entity newEntity = null;

            if (actionSelectionButton.isSelected())
                newEntity = new Action();
            else if (goalSelectionButton.isSelected()) {
                Entity entity = getValidEntityByName(getValidEntities(), aName);
                if (entity == null)
                    newEntity = new Goal();
                else
                    newEntity = entity;
            } else if (perceptSelectionButton.isSelected())
                newEntity = new Percept();
            else if (scenarioSelectionButton.isSelected())
                newEntity = new Scenario();
            else if (otherSelectionButton.isSelected()) {
                Entity entity = new Entity();
                entity.name = "Other";
                newEntity = entity;
            } else
                throw new RuntimeException("No recognized radio button was selected.");
            
            if (newEntity != null)
                newEntity.name = aName;
            
            return newEntity;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // "Other" takes no name, so the name text is disabled and made read-only while it is
            // selected. The list and the OK button are then refreshed for the newly chosen type.
            nameTextField.setEnabled(! otherSelectionButton.isSelected()); //Disable name text if "Other" selected
            nameTextField.setEditable(! otherSelectionButton.isSelected());
            entityList.refresh();
            updateOkButton();
        }

        protected JPanel getSettingsPanel() {
            JPanel panel = new JPanel(new GridBagLayout());

            actionSelectionButton = new JRadioButton("Action");
            goalSelectionButton = new JRadioButton("Goal");
            perceptSelectionButton = new JRadioButton("Percept");
            scenarioSelectionButton = new JRadioButton("Scenario");
            otherSelectionButton = new JRadioButton("\"Other\"");
            
            actionSelectionButton.addActionListener(this);
            goalSelectionButton.addActionListener(this);
            perceptSelectionButton.addActionListener(this);
            scenarioSelectionButton.addActionListener(this);
            otherSelectionButton.addActionListener(this);
            
            // The group makes the five buttons mutually exclusive, and Action is preselected so
            // that a type is selected from the start.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(scenarioSelectionButton);
            buttonGroup.add(actionSelectionButton);
            buttonGroup.add(goalSelectionButton);
            buttonGroup.add(perceptSelectionButton);
            buttonGroup.add(otherSelectionButton);
            
            actionSelectionButton.setSelected(true);
            
            // Lays the buttons out in one column, rows 0 to 4, in the order Action, Scenario,
            // Goal, Percept, Other, each stretching horizontally.
            GridBagConstraints actionPosition = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            GridBagConstraints scenarioPosition = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            GridBagConstraints goalPosition = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            GridBagConstraints perceptPosition = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            GridBagConstraints otherPosition = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

            panel.add(actionSelectionButton, actionPosition);
            panel.add(scenarioSelectionButton, scenarioPosition);
            panel.add(goalSelectionButton, goalPosition);
            panel.add(perceptSelectionButton, perceptPosition);
            panel.add(otherSelectionButton, otherPosition);
            panel.setBorder(BorderFactory.createEtchedBorder());
            
            return panel;
        }

        protected List getValidEntities() {
            // Refills the shared validEntities list in place with every model entity of the
            // selected type. With "Other" selected it stays empty.
            validEntities.clear();
            if (actionSelectionButton.isSelected())
                validEntities.addAll(PrometheusModel.getModel().getEntitiesList(Action.class));
            else if (scenarioSelectionButton.isSelected())
                validEntities.addAll(PrometheusModel.getModel().getEntitiesList(Scenario.class));
            else if (goalSelectionButton.isSelected())
                validEntities.addAll(PrometheusModel.getModel().getEntitiesList(Goal.class));
            else if (perceptSelectionButton.isSelected())
                validEntities.addAll(PrometheusModel.getModel().getEntitiesList(Percept.class));
            return validEntities;
        }

        //StepSelectionDialog is used to select entities, not set entities
        protected void setEntities() {
            // Only starts the list empty; getValidEntities fills it each time for the selected
            // type.
            validEntities = new ArrayList();
        }

        //Override to allow an empty name only when "Other" is selected, any name that no entity has yet,
        //and names of existing entities matching the selected type (any existing name for "Other").
        protected boolean isValidName(String aName) {
            // For example, with Goal selected, a blank name is rejected, a name used by no entity
            // or by an existing Goal is accepted, and a name used by an existing Action is
            // rejected. With "Other" selected, blank and existing names are both accepted.
            boolean valid = false;
            if (aName == null || aName.trim().equals(""))
                valid = otherSelectionButton.isSelected();
            else if (PrometheusModel.getModel().getEntityByName(aName) != null) {
                Entity entityByName = PrometheusModel.getModel().getEntityByName(aName);
                if (actionSelectionButton.isSelected() && entityByName instanceof Action)
                    valid = true;
                else if (goalSelectionButton.isSelected() && entityByName instanceof Goal)
                    valid = true;
                else if (scenarioSelectionButton.isSelected() && entityByName instanceof Scenario)
                    valid = true;
                else if (perceptSelectionButton.isSelected() && entityByName instanceof Percept)
                    valid = true;
                else if (otherSelectionButton.isSelected())
                    valid = true;
            } else
                valid = true; //An entity doesn't exist for the aName.
            return valid;
        }

    }
 
}
