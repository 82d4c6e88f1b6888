/*
 * Lets a form field's list of goals be edited through two dialogs. getNewEntitySelection opens
 * GoalListEditDialog on the field's own list and places it above the field. When that dialog needs
 * something to insert, it opens GoalSelectionDialog beside itself. That dialog offers the model's
 * goals not yet in the list, or a goal by typed name. After the list dialog has been shown, a copy
 * of the field's list is returned as the new selection.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class EditableGoalListField extends EditableEntityListField {

    public EditableGoalListField() {
        super(false);
    }

    /**
     * Opens the list editor on the field's current list and returns a copy of that list, read once
     * setVisible returns. Subtracting the preferred height from the field's screen y places the
     * dialog above the field: a field at y=500 with a 200-pixel dialog gives y=300.
     */
    protected BaseList getNewEntitySelection() {

        GoalListEditDialog listEditDialog = new GoalListEditDialog(getEntities());
        listEditDialog.pack();

        Point coordinates = getLocationOnScreen();
        if (coordinates != null)
            coordinates.y -= listEditDialog.getPreferredSize().height;
        Util.checkCoordinatesForWindow(coordinates, listEditDialog.getPreferredSize());
        listEditDialog.setLocation(coordinates);
        listEditDialog.pack();
        listEditDialog.setVisible(true);

        return JacobUtil.cloneList(getEntities());
    }

    private class GoalListEditDialog extends EntityListEditDialog {

        public GoalListEditDialog(BaseList entities) {
            super(null, entities);
        }

        /**
         * Places the selection dialog to the right of this dialog with their bottom edges aligned.
         * With this dialog at (100,300), size 250x200, and a 150-high selection dialog, it goes to
         * (350,350), so both bottoms sit at 500.
         */
        protected Entity getEntityToInsert() {

            GoalSelectionDialog selectionDialog = new GoalSelectionDialog(null, entities);

            Point coordinates = getLocationOnScreen();
            if (coordinates != null) {
                coordinates.x += getSize().width;
                coordinates.y += getSize().height - selectionDialog.getPreferredSize().height;
            }
            Util.checkCoordinatesForWindow(coordinates, selectionDialog.getPreferredSize());
            selectionDialog.setLocation(coordinates);
            selectionDialog.pack();
            selectionDialog.setVisible(true);
            return selectionDialog.getEntity();
        }
    }

    private class GoalSelectionDialog extends EntityCreationDialog {

        public GoalSelectionDialog(Frame frame, BaseList currentList) {
            super(frame, null, currentList);
        }

        protected String getEntityType() {
            return "Goal";
        }

        protected Entity createEntity(String name) {

            // A name matching a goal already offered reuses that goal object rather than creating
            // a second goal with the same name; only an unmatched name yields a new Goal.
            Entity entity = getValidEntityByName(getValidEntities(), name);

            if (entity == null) {
                entity = new Goal();
                entity.name = name;
            }

            return entity;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // The list is refreshed after the base class has handled the event, so the display
            // shows its result.
            entityList.refresh();
        }

        protected void setEntities() {

            // Starts from every goal in the model and drops those already in the list being
            // edited, so goals already present are not offered again.
            validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Goal.class));

            // remove entities already in list
            for (int i = 0; i < currentList.size; i++)
                if (validEntities.contains(currentList.elementAt(i)))
                    validEntities.remove(currentList.elementAt(i));
        }

    }
}
