package au.edu.mellaza.cs.prometheus.gui.descriptor.form.component;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.FlowTracker;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Role;
import au.edu.mellaza.cs.prometheus.gui.entity.EntityCreationDialog;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Maps to the role descriptor's role field and allows adding/removing roles from the 
 * role set of the descriptor.  Notice also that roles can be created from this field.
 */
public class EditableRoleListField extends EditableEntityListField {

    /**
     * Set by getNewEntitySelection from the edit dialog; actionPerformed reads it to decide
     * whether to fire a model update before storing the new selection.
     */
    private boolean refresh = false;
    
    public EditableRoleListField() {
        super(false);
    }
    
    /**
     * Prompts the user to select the roles (or cancel selection), creating them if necessary.
     */
    protected BaseList getNewEntitySelection() {
        // The edit dialog is built over the field's own list. What this method returns is taken
        // from that list after the dialog closes.
        RoleListEditDialog listEditDialog = new RoleListEditDialog(getEntities());
        listEditDialog.pack();
        // Places the dialog so its bottom edge meets the field's top edge. For example, a field at
        // y=500 and a dialog 200 high give y=300.
        Point locationOnScreen = this.getLocationOnScreen();
        if (locationOnScreen != null)
            locationOnScreen.y -= listEditDialog.getPreferredSize().height;
        Util.checkCoordinatesForWindow(locationOnScreen, listEditDialog.getPreferredSize());
        listEditDialog.setLocation(locationOnScreen);
        listEditDialog.pack();
        listEditDialog.setVisible(true);
        // This must be read after setVisible returns, because the dialog is modal and only then
        // reports whether any agent data was changed.
        refresh = listEditDialog.addedNewEntity();  
        return JacobUtil.cloneList(getEntities());
    }
    
    public void actionPerformed(ActionEvent anEvent) {
        if (anEvent.getSource() == editButton) {
            BaseList newEntitySelection = getNewEntitySelection();
            // refresh is only valid after getNewEntitySelection has run. The model update fires
            // before setEntities, so listeners see the changed agent first.
            if (refresh)
                PrometheusModel.getModel().firePrometheusModelUpdated();
            setEntities(newEntitySelection);
        }
    }


    /**
     * Selection and creation dialog limited to Role entities. Roles already in the field are never
     * offered.
     */
    private class RoleSelectionDialog extends EntityCreationDialog {
        
        public RoleSelectionDialog(Frame anOwner, BaseList entities) {
            super(anOwner, null, entities);
        }
        
        protected String getEntityType() {
            return "Role";
        }
    
        protected Entity createEntity(String aName) {
            Entity role = new Role();
            role.name = aName;
            return role;
        }

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // The selectable list is refreshed after every event, so it follows the current filter
            // and name text.
            entityList.refresh();
        }

