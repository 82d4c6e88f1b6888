/*
 * A Swing frame lets the user choose which model entities, grouped by type, are marked for code
 * generation, by setting or clearing each entity's includeInCodeGen flag. The left list picks one
 * of twelve entity types. The selection handler then asks PrometheusModel for that type's entities
 * and splits their names into a non-selected list and a selected list by the flag. The Add and
 * Remove buttons move highlighted names between the two lists and, at the same moment, set or
 * clear the flag on the entity found by that name. A single instance is kept in a static field and
 * reused, and its lists are reloaded from the model each time it is fetched again.
 */
package au.edu.mellaza.cs.prometheus.gui.codegen;

import au.edu.mellaza.cs.prometheus.MainFrame;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Plan;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Scenario;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The frame listens to its own three buttons, while list selection events go to the inner handler
 * instead.
 */
public class CustomizedCodeGenDialog extends JFrame implements ActionListener
{
	JButton closeButton = new JButton("OK"); 
	JButton addButton = new JButton("Add >>");
	JButton removeButton = new JButton("Remove <<");
	
	/**
	 * These labels fill the type list, and each index is also the case number in
	 * SharedListSelectionHandler that loads the matching entity class. An entry added here needs a
	 * case at the same position there.
	 */
	String []	entityType = {"Actions", "Agents", "Capabilities", "Data", "Goals", "Messages", "Percepts", "Plans", "Protocols", "Roles", "Scenarios", "Actors"};
	JList entityTypesList;
	JList availableEntitiesList;
	JList selectedEntitiesList;
    JLabel entityTypes = new JLabel("Entity Types");
    JLabel availableEntities = new JLabel("Non selected Entities");
    JLabel selectedEntities = new JLabel("Selected Entities");
	
	/**
	 * Both models are created once, then cleared and refilled on each type change rather than
	 * replaced, so the lists and the button handlers keep working on the same objects.
	 */
	DefaultListModel availableEntityListModel;
	DefaultListModel selectedEntityListModel;

	/**
	 * Holds the one instance handed out by getCustomizedCodeGenDialog; dispose does not clear it,
	 * so the same frame comes back on later calls.
	 */
	private static CustomizedCodeGenDialog customizedCodeGenDialog; 
	
	Vector allSelectedEntities = new Vector();

	public CustomizedCodeGenDialog()
    {
        // Lay out the components
        doDialogLayout();

        // Set other dialog details
        setTitle("Customized Code Generation");

		BufferedImage image = MainFrame.getProgramIconImage();
		setIconImage(image);
        // pack has to follow doDialogLayout, because it sizes the frame from the preferred sizes
        // of the components added there.
        pack();

        // Dispose the frame when it is closed
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        setResizable(false);
    } 

    /**
     * The dialog is created on the first call and reused after that. Closing only disposes the
     * frame and keeps this field, so a later call returns the same frame. Its lists are rebuilt
     * from the model when the entity type selection changes and on each reuse of the frame.
     */
    public static CustomizedCodeGenDialog getCustomizedCodeGenDialog()
    {
        if (customizedCodeGenDialog == null)
            customizedCodeGenDialog = new CustomizedCodeGenDialog();
        else
        {
            // Clearing first makes the following setSelectedIndex a real change even when the
            // index is the same, so the listener fires and reloads both lists from the model. The
            // clearing event itself gives index -1, which matches no case and does nothing. An
            // index of -1 falls back to 0, Actions.
            int index = customizedCodeGenDialog.entityTypesList.getSelectedIndex();
            customizedCodeGenDialog.entityTypesList.clearSelection();
            customizedCodeGenDialog.entityTypesList.setSelectedIndex(index < 0 ? 0 : index);
        }
        return customizedCodeGenDialog;
    }
    
    /**
     * Lay out the dialog components
     */
	private void doDialogLayout()
	{
		// The type list gets the entityType labels directly, while the two entity lists start with
		// their own empty models until the shared models are attached.
		entityTypesList = new JList(entityType);
		availableEntitiesList = new JList();
		selectedEntitiesList = new JList();
		
		availableEntityListModel = new DefaultListModel();
		selectedEntityListModel = new DefaultListModel(); 
		
		// The type list starts on index 0, Actions, but that selection is set before any listener
		// is attached, so no event fills the lists. This loop loads Actions by hand so the first
		// view matches the selected type.
		List entityList = PrometheusModel.getModel().getEntitiesList(Action.class);
		Entity entity;
		
		for(int i = 0; i < entityList.size(); i++) {
			entity = (Entity) entityList.get(i);
			
			// A name goes to the right-hand list when its entity has includeInCodeGen set and to
			// the left one otherwise, keeping the model's order within each list.
			if(entity.includeInCodeGen == true)
				selectedEntityListModel.addElement(entity.name);
			else 
				availableEntityListModel.addElement(entity.name);
		}

		// A model is attached only when it has entries; an empty one is not attached here, and the
		// list keeps its own empty model until a type change or a button sets it.
		if (availableEntityListModel.getSize() > 0) availableEntitiesList.setModel(availableEntityListModel);
		if (selectedEntityListModel.getSize() > 0) selectedEntitiesList.setModel(selectedEntityListModel);
		
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		// The left inset of 800 pixels pushes OK toward the right and widens the panel's preferred
		// width, which pack then uses for the frame.
		buttonPanel.add(closeButton,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(6, 800, 0, 0), 0, 0));
		
