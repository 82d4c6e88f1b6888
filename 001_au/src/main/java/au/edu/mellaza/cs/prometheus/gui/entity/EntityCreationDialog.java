/*
 * Builds a modal dialog in which the user types a new entity name or picks one from a list of
 * candidates; subclasses decide the entity kind, the candidates and how an entity is made. Each
 * constructor calls setEntities before doDialogLayout, because the list model reads the candidate
 * list while it is being built. The listeners keep the text field and the list in step as the user
 * types or selects. Ok resolves the name to an existing or a new entity, and the caller reads
 * getEntity and getPressedButton once the dialog has been disposed.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.util.EntityNameSorter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class EntityCreationDialog extends JDialog implements ActionListener, ListSelectionListener, DocumentListener
{

    //////////////////////////////////////////////////////////////////////////////////
    // constants

    public static final int BUTTON_UNKNOWN = 0;
    
    public static final int BUTTON_OK = 1;
    
    public static final int BUTTON_CANCEL = 2;

    
    //////////////////////////////////////////////////////////////////////////////////
    // fields
    
    protected JButton okButton = new JButton("Ok");
    
    JLabel information = new JLabel();
    
    protected JButton cancelButton = new JButton("Cancel");

    protected EntityCreationList entityList;

    protected JTextField nameTextField;

    /**
     * Holds the candidate entities shown in the list; setEntities fills it and the list model
     * sorts it in place.
     */
    protected List validEntities;
    
    /**
     * Only the Frame constructor assigns this field; with the Dialog constructor it stays null.
     */
    protected BaseList currentList;

    /**
     * True only while valueChanged copies a list choice into the text field, so the document
     * events that setText fires do not clear the very selection that caused them.
     */
    private boolean listSelectionProgress  =false;

    private Entity entity = null;

    /**
     * Stays BUTTON_UNKNOWN if the dialog is closed some way other than Ok or Cancel, for example
     * with the window's close control.
     */
    private int pressedButton = BUTTON_UNKNOWN;

    private Entity parentEntity;

    protected JTextField notesField = new JTextField("");

    
    //////////////////////////////////////////////////////////////////////////////////
    // constructors
    
	public EntityCreationDialog(Frame owner, Entity parentEntity, BaseList entities)
    {
        super(owner, true);
        this.parentEntity = parentEntity;
        currentList = entities;

        // This must come before doDialogLayout, because the list model's constructor calls
        // getSize, which reads getValidEntities().
        setEntities();

        setTitle("Create " + getEntityType());
        doDialogLayout();
        updateOkButton();
        pack();
        
        nameTextField.requestFocus();
    }
    
	public EntityCreationDialog(Dialog owner, Entity parentEntity)
	{
	    super(owner, true);
	    
	    this.parentEntity = parentEntity;
	    
	    setEntities();
	    setTitle("Create " + getEntityType());
	    doDialogLayout();
	    updateOkButton();
	    pack();
	}

    
    //////////////////////////////////////////////////////////////////////////////////
    // methods

	public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
        	String name = nameTextField.getText();
        	
        	// On Ok the name is looked up first among the dialog's own candidates, then in the
        	// whole model, and only then is a fresh entity made. In the first two cases a Goal
        	// match goes to createEntity instead of being reused, so several goals can share a
        	// name.
        	if(isValidName(name)) {
        		if( getValidEntityByName(getValidEntities(), name) != null ) {
        			entity = getValidEntityByName(getValidEntities(), name);
        			if( entity instanceof Goal) { // Allow creation of goals with same name
        				entity = createEntity(name);
        			}
        		} else if( PrometheusModel.getModel().isPartOfModel( name ) ) {
        			entity = PrometheusModel.getModel().getEntityByName( name );
        			if ( entity instanceof Goal ) { // Bit of a hack but as we need multiple goals with same name
        				entity = createEntity( name );
        			}
        		} else { 
        			entity = createEntity(name);
        		}
        		pressedButton = BUTTON_OK;
        		dispose();
        	} else {
        		// The base isValidName only rejects blank names, so the "already exists" message
        		// appears only when a subclass rejects a non-blank name, as GoalCreationDialog
        		// does.
        		if( name != null && !name.trim().equals("") ) {
        			JOptionPane.showMessageDialog(this, "An entity with the same name already exists");
        		} else {
        			JOptionPane.showMessageDialog(this, "Not a valid entity name");
        		}
        		
        	}
        } 
        else if (e.getSource() == cancelButton)
        {
            // Cancel clears the entity, so getEntity returns null afterwards.
            entity = null;
            pressedButton = BUTTON_CANCEL;
            dispose();
        }
    }


    public int getPressedButton() {
		return pressedButton;
	}

	public Entity getParentEntity() {
		return parentEntity;
	}

	
	/**
	 * Scans the list in order and stops at the first element whose toString equals name, or
	 * returns null if none does; with [a, b, a] and "a", the first a is returned. The name must
	 * not be null, and every element must be an Entity or the cast fails.
	 */
	protected static Entity getValidEntityByName(List entities, String name) {
		int i = 0;
		Entity foundEntity = null;
		while( i < entities.size() && foundEntity == null) {
			Entity entity = (Entity)entities.get(i);
			if (name.equals(entity.toString()))
				foundEntity = entity;
			
			i++;
		}
		
		return foundEntity;
	}

	public Entity getEntity()
    {
        return entity;
    }

    
    /**
     * True exactly when the model's getEntityByName finds something for the name.
     */
    protected boolean isEntityInModel( String name ) {
    	if ( PrometheusModel.getModel().getEntityByName(name ) != null) {
    		return true;
    	}
    	
    	return false;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    // other methods
    
    public void valueChanged(ListSelectionEvent e)
    {
        if (e.getSource() == entityList)
        {
            // text selected from list
            Object selectedValue = entityList.getSelectedValue();
            // An empty selection, as after clearSelection, gives null here and leaves the text
            // field unchanged.
            if (selectedValue != null)
            {
                String name = selectedValue.toString();
                if (name != null)
                {
                    listSelectionProgress = true;
                    nameTextField.setText(name);
                    listSelectionProgress = false;
                }
            }
        }
    }

    public void insertUpdate(DocumentEvent e)
    {
       // Edits the user types clear the list selection so the list no longer shows a choice that
       // differs from the text. updateOkButton still runs after every edit, including those that
       // come from a list selection.
       if ((e.getDocument() == nameTextField.getDocument()) && !listSelectionProgress)
       {
           // text entered in text field
           entityList.clearSelection();
       }
       updateOkButton();
    }

    /**
     * Called after each text insertion or removal and once during construction. It is empty here,
     * so subclasses can enable or disable Ok from the current text.
     */
    protected void updateOkButton()
    {
		//may be used in subclasses
	}

	public void removeUpdate(DocumentEvent e)
    {
       if ((e.getDocument() == nameTextField.getDocument()) && !listSelectionProgress)
       {
           // text removed in text field
           entityList.clearSelection();
       }
       updateOkButton();
    }

    /**
     * Only insertions and removals change the typed name, so attribute changes are ignored.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    protected JPanel getButtonPanel()
    {
    	// Cancel goes in column 0 and Ok in column 1, so Ok sits to the right. The listeners are
    	// attached each time this method runs, and doDialogLayout calls it once.
    	JPanel panel = new JPanel(new GridBagLayout());
    	
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
    	GridBagConstraints okButtonConstraints = 
	        new GridBagConstraints(
				1, 0,									//x,y
	            1, 1, 									//w,h
	            0.0, 0.0, 								//wx, wy
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
	            new Insets(4, 2, 4, 2), 
	            0, 0);
    	
    	panel.add(okButton, okButtonConstraints);

    	GridBagConstraints cancelButtonConstraints = 
	        new GridBagConstraints(
				0, 0,									//x,y
	            1, 1, 									//w,h
	            0.0, 0.0, 								//wx, wy
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
	            new Insets(4, 2, 4, 2), 
	            0, 0);
    	
    	panel.add(cancelButton, cancelButtonConstraints);
    	
    	return panel;
    }
    
    
    protected abstract String getEntityType();

    protected abstract Entity createEntity( String name);

    protected abstract void setEntities();
    
    protected List getValidEntities() {
    	return validEntities;
    }
    
    /**
     * Accepts any non-null name with at least one non-whitespace character, so "  " and null are
     * rejected; subclasses can narrow this further.
     */
    protected boolean isValidName(String name) {
    	if ( (name != null) && (!name.trim().equals("")) ){
    		return true;
    	}
    	
    	return false;
    }
    
    /**
       Set the layout on the dialog.
    */
    public void doDialogLayout()
    {
        // The grid rows run from the top: 0 is the information label, 1 the "Name:" label, 2 the
        // text field, 3 the scrolling list, 4 the optional settings panel and 5 the buttons. Only
        // the list has a y weight, so any extra height goes to it.
        JPanel panel = new JPanel(new GridBagLayout());

        JPanel settingsPanel = getSettingsPanel();
       // A subclass can return a panel from getSettingsPanel to fill row 4; the default null
       // leaves that row empty.
       if (settingsPanel != null) {
            GridBagConstraints settingPanelConstraints = 
	        new GridBagConstraints(
	            0, 4,									//x,y
	            1, 1,									//w,h
	            1.0, 0.0,								//wx, wy
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
	            new Insets(0, 0, 0, 0), 
	            0, 0);                
                
            panel.add(settingsPanel, settingPanelConstraints);
        }
        
        information.setText("<html>Please, enter the name of a new " + getEntityType() + "<br> or select one from the list.</html>");
        information.setBorder(BorderFactory.createEtchedBorder());
        
        GridBagConstraints informationConstraints = 
            new GridBagConstraints(
                    0, 0,									//x,y
                    1, 1,									//w,h
                    1.0, 0.0,								//wx, wy
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new Insets(0, 0, 0, 0), 
                    0, 0);                

        panel.add(information, informationConstraints);
        
        // Created here, after setEntities has run, because its model reads the candidate list
        // straight away.
        entityList = new EntityCreationList();

        entityList.setVisibleRowCount(3);

        GridBagConstraints entityListConstraints = 
            new GridBagConstraints(
                0, 3,									//x,y
                1, 1,									//w,h
                1.0, 1.0,								//wx, wy
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(0, 0, 0, 0), 
                0, 0);                
                
        panel.add(new JScrollPane(entityList), entityListConstraints);
        
        entityList.addListSelectionListener(this);
        
        JLabel nameLabel = new JLabel("Name:");
        GridBagConstraints nameLabelConstraints = 
            new GridBagConstraints(
                    0, 1,									//x,y
                    1, 1,									//w,h
                    0.0, 0.0,								//wx, wy
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new Insets(0, 0, 0, 0), 
                    0, 0);                
                    
        panel.add(nameLabel, nameLabelConstraints);
        
        nameTextField = new JTextField();
        
        GridBagConstraints nameTextFieldConstraints = 
            new GridBagConstraints(
                    0, 2,									//x,y
                    1, 1,									//w,h
                    1.0, 0.0,								//wx, wy
                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                    new Insets(0, 0, 0, 0), 
                    0, 0);                
                    
        panel.add(nameTextField, nameTextFieldConstraints);
        
	    getContentPane().add(panel);
	    nameTextField.getDocument().addDocumentListener(this);
	    
	    GridBagConstraints buttonConstraints = 
	        new GridBagConstraints(
	            0, 5,									//x,y
	            1, 1,									//w,h
	            0.0, 0.0,								//wx, wy
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
	            new Insets(0, 0, 0, 0), 
	            0, 0);
	
		panel.add(getButtonPanel(), buttonConstraints);
		
        // Pressing Enter in the dialog triggers Ok and runs the same name resolution as a click.
        getRootPane().setDefaultButton(okButton);

        nameTextField.requestFocusInWindow();
        
    }

	protected JPanel getSettingsPanel() {
		return null;
	}
	

	//////////////////////////////////////////////////////////////////////////////////
	// protected classes
	
	protected class EntityCreationList extends JList
	{
	    public EntityCreationList()
	    {
	        super(new EntityCreationListModel());
	    }

	    public void refresh()
	    {
	        ((EntityCreationListModel)getModel()).refresh();
	    }
	}

	protected class EntityCreationListModel extends AbstractListModel
	{
	    public EntityCreationListModel()
	    {
	        refresh();
	    }

	    public void refresh()
	    {
	        fireContentsChanged(this, 0, getSize() - 1);
	    }

	    /**
	     * Reads through getValidEntities, so a subclass override supplies the count.
	     */
	    public int getSize()
	    {
	        return getValidEntities().size();
	    }

	    public Object getElementAt(int index)
	    {
	        // Sorts the shared candidate list in place with EntityNameSorter on every lookup, so
	        // the rows appear in the sorter's order and later name lookups scan the sorted list.
	        Collections.sort(validEntities, new EntityNameSorter());

	        return validEntities.get(index);
	    }

	}

}
