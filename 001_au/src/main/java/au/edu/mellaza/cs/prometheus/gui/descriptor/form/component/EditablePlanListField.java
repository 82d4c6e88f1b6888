/*
 * Shows a form field's list of plans in a list dialog whose insert and delete buttons are hidden.
 * While the field is empty, it displays a hint telling the user to click agent or capability
 * diagrams to load plans. getNewEntitySelection returns a copy of the field's list after the
 * dialog has been shown.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class EditablePlanListField extends EditableEntityListField {
    private List valueFields = new ArrayList();

    public EditablePlanListField() {
        super(true);
    }

    /**
     * The hint is written only when the text is null or empty, so existing content is never
     * overwritten.
     */
    public void initDirection() {
        if (listField.getText() == null || listField.getText().equals(""))
            listField.setText("Click relevant Agent/Capability diagrams to load plans here.");
    }

    /**
     * As in the other list fields, the dialog opens above the field (field y minus preferred
     * height). A copy of the field's list is returned once setVisible returns.
     */
    protected BaseList getNewEntitySelection() {

        PlanListEditDialog listEditDialog = new PlanListEditDialog(getEntities());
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

    private class PlanListEditDialog extends EntityListEditDialog {

        private List valueFields;

        public PlanListEditDialog(BaseList entities) {
            super(null, entities);
            // With both buttons hidden, the dialog shows the list without its insert and delete
            // controls.
            deleteButton.setVisible(false);
            insertButton.setVisible(false);
        }

        protected Entity getEntityToInsert() {
            return null;
        }
    }

}