		JPanel listPanel = new JPanel(new GridBagLayout());
		JScrollPane entityTypesListScrollPane = new JScrollPane(entityTypesList);
		JScrollPane availableEntitiesListScrollPane = new JScrollPane(availableEntitiesList);
		JScrollPane selectedEntitiesListScrollPane = new JScrollPane(selectedEntitiesList);
	    
		//set number of rows visible on each list
		entityTypesList.setSelectedIndex(0);
		entityTypesList.setVisibleRowCount(6);
		availableEntitiesList.setVisibleRowCount(6);
		selectedEntitiesList.setVisibleRowCount(6);
		
		// Only one type can be shown at a time, while both entity lists allow several, possibly
		// non-contiguous, picks that Add and Remove handle together.
		entityTypesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		availableEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
	    listPanel.add(entityTypes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.NONE,
	            new Insets(0, 0, 0, 0), 0, 0)); 
	    listPanel.add(availableEntities, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.NONE,
	            new Insets(0, 20, 0, 0), 0, 0));
	    listPanel.add(selectedEntities, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.NONE,
	            new Insets(0, 20, 0, 0), 0, 0));
	    
	    // The ipadx and ipady of 50 add to each scroll pane's preferred size beyond what six
	    // visible rows need.
	    listPanel.add(entityTypesListScrollPane, new GridBagConstraints(0, 1, 1, 1, 0, 0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.NONE,
	            new Insets(0, 0, 0, 0), 50, 50));
	    listPanel.add(availableEntitiesListScrollPane, new GridBagConstraints(1, 1, 1, 1, 0, 0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.NONE,
	            new Insets(0, 20, 0, 20), 50, 50));
	    // Add and Remove share grid cell (2,1), and their top insets of -40 and 40 shift them up
	    // and down so they stack between the two entity lists.
	    listPanel.add(addButton, new GridBagConstraints(2, 1, 1, 1, 0, 0,
	            GridBagConstraints.CENTER,
	            GridBagConstraints.NONE,
	            new Insets(-40, 0, 0, 0), 0, 0));
	    listPanel.add(removeButton, new GridBagConstraints(2, 1, 1, 1, 0, 0,
	            GridBagConstraints.CENTER,
	            GridBagConstraints.NONE,
	            new Insets(40, 0, 0, 0), 0, 0));
	    listPanel.add(selectedEntitiesListScrollPane, new GridBagConstraints(3, 1, 1, 1, 0, 0,
	    		GridBagConstraints.EAST,
	            GridBagConstraints.NONE,
	            new Insets(0, 20, 0, 20), 50, 50));
	    
	    listPanel.setBorder(BorderFactory.createTitledBorder("Entities"));
	    
		// There are three separate handler instances, but each checks the event source, and only
		// events from the type list do any work.
		entityTypesList.addListSelectionListener(new SharedListSelectionHandler());
		availableEntitiesList.addListSelectionListener(new SharedListSelectionHandler());
		selectedEntitiesList.addListSelectionListener(new SharedListSelectionHandler());
		
	    // All three buttons go to actionPerformed, which tells them apart by event source.
	    closeButton.addActionListener(this);
	    addButton.addActionListener(this);
	    removeButton.addActionListener(this);
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
	    // The list panel spans two columns in row 1 and the OK panel sits in row 2; row 0 holds
	    // nothing.
	    mainPanel.add(listPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
	            GridBagConstraints.WEST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(0, 0, 0, 0), 0, 0));
	    mainPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
	            GridBagConstraints.EAST,
	            GridBagConstraints.HORIZONTAL,
	            new Insets(0, 0, 0, 0), 0, 0));

	    mainPanel.setBorder(Util.DIALOG_BORDER);
	    getContentPane().add(mainPanel);
	}
	
	/**
	 * Reloads both entity lists whenever the type selection changes. Events from the two entity
	 * lists fall into the empty branches and change nothing.
	 */
	class SharedListSelectionHandler implements ListSelectionListener { 
		public void valueChanged(ListSelectionEvent e) {
			
			if(e.getSource() == entityTypesList) {
				// The index is -1 when the selection was just cleared, which matches no case and
				// leaves the lists as they were. The handler does not test getValueIsAdjusting, so
				// one click may reload more than once. Each reload clears both models first, so
				// the result is the same.
				int selectedIndex = entityTypesList.getSelectedIndex();
				
				List entityList = new ArrayList();
				Entity entity;
				
				// Every case runs the same steps on the class at that position in entityType; for
				// example index 4 is Goals and loads Goal.class. Names are split by
				// includeInCodeGen exactly as in doDialogLayout.
				switch(selectedIndex) {			
				case 0:	availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Action.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						// Setting the models here is needed because doDialogLayout skips attaching
						// an empty model, so a list may still be showing its own empty one.
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 1: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Agent.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 2: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Capability.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 3: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Data.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 4: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Goal.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 5: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Message.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 6: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Percept.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 7: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Plan.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 8: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Protocol.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 9: availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Role.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 10:availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Scenario.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				case 11:availableEntityListModel.clear();
						selectedEntityListModel.clear();
						entityList.clear();
						
						entityList = PrometheusModel.getModel().getEntitiesList(Actor.class);
						for(int i = 0; i < entityList.size(); i++) {
							entity = (Entity) entityList.get(i);
							
							if(entity.includeInCodeGen == true)
								selectedEntityListModel.addElement(entity.name);
							else 
								availableEntityListModel.addElement(entity.name);
						}
						
						selectedEntitiesList.setModel(selectedEntityListModel);
						availableEntitiesList.setModel(availableEntityListModel);
						
						break;
				}
			} else if(e.getSource() == availableEntitiesList) {
			} else {
			}
			
		}
	}
	
    /**
     * Add and Remove change the model's flags as soon as they are pressed, and OK only disposes
     * the frame, so there is no step here that takes those changes back.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == closeButton)
        {
            dispose();
        } else
        if (e.getSource() == addButton)
        {
        	// With nothing selected both indexes are -1, and the loop then tests only index -1,
        	// which is never selected, so Add does nothing.
        	int minIndex =  availableEntitiesList.getMinSelectionIndex();
        	int maxIndex = availableEntitiesList.getMaxSelectionIndex();
        	
        	// The first pass copies names and sets the flag while the indexes still match the
        	// list, and removal waits for the second pass. New names go to the end of the
        	// right-hand list, not into model order.
        	for (int i = minIndex; i <= maxIndex; i++) {
                if (availableEntitiesList.isSelectedIndex(i)) {
                    //get the selected entity name & add to the selected entity list model
                	selectedEntityListModel.addElement(availableEntityListModel.getElementAt(i));
                	//set includeInCodeGen to true
					Entity entity = PrometheusModel.getModel().getEntityByName((String)availableEntityListModel.getElementAt(i));
					entity.includeInCodeGen = true;
                }
            }
        	// Removing from the highest index down keeps lower indexes valid. Example: with [a, b,
        	// c, d] and b and d selected, the first pass appends b then d to the right list, and
        	// this pass removes index 3 (d) then 1 (b), leaving [a, c]. Going upward, removing b
        	// first would shift d to index 2, and index 3 would no longer exist.
        	for (int i = maxIndex; i >= minIndex; i--) {
                if (availableEntitiesList.isSelectedIndex(i)) {
                	availableEntityListModel.removeElementAt(i);
                }
            }
        	// The available list needs no reset here, because items can only be selected in it
        	// when its model is already attached.
        	selectedEntitiesList.setModel(selectedEntityListModel);
        } else
            if (e.getSource() == removeButton)
            {
	            // Remove does everything in one backward pass, so each removal shifts only indexes
	            // above the ones still to visit.
	            int minIndex =  selectedEntitiesList.getMinSelectionIndex();
	        	int maxIndex = selectedEntitiesList.getMaxSelectionIndex();
	        	
	        	for (int i = maxIndex; i >= minIndex; i--) {
	                if (selectedEntitiesList.isSelectedIndex(i)) {
                		//set includeInCodeGen to false
	    				Entity entity = PrometheusModel.getModel().getEntityByName((String)selectedEntityListModel.getElementAt(i));
	    						
	    				entity.includeInCodeGen = false;
	    				//move the entity name back to the available entity list model
                		availableEntityListModel.addElement(selectedEntityListModel.getElementAt(i));
                		selectedEntityListModel.removeElementAt(i);
	                	
	                }
	            }
	        	
            	// Both models are attached again, because either may still be unattached after it
            	// started out empty.
            	selectedEntitiesList.setModel(selectedEntityListModel);
            	availableEntitiesList.setModel(availableEntityListModel);
            }
    }
    
}
