/*
 * Lets a form field's list of protocols be edited. getNewEntitySelection opens
 * ProtocolListEditDialog on the field's own list, above the field. Inserting from it opens
 * ProtocolSelectionDialog to its right. That dialog lists the model's protocols not already
 * present, or creates one from a typed name. A copy of the field's list is returned once the list
 * dialog has been shown.
 */
package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class EditableProtocolListField extends EditableEntityListField {

    public EditableProtocolListField() {
        super(false);
    }

    /**
     * The dialog's y is the field's screen y less the dialog's preferred height, e.g. 500 - 200 =
     * 300, so it appears above the field. The copy of the field's list is taken after setVisible
     * returns.
     */
    protected BaseList getNewEntitySelection() {

        ProtocolListEditDialog listEditDialog = new ProtocolListEditDialog(getEntities());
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

    private class ProtocolListEditDialog extends EntityListEditDialog {

        public ProtocolListEditDialog(BaseList entities) {
            super(null, entities);
        }

        /**
         * Positions the selection dialog beside this one with bottoms aligned: this dialog at
         * (100,300), 250x200, and a 150-high selection dialog give (350,350).
         */
        protected Entity getEntityToInsert() {

            ProtocolSelectionDialog selectionDialog = new ProtocolSelectionDialog(null, entities);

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

    private class ProtocolSelectionDialog extends EntityCreationDialog {

        public ProtocolSelectionDialog(Frame frame, BaseList currentList) {
            super(frame, null, currentList);
        }

        protected String getEntityType() {
            return "Protocol";
        }

        /**
         * Each typed name produces a new Protocol; existing protocols with that name are not
         * reused here.
         */
        protected Entity createEntity(String name) {
            Entity entity = new Protocol();
            entity.name = name;
            return entity;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // Refreshing follows the base class handling so the shown list reflects what it did.
            entityList.refresh();
        }

        protected void setEntities() {

            // Offers the model's protocols except those already in the list being edited, so none
            // is listed twice.
            validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));

            // remove entities already in list
            for (int i = 0; i < currentList.size; i++)
                if (validEntities.contains(currentList.elementAt(i)))
                    validEntities.remove(currentList.elementAt(i));
        }

    }
}