        //Override to narrow the set of entities to include only Roles.
        protected void setEntities() {
            // Rebuilt from the model on each call. Roles already in currentList are then removed,
            // so a role cannot be listed twice in the field.
            validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Role.class));
            //Exclude any entities already in the field
            for (int i = 0; i < currentList.size; i++) {
                if (validEntities.contains(currentList.elementAt(i)))
                    validEntities.remove(currentList.elementAt(i));
            }
        }

    }
    
    
    /**
     * Edit dialog that, while an Agent descriptor is being edited, copies the goals, actions and
     * percepts of added roles onto that agent. It also offers to remove them when a role is taken
     * off.
     */
    private class RoleListEditDialog extends EntityListEditDialog {

        private boolean entityAdded = false;
        
        public RoleListEditDialog(BaseList entityList) {
            super((Frame) null, entityList);
        }

        protected Entity getEntityToInsert() {
            RoleSelectionDialog selectionDialog = new RoleSelectionDialog((Frame) null, entities);
            // Opens the selection dialog to the right of this dialog with the bottom edges
            // aligned. For example, this dialog at (100,200) sized 300x400 and a selection 150
            // high give (400,450); both bottoms are at 600.
            Point locationOnScreen = this.getLocationOnScreen();
            if (locationOnScreen != null) {
                locationOnScreen.x += this.getSize().width;
                locationOnScreen.y += this.getSize().height - selectionDialog.getPreferredSize().height;
            }
            Util.checkCoordinatesForWindow(locationOnScreen, selectionDialog.getPreferredSize());
            selectionDialog.setLocation(locationOnScreen);
            selectionDialog.pack();
            selectionDialog.setVisible(true);
            return selectionDialog.getEntity();            
        }
        
        public boolean addedNewEntity() {
            return entityAdded;
        }
               
         
		protected void removeEntity(Entity entity)
		{
			super.removeEntity(entity);
			//Automatic Roll-up of removed Role changes
			Entity currentDescriptor = FlowTracker.getCurrentDescriptorEntity();
			// The roll-up applies only when the descriptor being edited is an Agent. Both entities
			// are re-fetched from the model by name, so the model's instances are the ones
			// changed.
			if(currentDescriptor instanceof Agent && entity instanceof Role)
			{
				Agent agentEntity = (Agent)PrometheusModel.getModel().getEntityByName(currentDescriptor.name);
				Role roleEntity = (Role)PrometheusModel.getModel().getEntityByName(entity.name);
				
				removeRoleDataFromAgent(roleEntity, agentEntity);
				
			}
		}
        
        protected void insertEntity(Entity entity) {
            super.insertEntity(entity);
            //Automatic Roll-up of added Role changes
			Entity currentDescriptor = FlowTracker.getCurrentDescriptorEntity();
			if(currentDescriptor instanceof Agent && entity instanceof Role)
			{
				Agent agentEntity = (Agent)PrometheusModel.getModel().getEntityByName(currentDescriptor.name);
				Role roleEntity = (Role)PrometheusModel.getModel().getEntityByName(entity.name);
				
				propogateRoleDataToAgent(roleEntity, agentEntity);
				
			}
        }
        
        /**
         * The confirmation prompt appears even when the role and agent share nothing, and then it
         * lists only the heading. Only the answer Yes changes the agent. entityAdded is set to
         * request a model update.
         */
        private void removeRoleDataFromAgent(Role roleEntity, Agent agentEntity)
        {
        	//Finding out what the role and the agent have in common (Actions, Percepts, Goals)
			Vector vecGoals = removeGoalsFromAgents(roleEntity, agentEntity);
			Vector vecActions = removeActionsFromAgents(roleEntity, agentEntity);
			Vector vecPercepts = removePerceptsFromAgents(roleEntity, agentEntity);
			
			String removalMessage = "Do you want to remove the following entities from the agent: " + agentEntity.name + " : \n";
			
			//Confirmation from the user to remove what is listed as being in the Role and in the agent
			for(int i = 0; i < vecGoals.size(); i++)
			{
				Goal aGoal = (Goal)vecGoals.get(i);
				removalMessage = removalMessage + "Goal : " + aGoal.name + "\n";
			}
			for(int j = 0; j < vecActions.size(); j++)
			{
				Action aAction = (Action)vecActions.get(j);
				removalMessage = removalMessage + "Action : " + aAction.name + "\n";
			}
			for(int i = 0; i < vecPercepts.size(); i++)
			{
				Percept aPercept = (Percept)vecPercepts.get(i);
				removalMessage = removalMessage + "Percept : " + aPercept.name + "\n";
			}
			
			JOptionPane optionPane = new JOptionPane(removalMessage, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog exitDialog = optionPane.createDialog(null, "Remove Warning");
			exitDialog.setVisible(true);
			
			//Closing the dialog leaves no Integer value, treat that as a refusal
			Object selectedValue = optionPane.getValue();
			int dialogSelection = selectedValue instanceof Integer ? (Integer)selectedValue : JOptionPane.CLOSED_OPTION;
			
			if(dialogSelection == JOptionPane.YES_OPTION)
			{
				String t = agentEntity.name;
				Agent agent = (Agent)PrometheusModel.getModel().getEntityByName(t);
				//Remove the Goals from the agent
				for(int i = 0; i < vecGoals.size(); i++)
				{
					Goal aGoal = (Goal)vecGoals.get(i);
					agent.goals.rm(aGoal);
				}
				//Remove the Actions from the agent
				for(int j = 0; j < vecActions.size(); j++)
				{
					Action aAction = (Action)vecActions.get(j);
					agent.actions.rm(aAction);
				}
				//Remove the Percepts from the agent
				for(int i = 0; i < vecPercepts.size(); i++)
				{
					Percept aPercept = (Percept)vecPercepts.get(i);
					agent.percepts.rm(aPercept);
				}		
				entityAdded = true;
			}
        }
        
        //Checks the role to see if there is any extra Actions, Percepts or Goals
        //that is in the Role that aren't in the Agent 
        private void propogateRoleDataToAgent(Role roleEntity, Agent agentEntity)
        {
        	//Propogating the data from the Role to the agent (Actions, Percepts, Goal)
			String t = agentEntity.name;
			Agent agent = (Agent)PrometheusModel.getModel().getEntityByName(t);
			
			BaseList actionList = roleEntity.actions;
			// The agent's list is converted again for every role element, so an element just
			// appended is seen. Two role elements whose names differ only by case are therefore
			// added once.
			Enumeration ea = actionList.elements();
	
			while(ea.hasMoreElements())
			{
				Action action = (Action)ea.nextElement();
				boolean exists = false;
				List actionsList = JacobUtil.convertToList(agent.actions);
				for(int i = 0; i < actionsList.size(); i++)
				{
						if(((Action)actionsList.get(i)).name.equalsIgnoreCase(action.name))
						{
							exists = true;
						}
				}
				if(exists == false)
				{
					agent.actions.addLast(action);
				}
			}
			
			BaseList goalList = roleEntity.goals;
			Enumeration eg = goalList.elements();
	
			while(eg.hasMoreElements())
			{
				Goal goal = (Goal)eg.nextElement();
				boolean exists = false;
				List goalsList = JacobUtil.convertToList(agent.goals);
				for(int i = 0; i < goalsList.size(); i++)
				{
						if(((Goal)goalsList.get(i)).name.equalsIgnoreCase(goal.name))
						{
							exists = true;
						}
				}
				if(exists == false)
				{
					agent.goals.addLast(goal);
				}
			}
			
			BaseList perceptList = roleEntity.percepts;
			Enumeration ep = perceptList.elements();
	
			while(ep.hasMoreElements())
			{
				Percept percept = (Percept)ep.nextElement();
				boolean exists = false;
				List perceptsList = JacobUtil.convertToList(agent.percepts);
				for(int i = 0; i < perceptsList.size(); i++)
				{
						if(((Percept)perceptsList.get(i)).name.equalsIgnoreCase(percept.name))
						{
							exists = true;
						}
				}
				if(exists == false)
				{
					agent.percepts.addLast(percept);
				}
			}
			// This is always set once a role is inserted into an Agent descriptor, even when
			// nothing was appended, so a model update follows.
			entityAdded = true;
        }
        
        //Finds the Goals that are in the Agent and the Role
        protected Vector removeGoalsFromAgents(Role role, Agent agent)
		{
			Vector vecGoals = new Vector();
			List roleGoals = JacobUtil.convertToList(role.goals);
			for(int i = 0; i < roleGoals.size(); i++)
			{
				Goal goal = (Goal)roleGoals.get(i);
				List agentGoals = JacobUtil.convertToList(agent.goals);
				//Both Role and Agent has Goals
				for(int j = 0; j < agentGoals.size(); j++)
				{
					if(((Goal)agentGoals.get(j)).name.equalsIgnoreCase(goal.name))
					{
						vecGoals.add(goal);	
					}
				}
			}
			return vecGoals;
		}
        
        //Finds the Actions that are in the Agent and the Role
        protected Vector removeActionsFromAgents(Role role, Agent agent)
		{
			Vector vecActions = new Vector();
			List roleActions = JacobUtil.convertToList(role.actions);
			for(int i = 0; i < roleActions.size(); i++)
			{
				Action action = (Action)roleActions.get(i);
				List agentActions = JacobUtil.convertToList(agent.actions);
				//Both Role and Agent has Actions
				for(int j = 0; j < agentActions.size(); j++)
				{
					if(((Action)agentActions.get(j)).name.equalsIgnoreCase(action.name))
					{
						vecActions.add(action);
					}
				}
			}
			return vecActions;
		}
        
        //Finds the Percepts that are in the Agent and the Role
        protected Vector removePerceptsFromAgents(Role role, Agent agent)
		{
			Vector vecPercepts = new Vector();
			List rolePercepts = JacobUtil.convertToList(role.percepts);
			for(int i = 0; i < rolePercepts.size(); i++)
			{
				Percept percept = (Percept)rolePercepts.get(i);
				List agentPercepts = JacobUtil.convertToList(agent.percepts);
				//Both Role and Agent has Percepts
				for(int j = 0; j < agentPercepts.size(); j++)
				{
					if(((Percept)agentPercepts.get(j)).name.equalsIgnoreCase(percept.name))
					{
						vecPercepts.add(percept);
					}
				}
			}
			return vecPercepts;
		}
        
    }
    
    
}
