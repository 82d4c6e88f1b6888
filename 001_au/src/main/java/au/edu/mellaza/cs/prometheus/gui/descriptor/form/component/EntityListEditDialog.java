package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A modal dialog that edits the given BaseList in place. Subclasses supply the entity to insert
 * and may add side effects through removeEntity and insertEntity.
 */
public abstract class EntityListEditDialog extends JDialog implements
        ActionListener {
    // GUI Elements
    protected JButton closeButton;
    protected JButton deleteButton;
    protected JButton insertButton;
    protected JButton moveUpButton;
    protected JButton moveDownButton;

    // Data
    protected BaseList entities;
    private JList entityList;

    /**
     * Creates a new instance of EntityListEditDialog.
     * 
     * @param parent
     *            parent frame.
     * @param entityList
     *            the entity list for changes through this dialog.
     */
    public EntityListEditDialog(java.awt.Frame parent, BaseList entityList) {
        // Modal, so setVisible(true) blocks its caller until dispose().
        super(parent, true);
        entities = entityList;
        doDialogLayout(entityList);
        setTitle("Edit list");
    }

    /**
     * All five buttons share this listener, and the action is chosen by event source.
     */
    public void actionPerformed(ActionEvent e) {
        // close the dialog if close button pushed
        if (e.getSource() == closeButton) {
            dispose();
        } else if (e.getSource() == moveDownButton) {
            // move down the selected member of the list, if an appropriate
            // selection has been made.
            int selectedIndex = entityList.getSelectedIndex();

            EntityEditListModel listModel = (EntityEditListModel) entityList.getModel();
            if (selectedIndex > -1) {
                listModel.moveDown(selectedIndex);
            }
        } else if (e.getSource() == moveUpButton) {
            // move up the selected member of the list, if an appropriate
            // selection has been made.
            int selectedIndex = entityList.getSelectedIndex();

            EntityEditListModel listModel = (EntityEditListModel) entityList.getModel();
            if (selectedIndex > -1) {
                listModel.moveUp(selectedIndex);
            }
        } else if (e.getSource() == deleteButton) {
            // delete the selected member of the list, if an appropriate
            // selection has been made.
            int selectedIndex = entityList.getSelectedIndex();
            // The selected value is read before the model removes it. With no selection it is null
            // and removeEntity is still called, so overrides must accept null.
            Entity entity = (Entity) entityList.getSelectedValue();

            EntityEditListModel listModel = (EntityEditListModel) entityList.getModel();
            if (selectedIndex > -1) {
                listModel.remove(selectedIndex);
            }
            // process the removal of an entity from the list.
            removeEntity(entity);
        } else if (e.getSource() == insertButton) {
            // The selection is read before getEntityToInsert, which may open another dialog. An
            // index of -1 (no selection) appends to the end. Otherwise the new entity goes in at
            // the selected position and pushes the old one down.
            int selectedIndex = entityList.getSelectedIndex();
            Entity entity = getEntityToInsert();

            if (entity != null) {
                EntityEditListModel listModel = (EntityEditListModel) entityList.getModel();
                listModel.insertAt(entity, selectedIndex);

                // add the entity to the model and insert it.
                PrometheusModel.getModel().addEntity(entity);
                insertEntity(entity);
            }
        }
    }

    /**
     * get an entity to be added to the entity list being edited.
     * 
     * @return an entity to be added to the list being edited.
     */
    protected abstract Entity getEntityToInsert();

    /**
     * do cleanup necessary for entity removal.
     * 
     * @param entity the entity being removed.
     */
    protected void removeEntity(Entity entity) {
        // do nothing by default.
    }

    /**
     * do processing necessary for entity insertion.
     * 
     * @param entity the entity being inserted to the list.
     */
    protected void insertEntity(Entity entity) {
        // do nothing by default.
    }

    /**
     * Set up the dialogs layout
     * 
     * @param entities the entities in the list being edited.
     */
    public void doDialogLayout(BaseList entities) {
        // holder panel
        JPanel panel = Util.createEmptyPanel();

        // main panels
        JPanel closeButtonPanel = getCloseButtonPanel();
        JPanel buttonPanel = getButtonPanel();

        // list of the entities being edited.
        entityList = new JList(new EntityEditListModel(entities));
        entityList.setCellRenderer(new EntityEditListRenderer());

        // Constraints
        GridBagConstraints closeButtonPanelConstraints = new GridBagConstraints(
                0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints buttonPanelConstraints = new GridBagConstraints(0,
                1, 1, 1, 1, 0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints messageConstraints = new GridBagConstraints(0, 0, 1,
                1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);

        // Add panels to holder panel
        panel.add(closeButtonPanel, closeButtonPanelConstraints);
        panel.add(buttonPanel, buttonPanelConstraints);
        panel.add(new JScrollPane(entityList), messageConstraints);

        panel.setBorder(Util.DIALOG_BORDER);
        getContentPane().add(panel);
    }

    /**
     * Get a panel containing close button.
     * 
     * @return a panel containing close buttons.
     */
    private JPanel getCloseButtonPanel() {
        // create panels and buttons
        JPanel closeButtonPanel = Util.createEmptyPanel();
        closeButton = new JButton("Close");
        closeButton.addActionListener(this);

        // constraints
        GridBagConstraints fillConstraints = new GridBagConstraints(0, 0, 1, 1,
                1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints closeButtonConstraints = new GridBagConstraints(1,
                0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

        // create layout
        closeButtonPanel.add(closeButton, closeButtonConstraints);
        // The filler at column 0 has weightx 1 and pushes Close to the right edge.
        closeButtonPanel.add(Util.createEmptyPanel(), fillConstraints);

        return closeButtonPanel;
    }

    /**
     * Get the list of buttons available for editing.
     * 
     * @return a panel containing the list of buttons available to edit entities
     *         kept in this dialog.
     */
    private JPanel getButtonPanel() {
        JPanel buttonPanel = Util.createEmptyPanel();
        deleteButton = new JButton("Remove");
        insertButton = new JButton("Insert");
        moveUpButton = new JButton("Move Up");
        moveDownButton = new JButton("Move Down");

        deleteButton.addActionListener(this);
        insertButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        moveUpButton.addActionListener(this);

        // constraints
        GridBagConstraints fillbuttonPanelConstraints = new GridBagConstraints(
                0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints moveDownButtonConstraints = new GridBagConstraints(1, 0,
                1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 4, 2, 4), 0, 0);
        GridBagConstraints moveUpButtonConstraints = new GridBagConstraints(2, 0,
                1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 4, 2, 4), 0, 0);
        GridBagConstraints insertButtonConstraints = new GridBagConstraints(3,
                0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);
        GridBagConstraints deleteButtonConstraints = new GridBagConstraints(4,
                0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0);

        // create the final panel.
        buttonPanel.add(moveDownButton, moveDownButtonConstraints);
        buttonPanel.add(moveUpButton, moveUpButtonConstraints);
        buttonPanel.add(insertButton, insertButtonConstraints);
        buttonPanel.add(deleteButton, deleteButtonConstraints);
        buttonPanel.add(Util.createEmptyPanel(), fillbuttonPanelConstraints);

        return buttonPanel;
    }

    /**
     * a simple list model for the entity list, which will load its data
     * directly from the list specified for display.
     */
    private class EntityEditListModel extends AbstractListModel {
        /** the list being edited */
        private BaseList list;

        /**
         * Creates a new instance of EntityEditListModel that will edit the data
         * in the specified list.
         * 
         * @param list the list to be edited.
         */
        public EntityEditListModel(BaseList list) {
            this.list = list;
        }

        /**
         * Reads the wrapped list on every call and caches nothing.
         */
        public int getSize() {
            return list.getSize();
        }

        public Object getElementAt(int index) {
            return list.elementAt(index);
        }

        /**
         * remove the member at the specified index.
         * 
         * @param index the index of the member of the list being removed.
         * 
         * @return the removed member.
         */
        public Entity remove(int index) {
            Entity entity = (Entity) list.rmAt(index);
            // The event is fired after the list changes, so the JList sees indices that already
            // match.
            fireIntervalRemoved(this, index, index);
            return entity;
        }

        /**
         * insert the specified entity at the specified list index
         * 
         * @param entity the entity to be inserted to the list.
         * @param index the place in the list we want to insert it to.
         */
        public void insertAt(Entity entity, int index) {
            // Any out-of-range index, including -1, appends. For example, with size 3, both -1 and
            // 7 become 3.
            if (index < 0 || index > getSize()) {
                index = getSize();
            }

            // do insertion
            list.addAt(entity, index);
            fireIntervalAdded(this, index, index);
        }

        /**
         * move the object entity at the specified index up in list if possible.
         * 
         * @param index the position of the entity being moved.
         */
        public void moveUp(int index) {
            // Remove, then reinsert one place higher. Index 2 in [a,b,c] gives [a,c,b] with index
            // 1 selected. At the top the element is only reselected.
            if (index > 0) {
                // remove the element at the specified index
                Entity entity = remove(index);
                // insert the object one element up in the list
                insertAt(entity, index - 1);
                // re select the object
                entityList.setSelectedIndex(index - 1);
            } else if (index == 0) {
                // reselect the element if it is already at the top of the
                // list.
                entityList.setSelectedIndex(index);
            }
        }

        /**
         * move the object entity at the specified index down in list if
         * possible.
         * 
         * @param index the position of the entity being moved.
         */
        public void moveDown(int index) {
            // Remove, then reinsert one place lower. Index 0 in [a,b,c] gives [b,a,c] with index 1
            // selected. At the bottom the element is only reselected.
            if (index < getSize() - 1) {
                // remove the element at the specified index
                Entity entity = remove(index);
                // insert the object one element down in the list
                insertAt(entity, index + 1);
                // re select the object
                entityList.setSelectedIndex(index + 1);
            } else if (index == getSize() - 1) {
                // reselect the element if it is already at the bottom of
                // the list.
                entityList.setSelectedIndex(index);
            }
        }
    }

    /**
     * a custom default list cell renderer for listing entities, which will make
     * sure the entity is mapped to the appropriate string.
     */
    private class EntityEditListRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            JLabel renderer = (JLabel) super.getListCellRendererComponent(list,
                    value, index, isSelected, cellHasFocus);

            // get the name for the object
            if (value instanceof Entity) {
                Entity entity = (Entity) value;
                // Entities are labelled with toString(). Other values keep the default rendering.
                renderer.setText(entity.toString());
            }
            return renderer;
        }
    }
}
