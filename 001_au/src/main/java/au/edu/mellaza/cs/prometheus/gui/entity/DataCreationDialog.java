package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that requests the name of a new Data element from the user
 */
public class DataCreationDialog extends EntityCreationDialog 
{

    /**
     * Creates new DataCreationDialog.
     * 
     * @param owner
     *          Frame that is the owner of this dialog
     * @param parentEntity
     *          Entity the new Data is created for, or null
     */
    public DataCreationDialog (Frame owner,Entity parentEntity) {
        super (owner, parentEntity, null);
        
        // The entity list is reloaded after the superclass constructor has run, then the dialog is
        // sized to fit.
        entityList.refresh();
        pack();
    }

    /**
     * Gets string used in creation dialog title
     * 
     * @return String "data"
     */
    protected String getEntityType() {
        return "data";
    }

    /**
     * Creates new Data object with given name
     * 
     * @param name
     *          Name of Data
     */
    protected Entity createEntity (String name) {
        Data data = new Data();
        data.name = name;
        // A missing checkbox counts as not external.
        data.externalToSystem = systemExternal != null ? systemExternal.isSelected() : false;
        data.dataType = typeText.getText();
        
        return data;
    }
    
    /**
     * Determines whether the given name is a valid name for an Data
     * 
     * @param name
     *          Name of Data
     * @return boolean Indicates whether the name is a valid or not
     */
     protected boolean isValidName (String name) 
    {
         if(!super.isValidName(name)) {
             return false;
         }
         List validDatas = this.getValidEntities();
         List validDataNames = new ArrayList();
         
         // Names not yet in the model are always accepted. A name already in the model passes only
         // if it belongs to a Data in the current valid list, so an existing Data may be picked
         // but another entity's name may not.
         if(!PrometheusModel.getModel().isPartOfModel(name)){
             return true;
         }
         
         for(int i=0; i<validDatas.size(); i++) {
             Data data = (Data) validDatas.get(i);
             validDataNames.add(data.name);
         }
         
         if(validDataNames.contains(name)) {
             return true;
         }else {
             return false;
         }
         
    }
    
    protected List getValidEntities(){
        // The list is rebuilt on every call, so it always follows the current checkbox state.
        this.setEntities();
        return this.validEntities;
    }

    /*
     * Collects the model's Data entities; when "External to System" is
     * checked only external ones are kept.
     */
    protected void setEntities() {
        List datas = JacobUtil.convertToList (PrometheusModel.getModel().getEntities(Data.class));
        this.validEntities = new ArrayList();
        for(int i=0; i<datas.size(); i++){
            Data data = (Data) datas.get(i);
            boolean dataIsSystemExternal = data.externalToSystem;
            // If the checkbox does not exist yet, nothing is added and the valid list stays empty.
            if(this.systemExternal != null){
                // When checked, only external Data are kept; when unchecked, every Data is kept.
                if(this.systemExternal.isSelected()){
                if(dataIsSystemExternal){
                    this.validEntities.add(data);
                }
            }else {
                this.validEntities.add(data);
            }
            }
        }
    }
    
    /**
     * Action command dispatcher
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Ok"))
        {
            // A blank or whitespace-only type keeps the dialog open and creates nothing.
            if(this.typeText.getText() == null || this.typeText.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(this, "Have not defined the data type");
            }else if(typeText.getText().equals(this.getEntityType())) {
                JOptionPane.showMessageDialog(this, "data is keep word, please use another type");
            }else {
                super.actionPerformed(e);
            }
        }
        else if (e.getSource() == this.systemExternal) {
            this.entityList.refresh();
        }
        else
            {
                super.actionPerformed(e);
            }
    }


    /**
     * Creates JPanel containing settings for the new Data.
     * 
     * @return JPanel Panel of user definable settings for this Data.
     */
    protected JPanel getSettingsPanel()
    {
            JPanel temPanel =new JPanel(new GridLayout(3,1));
            systemExternal = new JCheckBox("External to System");
            systemExternal.addActionListener(this);
            // With a parent entity the checkbox is disabled, so it cannot be changed there.
            if(this.getParentEntity() != null)
            	systemExternal.setEnabled(false);
            
            temPanel.add(systemExternal);
            temPanel.add(new JLabel("Data Type"));
            
            typeText = new JTextField();
            temPanel.add(typeText);
        JPanel settingsPanel = new JPanel(new BorderLayout());
        settingsPanel.add(temPanel, BorderLayout.NORTH);
        
        typeList = new JList(new DataTypeListModel());
        typeList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                typeText.setText((String) typeList.getSelectedValue());
            }
        });
        typeList.setVisibleRowCount(3);
        settingsPanel.add(new JScrollPane(typeList), BorderLayout.CENTER);
        settingsPanel.setBorder(BorderFactory.createEtchedBorder());

        return settingsPanel;
    }
    
    /**
     * Callback from the entity list when a value is selected.
     * 
     * @param e
     *          Selection event of the list.
     */
    public void valueChanged (ListSelectionEvent e) {
        super.valueChanged(e);

         // Picking an existing Data locks the type field to that Data's type. Clearing the
         // selection makes the field editable again.
         if(entityList.getSelectedValue()==null) {
             this.typeText.setEditable(true);
         }else {
             this.typeText.setEditable(false);
             String dataName =entityList.getSelectedValue().toString();
             Data selectedData = (Data) PrometheusModel.getModel().getEntityByName(dataName);
             this.typeText.setText(selectedData.dataType);
         }
        
    }

    /**
     * List model of the distinct data types already used by valid Data entities
     */
    private class DataTypeListModel extends AbstractListModel {

        Vector<String> dataTypes;

        /**
         * The types are gathered once, here; toggling the checkbox later does not change this
         * list.
         */
        public DataTypeListModel() {
            this.dataTypes = new Vector<String>();
            this.fillList();
        }

        public Object getElementAt(int index) {
            // The list is sorted on each access, so it shows in alphabetical order rather than the
            // order it was filled.
            Collections.sort(dataTypes);
            return this.dataTypes.elementAt(index);
        }

        public int getSize() {
            return dataTypes.size();
        }

        private void fillList() {
            List dataList = DataCreationDialog.this.getValidEntities();
            Iterator iter = dataList.iterator();
            while (iter.hasNext()) {
                String type = ((Data) iter.next()).dataType;
                // Null, blank and already-listed types are skipped. Duplicates are found by exact
                // string match, so "int" and "Int" both appear.
                if (type != null && !type.trim().equals("") && !dataTypes.contains(type)) {
                    dataTypes.add(type);
                }
            }
        }
    }
    
    private JCheckBox systemExternal;
    private JTextField typeText;
    private JList typeList;


}
